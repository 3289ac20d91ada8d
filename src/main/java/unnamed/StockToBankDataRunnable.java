/*
 * Runnable that, when run, passes its stored PacketInfo with its layout to the static
 * WeiTuoStockToBankLayout.showConfirmFor.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankDataRunnable implements Runnable {
	
	final WeiTuoStockToBankLayout layout;
	
	private final PacketInfo stock;

	public StockToBankDataRunnable(WeiTuoStockToBankLayout layout,
	        PacketInfo stock) {
		super();
		this.layout = layout;
		this.stock = stock;
	}

	@Override
	public void run() {
		WeiTuoStockToBankLayout.showConfirmFor(this.layout, this.stock);
	}

}
