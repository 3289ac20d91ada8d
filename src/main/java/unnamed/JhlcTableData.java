/*
 * Cache of a table result: headers, cell texts, ids, and a columnKeys array that maps column keys
 * to positions, with getText looking cells up by row and key.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductModification;

/**
 * 缓存表单数据处理
 * 
 */
public class JhlcTableData {
	final JhlcCashProductModification modification;

	public JhlcTableData(JhlcCashProductModification _this) {
		this.modification = _this;
	}

	/** 表头 */
	public String[] headers;

	/** 返回显示内容 */
	public String[][] texts;

	/** 返回显示ID内容 */
	public int[][] ids;

	/** 返回显示列的对应关系 */
	public int[] columnKeys;

	/** 行数 */
	public int rowCount;

	/** 列数 */
	public int columnCount;

	/** 按行号和列标识取文本，取不到时返回 "--" */
	public String getText(int row, int key) {
		String ret = "--";
		// Returns "--" when the table is empty, when row is out of range, or when the key is
		// absent.
		if (this.rowCount > 0 && this.columnCount > 0 && row >= 0
				&& row < this.rowCount) {
			int column = -1;
			// Takes the first match, so with columnKeys {5, 9}, key 9 gives column 1 and the
			// result is texts[row][1].
			for (int i = 0; i < this.columnKeys.length; ++i) {
				if (this.columnKeys[i] == key) {
					column = i;
					break;
				}
			}
			if (column != -1) {
				ret = this.texts[row][column];
			}
		}
		return ret;
	}
}
