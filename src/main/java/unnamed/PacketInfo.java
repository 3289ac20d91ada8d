package unnamed;

public abstract class PacketInfo {

	protected int version;
	protected int bodyLen;
	protected boolean noReply;
	protected int flags;

	protected PacketInfo() {
	}

	public int getBodyLen() {
		return bodyLen;
	}

	public void fillFrom(final PacketHeader header) {
		version = header.getProtocolVersion();
		noReply = (header.getMsgId() == -1);
		bodyLen = header.getBodyLen();
		flags = header.getVersion();
	}

	public int getFlags() {
		return flags;
	}
	
	public int  getVersion() {
		return version;
	}

	public boolean isNoReply() {
		return noReply;
	}
}
