/*
 * Dismiss listener bound to a WeiTuoStockToBankLayout; its onDismiss body is empty, so closing the
 * dialog does no work.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankCloseListener implements DialogInterface.OnDismissListener {
	
	final WeiTuoStockToBankLayout layout;
	
	public StockToBankCloseListener(WeiTuoStockToBankLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
