package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DYHBankToStock;

/**
 * 初始化银行下拉列表
 */
public class BankToStockSetupSpinnerTask implements Runnable {
	final DYHBankToStock stock;

	private final String[] items;

	public BankToStockSetupSpinnerTask(DYHBankToStock stock, String[] items) {
		this.stock = stock;
		// The array is stored as given, not copied here.
		this.items = items;
	}

	/**
	 * Fills the bank spinner on the UI thread, one bank per line of the reply.
	 */
	public void run() {
		DYHBankToStock.setupSpinnerOf(stock, items);
	}
}
