package unnamed;

/**
 * One tagged field of a packet sent on the push channel (16 push id, 17 read flag).
 */
public class PacketField {
	private final int tag;
	private final byte[] value;

	public PacketField(int tag, byte[] value) {
		this.tag = tag;
		// The array is kept as passed, not copied; later changes to it show in encode.
		this.value = value;
	}

	public int getTag() {
		return tag;
	}

	public byte[] getValue() {
		return value;
	}
}
