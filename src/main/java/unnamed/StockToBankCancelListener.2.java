package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHStockToBank;

/**
 * 取消，空操作
 */
public class StockToBankCancelListener implements DialogInterface.OnClickListener {
    /**
     * Kept but never read by this listener.
     */
    final DYHStockToBank bank;

    public StockToBankCancelListener(DYHStockToBank bank) {
        this.bank = bank;
    }

    /**
     * Empty: clicking changes nothing.
     */
    public void onClick(DialogInterface dialog, int which) {
    }
}
