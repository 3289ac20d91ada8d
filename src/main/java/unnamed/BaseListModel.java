package unnamed;

/**
 * The table of a trading table page: a window of rows of the server's table, rows long from
 * startRow, out of totalRows; values and colors are [row][column], the columns given by their data
 * ids in columnIds. ctrlId names the kind of table for the header (0, 4444, 4445, 5000...), and
 * columnNames are the page's own column names, titles those of the reply.
 */
public class BaseListModel {

	public int ctrlId;
	public int[] columnIds;
	public String[] columnNames;
	public String[] titles;
	public int startRow;
	public int rows;
	public int totalRows;
	public int columnCount;
	public String[][] values;
	public int[][] colors;

	/**
	 * Rows at the top of the list that are not table rows; the header of these tables stands
	 * outside the list, so there are none.
	 */
	public int getRowOffset() {
		return 0;
	}

	/**
	 * Header and fixed row counts follow the row offset, so all three are 0.
	 */
	public int getHeaderCount() { return getRowOffset(); }

	public int getFixedRowCount() { return getRowOffset(); }

	public int getCtrlId() {
		return ctrlId;
	}

	public void setFunctionId(int ctrlId) {
		this.ctrlId = ctrlId;
	}

	public int[] getColumnIds() {
		return columnIds;
	}

	public void setColumnIds(int[] columnIds) {
		this.columnIds = columnIds;
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	public String[] getColumnTitles() { return getColumnNames(); }

	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	public int getFirstRow() {
		return startRow;
	}

	public void setStartIndex(int startRow) {
		this.startRow = startRow;
	}

	public int getRows() {
		return rows;
	}

	public void setRowCount(int rows) {
		this.rows = rows;
	}

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public String[][] getValues() {
		return values;
	}

	public void setValues(String[][] values) {
		this.values = values;
	}

	public void setColors(int[][] colors) {
		this.colors = colors;
	}

	/**
	 * The values of the list row at position, or null when it lies outside the loaded window.
	 */
	public String[] getRow(int position) {
		// Example: with startRow 40 and rows 20, position 45 gives values[5], while positions 39
		// and 60 give null.
		int row = position - startRow;
		// values.length is checked too, since rows and values are set apart and may disagree.
		if (values == null || row < 0 || row >= rows || row >= values.length) {
			return null;
		}
		return values[row];
	}

	/**
	 * The colors of the list row at position; 0 for each cell that has none.
	 */
	public int[] getRowColors(int position) {
		String[] row = getRow(position);
		if (row == null) {
			return null;
		}
		int index = position - startRow;
		// Colors are used only when their row has as many cells as the values row. Otherwise a
		// fresh all-zero array comes back, so callers can index every cell.
		if (colors != null && index < colors.length && colors[index] != null && colors[index].length == row.length) {
			return colors[index];
		}
		return new int[row.length];
	}

	/**
	 * The value in the list row at position of the column with that data id, or null.
	 */
	public String getValue(int position, int columnId) {
		String[] row = getRow(position);
		if (row == null || columnIds == null) {
			return null;
		}
		// Stops at the shorter of ids and cells; with a repeated id the first column wins.
		for (int i = 0; i < columnIds.length && i < row.length; i++) {
			if (columnIds[i] == columnId) {
				return row[i];
			}
		}
		return null;
	}

	/**
	 * getValueById, getCellValue and getValueAt are the same lookup under other names.
	 */
	public String getValueById(int position, int columnId) { return getValue(position, columnId); }

	public String getCellValue(int position, int columnId) { return getValue(position, columnId); }

	public String getValueAt(int position, int columnId) { return getValue(position, columnId); }
}
