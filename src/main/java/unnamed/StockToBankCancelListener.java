/*
 * Dialog button listener holding a WeiTuoStockToBankLayout; onClick is empty, so pressing the
 * button changes nothing in the layout.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankCancelListener implements DialogInterface.OnClickListener {

	final WeiTuoStockToBankLayout layout;

	public StockToBankCancelListener(WeiTuoStockToBankLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
