/*
 * Runnable that hides the soft keyboard from the given view's window, using the input method
 * service of the RzrqZjhk component's context.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.duliweituo.android.weituo.component.RzrqZjhk;

public class HideKeyboardTask implements Runnable
{
    public HideKeyboardTask(final RzrqZjhk zjhk, final View view) {
        component = zjhk;
        this.view = view;
    }

    @Override
    public void run() {
        final InputMethodManager inputMethodManager = (InputMethodManager)component.getContext().getSystemService("input_method");
        // Flag 2 is HIDE_NOT_ALWAYS, so a keyboard the user forced open stays up.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
    }
    
    final RzrqZjhk component;
    private final View view;
}
