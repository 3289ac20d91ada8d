/*
 * Search text field that posts a table request message carrying a SearchItem with the typed
 * keyword. This happens on a search or unspecified editor action with non-empty text, after the
 * keyboard is hidden. The keyboard is also hidden when focus is lost and whenever window
 * visibility changes. A touch makes the search edit drop and retake focus before normal touch
 * handling.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.DataRequest;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.SearchItem;

public class SouNiuSearch extends EditText implements TextView.OnEditorActionListener {

	public SouNiuSearch(Context context) {
		super(context);
	}
	public SouNiuSearch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SouNiuSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
 
		// Only this constructor registers the editor listener, so a field built with either other
		// constructor sends no search on editor actions.
		setOnEditorActionListener(this);
	}
	public void dismissDropDown() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	 
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
		case EditorInfo.IME_ACTION_UNSPECIFIED:
			String value = v.getText().toString();
			// Empty text returns true, consuming the action so nothing is sent.
			if (value != null && !"".equals(value)) {// 设置下发数据
				dismissDropDown();
				SearchItem item = new SearchItem(this);
				item.setKeyword(value);
				// The item carries index 1853, and the request is built with code 26, the item and
				// field id 1391, then wrapped in a TableRequestMessage and posted.
				item.setIndex(1853);
				int[] content;
				content = new int[] { 1391 };
				DataRequest request = new DataRequest(DataRequest.TYPE, 26, item, content);
				ValueMessage message = new TableRequestMessage(1, request);
				AppGateway.postMessage(message);
			} else {
				 
				return true;
			}
		}
		// A sent search, or any other action, returns false, so the default editor handling still
		// runs.
		return false;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {

		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Losing focus hides the keyboard; gaining focus leaves it as is.
		if (!focused) {
			this.dismissDropDown();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// findViewById checks this view's own id first, so when this field has that id it finds
		// itself. Clearing and requesting focus then runs onFocusChanged.
		EditText edit = (EditText) findViewById(R.id.stock_search_autocomplete_edit);
		edit.clearFocus();
		edit.requestFocus();
		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
			getContext().INPUT_METHOD_SERVICE);
		// Runs on every visibility change and closes any soft keyboard tied to this window token.
		inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
	}

 
 
}
