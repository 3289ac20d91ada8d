/*
 * Dismiss listener tied to a DyhStockToBank host whose onDismiss does nothing; the host reference
 * is stored but not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DyhStockToBank;

/**
 * 资金转出窗口消失 interface=OnDismissListener
 * 
 */
public class StockToBankDismissListener2 implements DialogInterface.OnDismissListener {
    final DyhStockToBank bank;

    public StockToBankDismissListener2(DyhStockToBank bank) {
        this.bank = bank;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
