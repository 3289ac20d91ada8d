// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.LittleEndianOutputStream;

/**
 * A table reply body (kind 0, "tb") as FrameParser.readTable reads it: rows of cells by column
 * data id, each cell a text and an ARGB colour, and scalar extras (34055 first row, 34056 total).
 */
final class Table {
	static final int EXTRA_START_ROW = 34055;
	static final int EXTRA_TOTAL = 34056;
	/** (flags & 0x7000) == 0x2000 marks an int extra (ColumnDragableTable.receive). */
	private static final int FLAG_INT = 0x2000;

	private final int[] ids;
	private final String[] titles;
	private final List<String[]> texts = new ArrayList<>();
	private final List<int[]> colors = new ArrayList<>();
	private final List<int[]> extras = new ArrayList<>();
	private int total = -1;

	Table(int[] ids, String[] titles) {
		this.ids = ids;
		this.titles = titles;
	}

	/** Adds one row; texts and colours are in the order of the column ids. */
	Table row(String[] rowTexts, int[] rowColors) {
		texts.add(rowTexts);
		colors.add(rowColors);
		return this;
	}

	int rows() {
		return texts.size();
	}

	Table total(int totalRows) {
		total = totalRows;
		return this;
	}

	Table extra(int id, int value) {
		extras.add(new int[] { id, value });
		return this;
	}

	byte[] encode() {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		LittleEndianOutputStream out = new LittleEndianOutputStream(buf);
		try {
			out.writeByte('t');
			out.writeByte('b');
			out.writeInt(0); // plain, not Decompressor-packed
			int rows = texts.size();
			out.writeInt(rows);
			out.writeInt(ids.length);
			out.writeInt(total < 0 ? rows : total);
			for (int c = 0; c < ids.length; c++) {
				out.writeInt(ids[c]);
				Wire.writeStr(out, titles == null ? null : titles[c]);
				for (int r = 0; r < rows; r++) {
					Wire.writeStr(out, texts.get(r)[c]);
					out.writeInt(colors.get(r)[c]);
				}
			}
			out.writeInt(extras.size());
			for (int[] extra : extras) {
				out.writeInt(extra[0]);
				out.writeInt(FLAG_INT);
				out.writeInt(extra[1]);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return buf.toByteArray();
	}

	/** A value as sent, or an empty one for a control the request lacks. */
	static String nz(String s) {
		return s == null ? "" : s;
	}

	/** n cells of the plain colour. */
	static int[] white(int n) {
		int[] c = new int[n];
		java.util.Arrays.fill(c, Market.WHITE);
		return c;
	}
}
