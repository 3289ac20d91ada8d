/*
 * Runnable that shows a toast with the page's transaction_toast string, using the page's context;
 * it must run on a thread with a Looper, normally the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.TransactionPage;

public class TransactionEmptyToast implements Runnable {
	
	final TransactionPage page;

	public TransactionEmptyToast(TransactionPage page) {
		super();
		this.page = page;
	}

	@Override
	public void run() {
		Toast toast = Toast.makeText(this.page.getContext(),
				this.page.getResources().getString(StringRes.transaction_toast), 4000);
		toast.show();
	}

}
