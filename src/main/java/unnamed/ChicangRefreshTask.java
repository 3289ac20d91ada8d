/*
 * Runnable that tells the owning holdings list's adapter its data changed, so the rows redraw.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoChicangStockList;

public class ChicangRefreshTask implements Runnable {
	final WeiTuoChicangStockList list;

	public ChicangRefreshTask(WeiTuoChicangStockList owner) {
		list = owner;
	}

	@Override
	public void run() {
		WeiTuoChicangStockList.getAdapter(list).notifyDataSetChanged();
	}
}
