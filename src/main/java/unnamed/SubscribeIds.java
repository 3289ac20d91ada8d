package unnamed;

/**
 * Stand-in: the push kinds the trading service subscribes to are not in the tree; none here.
 */
public final class SubscribeIds {
	/**
	 * Empty, so a loop over IDS subscribes to nothing.
	 */
	public static final int[] IDS = {};
}
