package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** The byte order and text form of the app's wire protocol and resource tables. */
public class LittleEndianStreamTest {

	@Test
	public void readsLowByteFirstAndTextAsTwoByteChars() throws Exception {
		// Read low byte first, 01 00 00 80 is 0x80000001, which needs a long when unsigned. 00 80
		// is the short -32768. The string is count 2, then 41 00 and 61 53.
		byte[] data = { 0x01, 0x00, 0x00, (byte) 0x80, 0x00, (byte) 0x80,
				(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
				0x02, 0x00, 0x41, 0x00, 0x61, 0x53 };
		LittleEndianInputStream in = new LittleEndianInputStream(new ByteArrayInputStream(data));
		assertEquals(0x80000001L, in.readUnsignedInt());
		assertEquals(-32768, in.readShort());
		assertEquals(-1, in.readInt());
		assertEquals("A\u5361", in.readUTF());
	}

	@Test
	public void writtenNumbersReadBack() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		LittleEndianOutputStream out = new LittleEndianOutputStream(bytes);
		out.writeInt(0x12345678);
		out.writeShort(-2);
		// The int takes four bytes and the short two; the first byte is the int's lowest, 0x78.
		assertEquals(6, out.getCount());
		assertEquals(0x78, bytes.toByteArray()[0]);
		LittleEndianInputStream in = new LittleEndianInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		assertEquals(0x12345678, in.readInt());
		assertEquals(-2, in.readShort());
	}
}
