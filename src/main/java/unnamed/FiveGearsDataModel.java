/*
 * Table model for a FiveGearsTable. loadData picks the text rows from the table's rounding flags:
 * sell rows if it is right-rounded, else buy rows if it is left-rounded, else empty rows. It takes
 * the colour values from getRowColors and sizes rows and columns from the texts. getText and
 * getValue return null or -1 for positions outside that size, and refreshData reloads after the
 * table changes.
 */
package unnamed;

import com.evtanix.ui.view.FiveGearsTable;

public class FiveGearsDataModel {

	private int[][] values;
	public String[][] texts;
	public int rowCount;
	public int columnCount;

    public FiveGearsDataModel(FiveGearsTable outer) {
        this.outer = outer;
        loadData();
    }

    public static void setValues(FiveGearsDataModel fiveGearsDataModel,int[][] values) {
    	fiveGearsDataModel.values = values;
    }

    public static int[][] getValues(FiveGearsDataModel fiveGearsDataModel) {
        return fiveGearsDataModel.values;
    }

    public static void refreshData(FiveGearsDataModel tableModel) {
        tableModel.loadData();
    }

    final  FiveGearsTable outer;

    /**
     * 加载表格数据
     */
    private void loadData() {
        if (FiveGearsTable.isRightRounded(outer))
            texts = FiveGearsTable.getSellRows();
        else if (FiveGearsTable.isLeftRounded(outer))
            texts =  FiveGearsTable.getBuyRows();
        else{
        	//空数据
        	texts =FiveGearsTable. getEmptyRows();
        }
        values = FiveGearsTable.getRowColors();
        rowCount = texts.length;
        // The column count comes from the first row, so the rows from FiveGearsTable must be
        // non-empty and equally long.
        columnCount = texts[0].length;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * 获取某个位置得数值
     */
    public int getValue(int column, int row) {
        int i = -1;
        if ((row >= 0) && (row < rowCount) && (column >= 0)
                && (column < columnCount)) {
            i = values[row][column];
        }
        return i;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * 获取某个位置的文本
     */
    public String getText(int column, int row) {
        String result = null;
        if ((row >= 0) && (row < rowCount) && (column >= 0)
                && (column < columnCount)) {
            result = texts[row][column];
        }
        return result;
    }
}
