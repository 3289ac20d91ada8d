/*
 * Runnable that, when run, writes the string captured at construction into the text view returned
 * by BindMobileConfirm.getTextView for the given view.
 */
package unnamed;

import com.evtanix.duliweituo.android.view.BindMobileConfirm;

public class BindMobileConfirmTextRunnable implements Runnable {
	final BindMobileConfirm bindMobileConfirm;
	private final String text;

	public BindMobileConfirmTextRunnable(
			BindMobileConfirm bindmobileconfirm, String s) {
		super();
		bindMobileConfirm = bindmobileconfirm;
		text = s;
	}

	public void run() {
		BindMobileConfirm.getTextView(bindMobileConfirm).setText(text);
	}
}
