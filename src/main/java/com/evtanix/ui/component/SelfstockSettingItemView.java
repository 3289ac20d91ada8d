/*
 * Checkable list row for a stock-style entry. setEqModel writes a SelfcodeItem's name and summary
 * into two child text views. The checked state is held in a field and mirrored onto a
 * CheckedTextView after each change. getClassType, getClickView and getReqStr return fixed values:
 * 0, null and null.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.SelfcodeItem;

public class SelfstockSettingItemView extends LinearLayout implements Checkable {

	/**
	 * Default description text, replaced by setDescription.
	 */
	protected String description = "SelfstockSettingItem";
	private SelfcodeItem eqModel;
	private boolean checked = false;
	private CheckedTextView checkView;
	private Drawable checkDrawable;

	public SelfstockSettingItemView(Context context) {
		super(context);
	}

	public SelfstockSettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void refreshCheck() {
		// checkView comes from onFinishInflate, so setChecked and toggle must not be called before
		// inflation finishes.
		checkView.setChecked(isChecked());
	}

	public int getClassType() {
		return 0;
	}

	public View getClickView() {
		return null;
	}

	public String getDescription() {
		return description;
	}

	public SelfcodeItem getEqModel() {
		return eqModel;
	}

	public String getReqStr() {
		return null;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected void onFinishInflate() {
		checkDrawable = getContext().getResources().getDrawable(R.drawable.btn_check);
		// The check mark is drawn in the view with id view_touchinterceptor_removeflag, using the
		// btn_check drawable.
		checkView = (CheckedTextView) findViewById(R.id.view_touchinterceptor_removeflag);
		checkView.setCheckMarkDrawable(checkDrawable);
		super.onFinishInflate();
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		refreshCheck();
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEqModel(SelfcodeItem eqModel) {
		// A null item returns before either text view is touched.
		if (eqModel == null) {
			return;
		}
		TextView stockName = (TextView) findViewById(R.id.view_touchinterceptor_stockname);
		stockName.setText(eqModel.getName());

		TextView stockcode = (TextView) findViewById(R.id.view_touchinterceptor_stockcode);
		// The code view shows getSummary, while the name view shows getName.
		stockcode.setText(eqModel.getSummary());
	}

	@Override
	public void toggle() {
		checked = !checked;
		refreshCheck();
	}

	public void updateModel(SelfcodeItem eqModel) {
		// Same effect as setEqModel, including ignoring null.
		setEqModel(eqModel);
	}

}
