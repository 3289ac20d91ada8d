/*
 * Scheduled task that sends a price query for the captured code and name through the transaction.
 * It passes along the updater's registration id.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;

class DelayedQueryTask implements Runnable {
	/**
	 * The code and name are captured when the task is scheduled, so later edits to the form don't
	 * change this query.
	 */
	DelayedQueryTask(StockPriceUpdater owner, String stockCode, String stockName) {
		this.owner = owner;
		this.stockCode = stockCode;
		this.stockName = stockName;
	}

	@Override
	public void run() {
		XinSBTransaction.sendPriceQuery(this.owner.transaction, this.stockCode, this.stockName, this.owner.registrationId);
	}

	private final String stockCode;

	private final String stockName;

	final StockPriceUpdater owner;
}
