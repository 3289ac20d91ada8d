/*
 * Runnable that hides the soft keyboard for the window of a given view. It uses the transaction's
 * context to reach the input method service.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;

public class HideKeyboardRunnable2 implements Runnable {
    final XinSBTransaction transaction;

    private final View view;

    public HideKeyboardRunnable2(XinSBTransaction transaction,
            View view) {
        this.transaction = transaction;
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) transaction
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // The view's window token selects which window's keyboard to hide. HIDE_NOT_ALWAYS leaves
        // the keyboard up if the user forced it open.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
