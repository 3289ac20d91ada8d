// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import unnamed.LittleEndianOutputStream;

/**
 * The outer frame and the reply header, as the app's SocketSession, ReceiveThread2, PacketHeader
 * and ConnectionManager.receiveData read and write them.
 * <pre>
 * frame:  FD FD FD FD, 8 hex digits of the payload length, 00, payload
 * reply:  u16 headerSize (24), i32 msgId, i32 seqNo (low 4 bits: the reply kind), u16 instance id,
 *         i32 body length, i32 frame id (or the result code of a session open), i32 0, body
 * </pre>
 */
final class Wire {
	/** Reply kinds, the low 4 bits of seqNo that ReceiveDataProcessor switches on. */
	static final int KIND_PAGE = 0;
	static final int KIND_TEXT = 1;
	static final int KIND_CONTROLS = 3;
	static final int KIND_KEY = 4;
	static final int KIND_BINARY = 9;

	static final int REPLY_HEADER_SIZE = 24;

	private Wire() {
	}

	/**
	 * Reads one frame's payload, skipping bytes until four FD markers; null at the end of the
	 * stream. A length of 0 or less is skipped as the app's reader does.
	 */
	static byte[] readFrame(InputStream in) throws IOException {
		while (true) {
			int marks = 0;
			while (marks < 4) {
				int b = in.read();
				if (b < 0) {
					return null;
				}
				marks = (b == 0xFD) ? marks + 1 : 0;
			}
			byte[] head = readFully(in, 9);
			if (head == null) {
				return null;
			}
			int length;
			try {
				length = Integer.parseInt(new String(head, 0, 8, StandardCharsets.US_ASCII).trim(), 16);
			} catch (NumberFormatException e) {
				continue;
			}
			if (length <= 0) {
				continue;
			}
			byte[] payload = readFully(in, length);
			if (payload == null) {
				return null;
			}
			return payload;
		}
	}

	private static byte[] readFully(InputStream in, int n) throws IOException {
		byte[] buf = new byte[n];
		int off = 0;
		while (off < n) {
			int r = in.read(buf, off, n - off);
			if (r < 0) {
				if (off == 0) {
					return null;
				}
				throw new EOFException("frame cut short");
			}
			off += r;
		}
		return buf;
	}

	/** FD FD FD FD + 8 lower-case hex digits + 00, as SocketSession.buildHeader writes them. */
	static void writeFrame(OutputStream out, byte[] payload) throws IOException {
		byte[] head = new byte[13];
		for (int i = 0; i < 4; i++) {
			head[i] = (byte) 0xFD;
		}
		String hex = String.format("%08x", payload.length);
		System.arraycopy(hex.getBytes(StandardCharsets.US_ASCII), 0, head, 4, 8);
		head[12] = 0;
		out.write(head);
		out.write(payload);
		out.flush();
	}

	/** One reply payload: the 24-byte header and the body. */
	static byte[] reply(int msgId, int kind, int instance, int frameOrResult, byte[] body) {
		ByteArrayOutputStream buf = new ByteArrayOutputStream(REPLY_HEADER_SIZE + body.length);
		LittleEndianOutputStream out = new LittleEndianOutputStream(buf);
		try {
			out.writeShort(REPLY_HEADER_SIZE);
			out.writeInt(msgId);
			out.writeInt(kind & 15);
			out.writeShort(instance & 0xFFFF);
			out.writeInt(body.length);
			out.writeInt(frameOrResult);
			out.writeInt(0);
			out.write(body);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return buf.toByteArray();
	}

	/** A "str" of FrameParser: u16 count of chars, then the chars as UTF-16LE; null or "" is 0. */
	static void writeStr(LittleEndianOutputStream out, String s) throws IOException {
		if (s == null || s.isEmpty()) {
			out.writeShort(0);
			return;
		}
		out.writeShort(s.length());
		out.writeChars(s);
	}

	/** Text reply body (kind 1): i32 id, i32 type, str title, str content. */
	static byte[] text(int id, int type, String title, String content) {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		LittleEndianOutputStream out = new LittleEndianOutputStream(buf);
		try {
			out.writeInt(id);
			out.writeInt(type);
			writeStr(out, title);
			writeStr(out, content);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return buf.toByteArray();
	}
}
