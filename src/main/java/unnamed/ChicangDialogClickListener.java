/*
 * Dialog button listener tied to one WeiTuoChicangStockList; its onClick body is empty, so button
 * presses cause no list change here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoChicangStockList;

public class ChicangDialogClickListener implements DialogInterface.OnClickListener {
	
	final WeiTuoChicangStockList list;
	
	public ChicangDialogClickListener(WeiTuoChicangStockList list) {
		super();
		this.list = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
