/*
 * Dialog button listener bound to a WeiTuoRevisePassword; its click handler is empty and takes no
 * action on any button.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoRevisePassword;

public class RevisePasswordClickListener implements DialogInterface.OnClickListener {
	
	final WeiTuoRevisePassword password;

	public RevisePasswordClickListener(WeiTuoRevisePassword password) {
		super();
		this.password = password;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
