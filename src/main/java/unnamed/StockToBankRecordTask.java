/*
 * Runnable that, when run, has a DyhStockToBank host show an ErrorResponse's caption and content
 * through showMessageOf.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DyhStockToBank;

public class StockToBankRecordTask implements Runnable {
	private final ErrorResponse response;

	final DyhStockToBank bank;

	public StockToBankRecordTask(DyhStockToBank bank,
			ErrorResponse response) {
		this.bank = bank;
		this.response = response;
	}

	@Override
	public void run() {
		DyhStockToBank.showMessageOf(bank, this.response.getCaption(),
				this.response.getContent());
	}
}
