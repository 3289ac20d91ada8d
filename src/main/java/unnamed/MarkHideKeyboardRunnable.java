/*
 * Runnable that closes the soft keyboard for the window holding the given view, reaching the input
 * method service through the mark screen's context. Flag 2 is HIDE_NOT_ALWAYS, so a keyboard the
 * user opened explicitly stays open.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingMark;

public class MarkHideKeyboardRunnable implements Runnable {
    final RzrqFinancingMark mark;
    private final View view;

    public MarkHideKeyboardRunnable(RzrqFinancingMark mark, View view) {
        this.mark = mark;
        this.view = view;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.mark.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.view.getWindowToken(), 2);
    }
}
