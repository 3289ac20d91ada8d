/*
 * Runnable that hides the soft keyboard for the window holding the given view, with flag 2
 * (InputMethodManager.HIDE_NOT_ALWAYS), through the input method service of the query's context.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpQuery;

public class DbpQueryHideKeyboardTask implements Runnable {
    final RzrqDbpQuery query;

    private final View view;

    public DbpQueryHideKeyboardTask(RzrqDbpQuery rzrqDbpQuery, View view) {
        this.query = rzrqDbpQuery;
        this.view = view;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.query.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.view.getWindowToken(), 2);
    }
}
