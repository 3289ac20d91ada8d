package unnamed;

/**
 * One link to a server of the trading app. States: 1 starting, 2 resolving the name, 3 opening
 * the socket, 4 connected, 7 closed, 8 failed; events: 9 send failed, 10 receive failed, 11 sent,
 * 13 out of memory. The address comes from the SessionHelper (the server list setting).
 */
public abstract class BaseConnection {
	private final int connectionType;
	/**
	 * Starts at 7, closed, until connect moves it on.
	 */
	protected int state = 7;
	protected ConnectionListener dataListener;
	protected ConnectionListener stateListener;
	int sendDataUsage;
	int receiveDataUsage;
	int writtenBytes;
	private SessionHelper helper;
	private String host;
	private int port;
	private int linkType;
	private String connectedIp;

	public BaseConnection(int type) {
		connectionType = type;
	}

	public abstract void connect(boolean reloadSettings);

	public abstract void send(byte[] buffer, boolean isCompress, int frameId, int packageId);

	public abstract void close();

	public void setListener(ConnectionListener listener) {
		dataListener = listener;
		// One listener serves both data and state; they cannot be set apart.
		stateListener = listener;
	}

	public void setHelper(SessionHelper sessionHelper) {
		helper = sessionHelper;
	}

	public int getConnectionType() {
		return connectionType;
	}

	public int getState() {
		return state;
	}

	public void setState(int newState) {
		state = newState;
		// The state is stored before the listener hears of it, so the listener can read getState
		// back.
		notifyEvent(newState);
	}

	/**
	 * Reports a state or event code to the owner without changing the state.
	 */
	public void notifyEvent(int event) {
		// Read into a local once, so the listener that passed the null check is the one called.
		ConnectionListener listener = stateListener;
		if (listener != null) {
			listener.onStateChanged(this, event);
		}
	}

	public void notifyConnectDone() {
		ConnectionListener listener = stateListener;
		if (listener != null) {
			listener.onConnectDone(this);
		}
	}

	/**
	 * Takes the address of the helper's current server before each attempt.
	 */
	void beforeConnect() {
		if (helper != null) {
			// Without a helper, host and port keep their last values (null and 0 at first).
			host = helper.getHost();
			port = helper.getPort();
		}
	}

	/**
	 * Reads the server list setting again, so that a changed setting is used by this attempt.
	 */
	void loadAuthInfo() {
		if (helper != null) {
			// Reload first, so the address taken next comes from the fresh setting.
			helper.reload();
			beforeConnect();
		}
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public int getLinkType() {
		return linkType;
	}

	public void setLinkType(int type) {
		linkType = type;
	}

	public void setConnectedIp(String ip) {
		connectedIp = ip;
	}

	public String getConnectedIp() {
		return connectedIp;
	}

	public int getSendDataUsage() {
		return sendDataUsage;
	}

	public int getReceiveDataUsage() {
		return receiveDataUsage;
	}
}
