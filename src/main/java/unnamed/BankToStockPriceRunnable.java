/*
 * Runnable that, when run, reads the title and message from its stored ErrorResponse at that
 * moment and passes them with the layout to showMessageDialogOf.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoBankToStockLayout;

public class BankToStockPriceRunnable implements Runnable {

	final WeiTuoBankToStockLayout layout;
	
	private final ErrorResponse result;

	public BankToStockPriceRunnable(WeiTuoBankToStockLayout layout, ErrorResponse result) {
		super();
		this.layout = layout;
		this.result = result;
	}

	@Override
	public void run() {
		WeiTuoBankToStockLayout.showMessageDialogOf(layout, result.getTitle(), result.getMessage());
	}
}
