/*
 * Dialog click listener bound to a WeiTuoConfirm whose onClick takes no action for any button.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoConfirm;

public class ConfirmNoOpClickListener implements DialogInterface.OnClickListener {
	final WeiTuoConfirm confirm;

	public ConfirmNoOpClickListener(WeiTuoConfirm owner) {
		confirm = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
