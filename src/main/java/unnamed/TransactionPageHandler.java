/*
 * Handler that passes messages with what 7 and a TableResponse object to
 * TransactionPage.handleResult; all other messages are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.TransactionPage;

public class TransactionPageHandler extends Handler {
	
	final TransactionPage page;

	public TransactionPageHandler(TransactionPage transactionPage) {
		// super() binds to the constructing thread's Looper, so create this on a thread that has
		// one.
		super();
		this.page = transactionPage;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 7:
			if (msg.obj instanceof TableResponse) {
				TransactionPage.handleResult(this.page, (TableResponse) msg.obj);
			}
			break;
		default:
			break;
		}
	}
}
