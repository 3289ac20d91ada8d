/*
 * Runnable that applies one stored visibility value to one stored view, so the change can be
 * posted to the thread that owns the view.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.DYHBankToStock;

/**
 * 将状态转化为显示/隐藏
 */
public class BankToStockSetVisibilityTask implements Runnable {
    private final int visibility;
    private final View view;
    final DYHBankToStock stock;

    /**
     * The visibility value is given straight to View.setVisibility, so it should be VISIBLE,
     * INVISIBLE or GONE.
     */
    public BankToStockSetVisibilityTask(DYHBankToStock stock, View view, int visibility) {
        this.stock = stock;
        this.view = view;
        this.visibility = visibility;
    }

    public void run() {
        view.setVisibility(visibility);
    }
}
