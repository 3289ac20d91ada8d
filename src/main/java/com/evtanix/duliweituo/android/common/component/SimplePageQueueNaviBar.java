/*
 * Navigation bar whose title follows the focused page of a page queue. setTitles supplies the
 * title array and a starting index, and each focus change shows the title at the new page index.
 * Indexes outside the array leave the title unchanged, and lifecycle callbacks are empty.
 */
package com.evtanix.duliweituo.android.common.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.duliweituo.android.view.SimpleNaviBar;

import unnamed.PageLifecycle;
import unnamed.OnPageFocusChangeListener;
import unnamed.Payload;

//VIEW:SimplePageQueueNaviBar
public class SimplePageQueueNaviBar extends SimpleNaviBar implements
		OnPageFocusChangeListener, PageLifecycle {

	private String[] titles;

	public SimplePageQueueNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimplePageQueueNaviBar(Context context) {
		super(context);
		
	}

	@Override
	public void pageQueueFocusPageChange(int queueId, int orgPageIndex,
			int curPageIndex) {
		// titles must be set through setTitles first, or reading its length throws
		// NullPointerException. An index that is out of range, for example 3 with three titles,
		// keeps the current title.
		if (curPageIndex < titles.length && curPageIndex >= 0) {
			setTitleText(titles[curPageIndex]);
		}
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

	public void setTitles(String[] titles, int defaultIndex) {// 设置顶栏文字
		this.titles = titles;
		// An out-of-range default still stores the array but sets no title.
		if (defaultIndex < titles.length && defaultIndex >= 0) {
			setTitleText(titles[defaultIndex]);
		}
	}
}
