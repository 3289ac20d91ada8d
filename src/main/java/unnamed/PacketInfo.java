package unnamed;

public abstract class PacketInfo {

	protected int version;
	protected int bodyLen;
	protected boolean noReply;
	protected int flags;
	protected int dataType;
	/** Package id of the trading app's reply, set by PacketSessionController. */
	protected int packageId;

	protected PacketInfo() {
	}

	public int getBodyLen() {
		return bodyLen;
	}

	/**
	 * Copies header fields under different names. flags takes the header version, and dataType
	 * takes the low four bits of seqNo, so seqNo 0x23 gives 3. A msgId of -1 marks noReply.
	 */
	public void fillFrom(final PacketHeader header) {
		version = header.getProtocolVersion();
		noReply = (header.getMsgId() == -1);
		bodyLen = header.getBodyLen();
		flags = header.getVersion();
		dataType = header.getSeqNo() & 15;
	}

	/**
	 * The reply kind from the header (0 page data, 1 text, 3 controls, 4 key, 6 raw, 9 plain).
	 */
	public int getDataType() {
		return dataType;
	}

	public int getFrameId() {
		return bodyLen;
	}

	/** The reply's frame, as the header carries it (WeiTuoRevisePassword checks it for 2602). */
	public int getPageId() {
		return bodyLen;
	}

	public int getInstanceId() {
		return version;
	}

	public int getFlags() {
		return flags;
	}
	
	public int  getVersion() {
		return version;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public boolean isNoReply() {
		return noReply;
	}
}
