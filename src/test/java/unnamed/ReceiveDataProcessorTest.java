package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

/** Reply frames going through the app's receive path into the objects the pages read. */
public class ReceiveDataProcessorTest {

	@Test
	public void tableReplyBecomesTableResponse() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		LittleEndianOutputStream body = new LittleEndianOutputStream(bytes);
		// Per column below come the column id, the title, then a value and a colour int for each
		// row. So column 2102 holds "600000" with colour 1 and "000001" with colour 2.
		body.writeBytes("tb");
		body.writeInt(0); // not packed
		body.writeInt(2); // rows
		body.writeInt(2); // columns
		body.writeInt(5); // rows the query holds
		body.writeInt(2102);
		str(body, "\u4ee3\u7801");
		str(body, "600000");
		body.writeInt(1);
		str(body, "000001");
		body.writeInt(2);
		body.writeInt(2127);
		str(body, "\u4ef7\u683c");
		str(body, "10.50");
		body.writeInt(3);
		str(body, "8.20");
		body.writeInt(4);
		// One extra value: id 34056, flags 0x2000, value 5. The test reads the flags through the
		// mask 0x7000.
		body.writeInt(1); // extra values
		body.writeInt(34056);
		body.writeInt(0x2000);
		body.writeInt(5);

		// Kind 0 in the head's type field gives a table reply; kind 1 below gives a text reply.
		PacketInfo packet = receive(frame(0, 10003, 2605, bytes.toByteArray()));

		assertTrue(packet instanceof TableResponse);
		TableResponse table = (TableResponse) packet;
		assertEquals(10003, table.getInstanceId());
		assertEquals(2605, table.getFrameId());
		assertEquals(2, table.getRowCount());
		assertEquals(2, table.getColumnCount());
		assertEquals(5, table.getTotalCount());
		assertArrayEquals(new int[] { 2102, 2127 }, table.getColumnIds());
		assertArrayEquals(new String[] { "\u4ee3\u7801", "\u4ef7\u683c" }, table.getTitles());
		assertArrayEquals(new String[] { "10.50", "8.20" }, table.getColumnData(2127));
		assertArrayEquals(new int[] { 1, 2 }, table.getColumnColors(2102));
		// A column id not in the reply gives null, not an empty array.
		assertNull(table.getColumnData(2103));
		assertEquals(0x2000, table.getFlags(34056) & 0x7000);
		assertEquals(Integer.valueOf(5), table.getExtraData(34056));
	}

	@Test
	public void textReplyBecomesErrorResponse() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		LittleEndianOutputStream body = new LittleEndianOutputStream(bytes);
		body.writeInt(3000);
		body.writeInt(0);
		str(body, "\u7cfb\u7edf\u4fe1\u606f");
		str(body, "\u59d4\u6258\u5df2\u63d0\u4ea4");

		PacketInfo packet = receive(frame(1, 10004, 2682, bytes.toByteArray()));

		assertTrue(packet instanceof ErrorResponse);
		ErrorResponse text = (ErrorResponse) packet;
		assertEquals(10004, text.getInstanceId());
		assertEquals(3000, text.getId());
		assertEquals("\u7cfb\u7edf\u4fe1\u606f", text.getTitle());
		assertEquals("\u59d4\u6258\u5df2\u63d0\u4ea4", text.getContent());
	}

	// The same steps as ConnectionManager.receiveData: the 24-byte head, then the body after it.
	private static PacketInfo receive(byte[] frame) {
		PacketHeader head = PacketHeader.read(frame, 0, frame.length);
		// The body starts right after the 24-byte head.
		return ReceiveDataProcessor.processDataSegment(frame, 24, frame.length - 24, head);
	}

	private static byte[] frame(int kind, int instanceId, int frameId, byte[] body) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		LittleEndianOutputStream out = new LittleEndianOutputStream(bytes);
		// The head is 2 + 4 + 4 + 2 + 4 + 4 + 4 = 24 bytes, and its length is written first.
		out.writeShort(24);
		out.writeInt(1); // sequence number of the request
		out.writeInt(0x00010000 | kind);
		// The instance id is written as a short, so it must fit in one; 10003 and 10004 do.
		out.writeShort(instanceId);
		out.writeInt(body.length);
		out.writeInt(frameId);
		out.writeInt(0);
		out.write(body);
		return bytes.toByteArray();
	}

	private static void str(LittleEndianOutputStream out, String s) throws IOException {
		out.writeShort(s.length());
		out.writeChars(s);
	}
}
