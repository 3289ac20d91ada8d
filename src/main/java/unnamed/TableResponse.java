package unnamed;

import java.util.Hashtable;

/**
 * Table reply: rows and columns of texts, each cell with a colour (an attribute the pages map to a
 * colour), the titles and data ids of the columns, and extra values keyed by data id, each with
 * flags whose bits 0x7000 give its kind (0x2000 an Integer, otherwise a String).
 */
public class TableResponse extends PacketInfo {
	private boolean requested;
	int rowCount;
	int columnCount;
	/**
	 * totalCount may exceed rowCount when this reply carries only one page of a longer query.
	 */
	int totalCount;
	int[] columnIds;
	String[] titles;
	/**
	 * Keyed by Integer data id: texts are String[] and colours int[], one entry a row, under the
	 * same key for one column.
	 */
	Hashtable columnTexts = new Hashtable();
	Hashtable columnColors = new Hashtable();
	/**
	 * extraValues and extraFlags share keys; the flags describe the value stored under the same
	 * id.
	 */
	Hashtable extraValues = new Hashtable();
	Hashtable extraFlags = new Hashtable();

	/**
	 * @param requested true for the answer to a request, false for data the server pushes on
	 */
	public TableResponse(boolean requested) {
		this.requested = requested;
	}

	public int getRowCount() {
		return rowCount;
	}

	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * Rows the whole query holds; this reply may carry only a page of them.
	 */
	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * Index of this reply's first row in the whole table: extra value 34055, 0 without it.
	 */
	public int getStartRow() {
		// A missing or String value counts as start 0, as for a first page.
		Object start = getExtraData(34055);
		return (start instanceof Integer) ? ((Integer) start).intValue() : 0;
	}

	/**
	 * This and the next three return the same array, not a copy, so writing into it changes the
	 * reply.
	 */
	public int[] getColumnIds() {
		return columnIds;
	}

	public int[] getDataIds() {
		return columnIds;
	}

	public int[] getFieldIds() {
		return columnIds;
	}

	public int[] getColumnIndexes() {
		return columnIds;
	}

	/**
	 * Same array as getHeaders and getColumnNames; titles[i] names the column with id
	 * columnIds[i].
	 */
	public String[] getTitles() {
		return titles;
	}

	public String[] getHeaders() {
		return titles;
	}

	public String[] getColumnNames() {
		return titles;
	}

	/**
	 * Returns the id when the table has that column, else -1.
	 */
	public int resolveDataId(int id) {
		// Answers with the id itself, not a position: a column exists exactly when it has texts.
		return columnTexts.containsKey(Integer.valueOf(id)) ? id : -1;
	}

	/**
	 * Returns the data id or -1, not a position, like resolveDataId.
	 */
	public int getColumnIndex(int id) {
		return resolveDataId(id);
	}

	/**
	 * The texts of the column with this data id, one a row; null when the table lacks it.
	 */
	public String[] getColumnData(int id) {
		return (String[]) columnTexts.get(Integer.valueOf(id));
	}

	public String[] getColumnValues(int id) {
		return getColumnData(id);
	}

	public String[] getData(int id) {
		return getColumnData(id);
	}

	public String[] getValues(int id) {
		return getColumnData(id);
	}

	/**
	 * The texts of the column with this title; null when the table lacks it.
	 */
	public String[] getValues(String title) {
		// Walks titles and ids together and stops at the shorter; the first equal title wins and
		// null titles are skipped. With either array null, the answer is null.
		for (int i = 0; titles != null && columnIds != null && i < titles.length && i < columnIds.length; i++) {
			if (titles[i] != null && titles[i].equals(title))
				return getColumnData(columnIds[i]);
		}
		return null;
	}

	public String[] getTexts(int id) {
		return getColumnData(id);
	}

	public String[] getColumnStrings(int id) {
		return getColumnData(id);
	}

	public String[] getColumn(int id) {
		return getColumnData(id);
	}

	public String[] getTextColumn(int id) {
		return getColumnData(id);
	}

	public String[] getColumnTexts(int id) {
		return getColumnData(id);
	}

	public String[] getStringColumn(int id) {
		return getColumnData(id);
	}

	/**
	 * The colours of the column with this data id, one a row; null when the table lacks it.
	 */
	public int[] getColumnColors(int id) {
		// Looked up apart from the texts, so check it for null on its own.
		return (int[]) columnColors.get(Integer.valueOf(id));
	}

	public int[] getColors(int id) {
		return getColumnColors(id);
	}

	public int[] getDataColor(int id) {
		return getColumnColors(id);
	}

	public int[] getDataColors(int id) {
		return getColumnColors(id);
	}

	/**
	 * The int values of a column here are its colours.
	 */
	public int[] getIntColumn(int id) {
		return getColumnColors(id);
	}

	/**
	 * The extra value with this data id (Integer or String), or null.
	 */
	public Object getExtraData(int id) {
		return extraValues.get(Integer.valueOf(id));
	}

	public Object getExtData(int id) {
		return getExtraData(id);
	}

	public Object getValue(int id) {
		return getExtraData(id);
	}

	/**
	 * The flags of the extra value with this data id, 0 when there is none.
	 */
	public int getFlags(int id) {
		// Missing or non-Integer flags read as 0, so no kind bits are set. Example: flags 0x2005 &
		// 0x7000 = 0x2000, an Integer value.
		Object flags = extraFlags.get(Integer.valueOf(id));
		return (flags instanceof Integer) ? ((Integer) flags).intValue() : 0;
	}
}
