/*
 * On a dialog button press, sends two plain requests tied to the layout's instance id. The first
 * uses codes 2623 and 1831 with the body "reqctrl=6014", and the second uses codes 2621 and 1828
 * with an empty body, in that order.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankConfirmListener2 implements DialogInterface.OnClickListener {
    final WeiTuoStockToBankLayout layout;

    public StockToBankConfirmListener2(WeiTuoStockToBankLayout weiTuoStockToBankLayout) {
        this.layout = weiTuoStockToBankLayout;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        AppGateway.sendRequestPlain(2623, 1831, this.layout.getInstanceid(), new StringBuilder("reqctrl=").append(6014).toString());
        AppGateway.sendRequestPlain(2621, 1828, this.layout.getInstanceid(), "");
    }
}
