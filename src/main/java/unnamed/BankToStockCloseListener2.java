/*
 * Dismiss listener for a DyhBankToStock dialog; onDismiss is empty, so closing the dialog by any
 * means triggers no further work in the host.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DyhBankToStock;

/**
 * 关闭 interface=DialogInterface.OnDismissListener
 * 
 */
public class BankToStockCloseListener2 implements DialogInterface.OnDismissListener {
    final DyhBankToStock stock;

    public BankToStockCloseListener2(DyhBankToStock stock) {
        this.stock = stock;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
