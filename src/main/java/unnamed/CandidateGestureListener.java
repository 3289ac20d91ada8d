package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evtanix.duliweituo.android.view.inputmethod.CandidateView;

/**
 * Scrolls the candidate strip sideways with the finger, within the width of its words.
 */
public class CandidateGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final CandidateView view;

	public CandidateGestureListener(CandidateView view) {
		this.view = view;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		CandidateView.setScrolled(view, true);
		int sx = view.getScrollX();
		// The compound assignment narrows to int and drops the fraction of the finger's move.
		sx += distanceX;
		if (sx < 0) {
			sx = 0;
		}
		// A step past the end of the words is undone rather than clamped. With width 300 and total
		// 1000, sx 690 plus 20 gives 710, and 1010 > 1000 puts it back to 690.
		if (sx + view.getWidth() > CandidateView.getTotalWidth(view)) {
			sx -= distanceX;
		}
		CandidateView.setTargetScrollX(view, sx);
		view.scrollTo(sx, view.getScrollY());
		view.invalidate();
		return true;
	}
}
