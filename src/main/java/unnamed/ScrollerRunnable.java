/*
 * Runnable that applies the ViewScroller's current scroll target to it through ViewScroller's
 * static applyScroll and getScrollTarget.
 */
package unnamed;

import com.evtanix.duliweituo.android.view.ViewScroller;

public class ScrollerRunnable implements Runnable {
	final ViewScroller scroller;

	public ScrollerRunnable(ViewScroller s) {
		scroller = s;
	}

	public void run() {
		ViewScroller.applyScroll(scroller, ViewScroller.getScrollTarget(scroller));
	}

}
