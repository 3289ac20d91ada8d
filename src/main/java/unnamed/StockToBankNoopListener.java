/*
 * Cancel button listener whose click does nothing, so the screen keeps its state and no request is
 * sent.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHStockToBank;

/**
 * 取消，空操作
 */
public class StockToBankNoopListener implements DialogInterface.OnClickListener {
    final DYHStockToBank bank;


    public StockToBankNoopListener(DYHStockToBank bank) {
        this.bank = bank;
    }

    public void onClick(DialogInterface dialog, int which) {
    }


}
