package unnamed;

/**
 * Told by PushManager when a push message that opens in the app has arrived.
 */
public interface PushListener {
	/**
	 * Carries no data; the listener learns only that a push came in.
	 */
	public void onPushReceived();
}
