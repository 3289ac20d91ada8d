/*
 * Runnable that loads the stored account items into the bank spinner through the screen's
 * fillSpinner, so the update can be posted to the UI thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DYHStockToBank;

/**
 * 更新账户
 */
public class StockToBankRefreshTask implements Runnable {
    final DYHStockToBank bank;

    private final String[] items;

    public StockToBankRefreshTask(DYHStockToBank bank, String[] items) {
        this.bank = bank;
        this.items = items;
    }

    public void run() {
        DYHStockToBank.fillSpinner(bank, items, DYHStockToBank.getBankSpinner(bank));
    }
}
