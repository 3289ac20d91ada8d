/*
 * Dismiss listener tied to a DyhBankToStock host whose onDismiss does nothing; the host reference
 * is stored but not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DyhBankToStock;

/**
 * 资金转入窗口消失 interface=OnDismissListener
 * 
 */
public class BankToStockDismissListener2 implements DialogInterface.OnDismissListener {
    final DyhBankToStock stock;

    public BankToStockDismissListener2(DyhBankToStock stock) {
        this.stock = stock;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
