package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHBankToStock;

/**
 * 取消，空操作
 */
public class BankToStockCancelListener implements DialogInterface.OnClickListener {
    /**
     * Kept but never read by this listener.
     */
    final DYHBankToStock stock;

    public BankToStockCancelListener(DYHBankToStock stock) {
        this.stock = stock;
    }
    
    /**
     * Empty, so the dialog closes by its own default handling only.
     */
    public void onClick(DialogInterface dialog, int which) {
    }
}
