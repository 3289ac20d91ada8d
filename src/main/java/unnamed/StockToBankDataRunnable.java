package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoStockToBankLayout;

/**
 * Runnable that passes a server response to the stock-to-bank confirm handler.
 */
public class StockToBankDataRunnable implements Runnable {
	
	final WeiTuoStockToBankLayout layout;
	
	private final ServerResponse stock;

	public StockToBankDataRunnable(WeiTuoStockToBankLayout layout,
	        ServerResponse stock) {
		super();
		this.layout = layout;
		this.stock = stock;
	}

	@Override
	public void run() {
		WeiTuoStockToBankLayout.dispatchConfirm(this.layout, this.stock);
	}

}
