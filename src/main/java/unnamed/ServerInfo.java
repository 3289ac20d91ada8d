package unnamed;

/**
 * Immutable once built; only ip, tcpPort and sortOrder have getters. toString leaves out secure
 * and sortOrder.
 */
public final class ServerInfo {
	private final String name;
	private final String ip;
	private final int tcpPort;
	private final int httpPort;
	private final boolean enable;
	private final boolean visible;
	private final boolean secure;
	private final int sortOrder;

	public ServerInfo(String serversName, String serverIp, int serverTcpPort,
			int serverHttpPort, boolean isEnable, boolean isVisible,
			boolean isSecure, int sortOrder) {
		this.name = serversName;
		this.ip = serverIp;
		this.tcpPort = serverTcpPort;
		this.httpPort = serverHttpPort;
		this.enable = isEnable;
		this.visible = isVisible;
		this.secure = isSecure;
		this.sortOrder = sortOrder;
	}

	public String getIp() {
		return this.ip;
	}

	public int getTcpPort() {
		return this.tcpPort;
	}

	public int getSortOrder() {
		return this.sortOrder;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Server Info: \n");
		sb.append("name = ").append(name).append("\n");
		sb.append("ip = ").append(ip).append("\n");
		sb.append("enable = ").append(enable).append("\n");
		sb.append("visible = ").append(visible).append("\n");
		sb.append("tcpPort = ").append(tcpPort).append("\n");
		sb.append("httpport = ").append(httpPort);

		return sb.toString();
	}
}
