/*
 * Product introduction panel that, once inflated, takes the current UI's activity and makes its
 * title and subtitle clickable. The title opens a dial action listener and the subtitle opens a
 * URL listener; both are built with this panel. Its lifecycle callbacks are empty.
 */
package com.evtanix.duliweituo.android.common.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.PageLifecycle;
import unnamed.DialClickListener;
import unnamed.IdRes;
import unnamed.OpenUrlClickListener;
import unnamed.Payload;
import unnamed.RequestSender;

public class ProductIntroduce extends LinearLayout implements PageLifecycle {
	private TextView titleView = null;
	private TextView subtitleView = null;
	private Activity activity = null;
	
	public ProductIntroduce(Context context){
		super(context);
	}
	public ProductIntroduce(Context context, AttributeSet set){
		super(context,set);
	}
	/**
	 * Static accessor for the activity captured at inflation; it is null if no current UI existed
	 * then.
	 */
	public static Activity getActivity(ProductIntroduce introduce) {
		return introduce.activity;
	}
	public int OnNotifyProcess(String str) {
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
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The activity is stored only when RequestSender has a current UI; otherwise the field
		// stays null.
		if(RequestSender.getCurrentUi()!=null){
			activity = RequestSender.getCurrentUi().getActivity();
		}
		// Both ids must exist in the inflated layout, or setting a click listener throws
		// NullPointerException.
		titleView = (TextView)findViewById(IdRes.product_title);
		titleView.setOnClickListener(new DialClickListener(this));
		subtitleView = (TextView)findViewById(IdRes.product_subtitle);
		
		subtitleView.setOnClickListener(new OpenUrlClickListener(this));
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
	public void parseRuntimeParam(Payload sm) {
	    
	}
	@Override
	public void unlock() {
	    
	}
	
}
