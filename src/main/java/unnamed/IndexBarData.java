/*
 * Holds colour and text tables for an IndexBar, along with the start and end index of the rows
 * they cover. ids refers to the same array object as the static IndexBar.ids.
 */
package unnamed;

import com.evtanix.ui.component.IndexBar;

public class IndexBarData {
    public int[][] colors;
    public String[][] texts;
    final IndexBar host;
    public int[] ids;
    public int startIndex;
    public int endIndex;

    /**
     * 保存数据类
     * @param bar
     */
    public IndexBarData(IndexBar bar) {
        host = bar;
        ids = IndexBar.ids;
    }

    public int[][] getColors() {
        return colors;
    }

    public String[][] getTexts() {
        return texts;
    }
}
