package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoTransferResult;

/**
 * Runnable that re-applies the result's current items to itself, which triggers a redisplay.
 */
public class TransferResultRunnable implements Runnable {
	
	final WeiTuoTransferResult result;
	
	public TransferResultRunnable(WeiTuoTransferResult result) {
		super();
		this.result = result;
	}

	@Override
	public void run() {
		WeiTuoTransferResult.setItems(this.result, WeiTuoTransferResult.getItems(this.result));
	}

}
