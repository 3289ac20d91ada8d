package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHBankToStock;

/**
 * 关闭按钮
 */
public class BankToStockDismissListener3 implements DialogInterface.OnClickListener {
    /**
     * Kept but never read by this listener.
     */
    final DYHBankToStock stock;

    public BankToStockDismissListener3(DYHBankToStock stock) {
        this.stock = stock;
    }

    /**
     * Only closes the dialog; no request is sent.
     */
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button wired to this listener just closes the dialog.
        dialog.dismiss();
    }
}
