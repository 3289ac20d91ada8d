/*
 * Runnable that applies a stored visibility value to a stored view when run; the DyhStockToBank
 * host is kept but not used.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.DyhStockToBank;

/**
 * 
 * 设置控件显示/隐藏
 * 
 */
public class StockToBankSetVisibility implements Runnable {
    /**
     * 控件
     */
    private final View view;

    /**
     * 是否显示
     */
    private final int visibility;

    final DyhStockToBank bank;

    /**
     * 构造
     * 
     * @param target
     *            指定目标控件
     * @param visibilityFlag
     *            是否显示
     */
    public StockToBankSetVisibility(DyhStockToBank bank, View target, int visibilityFlag) {
        this.bank = bank;
        view = target;
        visibility = visibilityFlag;
    }

    @Override
    public void run() {
        // The flag goes to setVisibility unchanged, so it should be one of View.VISIBLE,
        // View.INVISIBLE or View.GONE.
        view.setVisibility(visibility);
    }
}
