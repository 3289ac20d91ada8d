/*
 * Scheduled task that sends a price query for the captured code and name, passing along the
 * updater's registration id. StockPriceUpdater schedules it in place of an earlier executor.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;

class RetryQueryTask implements Runnable {
	/**
	 * The code and name are fixed at scheduling time, not read when the task runs.
	 */
	RetryQueryTask(StockPriceUpdater owner, String stockCode, String stockName) {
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
