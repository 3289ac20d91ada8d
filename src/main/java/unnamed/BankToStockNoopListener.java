/*
 * Dialog button listener whose onClick changes nothing on the dialog or the screen, for a button
 * that needs no action.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHBankToStock;

/**
 * 取消，空操作
 */
public class BankToStockNoopListener implements DialogInterface.OnClickListener {
    final DYHBankToStock stock;


    public BankToStockNoopListener(DYHBankToStock stock) {
        this.stock = stock;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
