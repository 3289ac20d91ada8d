/*
 * Holds the title and message text that BindMobileConfirmHandler2 reads from msg.obj to build its
 * dialog, plus the BindMobileConfirm view it belongs to.
 */
package unnamed;

import com.evtanix.duliweituo.android.view.BindMobileConfirm;

public class BindMobileConfirmMessage {
	public String message;
	public String title;
	final BindMobileConfirm bindMobileConfirm;

	private BindMobileConfirmMessage(BindMobileConfirm bindmobileconfirm) {
		bindMobileConfirm = bindmobileconfirm;
	}

	public BindMobileConfirmMessage(BindMobileConfirm bindmobileconfirm, BindMobileConfirmMessage ignored) {
		this(bindmobileconfirm);
	}

}
