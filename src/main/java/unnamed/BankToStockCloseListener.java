/*
 * Dismiss listener bound to one WeiTuoBankToStockLayout; closing the dialog triggers no work in
 * this class, because onDismiss has an empty body.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoBankToStockLayout;

public class BankToStockCloseListener implements
		DialogInterface.OnDismissListener {

	final WeiTuoBankToStockLayout layout;

	public BankToStockCloseListener(WeiTuoBankToStockLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

}
