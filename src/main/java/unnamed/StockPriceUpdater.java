/*
 * Keeps a transaction's buyable share count up to date. request() schedules a price query 20 ms
 * later on a single-thread executor, and shutdownNow on the previous executor drops any query that
 * has not yet run. receive() stores field 36614 of each PacketDetail reply and, in buy mode, trims
 * it to its first line and posts BuyableTextUpdater. The ClientRegistry id is passed with every
 * query and stays -1 if registration throws.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StockPriceUpdater implements PacketReceiver {
	public StockPriceUpdater(XinSBTransaction transaction) {
		this.transaction = transaction;
		this.executor = null;
		this.delayMillis = 20L;
		this.timeUnit = TimeUnit.MILLISECONDS;
		// -1 remains the id when register throws.
		this.registrationId = -1;

		try {
			this.registrationId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void receive(PacketInfo response) {
		// Only PacketDetail replies are handled; any other response is ignored.
		if (!(response instanceof PacketDetail)) {
			return;
		}
		PacketDetail message = (PacketDetail) response;
		// The raw value is stored even when the transaction is not in buy mode.
		XinSBTransaction.setBuyableCount(this.transaction, message.getValue(36614));
		if (XinSBTransaction.isBuyMode(this.transaction)) {
			if ((XinSBTransaction.getBuyableCount(this.transaction) != null)) {
				// For example, "1200\n300" becomes "1200". A value whose first line is empty is
				// kept as it was.
				String[] split = XinSBTransaction.getBuyableCount(this.transaction).split("\n");
				if (split.length > 0 && !"".equals(split[0]) && (split[0] != null)) {
					XinSBTransaction.setBuyableCount(this.transaction, split[0].trim());
					// With no label, the trimmed count is stored but not shown.
					if (XinSBTransaction.getAvailableLabel(this.transaction) != null) {
						this.transaction.post(new BuyableTextUpdater(this));
					}
				}
			}
		}
	}

	@Override
	public void request() {
		// The code and name are read now and captured in the task.
		String stockCode = XinSBTransaction.getCodeText(this.transaction);
		String stockName = XinSBTransaction.getPriceText(this.transaction);
		// The first call creates an executor with DelayedQueryTask, and later calls replace it and
		// use RetryQueryTask.
		if (this.executor == null) {
			this.executor = Executors.newSingleThreadScheduledExecutor();
			this.executor.schedule(new DelayedQueryTask(this, stockCode, stockName), this.delayMillis, this.timeUnit);
		} else {
			try {
				// Two calls 5 ms apart cancel the first query, and only the second is sent, 20 ms
				// after that call.
				this.executor.shutdownNow();
			} catch (Exception e1) {

				e1.printStackTrace();

			}

			this.executor = Executors.newSingleThreadScheduledExecutor();
			this.executor.schedule(new RetryQueryTask(this, stockCode, stockName), this.delayMillis, this.timeUnit);

		}
	}

	private ScheduledExecutorService executor;

	private long delayMillis;

	private TimeUnit timeUnit;

	int registrationId;

	final XinSBTransaction transaction;
}
