/*
 * Runnable carrying two strings that, on run, passes them unchanged with its list to
 * WeiTuoChicangStockList.showErrorDialogOf, in constructor order.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoChicangStockList;

public class ChicangUpdateRunnable implements Runnable {
	
	final WeiTuoChicangStockList list;
	
	private final String first;

	private final String second;

	public ChicangUpdateRunnable(WeiTuoChicangStockList list, String first, String second) {
		super();
		this.list = list;
		this.first = first;
		this.second = second;
	}

	@Override
	public void run() {
		WeiTuoChicangStockList.showErrorDialogOf(this.list, this.first, this.second);
	}
}
