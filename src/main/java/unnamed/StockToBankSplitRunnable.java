/*
 * Runnable that splits its text at each newline and hands the pieces to the layout as its bank
 * list; "X\nY" gives two entries.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankSplitRunnable implements Runnable {
	
	final WeiTuoStockToBankLayout layout;

	private final String text;

	public StockToBankSplitRunnable(WeiTuoStockToBankLayout layout, String text) {
		super();
		this.layout = layout;
		this.text = text;
	}

	@Override
	public void run() {
		WeiTuoStockToBankLayout.setBankListFor(this.layout, this.text.split("\n"));
	}

}
