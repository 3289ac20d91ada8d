/*
 * Runnable that, when run, reads title and message from its ErrorResponse and passes them with the
 * layout to WeiTuoStockToBankLayout.showDialogFor.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankPriceRunnable implements Runnable {
	
	final WeiTuoStockToBankLayout layout;

	private final ErrorResponse result;

	public StockToBankPriceRunnable(WeiTuoStockToBankLayout layout, ErrorResponse result) {
		super();
		this.layout = layout;
		this.result = result;
	}

	@Override
	public void run() {
		WeiTuoStockToBankLayout.showDialogFor(this.layout, this.result.getTitle(), this.result.getMessage());
	}
}
