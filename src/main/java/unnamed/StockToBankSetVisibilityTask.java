/*
 * Runnable that applies one stored visibility value to one stored view, so the change can be
 * posted to the thread that owns the view.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.DYHStockToBank;

/**
 * 将状态转化为显示/隐藏
 */
public class StockToBankSetVisibilityTask implements Runnable {
    final DYHStockToBank bank;

    private final int visibility;
    private final View view;

    /**
     * The visibility value goes straight to View.setVisibility, so it should be VISIBLE, INVISIBLE
     * or GONE.
     */
    public StockToBankSetVisibilityTask(DYHStockToBank bank, View view, int visibility) {
        this.bank = bank;
        this.view = view;
        this.visibility = visibility;
    }

    public void run() {
        view.setVisibility(visibility);
    }
}
