/*
 * Does the same step as RzrqHideKeyboardTask for the KFSJJjjrg page: on run, the owner's context
 * gives the input method service, which hides the keyboard from the view's window.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjrg;

/**
 * Hides the system input method for the field whose custom keyboard the subscription page shows; post it
 * to the UI thread.
 */
public class SubscribeHideKeyboardTask implements Runnable {

	final KFSJJjjrg owner;
	private final View view;

	public SubscribeHideKeyboardTask(KFSJJjjrg owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		// The token is read at run time, so the task sees the window the view is in by then.
		InputMethodManager imm = (InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
