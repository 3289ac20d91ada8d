/*
 * Runnable that hides the soft keyboard for the given view's window, looking up the input method
 * service through the owner's context when it runs.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjxxcx;

public class HideKeyboardTask2 implements Runnable {

	final KFSJJjjxxcx owner;
	private final View        view;
	
	// Constrctor
    public HideKeyboardTask2(KFSJJjjxxcx fund, View view) {
    	this.owner = fund;
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager manager = (InputMethodManager)owner.getContext().getSystemService("input_method");
        // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown forced.
        manager.hideSoftInputFromWindow(this.view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
