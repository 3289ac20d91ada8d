/*
 * Hides the soft keyboard for the window that holds the target view, reaching the input method
 * service through the page's context. run() changes the input method state, so post it to the UI
 * thread.
 */
package unnamed;

import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseBuyPage;

public class HideKeyboardRunnable4 implements Runnable {
	public HideKeyboardRunnable4(RePurChaseBuyPage rePurChaseBuyPage, View view) {
		page = rePurChaseBuyPage;
		target = view;
	}

	public void run() {
		String key = "input_method";
		Object service = page.getContext().getSystemService(key);
		InputMethodManager manager = (InputMethodManager) service;
		IBinder token = target.getWindowToken();
		manager.hideSoftInputFromWindow(token, 2);
	}

	final RePurChaseBuyPage	page;
	private final View	target;
}
