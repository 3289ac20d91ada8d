/*
 * Dialog button listener bound to a WeiTuoStockToBankLayout; clicks reach an empty handler and
 * take no action here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankClickListener implements DialogInterface.OnClickListener {
	
	final WeiTuoStockToBankLayout layout;
	
	public StockToBankClickListener(WeiTuoStockToBankLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
