/*
 * An EditText that acts as its own TextWatcher: after every text change it posts a
 * SalesEditSearchTask, and whenever its window's visibility changes it asks the InputMethodManager
 * to hide the soft keyboard. It holds a SalesListListener that others read through the getter or
 * the static accessor.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import unnamed.SalesEditSearchTask;
import unnamed.SalesListListener;

public class SalesEdit extends EditText implements TextWatcher {

	private SalesListListener listener;

	public SalesEdit(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		this.addTextChangedListener(this);
	}

	public SalesEdit(Context c, AttributeSet attrs) {
		super(c, attrs);
		this.addTextChangedListener(this);
	}

	public SalesEdit(Context context) {
		// Delegates to the two-argument constructor, so the watcher is added only once.
		this(context, null);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The task is posted, not run inline, so it runs after the edit finishes; each change
		// queues one task.
		this.post(new SalesEditSearchTask(this));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public SalesListListener getListener() {
		return listener;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onWindowFocusChanged(boolean v) {
		super.onWindowFocusChanged(v);
	}

	@Override
	protected void onWindowVisibilityChanged(int v) {
		super.onWindowVisibilityChanged(v);
		Context c = getContext();
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(c.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	public void setListener(SalesListListener listener) {
		this.listener = listener;
	}

	public static SalesListListener getListenerFrom(SalesEdit edit) {
		return edit.listener;
	}
}
