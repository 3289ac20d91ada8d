/*
 * On dismiss, reads the WeiTuoRevisePassword dialog state; the switch has only a default branch,
 * so each state returns with no further action.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoRevisePassword;

public class RevisePasswordDismissListener implements DialogInterface.OnDismissListener {
	
	final WeiTuoRevisePassword password;

	public RevisePasswordDismissListener(WeiTuoRevisePassword password) {
		super();
		this.password = password;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		switch (WeiTuoRevisePassword.getDialogState(this.password)) {
		default:
			return;
		}
	}
}
