/*
 * A navigation bar with a title view and a left button. Clicking the button asks the
 * AndroidAppFrame instance to send its start message. The views are bound in onFinishInflate, and
 * every PageLifecycle callback does nothing.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.AndroidAppFrame;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.PageLifecycle;
import unnamed.Payload;

public class ComponentNavigationbarBankuai extends RelativeLayout implements View.OnClickListener, PageLifecycle {

	public static final String TAG = "PageNavigationbarBankuai";

	private TextView titleView;
	private Button leftButton;

	public ComponentNavigationbarBankuai(Context context) {
		super(context);
	}

	public ComponentNavigationbarBankuai(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ComponentNavigationbarBankuai(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Needs the inflated children. If the layout has no left-button id, setOnClickListener throws.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.navi_title_main);
		leftButton = (Button) findViewById(R.id.navi_button_left);
		leftButton.setOnClickListener(this);
	}

	@Override
	public int OnNotifyProcess(String msg) {
		return 0;
	}

	@Override
	public void lock() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onClick(View v) {
		// Compared by reference, so only the button bound in initViews sends the start message.
		if (v == leftButton) {
			AndroidAppFrame appframe = AndroidAppFrame.getInstance();
			appframe.sendStartMessage();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void parseRuntimeParam(Payload param) {
	}

	@Override
	public void screenChange() {
	}

	@Override
	public void unlock() {
	}
}
