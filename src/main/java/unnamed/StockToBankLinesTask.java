/*
 * Runnable that splits its text on newline characters and hands the pieces to setBankListFor. For
 * example, "a\nb" gives two entries, and a text with no newline gives one.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankLinesTask implements Runnable {
    final WeiTuoStockToBankLayout layout;
    private final String text;

    public StockToBankLinesTask(WeiTuoStockToBankLayout weiTuoStockToBankLayout, String text) {
        this.layout = weiTuoStockToBankLayout;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public void run() {
        String[] split = this.text.split("\n");
        WeiTuoStockToBankLayout.setBankListFor(this.layout, split);
    }
}
