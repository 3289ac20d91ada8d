/*
 * Hides the soft keyboard through the adapter's keyboardController when a result row is touched,
 * and returns false so the touch still reaches the row's normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class KeyboardHideTouchListener implements View.OnTouchListener {
	
	final StockSearchAdapter adapter;
	KeyboardHideTouchListener(StockSearchAdapter reference) {
		adapter = reference;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(adapter.keyboardController != null)
			adapter.keyboardController.hideSoftKeyboard();
		return false;
	}
	
	
};
