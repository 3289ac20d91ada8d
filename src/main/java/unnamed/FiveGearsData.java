/*
 * Table data for a FiveGearsTable. The constructor and reload fill cells and numbers from static
 * row sets of FiveGearsTable, chosen by which side of the table is rounded, and take the row and
 * column counts from cells. getText and getNumber take the column first, then the row, and return
 * null or -1 outside those bounds.
 */
package unnamed;

import com.evtanix.ui.view.FiveGearsTable;

public class FiveGearsData {

	final FiveGearsTable table;

	/** 表格文本数据 */
	public String[][] cells;

	/** 行数 */
	public int rowCount;

	/** 列数 */
	public int columnCount;

	/** 表格文字代码 */
	private int[][] numbers;

	/** 构造方法 */
	public FiveGearsData(FiveGearsTable table) {
		this.table = table;
		loadTable();
	}

	/**
	 * @param pNumbers
	 *            the numbers to set
	 */
	public static void setNumbers(FiveGearsData data,
			int[][] pNumbers) {
		// Replaces the codes without touching rowCount or columnCount, so the new array should
		// match those bounds.
		data.numbers = pNumbers;
	}

	/**
	 * @return the numbers
	 */
	public static int[][] getNumbers(FiveGearsData data) {
		return data.numbers;
	}

	public static void reload(FiveGearsData data) {
		data.loadTable();
	}

	/** 初始化表格文本数据 */
	private void loadTable() {
		// Right rounding is tested first, so a table that reports both sides rounded gets the sell
		// rows.
		if (FiveGearsTable.isRightRounded(table)) {
			cells = FiveGearsTable.getSellRows();
		} else if (FiveGearsTable.isLeftRounded(table)) {
			cells = FiveGearsTable.getBuyRows();
		} else {
			cells = FiveGearsTable.getEmptyRows();
		}
		numbers = FiveGearsTable.getRowColors();
		rowCount = cells.length;
		// Column count comes from the first row, so cells needs at least one row, and every row is
		// treated as that wide.
		columnCount = cells[0].length;
	}

	/** 得到对应的行数 */
	public int getRowCount() {
		return rowCount;
	}

	/** 返回指定行列的文字代码，越界时返回 -1 */
	public int getNumber(int column, int row) {
		// The column comes before the row: getNumber(2, 0) reads numbers[0][2], and getNumber(0,
		// rowCount) returns -1.
		return (row < 0 || row >= rowCount || column < 0 || column >= columnCount) ? -1
				: numbers[row][column];
	}

	/** 得到对应的列数 */
	public int getColumnCount() {
		return columnCount;
	}

	/** 返回指定行列的文本，越界时返回 null */
	public String getText(int column, int row) {
		return (row < 0 || row >= rowCount || column < 0 || column >= columnCount) ? null
				: cells[row][column];
	}

}
