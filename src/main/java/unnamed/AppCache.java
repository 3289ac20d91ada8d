package unnamed;

/**
 * Stand-in: AppFrame.exitApp clears the app's cache here, but nothing in the tree puts anything
 * into it, so there is nothing to drop.
 */
public class AppCache {
	/**
	 * Does nothing, so calling it any number of times has no effect.
	 */
	public static void clear() {
	}
}
