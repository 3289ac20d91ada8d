/*
 * A Runnable that, when run, gets the input method service through the transaction's context and
 * asks it to hide the soft keyboard from the window the view belongs to.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

/**
 * Run after the field has taken focus: hides the system soft keyboard, so only the custom one
 * shows for the field.
 */
public class RzrqHideKeyboardTask implements Runnable {
	final RzrqTransaction transaction;
	private final View view;

	public RzrqHideKeyboardTask(RzrqTransaction transaction, View view) {
		this.transaction = transaction;
		this.view = view;
	}

	@Override
	public void run() {
		// The context and the window token are both read when the task runs, not when it is built,
		// so it acts on the view's window as it is then.
		InputMethodManager imm = (InputMethodManager) transaction.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS keeps the keyboard up if the user opened it explicitly.
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
