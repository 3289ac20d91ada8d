/*
 * A list row that implements Checkable, so a ListView in a choice mode can mark it. The checked
 * flag is shown by making the child view news_item_check visible or invisible. That child is
 * looked up only after inflation finishes, so before then setChecked and toggle change the flag
 * but nothing on screen.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

public class NewsColumnItem extends LinearLayout implements Checkable {
	private boolean checked;
	private View checkView;
	
	public NewsColumnItem(Context context) {
		super(context);
	}

	public NewsColumnItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NewsColumnItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		setCheckVisible(checked);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		checkView = findViewById(R.id.news_item_check);
	}

	@Override
	public void toggle() {
		checked = !checked;
		setCheckVisible(checked);
	}

	private void setCheckVisible(boolean isChecked) {
		if (checkView != null) {
			// INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
			// shift when the state flips.
			checkView.setVisibility(isChecked ? VISIBLE : INVISIBLE);
		}
	}

}
