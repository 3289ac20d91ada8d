/*
 * Dialog click listener bound to a WeiTuoChicangStockList whose onClick takes no action for any
 * button.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoChicangStockList;

public class ChicangNoOpClickListener implements DialogInterface.OnClickListener {
	final WeiTuoChicangStockList list;

	public ChicangNoOpClickListener(WeiTuoChicangStockList owner) {
		list = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
