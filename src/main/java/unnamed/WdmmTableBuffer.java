/*
 * Collects text and color cells for a StockWDMMView in two arrays of one-column rows, one row per
 * entry of getColumnCodes. fillColumns copies source blocks in by code, then refresh hands both
 * arrays to the view and calls postInvalidate.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.StockWDMMView;

import java.lang.reflect.Array;

public class WdmmTableBuffer
{
    public WdmmTableBuffer(final StockWDMMView view) {
        super();
        this.view = view;
        this.textCells = ((String[][])Array.newInstance(String.class, new int[] { StockWDMMView.getColumnCodes().length, 1 }));
        this.colorCells = ((int[][])Array.newInstance(Integer.TYPE, new int[] { StockWDMMView.getColumnCodes().length, 1 }));
    }

    /**
     * Column 0 of each source row is skipped, and the remaining j-1 columns fill consecutive
     * slots. Codes other than 1 and 2 change nothing.
     */
    public void fillColumns(final int code, final String[][] texts, final int[][] colors, final int i, final int j) {
        switch (code) {
            case 1:
                // rows are stored in reverse order
                for (int k = 0; k < i; k++) {
                    for (int m = 1; m < j; m++) {
                        // Example with i=5 and j=3: row k=0 goes to slots 8 and 9, and row k=4 to
                        // slots 0 and 1.
                        this.textCells[(i - k) * (j - 1) + m - j][0] = texts[k][m];
                        this.colorCells[(i - k) * (j - 1) + m - j][0] = colors[k][m];
                    }
                }
                break;
            case 2:
                for (int k = 0; k < i; k++) {
                    for (int m = 1; m < j; m++) {
                        // Code 2 starts after five rows' worth of slots: with j=3, row k=0 goes to
                        // slots 10 and 11.
                        this.textCells[(k + 5) * (j - 1) + (m - 1)][0] = texts[k][m];
                        this.colorCells[(k + 5) * (j - 1) + (m - 1)][0] = colors[k][m];
                    }
                }
                break;
            default:
                break;
        }
    }

    public void refresh() {
        StockWDMMView.setTableData(view, this.textCells);
        StockWDMMView.setColorData(view, this.colorCells);
        view.postInvalidate();
    }
    
    private int[][] colorCells;
    private String[][] textCells;
    final StockWDMMView view;
}
