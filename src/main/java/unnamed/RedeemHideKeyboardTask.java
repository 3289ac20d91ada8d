/*
 * Hides the soft keyboard tied to the given view's window, reaching the input method service
 * through the owner's context.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjsh;

/**
 * Hides the system input method for the field whose custom keyboard the redemption page shows; post it
 * to the UI thread.
 */
public class RedeemHideKeyboardTask implements Runnable {

	final KFSJJjjsh owner;
	private final View view;

	public RedeemHideKeyboardTask(KFSJJjjsh owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves a keyboard that was shown as forced on screen.
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
