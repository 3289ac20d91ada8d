/*
 * Navigation component that takes the tool_bar child after inflation and passes runtime parameters
 * and screen changes to it. onFinishInflate must run before parseRuntimeParam or screenChange,
 * because both use toolBar without a null check.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.Payload;

public class HQToolBarRightDownComonentNavi extends ComponentNavi {

	private String logTag = "HQToolBarRightDownComonentNavi";
	private ToolBar toolBar;

	public HQToolBarRightDownComonentNavi(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public HQToolBarRightDownComonentNavi(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HQToolBarRightDownComonentNavi(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		toolBar = (ToolBar) findViewById(R.id.tool_bar);
	}

	@Override
	public void parseRuntimeParam(Payload param) {
		toolBar.parseRuntimeParam(param);
	}

	@Override
	public void screenChange() {
		super.screenChange();
		toolBar.screenChange();
	}
}
