/*
 * Text field that sends its whole current text to a SalesListListener after every edit, so a list
 * can filter as the user types. It also hides the soft keyboard whenever its window visibility
 * changes. Among the TextWatcher callbacks, only afterTextChanged does any work.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import unnamed.SalesListListener;

public class SalesEdit extends EditText implements TextWatcher {
	private SalesListListener listener;

	public SalesEdit(Context context) {
		this(context, null);
	}

	public SalesEdit(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Registers itself as its own watcher. The one-argument constructor delegates here, so it
		// gets the watcher too; the three-argument constructor repeats the call.
		addTextChangedListener(this);
	}

	public SalesEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		addTextChangedListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Sends the full text, not the changed span. setListener must have been called before the
		// first edit, because listener is used here without a null check.
		listener.changeSalesList(getText().toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public SalesListListener getListener() {
		return listener;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Runs on every visibility change, whether shown or hidden, and asks the input method
		// manager to close any keyboard tied to this window token.
		InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
			getContext().INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	public void setListener(SalesListListener listener) {
		this.listener = listener;
	}
}
