/*
 * Dialog click listener bound to a WeiTuoBankToStockLayout whose onClick takes no action for any
 * button.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoBankToStockLayout;

public class LayoutCancelClickListener implements DialogInterface.OnClickListener {
	final WeiTuoBankToStockLayout layout;

	public LayoutCancelClickListener(WeiTuoBankToStockLayout owner) {
		layout = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
