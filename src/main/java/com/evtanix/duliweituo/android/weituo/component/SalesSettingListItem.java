/*
 * A checkable row layout that keeps its own checked flag and mirrors it into an inner
 * CheckedTextView, so the row can be checked through the Checkable interface while the text view
 * draws the mark. onFinishInflate must run before setChecked or toggle, because syncCheckState
 * uses the CheckedTextView found there. setWeituoUserInfoModel shows an account record's qsName
 * and ignores null.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AccountRecord;
import unnamed.DrawableRes;
import unnamed.ResourceId;

public class SalesSettingListItem extends LinearLayout implements Checkable {
	// 模型
	private Object model;

	private boolean checked;

	private CheckedTextView checkedTextView;

	private Drawable checkMarkDrawable;

	public SalesSettingListItem(Context context) {
		super(context);
		checked = false;
	}

	public SalesSettingListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		checked = false;
	}

	/**
	 * Copies the flag into the CheckedTextView; the flag is the source of truth.
	 */
	private void syncCheckState() {
		checkedTextView.setChecked(isChecked());
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected void onFinishInflate() {
		// Loads the check-mark drawable and attaches it to the inner text view once, after the
		// children exist.
		checkMarkDrawable = getContext().getResources().getDrawable(
				DrawableRes.checkMark);
		checkedTextView = (CheckedTextView)findViewById(ResourceId.checkedText);
		checkedTextView.setCheckMarkDrawable(checkMarkDrawable);
		super.onFinishInflate();
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		syncCheckState();
	}

	public void setWeituoUserInfoModel(AccountRecord model) {
		// A null record keeps the previous model and its text.
		if(model != null){
			this.model = model;
			((TextView) findViewById(ResourceId.itemName))
					.setText(((AccountRecord)this.model).qsName);
		}
	}
	@Override
	public void toggle() {
		checked = !checked;
		syncCheckState();
	}
}
