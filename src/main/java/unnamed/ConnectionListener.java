package unnamed;

/**
 * What a BaseConnection reports to its owner: each received payload, each state or event code,
 * and the end of a connect attempt.
 */
public interface ConnectionListener {
	void onDataReceived(byte[] data, int offset, int length, int connectionType);

	/**
	 * Given the connection itself, so one listener can tell several connections apart.
	 */
	void onStateChanged(BaseConnection connection, int state);

	void onConnectDone(BaseConnection connection);
}
