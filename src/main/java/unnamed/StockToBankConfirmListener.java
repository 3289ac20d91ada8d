/*
 * On any dialog button press, sends a request with a reqctrl parameter and then one with empty
 * parameters, both tagged with the layout's instance id.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankConfirmListener implements DialogInterface.OnClickListener {
	
	final WeiTuoStockToBankLayout layout;
	
	public StockToBankConfirmListener(WeiTuoStockToBankLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		String reqctrl = "reqctrl=" + "6014";
		
		 RequestSender.sendRequest(2623, 1831, layout.getInstanceid(), reqctrl);
		
		RequestSender.sendRequest(2621, 1828, layout.getInstanceid(), "");
		
	}
}
