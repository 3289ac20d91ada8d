/*
 * Runnable that passes a stored array of type names to the screen's updateTypes, so the update can
 * be posted to the UI thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DYHCurrencyNBHZ;

/**
 * 更新类型列表
 */
public class CurrencyNbhzSetItemsTask implements Runnable {
    final DYHCurrencyNBHZ nbhz;

    private final String[] items;

    public CurrencyNbhzSetItemsTask(DYHCurrencyNBHZ nbhz, String[] items) {
        this.nbhz = nbhz;
        this.items = items;
    }

    public void run() {
        DYHCurrencyNBHZ.updateTypes(nbhz, items);
    }
}
