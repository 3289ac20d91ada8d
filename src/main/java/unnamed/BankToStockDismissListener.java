/*
 * Dismiss listener that stores a WeiTuoBankToStockLayout; onDismiss has no body, so dismissing the
 * dialog changes nothing in the layout.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoBankToStockLayout;

public class BankToStockDismissListener implements
		DialogInterface.OnDismissListener {

	final WeiTuoBankToStockLayout layout;

	public BankToStockDismissListener(WeiTuoBankToStockLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

}
