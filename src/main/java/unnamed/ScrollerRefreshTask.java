package unnamed;

import com.evtanix.ui.component.ViewScroller;

public class ScrollerRefreshTask implements Runnable {
	final ViewScroller scroller;

	public ScrollerRefreshTask(ViewScroller viewScroller) {
		scroller = viewScroller;
	}

	@Override
	public void run() {
		// Scrolls the scroller to its current target.
		ViewScroller.scrollTo(scroller, ViewScroller.getTarget(scroller));
	}
}
