package com.evtanix.duliweituo.android.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.OnToggleListener;
import unnamed.ScrollerRunnable;

/**
 * The trading app's paging workspace (PageQueue's pages): the same scroller as the quotes app's,
 * reporting the screen it settles on to an OnToggleListener through onSelect.
 */
public class ViewScroller extends com.evtanix.ui.component.ViewScroller {
	private OnToggleListener toggleListener;

	public ViewScroller(Context context) {
		super(context);
	}

	public ViewScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewScroller(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setViewChangeListener(OnToggleListener listener) {
		toggleListener = listener;
	}

	@Override
	protected void notifyScreen(int screen) {
		// The base's handling runs first. The listener then hears the screen the scroller settled
		// on.
		super.notifyScreen(screen);
		if (toggleListener != null) {
			toggleListener.onSelect(screen);
		}
	}

	/**
	 * After the screen turned, the pages have a new width: show the current page again once laid
	 * out.
	 */
	public void onScreenChange(int screen) {
		// Layout is requested first. The runnable is posted after it, so it runs once the new page
		// width applies.
		requestLayout();
		post(new ScrollerRunnable(this));
	}

	public static int getScrollTarget(ViewScroller viewScroller) {
		return getTarget(viewScroller);
	}

	public static void applyScroll(ViewScroller viewScroller, int screen) {
		scrollTo(viewScroller, screen);
	}
}
