/*
 * Checkable list row that shows a ColumnItem's link URL next to a check mark, so a multi-choice
 * ListView can mark it. The checked state lives in a field and is mirrored onto a CheckedTextView
 * each time setChecked or toggle changes it.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.ColumnItem;

public class SalesSettingListItem extends LinearLayout implements Checkable {
	private CheckedTextView checkView;
	private boolean checked = false;
	private ColumnItem model;
	private Drawable checkDrawable;

	public SalesSettingListItem(Context context) {
		super(context);
	}

	public SalesSettingListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void refreshCheck() {
		// Copies the field onto the CheckedTextView. onFinishInflate must have run first, because
		// checkView is assigned there.
		checkView.setChecked(isChecked());
	}

	public void SetModel(ColumnItem model) {
		// A null model is ignored, and both the previous model and its text are kept.
		if (model == null) {
			return;
		}

		this.model = model;
		TextView text = (TextView) findViewById(R.id.sales_item_text);
		text.setText(this.model.getLinkUrl());
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected void onFinishInflate() {
		// The drawable is fetched and attached before super.onFinishInflate, which works because
		// the children are already inflated when this callback runs.
		checkDrawable = getContext().getResources().getDrawable(R.drawable.btn_check);
		checkView = (CheckedTextView) findViewById(R.id.view_sales_check);
		checkView.setCheckMarkDrawable(checkDrawable);
		super.onFinishInflate();
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		refreshCheck();
	}

	@Override
	public void toggle() {
		// Inverts the flag and then repaints the mark, so the field and the view stay in step.
		checked = !checked;
		refreshCheck();
	}

}
