/*
 * Hides the soft keyboard for the window that holds the given view. The input method service comes
 * from the owner's context.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.duliweituo.android.weituo.component.XinSBYXDCX;

public class HideKeyboardRunnable3 implements Runnable {
	public HideKeyboardRunnable3(XinSBYXDCX owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	/**
	 * Flag 2 is HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly is left open.
	 */
	@Override
	public void run() {
		((InputMethodManager) this.owner.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.view.getWindowToken(), 2);
	}

	private final View view;

	final XinSBYXDCX owner;
}
