/*
 * Runnable that, when run, writes the text given at construction into the tips view of its
 * BindMobileConfirm.
 */
package unnamed;

import com.evtanix.util.BindMobileConfirm;

public class BindConfirmTextRunnable implements Runnable {

	final BindMobileConfirm confirm;
	private final String text;

	public BindConfirmTextRunnable(BindMobileConfirm _confirm, String _text) {
		confirm = _confirm;
		text = _text;
	}
	
	@Override
	public void run() {
		BindMobileConfirm.getTipsView(confirm).setText(text);
	}
}
