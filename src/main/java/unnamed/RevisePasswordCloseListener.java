/*
 * Dismiss listener for a WeiTuoRevisePassword that reads its dialog state and then returns.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoRevisePassword;

public class RevisePasswordCloseListener implements DialogInterface.OnDismissListener {
	
	final WeiTuoRevisePassword password;

	public RevisePasswordCloseListener(WeiTuoRevisePassword password) {
		super();
		this.password = password;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Every state value falls to default, so dismissal has no effect beyond the read.
		switch (WeiTuoRevisePassword.getDialogState(this.password)) {
		default:
			return;
		}
	}
}
