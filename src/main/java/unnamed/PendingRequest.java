package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * One request of the trading app on its way to the server: the frame, the page, the instance of
 * the component that waits for the reply, the request type (65536 a page request), the text or
 * the binary body, and whether a loading dialog waits for it (8 s when shortWait, else 20 s).
 */
public class PendingRequest {
	public final int frameId;
	public final int pageId;
	public final int instanceId;
	public final int requestType;
	public final String text;
	public final byte[] data;
	public final boolean wait;
	public final boolean shortWait;
	public final int serverType;
	/**
	 * Not final: set after construction and written into the header by encode.
	 */
	public int packageId;

	public PendingRequest(int frameId, int pageId, int instanceId, int requestType, String text,
			byte[] data, boolean wait, boolean shortWait, int serverType) {
		this.frameId = frameId;
		this.pageId = pageId;
		this.instanceId = instanceId;
		this.requestType = requestType;
		this.text = text;
		this.data = data;
		this.wait = wait;
		this.shortWait = shortWait;
		this.serverType = serverType;
	}

	/**
	 * The text of a text request, as the quotes app's FrameTextWriter writes it: "[frame]",
	 * "id=frame", then, for a page, "reqPage=instance", "reqPageCount=1", "[instance]",
	 * "id=page" and the component's own lines; without a page (-1) the component's lines follow
	 * the frame lines.
	 */
	public String buildText() {
		// A request with only binary data has no text; encode then writes a text length of 0 and
		// no text bytes.
		if (text == null)
			return null;
		StringBuffer sb = new StringBuffer();
		sb.append("[frame]\r\n").append("id=").append(frameId).append("\r\n");
		// Without a page the text follows the frame lines as given, with no closing CRLF as the
		// page branch adds.
		if (pageId == -1) {
			sb.append(text);
		} else {
			sb.append("reqPage=").append(instanceId).append("\r\n");
			sb.append("reqPageCount=1\r\n");
			sb.append("[").append(instanceId).append("]\r\n");
			sb.append("id=").append(pageId).append("\r\n");
			sb.append(text).append("\r\n");
		}
		return sb.toString();
	}

	/**
	 * The 28-byte little-endian request header (size 28, package id, request type, the instance
	 * of a text request (0xFF00 when it has none) or the page of a binary one, binary length,
	 * frame, text byte length, 0), then the binary body and the text in UTF-16LE.
	 */
	public byte[] encode() {
		String body = buildText();
		PacketHeader header = new PacketHeader();
		header.setMsgId(packageId);
		header.setSeqNo(requestType);
		// A binary request sends the page cut to 16 bits, so page -1 goes out as 0xFFFF. A text
		// request with instance 0, negative or above 0xFFFF sends 0xFF00.
		if (data != null)
			header.setVersion(pageId & 0xFFFF);
		else
			header.setVersion(instanceId > 0 && instanceId <= 0xFFFF ? instanceId : 0xFF00);
		header.setFlags(data != null ? data.length : 0);
		header.setBodyLen(frameId);
		// Text length in bytes: UTF-16 takes two per char, so a 40-char text gives 80.
		header.setCrc(body != null ? body.length() * 2 : 0);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		LittleEndianOutputStream os = new LittleEndianOutputStream(baos);
		header.write(os);
		try {
			if (data != null)
				os.write(data);
			if (body != null)
				os.writeChars(body);
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}
}
