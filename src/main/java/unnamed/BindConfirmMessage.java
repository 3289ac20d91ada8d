/*
 * Key and value payload that BindMobileConfirmHandler takes from a what-0 message and passes to
 * handleConfirmResult.
 */
package unnamed;

import com.evtanix.util.BindMobileConfirm;

public class BindConfirmMessage {

	public String key;
	public String value;

	final BindMobileConfirm confirm;
	
	private BindConfirmMessage(BindMobileConfirm _confirm) {
		confirm = _confirm;
	}

	public BindConfirmMessage(BindMobileConfirm _confirm, BindConfirmMessage ignored) {
		this(_confirm);
	}
	
}
