package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DYHBankToStock;

/**
 * 显示传输的结果
 */
public class BankToStockShowMessageTask implements Runnable {
	final DYHBankToStock stock;

	private final String text;

	public BankToStockShowMessageTask(DYHBankToStock stock, String text) {
		this.stock = stock;
		this.text = text;
	}

	/**
	 * Sets the result text on the UI thread.
	 */
	public void run() {
		// The text view is looked up from the component when the task runs, not when it is made.
		DYHBankToStock.getResultTextOf(stock).setText(text);
	}
}
