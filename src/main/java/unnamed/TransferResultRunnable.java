package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoTransferResult;

/**
 * Runnable that hands a table reply's items to the result, which redisplays them.
 */
public class TransferResultRunnable implements Runnable {
	
	final WeiTuoTransferResult result;
	private final ResultItem[] items;
	
	public TransferResultRunnable(WeiTuoTransferResult result, ResultItem[] items) {
		super();
		this.result = result;
		this.items = items;
	}

	@Override
	public void run() {
		WeiTuoTransferResult.setItems(this.result, this.items);
	}

}
