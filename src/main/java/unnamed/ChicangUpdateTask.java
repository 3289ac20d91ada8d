/*
 * Runnable that carries a code and a name and, when run, asks the owning holdings list to show its
 * alert with both strings.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoChicangStockList;

public class ChicangUpdateTask implements Runnable {
	final WeiTuoChicangStockList list;
	private final String first;
	private final String second;

	public ChicangUpdateTask(WeiTuoChicangStockList owner, String code, String name) {
		list = owner;
		first = code;
		second = name;
	}

	@Override
	public void run() {
		WeiTuoChicangStockList.showAlertOf(list, first, second);
	}
}
