package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseBuyPage;

/**
 * Watches the amount box of the buy page and keeps the cursor at the end of the text, as the
 * code box's watcher does.
 */
public class RePurChaseBuyAmountWatcher implements TextWatcher {
	public RePurChaseBuyAmountWatcher(RePurChaseBuyPage rePurChaseBuyPage) {
		page = rePurChaseBuyPage;
	}

	public void afterTextChanged(Editable s) {
		// Runs after every change, including a setText from code, so the cursor ends up at the end
		// then too.
		RePurChaseBuyPage.getAmountEdit(page).setSelection(s.length());
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	final RePurChaseBuyPage	page;
}
