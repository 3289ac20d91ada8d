/*
 * Runnable that, when run, passes its list and the two stored strings, in constructor order, to
 * WeiTuoChicangStockList.showErrorDialogOf.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoChicangStockList;

public class ChicangReloadRunnable implements Runnable {
	
	final WeiTuoChicangStockList list;
	
	private final String first;

	private final String second;

	public ChicangReloadRunnable(WeiTuoChicangStockList list, String first, String second) {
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
