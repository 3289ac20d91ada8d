/*
 * Dialog button handler for the stock-to-bank layout; onClick is empty, so a press sends nothing
 * and leaves the layout unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankDialogClickListener implements DialogInterface.OnClickListener {
    final WeiTuoStockToBankLayout layout;

    public StockToBankDialogClickListener(WeiTuoStockToBankLayout weiTuoStockToBankLayout) {
        this.layout = weiTuoStockToBankLayout;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
