/*
 * Runnable that applies a stored visibility value to a stored view when it runs; the layout
 * reference is kept, but only the given view is changed.
 */
package unnamed;

import android.view.View;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankVisibilityTask implements Runnable {
    final WeiTuoStockToBankLayout layout;
    private final View view;
    private final int visibility;

    public StockToBankVisibilityTask(WeiTuoStockToBankLayout weiTuoStockToBankLayout, View view, int visibility) {
        this.layout = weiTuoStockToBankLayout;
        this.view = view;
        this.visibility = visibility;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.view.setVisibility(this.visibility);
    }
}
