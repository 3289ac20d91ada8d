/*
 * Runnable that, when run, passes its WeiTuoRevisePassword and the two stored strings, in
 * constructor order, to showCaptionDialogFor.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoRevisePassword;

public class RevisePasswordSaveRunnable implements Runnable {
	
	final WeiTuoRevisePassword password;

	private final String first;

	private final String second; 

	public RevisePasswordSaveRunnable(WeiTuoRevisePassword password, String first,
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
