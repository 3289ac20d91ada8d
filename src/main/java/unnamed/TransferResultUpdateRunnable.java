/*
 * Runnable that, when run, reads title and message from its ErrorResponse and passes them with the
 * result to WeiTuoTransferResult.showDialog.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoTransferResult;

public class TransferResultUpdateRunnable implements Runnable {
	
	final WeiTuoTransferResult result;
	
	private final ErrorResponse data;

	public TransferResultUpdateRunnable(WeiTuoTransferResult result, ErrorResponse data) {
		super();
		this.result = result;
		this.data = data;
	}

	@Override
	public void run() {
		WeiTuoTransferResult.showDialog(this.result, this.data.getTitle(), this.data.getMessage());
	}
}
