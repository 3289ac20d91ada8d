/*
 * Dialog click handler that, for any button, sends two plain requests through AppGateway for the
 * owning layout's instance id.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoBankToStockLayout;

public class BankActionClickListener implements DialogInterface.OnClickListener {
	final WeiTuoBankToStockLayout layout;

	public BankActionClickListener(WeiTuoBankToStockLayout owner) {
		layout = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String value = "reqctrl=" + 6013;
		AppGateway.sendRequestPlain(2622, 1830, layout.getInstanceid(), value);
		// The second request goes out right after the first and carries an empty payload.
		AppGateway.sendRequestPlain(2621, 1826, layout.getInstanceid(), "");
	}
}
