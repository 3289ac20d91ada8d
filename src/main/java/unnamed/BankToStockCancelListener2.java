/*
 * Click listener for a dialog shown by a DyhBankToStock host; onClick ignores the dialog and the
 * button and does nothing, so the click leaves the host unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DyhBankToStock;

/**
 * 撤销 interface=DialogInterface.OnClickListener
 * 
 */
public class BankToStockCancelListener2 implements DialogInterface.OnClickListener {
    final DyhBankToStock stock;

    public BankToStockCancelListener2(DyhBankToStock stock) {
        this.stock = stock;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
