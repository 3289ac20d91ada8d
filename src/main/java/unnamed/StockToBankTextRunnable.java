/*
 * Runnable that writes its stored text into the layout's bank money view when run; because it
 * changes a view, run it on the UI thread.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankTextRunnable implements Runnable {
	
	final WeiTuoStockToBankLayout layout;
	
	private final String text;
	
	public StockToBankTextRunnable(WeiTuoStockToBankLayout layout, String text) {
		super();
		this.layout = layout;
		this.text = text;
	}

	@Override
	public void run() {
		WeiTuoStockToBankLayout.getBankMoneyView(this.layout).setText(this.text);
	}

}
