/*
 * A toggle button that tells its SwitchChangeListener only when setChecked really flips the state,
 * so on() or off() on a button already in that state says nothing.
 */
package com.evtanix.duliweituo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import unnamed.SwitchChangeListener;

/**
 * A two-state switch showing its on or off text; on() and off() set its state, and each change
 * of state is told to the listener.
 */
public class SwitchButton extends ToggleButton {
	private SwitchChangeListener listener;

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(SwitchChangeListener listener) {
		this.listener = listener;
	}

	public void on() {
		setChecked(true);
	}

	public void off() {
		setChecked(false);
	}

	@Override
	public void setChecked(boolean checked) {
		// This must be compared before super.setChecked runs, because afterwards isChecked()
		// already equals checked; the listener may still be null, so nothing is told then.
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		if (changed && listener != null) {
			listener.ChenckChanged(checked);
		}
	}
}
