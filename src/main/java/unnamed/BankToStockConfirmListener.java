/*
 * On any dialog button press, sends two requests tagged with the layout's instance id: first one
 * with a reqctrl parameter, then one with empty parameters.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoBankToStockLayout;

public class BankToStockConfirmListener implements
		DialogInterface.OnClickListener {

	final WeiTuoBankToStockLayout layout;
	
	public BankToStockConfirmListener(WeiTuoBankToStockLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		String reqctrl = "reqctrl=" + "6013";

		RequestSender.sendRequest(2622, 1830, layout.getInstanceid(), reqctrl);
		
		// Goes out after the first send, on every click.
		RequestSender.sendRequest(2621, 1826, layout.getInstanceid(), "");
	
	}
}
