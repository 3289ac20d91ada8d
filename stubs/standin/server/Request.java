// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.LittleEndianInputStream;

/**
 * One request of the quotes app, read as CommunicationManager2.sendRequest3 and
 * CallbackRegistry.savePassport write it.
 * <pre>
 * header (PacketHeader.write, 28 bytes): u16 headerSize, i32 msgId, i32 seqNo, u16 0xFF00,
 *   i32 binary length, i32 frame id, i32 text byte length, i32 0
 * body: the binary part, then the text as UTF-16LE (LittleEndianOutputStream.writeChars)
 * text (FrameTextWriter): [frame] id=F pageList=.. reqPage=X reqPageCount=n, then per page
 *   [X] id=Y and the page's key=value lines (X the instance id, Y the page id)
 * session open (seqNo 0x70000): u16 nChars, UTF-16LE device info, u16 nBytes, passport
 * XOR-sent (seqNo bit 28): body XORed with the key of a key reply, plain body being
 *   i16 msgId, i16 protocol version, i16 seqNo & 0xFFFF, binary part, text, zero padding
 * </pre>
 */
final class Request {
	static final int SEQ_OPEN_SESSION = 0x70000;
	static final int SEQ_XOR = 0x10000000;
	static final int SEQ_RSA = 0x20000000;
	/** The trading app's heartbeat: request type 0x20000, package id 0x7FFFFFFF, no body. */
	static final int SEQ_HEARTBEAT = 0x20000;
	static final int HEARTBEAT_ID = 0x7FFFFFFF;

	int headerSize;
	int msgId;
	int seqNo;
	int instanceField;
	int binaryLength;
	int frameId;
	int textLength;
	byte[] binary = new byte[0];
	String text;
	/** Set when the body is RSA-sent: the stand-in holds no private key and can't read it. */
	boolean unreadable;
	String deviceInfo;
	byte[] passport;
	final List<Page> pages = new ArrayList<>();

	/** One page of a request: its frame, page and instance ids and its fields. */
	static final class Page {
		int frame;
		int page;
		int instance;
		/** key=value lines, keys in lower case. */
		final Map<String, String> fields = new LinkedHashMap<>();
		/** ctrlid_i -> ctrlvalue_i of a form. */
		final Map<Integer, String> ctrls = new LinkedHashMap<>();

		String get(String key) {
			return fields.get(key.toLowerCase(Locale.ROOT));
		}

		int getInt(String key, int def) {
			String v = get(key);
			if (v == null) {
				return def;
			}
			try {
				return Integer.parseInt(v.trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		int reqctrl() {
			return getInt("reqctrl", -1);
		}

		String ctrl(int id) {
			String v = ctrls.get(Integer.valueOf(id));
			return v == null ? null : v.trim();
		}

		@Override
		public String toString() {
			return "frame " + frame + " page " + page + " instance " + instance + " " + fields;
		}
	}

	boolean isOpenSession() {
		return (seqNo & 0x0FFF0000) == SEQ_OPEN_SESSION;
	}

	boolean isHeartbeat() {
		return (seqNo & 0x0FFF0000) == SEQ_HEARTBEAT && binary.length == 0 && (text == null || text.isEmpty());
	}

	boolean isBinary() {
		return binary.length > 0 && (text == null || text.isEmpty());
	}

	/**
	 * Reads a request payload. keys are the XOR keys this server has given out, tried in turn on
	 * an XOR-sent body; knownPages tells the page id from the instance id when their order is
	 * the other way round.
	 */
	static Request parse(byte[] data, Collection<byte[]> keys, Set<Integer> knownPages) throws IOException {
		Request r = new Request();
		LittleEndianInputStream in = new LittleEndianInputStream(new ByteArrayInputStream(data));
		r.headerSize = in.readUnsignedShort();
		r.msgId = in.readInt();
		r.seqNo = in.readInt();
		r.instanceField = in.readUnsignedShort();
		r.binaryLength = in.readInt();
		r.frameId = in.readInt();
		r.textLength = in.readInt();
		int bodyStart = Math.max(r.headerSize, 24);
		if (bodyStart > data.length) {
			throw new IOException("header size " + r.headerSize + " beyond " + data.length + " bytes");
		}
		int bodyLength = Math.min(data.length - bodyStart, Math.max(0, r.binaryLength) + Math.max(0, r.textLength));
		byte[] body = new byte[bodyLength];
		System.arraycopy(data, bodyStart, body, 0, bodyLength);

		if ((r.seqNo & SEQ_RSA) != 0) {
			r.unreadable = true;
			return r;
		}
		int textBytes = Math.max(0, r.textLength);
		if ((r.seqNo & SEQ_XOR) != 0) {
			byte[] plain = unXor(body, r, keys);
			if (plain == null) {
				r.unreadable = true;
				return r;
			}
			r.seqNo &= ~SEQ_XOR;
			// A text request has no binary part in this app; a binary one has no text.
			if (textBytes > 0) {
				body = new byte[textBytes];
				System.arraycopy(plain, 6, body, 0, Math.min(textBytes, plain.length - 6));
				r.binaryLength = 0;
			} else {
				body = new byte[plain.length - 6];
				System.arraycopy(plain, 6, body, 0, body.length);
				r.binaryLength = body.length;
			}
		}

		if (r.isOpenSession()) {
			readOpenSession(r, body);
			return r;
		}
		int binaryLength = Math.min(Math.max(0, r.binaryLength), body.length);
		r.binary = new byte[binaryLength];
		System.arraycopy(body, 0, r.binary, 0, binaryLength);
		int textAvail = Math.min(textBytes, body.length - binaryLength) & ~1;
		if (textAvail > 0) {
			r.text = new String(body, binaryLength, textAvail, StandardCharsets.UTF_16LE);
			parsePages(r, knownPages);
		}
		return r;
	}

	private static byte[] unXor(byte[] body, Request r, Collection<byte[]> keys) {
		if (body.length < 6) {
			return null;
		}
		for (byte[] key : keys) {
			byte[] plain = body.clone();
			for (int i = 0; i < plain.length; i++) {
				plain[i] ^= key[i % key.length];
			}
			int msgId = (plain[0] & 0xFF) | ((plain[1] & 0xFF) << 8);
			int seq = (plain[4] & 0xFF) | ((plain[5] & 0xFF) << 8);
			if (msgId == (r.msgId & 0xFFFF) && seq == (r.seqNo & 0xFFFF)) {
				return plain;
			}
		}
		return null;
	}

	private static void readOpenSession(Request r, byte[] body) throws IOException {
		LittleEndianInputStream in = new LittleEndianInputStream(new ByteArrayInputStream(body));
		if (body.length < 2) {
			return;
		}
		int chars = in.readUnsignedShort();
		r.deviceInfo = chars > 0 ? in.readString(chars) : "";
		if (in.available() >= 2) {
			int n = in.readUnsignedShort();
			if (n > 0 && n <= in.available()) {
				r.passport = new byte[n];
				in.readFully(r.passport);
			}
		}
	}

	/** Splits the text into its [frame] part and its pages. */
	private static void parsePages(Request r, Set<Integer> knownPages) {
		List<String> names = new ArrayList<>();
		List<Map<String, String>> sections = new ArrayList<>();
		Map<String, String> current = new LinkedHashMap<>();
		names.add("frame");
		sections.add(current);
		for (String raw : r.text.split("\r?\n")) {
			String line = raw.trim();
			if (line.startsWith("[") && line.endsWith("]")) {
				String name = line.substring(1, line.length() - 1).trim();
				current = new LinkedHashMap<>();
				if (!(name.equalsIgnoreCase("frame") && sections.get(0).isEmpty())) {
					names.add(name);
					sections.add(current);
				} else {
					sections.set(0, current);
				}
				continue;
			}
			int eq = line.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			current.put(line.substring(0, eq).trim().toLowerCase(Locale.ROOT), line.substring(eq + 1));
		}
		Map<String, String> frameSection = sections.get(0);
		int frame = parseInt(frameSection.get("id"), r.frameId);
		for (int i = 1; i < sections.size(); i++) {
			Page p = new Page();
			p.frame = frame;
			int x = parseInt(names.get(i), -1);
			int y = parseInt(sections.get(i).get("id"), -1);
			// FrameTextWriter puts the instance in [X] and the page in id=Y; the other order is
			// taken when only X is a page this server knows.
			if (!knownPages.contains(Integer.valueOf(y)) && knownPages.contains(Integer.valueOf(x))) {
				p.page = x;
				p.instance = y;
			} else {
				p.page = y;
				p.instance = x;
			}
			fill(p, sections.get(i));
			r.pages.add(p);
		}
		Set<String> own = new HashSet<>(frameSection.keySet());
		own.removeAll(List.of("id", "pagelist", "reqpage", "reqpagecount"));
		// A page-list request (CommunicationManager2.requestPageList/requestPageStatus) names no
		// page and asks nothing of its own: no page to answer.
		if (r.pages.isEmpty() && !own.isEmpty()) {
			// Text sent without a page part (sendFrameRequest with page -1): its lines follow
			// [frame], and the reply goes to the header's instance field.
			Page p = new Page();
			p.frame = frame;
			p.page = -1;
			p.instance = r.instanceField;
			fill(p, frameSection);
			r.pages.add(p);
		}
	}

	private static void fill(Page p, Map<String, String> section) {
		p.fields.putAll(section);
		int count = p.getInt("ctrlcount", 0);
		for (int i = 0; i < count; i++) {
			int id = parseInt(section.get("ctrlid_" + i), -1);
			String value = section.get("ctrlvalue_" + i);
			if (id != -1) {
				p.ctrls.put(Integer.valueOf(id), value == null ? "" : value);
			}
		}
	}

	static int parseInt(String s, int def) {
		if (s == null) {
			return def;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
