/*
 * Runnable that hides the soft keyboard for the given view's window, with flag 2
 * (InputMethodManager.HIDE_NOT_ALWAYS), through the input method service of the transaction
 * component's context.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpTransaction;

public class DbpTransactionHideKeyboardTask implements Runnable {
    final RzrqDbpTransaction transaction;

    private final View view;

    public DbpTransactionHideKeyboardTask(RzrqDbpTransaction rzrqDbpTransaction, View view) {
        this.transaction = rzrqDbpTransaction;
        this.view = view;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.transaction.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.view.getWindowToken(), 2);
    }
}
