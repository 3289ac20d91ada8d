/*
 * Dismiss listener holding a WeiTuoTransferResult; onDismiss has no body, so closing the dialog
 * leaves the result unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoTransferResult;

public class TransferResultDismissListener implements
		DialogInterface.OnDismissListener {
	
	final WeiTuoTransferResult result;

	public TransferResultDismissListener(WeiTuoTransferResult result) {
		super();
		this.result = result;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

}
