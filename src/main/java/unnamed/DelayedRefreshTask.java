package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

/**
 * Stand-in: run once, shortly after the first quote for a stock handed in from a list, it asks
 * the page's debt list for fresh rows.
 */
public class DelayedRefreshTask implements Runnable {
	final RzrqTransaction transaction;

	public DelayedRefreshTask(RzrqTransaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void run() {
		// Nothing is refreshed when the page has no debt list.
		if (RzrqTransaction.getDebtQueryPage(transaction) != null)
			RzrqTransaction.getDebtQueryPage(transaction).sendRefreshRequest();
	}
}
