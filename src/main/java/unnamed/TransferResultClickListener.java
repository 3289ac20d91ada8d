/*
 * Dialog button listener that keeps a WeiTuoTransferResult; its onClick is empty, so pressing a
 * button does nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoTransferResult;

public class TransferResultClickListener implements DialogInterface.OnClickListener {
	
	final WeiTuoTransferResult result;

	public TransferResultClickListener(WeiTuoTransferResult result) {
		super();
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
