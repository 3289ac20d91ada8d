/*
 * Dialog button handler for the stock-to-bank layout whose onClick does nothing, so a press has
 * only the dialog's own default effect.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankClickListener2 implements DialogInterface.OnClickListener {
    final WeiTuoStockToBankLayout layout;

    public StockToBankClickListener2(WeiTuoStockToBankLayout bankLayout) {
        this.layout = bankLayout;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
