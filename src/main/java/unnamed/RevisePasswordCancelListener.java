/*
 * Dialog button listener that keeps a WeiTuoRevisePassword; onClick has no body, so a press
 * changes nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoRevisePassword;

public class RevisePasswordCancelListener implements DialogInterface.OnClickListener {
	
	final WeiTuoRevisePassword password;

	public RevisePasswordCancelListener(WeiTuoRevisePassword password) {
		super();
		this.password = password;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
