/*
 * Dialog button listener bound to one WeiTuoBankToStockLayout; its onClick body is empty, so a
 * click does only what the dialog itself does.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoBankToStockLayout;

public class BankToStockCancelListener implements DialogInterface.OnClickListener {

	final WeiTuoBankToStockLayout layout;

	public BankToStockCancelListener(WeiTuoBankToStockLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
