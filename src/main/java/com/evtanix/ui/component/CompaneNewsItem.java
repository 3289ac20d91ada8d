/*
 * Can stand wherever a PageLifecycle component is needed. All three constructors only forward to
 * RelativeLayout, so any content it shows comes from its children.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.PageLifecycle;
import unnamed.Payload;

/**
 * A page component with every callback empty; OnNotifyProcess always returns 0. It only adds the
 * PageLifecycle hooks to a RelativeLayout.
 */
public class CompaneNewsItem extends RelativeLayout implements PageLifecycle {
	public CompaneNewsItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CompaneNewsItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompaneNewsItem(Context context) {
		super(context);
	}

	@Override
	public int OnNotifyProcess(String notice) {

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
