package unnamed;

/**
 * Told of each session status code of CommunicationManager2 (1 connecting, 4 connected, 5 connect
 * failed, ...); CallbackRegistry and ConnectionManager listen.
 */
public interface StatusListener2 {
	/**
	 * Called once for each status change, with codes as listed above.
	 */
	public void onStatusChanged(int status);
}
