/*
 * Runnable that clears every child view of a period toolbar and then calls onInitItem with the
 * stored item index.
 */
package unnamed;

import com.evtanix.ui.component.StockKLinePeriodToolBar;

public class PeriodToolBarInitTask implements Runnable {
    final StockKLinePeriodToolBar bar;
    private final int itemIndex;

    public PeriodToolBarInitTask(StockKLinePeriodToolBar bar, int itemIndex) {
        this.bar = bar;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        // Views are removed first, so onInitItem starts from an empty bar.
        bar.removeAllViews();
        bar.onInitItem(itemIndex);
    }
}
