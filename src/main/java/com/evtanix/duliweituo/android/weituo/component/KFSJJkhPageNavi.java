/*
 * A bar with one navigation button: onFinishInflate binds the button, and each click sends
 * ClearStateMessage(1) through RequestSender. Its page-lifecycle callbacks do nothing, and
 * OnNotifyProcess always returns 0.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.IdRes;
import unnamed.Payload;
import unnamed.RequestSender;

public class KFSJJkhPageNavi extends LinearLayout implements View.OnClickListener, PageLifecycle {
	
	/**
	 * 导航按钮
	 */
	private Button naviButton = null;

	public KFSJJkhPageNavi(Context context, AttributeSet atts) {
		super(context, atts);
		
	}
	
	public KFSJJkhPageNavi(Context context) {
		super(context);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		
		
		// The layout must contain IdRes.naviButton, because the result is used at once.
		naviButton = (Button) findViewById(IdRes.naviButton);
		naviButton.setOnClickListener(this);
		
		
	}

	/*==========外部方法==========*/
	
	public int OnNotifyProcess(String text) {
		
		// The same default return value as the other panels.
		return 0;													//缺省实现,返回0.
	}
	
	@Override
	public void onClick(View view) {
	
		if(view == naviButton) {
			// This is the same message the history page's back button sends.
			RequestSender.sendClearStateMessage(new ClearStateMessage(1));
		}
		
	}
	
	@Override	
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initViews needs the inflated children, so it runs after the superclass hook.
		initViews();
	}

	@Override
	public void onBackground() {
		//空													
	}
	
	@Override
	public void onActivity() {
		//空													
	}

	@Override
	public void lock() {
		//空													
	}
	
	@Override
	public void unlock() {
		//空													
	}
	
	@Override	
	public void onForeground() {
		//空													
	}
	
	@Override
	public void onRemove() {
		//空													
	}
	
	@Override
	public void onPageFinishInflate() {
		
	}
	
	@Override
	public void parseRuntimeParam(Payload payload) {
		
	}
}
