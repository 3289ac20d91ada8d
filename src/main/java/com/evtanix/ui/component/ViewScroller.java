package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.ScrollerRefreshTask;
import unnamed.ViewChangeListener;

/**
 * Horizontal paging workspace: its children stand side by side, each as wide as the scroller,
 * and one of them (the current screen) is shown. A sideways drag or fling moves to the next or
 * previous screen, setCurrentView scrolls to a screen, and the listener hears onViewChange with
 * the screen it settles on (GGPriceHeadCaiwuLine's quote and finance pages).
 */
public class ViewScroller extends ViewGroup {
	private static final int SNAP_VELOCITY = 600;

	private int currentScreen;
	/** The screen being scrolled to, -1 when none. */
	private int targetScreen = -1;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private ViewChangeListener viewChangeListener;
	private float lastMotionX;
	private boolean dragging;
	private int touchSlop;

	public ViewScroller(Context context) {
		this(context, null);
	}

	public ViewScroller(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewScroller(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Shows the given screen without animation once the children are laid out.
	 */
	public void initWorkspace(int screen) {
		// Clamped to 0..childCount-1, and 0 with no children; 5 with three children gives 2.
		currentScreen = Math.max(0, Math.min(screen, Math.max(getChildCount() - 1, 0)));
		// A set target keeps onLayout from scrolling, and the next computeScroll settles on this
		// screen and reports it.
		targetScreen = currentScreen;
		post(new ScrollerRefreshTask(this));
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	public void setViewChangeListener(ViewChangeListener listener) {
		viewChangeListener = listener;
	}

	/**
	 * Scrolls to the given screen; the listener hears of it when the scroll ends.
	 */
	public void setCurrentView(int screen) {
		snapToScreen(screen);
	}

	/**
	 * The screen being scrolled to, or the current one when there is none.
	 */
	public static int getTarget(ViewScroller viewScroller) {
		return viewScroller.targetScreen != -1 ? viewScroller.targetScreen : viewScroller.currentScreen;
	}

	/**
	 * Jumps to the screen at once (no animation) and reports it.
	 */
	public static void scrollTo(ViewScroller viewScroller, int screen) {
		// Any running scroll stops first, so computeScroll cannot move the view away again.
		viewScroller.scroller.forceFinished(true);
		viewScroller.scrollTo(screen * viewScroller.getWidth(), 0);
		viewScroller.setScreen(screen);
	}

	private void setScreen(int screen) {
		// The target is cleared before notifying, so each settle is reported only once.
		targetScreen = -1;
		currentScreen = screen;
		notifyScreen(screen);
	}

	/**
	 * Tells the listener which screen the scroller settled on.
	 */
	protected void notifyScreen(int screen) {
		if (viewChangeListener != null) {
			viewChangeListener.onViewChange(screen);
		}
	}

	private void snapToScreen(int screen) {
		// Clamp to 0..childCount-1; 4 with three children gives 2.
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		if (screen < 0) {
			return;
		}
		targetScreen = screen;
		int delta = screen * getWidth() - getScrollX();
		// The scroll takes 2 ms per pixel: one 480 px screen takes 960 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (targetScreen != -1) {
			setScreen(targetScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child gets exactly the scroller's size, so one child fills one screen.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
				left += child.getMeasuredWidth();
			}
		}
		// After a size change the current screen stays in view, unless a scroll to a target is
		// under way.
		if (changed && targetScreen == -1) {
			scrollTo(currentScreen * (r - l), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			// A down during a running scroll is taken at once, so the user can catch the moving
			// screen.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal moves past the touch slop count as a drag; smaller ones stay with
			// the child.
			if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		// True sends the rest of the gesture to onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			// The drag stays between the first and last screen, with no overscroll.
			int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
			scrollTo(Math.max(0, Math.min(getScrollX() + deltaX, maxX)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity is in pixels per second; a positive value is a fling to the right, which
			// goes to the previous screen.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// At least 1, so the division below never divides by zero before layout.
			int width = Math.max(getWidth(), 1);
			if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				// A slow release goes to the nearest screen: scrollX 700 at width 480 gives (700 +
				// 240) / 480 = 1.
				snapToScreen((getScrollX() + width / 2) / width);
			}
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		// Every touch is consumed, so the gesture stays here to its end.
		return true;
	}
}
