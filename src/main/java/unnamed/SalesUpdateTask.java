package unnamed;

import com.evtanix.duliweituo.android.weituo.component.AddSales;

/**
 * Puts the received brokers into the sales list, posted to the UI thread.
 */
public class SalesUpdateTask implements Runnable {
	final AddSales sales;

	public SalesUpdateTask(AddSales sales) {
		this.sales = sales;
	}

	public void run() {
		// Posted to the UI thread, so the list is changed only there.
		AddSales.getSalesList(sales).setData(AddSales.getSalesItems(sales));
	}
}
