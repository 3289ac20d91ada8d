package com.evtanix.duliweituo.android.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.NaviTitleHandler;

/**
 * A navigation bar whose title (the TextView navi_title inside it) is set through its handler, so
 * any thread may change it.
 */
public class SimpleNaviBar extends RelativeLayout {
	private View titleBar;
	/**
	 * All title changes go through this handler, so setTitleText works from any thread.
	 */
	private NaviTitleHandler handler = new NaviTitleHandler(this);

	public SimpleNaviBar(Context context) {
		super(context);
		titleBar = this;
	}

	public SimpleNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		titleBar = this;
	}

	public static View getTitleBar(SimpleNaviBar bar) {
		return bar.titleBar;
	}

	public void setTitleText(String title) {
		// Message 1 carries the title under the key "title" for the handler to apply.
		Message msg = handler.obtainMessage(1);
		Bundle data = new Bundle();
		data.putString("title", title);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
