package unnamed;

/**
 * One entry of content_res.idx: the id of a content array and where its bytes lie in
 * content_res.dat.
 */
public class ContentResEntry {
	private short arrayId;
	private int offset;
	private int length;

	public ContentResEntry(short arrayId, int offset, int length) {
		this.arrayId = arrayId;
		this.offset = offset;
		this.length = length;
	}

	/**
	 * Bytes one entry takes in the index file: a short id, an int offset and an int length.
	 */
	public static int getSize() {
		// The sum of the three field widths, 10; changing a field's type means changing this sum
		// too.
		return 2 + 4 + 4;
	}
}
