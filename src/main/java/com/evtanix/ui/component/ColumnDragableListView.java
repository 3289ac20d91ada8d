/*
 * A ListView whose rows carry a horizontally scrollable strip of columns, scrolled in step with an
 * optional header row. A mostly horizontal drag moves every visible row that implements
 * ColumnScrollHelper, plus the header, to one shared X offset. When the finger lifts, the list
 * either flings or eases onto the nearest column boundary through a shared Scroller. computeScroll
 * then applies each animation frame to all rows, the header and the listener. The Scroller and the
 * touch slop are created in onFinishInflate, so touch handling and snapping rely on that having
 * run first.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Scroller;

import unnamed.ColumnScrollHelper;
import unnamed.Logger2;

public class ColumnDragableListView extends ListView {
	private int currentColumn;
	private ColumnScrollHelper listHeader;
	private Paint paint;
	/**
	 * Column chosen by snapToColumn, held until the animation ends; -1 means none is waiting.
	 */
	private int pendingColumn = -1;
	final Rect clipRect = new Rect();
	final Rect tempRect = new Rect();
	private Scroller scroller;
	private float downX, downY;
	/**
	 * Last X offset applied to the rows, in pixels.
	 */
	private int targetScrollX;
	private float pressedX;
	private float lastX;
	private boolean dragging;
	private int touchSlop;
	/**
	 * While true, every touch is consumed without scrolling or passing the event on.
	 */
	private boolean touchBlocked;
	private VelocityTracker velocityTracker;
	/**
	 * True when the last drag ended at or right of where it was pressed; it decides whether
	 * snapOffset is added.
	 */
	private boolean lastSwipeRight = true;
	/**
	 * Extra pixels of scroll added to a snap that follows a leftward swipe.
	 */
	private int snapOffset = 20;
	private DragableListViewTouchListener dragableListViewTouchListener;

	/** Told where the rows' columns have been dragged or flung to. */
	public interface DragableListViewTouchListener {
		/**
		 * scrollX is the pixel offset now shared by every row's scrollable view and the header.
		 */
		void onColumnScrolled(int scrollX);
	}

	/**
	 * Pixels the rows can still scroll forward, taken from the first visible ColumnScrollHelper
	 * child measured against this list's width; 0 if no such child is shown.
	 */
	private int getAvailableToScroll() {
		int childCount = this.getChildCount();
		ColumnScrollHelper targetChild = null;
		for (int i = 0; i < childCount; i++) {
			View child = this.getChildAt(i);
			if (child instanceof ColumnScrollHelper) {
				targetChild = (ColumnScrollHelper) child;
				break;
			}
		}

		int result = 0;
		if (targetChild != null) {
			result = targetChild.availableToScroll(this.getWidth());
		}

		Logger2.info("MyListView", "getAvailableToScroll " + result);
		return result;
	}

	private int getTotalToScroll() {
		ColumnScrollHelper targetChild = this.findHeaderView();
		int result = 0;
		if (targetChild != null && targetChild.getScrollableView() != null) {
			result = targetChild.totalToScroll(this.getWidth());
		}
		return result;
	}

	private int getScrollColumnCount() {
		ColumnScrollHelper targetChild = this.findHeaderView();
		int result = 0;
		if (targetChild != null && targetChild.getScrollableView() != null) {
			result = targetChild.getScrollColumnCount();
		}
		return result;
	}

	private int getColumnWidth() {
		ColumnScrollHelper targetChild = this.findHeaderView();
		int result = 0;
		if (targetChild != null && targetChild.getScrollableView() != null) {
			result = targetChild.getColumnWidth();
		}
		return result;
	}

	/**
	 * Width from the scrollable view's left edge to the list's right edge, i.e. the room the
	 * moving columns have on screen.
	 */
	private int getRemainingWidth() {
		ColumnScrollHelper targetChild = this.findHeaderView();
		int result = 0;
		if (targetChild != null && targetChild.getScrollableView() != null) {
			result = (int) this.getWidth()
					- targetChild.getScrollableView().getLeft();
		}
		return result;
	}

	private int getScrollableScrollX() {
		ColumnScrollHelper targetChild = this.findHeaderView();
		int result = 0;
		if (targetChild != null && targetChild.getScrollableView() != null) {
			result = targetChild.getScrollableView().getScrollX();
		}
		return result;
	}

	/**
	 * Total width of the columns that scroll: (columnCount - fixCount) * columnWidth, e.g. (8 - 2)
	 * * 100 = 600.
	 */
	private int getScrollItemWidth() {
		ColumnScrollHelper targetChild = this.findHeaderView();
		int result = 0;
		if (targetChild != null && targetChild.getScrollableView() != null) {
			result = (targetChild.getColumnCount() - targetChild.getFixCount())
					* targetChild.getColumnWidth();
			Logger2.d("getScrollItemWidth", "width = " + result);
		}
		return result;
	}

	/**
	 * Returns the first visible child implementing ColumnScrollHelper; all column measurements are
	 * read from it, since every row shares one offset.
	 */
	private ColumnScrollHelper findHeaderView() {
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = this.getChildAt(i);
			if (child instanceof ColumnScrollHelper) {
				return (ColumnScrollHelper) child;
			}
		}
		return null;
	}

	public ColumnDragableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ColumnDragableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnDragableListView(Context context) {
		super(context);
	}

	/**
	 * Each child must be a ViewGroup, or the cast throws.
	 */
	void enableChildrenCache() {
		final int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			final ViewGroup layout = (ViewGroup) this.getChildAt(i);
			layout.setAlwaysDrawnWithCacheEnabled(true);
		}
	}

	void disableChildrenCache() {
		final int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			final ViewGroup layout = (ViewGroup) this.getChildAt(i);
			layout.setAlwaysDrawnWithCacheEnabled(false);
		}
	}

	public boolean canScroll() {
		return false;
	}

	public void columnScroll(int value) {

	}

	@Override
	public void computeScroll() {
		if (scroller != null) {
			if (scroller.computeScrollOffset()) {
				int currentX = scroller.getCurrX();
				int currentY = scroller.getCurrY();
				int childCount = this.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View child = this.getChildAt(i);
					if (child instanceof ColumnScrollHelper) {
						ColumnScrollHelper scrollHelper = (ColumnScrollHelper) child;
						View scrollableView = scrollHelper.getScrollableView();
						if (scrollableView != null) {
							scrollableView.scrollTo(currentX, currentY);
						}
					}
				}
				// The header keeps its own vertical scroll, so only its X follows the animation.
				if (listHeader != null) {
					View scrollableView = listHeader.getScrollableView();
					scrollableView.scrollTo(currentX,
							scrollableView.getScrollY());
				}
				targetScrollX = currentX;
				if (dragableListViewTouchListener != null)
					dragableListViewTouchListener.onColumnScrolled(currentX);
				postInvalidate();
			} else {
				// Once an animation ends outside a drag, settle onto the nearest column, so a
				// fling ends on a column boundary.
				if (!dragging) {
					snapToColumnDestination();
				}
				if (pendingColumn != -1) {
					// Commits the pending column, clamped to 0..childCount-1, and turns the
					// drawing cache back off.
					int nextColumn = Math.max(0,
							Math.min(pendingColumn, getChildCount() - 1));
					if (currentColumn != nextColumn) {
						currentColumn = nextColumn;
						pendingColumn = -1;
						this.disableChildrenCache();
					}
				}
			}
		}
	}

	@Override
	public void fling(int velocityX) {
		this.enableChildrenCache();
		// Flings from the current offset; the range 0..getTotalToScroll() stops the animation at
		// either end.
		scroller.fling(getScrollableScrollX(), 0, velocityX, 0, 0,
				getTotalToScroll(), 0, 0);
		invalidate();
	}

	public void fullScroll(int arg0) {

	}

	public ColumnScrollHelper getListHeader() {
		return listHeader;
	}

	public void itemScrollBy(int value, int value2) {
		Logger2.info("MyListView", "itemScrollByX " + value);
		// The new offset is based on the first row's current scroll and then copied to every row,
		// so rows that were out of step are realigned.
		targetScrollX = getScrollableScrollX() + value;
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = this.getChildAt(i);
			if (child instanceof ColumnScrollHelper) {
				ColumnScrollHelper scrollHelper = (ColumnScrollHelper) child;
				View scrollableView = scrollHelper.getScrollableView();
				if (scrollableView != null) {
					scrollableView.scrollTo(targetScrollX,
							scrollableView.getScrollY());
				}
			}
		}
		if (listHeader != null) {
			View scrollableView = listHeader.getScrollableView();
			scrollableView.scrollTo(targetScrollX, scrollableView.getScrollY());
		}
		if (dragableListViewTouchListener != null)
			dragableListViewTouchListener.onColumnScrolled(targetScrollX);
		postInvalidate();
	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();
		scroller = new Scroller(this.getContext());
		currentColumn = 0;
		paint = new Paint();
		paint.setDither(false);
		touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
		this.setChoiceMode(CHOICE_MODE_SINGLE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A wider list shows more columns, so the offset is pulled back to avoid empty space at
		// the right.
		if (w > oldw) {
			snapToWindowDestination();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!touchBlocked) {
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(ev);
			int action = ev.getAction();
			float x = ev.getX();
			float y = ev.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// A touch stops any running fling or snap so the rows freeze under the finger.
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				dragging = false;
				lastX = x;
				downX = x;
				downY = y;
				pressedX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				// a mostly horizontal move starts a column drag
				if ((int) Math.abs(x - downX) > touchSlop
						&& (int) Math.abs(x - downX) > (int) Math.abs(y - downY) * 2) {
					dragging = true;
				}
				// delta is positive when the finger moves left, which raises the offset. Leftward
				// scrolls are capped at the current offset so it never drops below 0; for example,
				// offset 30 with delta -50 scrolls by -30. Forward scrolls are capped at
				// getAvailableToScroll().
				if (dragging) {
					int delta = (int) (lastX - x);
					lastX = x;
					if (delta < 0) {
						if (getScrollableScrollX() > 0) {
							this.itemScrollBy(
									Math.max(-getScrollableScrollX(), delta), 0);
						}
					} else if (delta > 0) {
						int availableToScroll = getAvailableToScroll();
						if (availableToScroll > 0) {
							this.itemScrollBy(
									Math.min(availableToScroll, delta), 0);
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					VelocityTracker velocityTrakcer = velocityTracker;
					// Velocity is in pixels per second. Below 500 the rows snap; faster, they
					// fling with the sign flipped, since the offset grows opposite to the finger.
					velocityTrakcer.computeCurrentVelocity(1000);
					int velocityX = (int) velocityTrakcer.getXVelocity();
					if (Math.abs(velocityX) < 500) {
						snapToColumnDestination();
					} else {
						this.fling(-velocityX);
					}
					if (velocityTracker != null) {
						velocityTracker.recycle();
						velocityTracker = null;
					}
					int deltaX = (int) (x - pressedX);
					if (deltaX < 0) {
						lastSwipeRight = false;
					} else {
						lastSwipeRight = true;
					}

					dragging = false;
					// The rest of the gesture reaches ListView as a cancel so the drag is not
					// taken as a row tap.
					ev.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(ev);
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
			default:
				break;
			}
			// Touches that never became a drag go to ListView for vertical scrolling and item
			// clicks.
			if (!dragging)
				super.onTouchEvent(ev);
		}
		return true;
	}

	public void scrollToColumn(int value) {

	}

	public void setDragableListViewTouchListener(DragableListViewTouchListener listener) {
		this.dragableListViewTouchListener = listener;
	}

	public void setListHeader(ColumnScrollHelper listHeader) {
		this.listHeader = listHeader;
	}

	/**
	 * Clamps the column to 0..scrollColumnCount-1 and animates to its left edge at 2 ms per pixel.
	 * Example: width 100, offset 149, column 1 gives dx -49 over 98 ms; after a leftward swipe, dx
	 * is -29.
	 */
	public void snapToColumn(int column) {
		this.enableChildrenCache();
		int scroll = 0;
		int i = Math.max(0, Math.min(column, getScrollColumnCount() - 1));
		if (currentColumn != i) {
		}
		pendingColumn = i;
		scroll = i * getColumnWidth() - getScrollableScrollX();
		int dx;
		if (lastSwipeRight) {
			dx = i * getColumnWidth() - getScrollableScrollX();
		} else {
			dx = i * getColumnWidth() - getScrollableScrollX() + snapOffset;
		}
		scroller.startScroll(getScrollableScrollX(), 0, dx, 0,
				Math.abs(dx) * 2);
		invalidate();
	}

	/**
	 * Rounds to the nearest column: (offset + width/2) / width, so 149 with width 100 gives 1 and
	 * 150 gives 2. It does nothing while the column width is 0.
	 */
	public void snapToColumnDestination() {
		int columnWidth = getColumnWidth();
		if (columnWidth > 0) {
			snapToColumn((getScrollableScrollX() + columnWidth / 2)
					/ columnWidth);
		}
	}

	/**
	 * If all scrolling columns now fit, scroll back to 0. Otherwise, if the right edge overshoots,
	 * align the last column with the right edge. Example: item width 500, room 300, offset 250
	 * gives 550 > 500, so the target is 200 and dx is -50.
	 */
	public void snapToWindowDestination() {
		int scrollX = getScrollableScrollX();
		int remainingWidth = getRemainingWidth();
		int scrollItemWidth = getScrollItemWidth();
		if (scrollX > 0) {
			if (remainingWidth > scrollItemWidth) {
				scrollX = 0;
			} else if (scrollX + remainingWidth > scrollItemWidth
					&& scrollItemWidth > remainingWidth) {
				scrollX = scrollItemWidth - remainingWidth;
			}
		}
		this.enableChildrenCache();
		int dx = scrollX - getScrollableScrollX();
		scroller.startScroll(getScrollableScrollX(), 0, dx, 0,
				Math.abs(dx) * 2);
		invalidate();

	}
}
