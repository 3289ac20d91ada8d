/*
 * Click listener for a WeiTuoConfirm dialog that dismisses the dialog on any button, which also
 * fires any dismiss listener set on it.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoConfirm;

public class ConfirmDismissClickListener implements DialogInterface.OnClickListener {
	final WeiTuoConfirm confirm;

	public ConfirmDismissClickListener(WeiTuoConfirm owner) {
		confirm = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
