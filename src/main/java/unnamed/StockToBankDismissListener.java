/*
 * Dismiss listener that keeps a WeiTuoStockToBankLayout; onDismiss does nothing, so dismissal
 * leaves the layout unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankDismissListener implements DialogInterface.OnDismissListener {
	
	final WeiTuoStockToBankLayout layout;

	public StockToBankDismissListener(WeiTuoStockToBankLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
