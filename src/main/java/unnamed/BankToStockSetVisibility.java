/*
 * Runnable that applies a stored visibility value to a stored view when run; the DyhBankToStock
 * host is kept but not used.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.DyhBankToStock;

/**
 * 
 * 设置控件显示/隐藏
 * 
 */
public class BankToStockSetVisibility implements Runnable {
    /**
     * 控件
     */
    private final View view;

    /**
     * 是否显示
     */
    private final int visibility;
    
    final DyhBankToStock stock;

    /**
     * 构造
     * 
     * @param target
     *            指定目标控件
     * @param visibilityFlag
     *            是否显示
     */
    public BankToStockSetVisibility(DyhBankToStock stock, View target, int visibilityFlag) {
        this.stock = stock;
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
