/*
 * Dismiss listener tied to one WeiTuoChicangStockList; onDismiss is empty, so closing the dialog
 * leaves the list as it was.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoChicangStockList;

public class ChicangDismissListener implements DialogInterface.OnDismissListener {
	
	final WeiTuoChicangStockList list;
	
	public ChicangDismissListener(WeiTuoChicangStockList list) {
		super();
		this.list = list;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
