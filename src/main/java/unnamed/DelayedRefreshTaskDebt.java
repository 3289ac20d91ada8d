package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

/**
 * Stand-in: the buy-to-return page's (type 4) counterpart of DelayedRefreshTask, refreshing its
 * list of short-sale debts.
 */
public class DelayedRefreshTaskDebt implements Runnable {
	final RzrqTransaction transaction;

	public DelayedRefreshTaskDebt(RzrqTransaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void run() {
		// Nothing is refreshed when the page has no debt list.
		if (RzrqTransaction.getDebtQueryPage(transaction) != null)
			RzrqTransaction.getDebtQueryPage(transaction).sendRefreshRequest();
	}
}
