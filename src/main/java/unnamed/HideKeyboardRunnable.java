/*
 * Runnable that hides the soft keyboard of the given view's window, using the input method service
 * from the transaction's context.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.duliweituo.android.weituo.component.TransactionNew;

public class HideKeyboardRunnable implements Runnable
{
	final TransactionNew transaction;
	private final View view;
	
	public HideKeyboardRunnable(TransactionNew transaction, View view)
	{
		this.transaction = transaction;
		this.view = view;
	}

	@Override
	public void run()
	{
		InputMethodManager imm = (InputMethodManager) transaction.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
