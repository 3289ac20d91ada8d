/*
 * Puts a single button on a page that, when tapped, dispatches ClearStateMessage(1) through
 * RequestSender; all of its lifecycle callbacks are empty.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.ClearStateMessage;
import unnamed.Payload;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.PageLifecycle;

public class RzrqChangePasswordPageNavi extends LinearLayout implements PageLifecycle, View.OnClickListener {

	private Button naviButton = null;

	public RzrqChangePasswordPageNavi(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RzrqChangePasswordPageNavi(Context context) {
		super(context);
	}

	public int OnNotifyProcess(String msg) {
		return 0;
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void parseRuntimeParam(Payload data) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * Runs from onFinishInflate, so commit_btn must be in the inflated layout by then, or
	 * findViewById returns null.
	 */
	private void initViews() {
		naviButton = (Button) findViewById(ResourceId.commit_btn);
		naviButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This view is set as the listener of that one button only, and only a click on it
		// dispatches the message.
		if (v == naviButton) {
			RequestSender.executeAction(new ClearStateMessage(1));
		}
	}

	@Override
	public void onPageFinishInflate() {
		
	}
}
