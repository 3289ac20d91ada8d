package unnamed;

/**
 * Binary reply: the receive path's type (1 key, 2 upgrade config, 3 raw, 4 plain) and the body
 * bytes.
 */
public class ResponseMessage extends PacketInfo {
	private int type;
	private byte[] data;

	public ResponseMessage(int type, byte[] data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public byte[] getData() {
		return data;
	}

	/**
	 * All four getters return the same array the constructor was given.
	 */
	public byte[] getBody() {
		return data;
	}

	public byte[] getPayload() {
		return data;
	}

	public byte[] getBytes() {
		return data;
	}
}
