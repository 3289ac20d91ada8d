/*
 * Runnable holding two strings that, on run, forwards them unchanged with its WeiTuoRevisePassword
 * to WeiTuoRevisePassword.showCaptionDialogFor, in constructor order.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoRevisePassword;

public class RevisePasswordUpdateRunnable implements Runnable {
	
	final WeiTuoRevisePassword password;

	private final String first;

	private final String second;

	public RevisePasswordUpdateRunnable(WeiTuoRevisePassword password, String first,
	        String second) {
		super();
		this.password = password;
		this.first = first;
		this.second = second; 
	}

	@Override
	public void run() {
		WeiTuoRevisePassword.showCaptionDialogFor(this.password, this.first, this.second);
	}
}
