/*
 * Runnable that puts its text into the layout's bank money view, so text prepared elsewhere is
 * shown on whatever thread the task is posted to.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankTextTask implements Runnable {
    final WeiTuoStockToBankLayout layout;
    private final String text;

    public StockToBankTextTask(WeiTuoStockToBankLayout weiTuoStockToBankLayout, String text) {
        this.layout = weiTuoStockToBankLayout;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public void run() {
        WeiTuoStockToBankLayout.getBankMoneyView(this.layout).setText(this.text);
    }
}
