/*
 * Auto-complete text field whose back key can be handed to a listener that hides the soft
 * keyboard, and that listener's result decides whether the key was handled.
 */
package com.evtanix.duliweituo.android.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

import unnamed.SoftKeyboardHider;

public class StockSearchAutoCompleteTextView extends AutoCompleteTextView {

    private SoftKeyboardHider hideKeyboardListener;

    public StockSearchAutoCompleteTextView(Context context) {
        super(context);
    }

    public StockSearchAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockSearchAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base class handles the key first, for example to close the suggestion dropdown,
        // before the keyboard listener runs.
        boolean isHandled = super.onKeyDown(keyCode, event);

        // hide soft keyboard
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (hideKeyboardListener != null) {
                // For the back key, the listener's return value replaces the base result; with no
                // listener set, the base result is returned.
                isHandled = hideKeyboardListener.hideSoftKeyboard();
            }
        }

        return isHandled;
    }

    public void setOnHideSoftKeyboardListener(SoftKeyboardHider listener) {
        hideKeyboardListener = listener;
    }
}
