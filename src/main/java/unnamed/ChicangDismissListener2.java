/*
 * Dismiss listener bound to a WeiTuoChicangStockList that holds the owner reference and does
 * nothing when the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoChicangStockList;

public class ChicangDismissListener2 implements DialogInterface.OnDismissListener {
	final WeiTuoChicangStockList list;

	public ChicangDismissListener2(WeiTuoChicangStockList owner) {
		list = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
