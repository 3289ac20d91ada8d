/*
 * On any button, sends a plain request with an empty payload for the confirm's instance id, then
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoConfirm;

public class ConfirmLogClickListener2 implements DialogInterface.OnClickListener {
	final WeiTuoConfirm confirm;

	public ConfirmLogClickListener2(WeiTuoConfirm owner) {
		confirm = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppGateway.sendRequestPlain(2617, 1835, confirm.getInstanceId(), "");
		dialog.dismiss();
	}
}
