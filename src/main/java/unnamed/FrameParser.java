/*
 * Turns a reply body into the fields of a reply object, picking the reader by the object's runtime
 * class. Tables and curves start with a two-byte tag and a plain length, and may be unpacked
 * before reading; text and control replies are read straight from the bytes. fillFromBody is the
 * only entry point. Each reader stores fields as it goes, so a failure leaves earlier fields set
 * and later ones at their previous values. All packed numbers of one curve go through a single
 * shared DoubleDecoder.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Fills the reply objects of ReceiveDataProcessor from their bodies.
 */
public final class FrameParser {

	/**
	 * The id a text reply carries until its body gives one.
	 */
	public static int initialTextId(int kind) {
		// The kind is not consulted, so every text reply starts at -1 until readText stores the id
		// from its body.
		return -1;
	}

	/**
	 * Body formats, all little-endian; "str" is a u16 count of chars then that many UTF-16LE chars
	 * (LittleEndianInputStream.readUTF; a count of 0 reads as null).
	 * <pre>
	 * table (kind 0), TableResponse:
	 *   "tb", i32 plainLength (0: the rest is plain; else the rest is Decompressor-packed and
	 *   unpacks to plainLength bytes), then
	 *   i32 rowCount, i32 columnCount, i32 totalCount,
	 *   columnCount x { i32 dataId, str title, rowCount x { str text, i32 colour } },
	 *   i32 extraCount, extraCount x { i32 dataId, i32 flags,
	 *       (flags &amp; 0x7000) == 0x2000 ? i32 value : str value }
	 * curve (kind 0), ChartData:
	 *   "cv", i32 plainLength (as for tables), then
	 *   i32 startIndex, i32 count, i32 itemCount,
	 *   itemCount x { i32 dataId, u8 itemKind, item }, the item by itemKind:
	 *     1 series of count packed numbers (i32 each, DoubleDecoder), placed at startIndex
	 *     2 series of count plain numbers (i32 each, kept as they are, e.g. packed times)
	 *     3 int[]:    i32 n, n x i32
	 *     4 double[]: i32 n, n x i32 packed numbers (DoubleDecoder)
	 *     5 Integer:  i32
	 *     6 String:   str
 *     7 Double:   i32 packed number (DoubleDecoder), e.g. 6 the previous close, 45 read by CurveCalculator
	 * text (kind 1), ErrorResponse:
	 *   i32 id, i32 type, str title, str content
	 * controls (kind 3), PacketDetail:
	 *   i32 resultCode, i32 errorCode, i32 count,
	 *   count x { i32 ctrlId, i32 intValue, str text }
	 * </pre>
	 * A body that ends early leaves what was read so far.
	 */
	public static void fillFromBody(byte[] data, int offset, int length, PacketInfo packet) {
		// A null reply, null data, or a zero or negative length leaves the reply untouched.
		if (packet == null || data == null || length <= 0) {
			return;
		}
		// Both catches swallow the failure, so nothing tells the caller. A short body
		// (EOFException is an IOException) or a bad count such as a negative array size keeps
		// whatever the reader had already stored.
		try {
			if (packet instanceof TableResponse) {
				// Tables and curves go through open, which expects the tag and plain-length
				// header. Text and control replies have no header and are read from the first body
				// byte.
				readTable(open(data, offset, length), (TableResponse) packet);
			} else if (packet instanceof ChartData) {
				readCurve(open(data, offset, length), (ChartData) packet);
			} else if (packet instanceof ErrorResponse) {
				readText(stream(data, offset, length), (ErrorResponse) packet);
			} else if (packet instanceof PacketDetail) {
				readControls(stream(data, offset, length), (PacketDetail) packet);
			}
		} catch (IOException e) {
			// keeps what was read before the body ended
		} catch (RuntimeException e) {
			// a malformed body leaves the reply as far as it was read
		}
	}

	private static LittleEndianInputStream stream(byte[] data, int offset, int length) {
		return new LittleEndianInputStream(new ByteArrayInputStream(data, offset, length));
	}

	// Skips the two tag bytes and unpacks the rest when its plain length is given.
	private static LittleEndianInputStream open(byte[] data, int offset, int length) throws IOException {
		LittleEndianInputStream in = stream(data, offset, length);
		// The tag is skipped without being checked, because the instanceof test in fillFromBody
		// has already chosen the reader.
		in.skipBytes(2);
		int plainLength = in.readInt();
		// A zero or negative length means the rest is plain, and the stream is returned already
		// past the 6 header bytes.
		if (plainLength <= 0) {
			return in;
		}
		byte[] plain = new byte[plainLength];
		// Packed data starts after the 2 tag bytes and the 4-byte length. For a 100-byte body with
		// plainLength 400, bytes offset+6 to offset+99 (94 bytes) unpack into a 400-byte buffer,
		// and the returned stream reads that buffer from its start.
		Decompressor.decompress(data, offset + 6, length - 6, plain, plainLength);
		return stream(plain, 0, plainLength);
	}

	private static void readTable(LittleEndianInputStream in, TableResponse table) throws IOException {
		int rows = in.readInt();
		int columns = in.readInt();
		table.totalCount = in.readInt();
		table.rowCount = rows;
		table.columnCount = columns;
		// columnIds and titles are replaced on each parse, while columnTexts and columnColors are
		// only added to, keyed by data id. If two columns share an id, both keep their slots in
		// the arrays, but the maps hold only the later column's texts and colours.
		table.columnIds = new int[columns];
		table.titles = new String[columns];
		for (int c = 0; c < columns; c++) {
			int id = in.readInt();
			table.columnIds[c] = id;
			table.titles[c] = in.readUTF();
			String[] texts = new String[rows];
			int[] colors = new int[rows];
			// The body is column-major: with 3 rows, each column is an id, a title and then three
			// text/colour pairs.
			for (int r = 0; r < rows; r++) {
				texts[r] = in.readUTF();
				colors[r] = in.readInt();
			}
			table.columnTexts.put(Integer.valueOf(id), texts);
			table.columnColors.put(Integer.valueOf(id), colors);
		}
		int extras = in.readInt();
		for (int i = 0; i < extras; i++) {
			int id = in.readInt();
			int flags = in.readInt();
			// Bits 12 to 14 of the flags pick the value type. For example, flags 0x2005 give an
			// Integer, while 0x1005 or 0x0005 read a string.
			Object value = ((flags & 0x7000) == 0x2000) ? Integer.valueOf(in.readInt()) : in.readUTF();
			table.extraFlags.put(Integer.valueOf(id), Integer.valueOf(flags));
			// Flags are stored for every extra, but a string with count 0 reads as null and gets
			// no value entry.
			if (value != null) {
				table.extraValues.put(Integer.valueOf(id), value);
			}
		}
	}

	private static void readCurve(LittleEndianInputStream in, ChartData chart) throws IOException {
		chart.startIndex = in.readInt();
		chart.count = in.readInt();
		int itemCount = in.readInt();
		int[] ids = new int[itemCount];
		Object[] items = new Object[itemCount];
		DoubleDecoder decoder = new DoubleDecoder();
		for (int i = 0; i < itemCount; i++) {
			ids[i] = in.readInt();
			int itemKind = in.readUnsignedByte();
			switch (itemKind) {
			case 1:
			case 2: {
				// The array spans index 0 to startIndex+count-1 so the series lines up with
				// absolute positions. With startIndex 10 and count 5, the array has length 15,
				// slots 10 to 14 are read and slots 0 to 9 stay 0.0. A negative sum throws, and
				// fillFromBody swallows the exception.
				double[] series = new double[chart.startIndex + chart.count];
				for (int j = chart.startIndex; j < series.length; j++) {
					// Kind 1 decodes each int as a packed number; kind 2 keeps the int's value as
					// a double.
					series[j] = readNumber(in, decoder, itemKind == 1);
				}
				items[i] = series;
				break;
			}
			case 3: {
				int[] values = new int[in.readInt()];
				for (int j = 0; j < values.length; j++) {
					values[j] = in.readInt();
				}
				items[i] = values;
				break;
			}
			case 4: {
				double[] values = new double[in.readInt()];
				for (int j = 0; j < values.length; j++) {
					values[j] = readNumber(in, decoder, true);
				}
				items[i] = values;
				break;
			}
			case 5:
				items[i] = Integer.valueOf(in.readInt());
				break;
			case 6:
				items[i] = in.readUTF();
				break;
			case 7:
				items[i] = Double.valueOf(readNumber(in, decoder, true));
				break;
			default:
				// An unknown kind stops the parse before setItems runs, so the chart keeps its new
				// startIndex and count but gets none of this body's items.
				throw new IOException("unknown curve item kind " + itemKind);
			}
		}
		// Items reach the chart all together, and only after every item has been read.
		chart.setItems(ids, items);
	}

	private static double readNumber(LittleEndianInputStream in, DoubleDecoder decoder, boolean packed) throws IOException {
		int raw = in.readInt();
		if (!packed) {
			return raw;
		}
		// The mask turns the int into its unsigned 32-bit value before decoding, so a raw -1 is
		// passed as 4294967295 rather than a negative long.
		decoder.parse(raw & 0xFFFFFFFFL);
		return decoder.toDouble();
	}

	private static void readText(LittleEndianInputStream in, ErrorResponse text) throws IOException {
		text.id = in.readInt();
		text.type = in.readInt();
		text.title = in.readUTF();
		text.content = in.readUTF();
	}

	private static void readControls(LittleEndianInputStream in, PacketDetail detail) throws IOException {
		detail.resultCode = in.readInt();
		detail.errorCode = in.readInt();
		int count = in.readInt();
		// Both tables are replaced on every parse, so no values from an earlier reply remain.
		detail.stringValues = new Hashtable();
		detail.intValues = new Hashtable();
		for (int i = 0; i < count; i++) {
			Integer id = Integer.valueOf(in.readInt());
			detail.intValues.put(id, Integer.valueOf(in.readInt()));
			String text = in.readUTF();
			// Hashtable rejects null values, so an empty text (count 0, read as null) is skipped,
			// while the int for the same id is still stored.
			if (text != null) {
				detail.stringValues.put(id, text);
			}
		}
	}
}
