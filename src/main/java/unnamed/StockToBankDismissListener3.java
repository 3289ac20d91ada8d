package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHStockToBank;

/**
 * 关闭对话框。
 */
public class StockToBankDismissListener3 implements DialogInterface.OnClickListener {
    /**
     * Kept but never read by this listener.
     */
    final DYHStockToBank bank;

    public StockToBankDismissListener3(DYHStockToBank bank) {
        this.bank = bank;
    }

    /**
     * Only closes the dialog; no request is sent.
     */
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing still fires any OnDismissListener of the dialog.
        dialog.dismiss();
    }
}
