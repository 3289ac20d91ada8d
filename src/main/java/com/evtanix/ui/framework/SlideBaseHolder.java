/*
 * A RelativeLayout that slides its own content sideways between two scroll positions, leftOffset
 * and rightOffset, using a Scroller. Each scrollStart call picks the target from isShowA, turns on
 * the children's drawing caches and starts an 800 ms scroll. computeScroll then applies each step
 * and clears the caches once the scroll has finished.
 */
package com.evtanix.ui.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import unnamed.AttrIds;

public class SlideBaseHolder extends RelativeLayout {

	/**
	 * Created only by the two-argument constructor; the other constructors leave it null, which
	 * computeScroll tolerates.
	 */
	private Scroller scroller;
	private boolean isShowA = true;

	private int leftOffset = 44;
	private int rightOffset = -436;

	public SlideBaseHolder(Context context) {
		super(context);
	}

	public SlideBaseHolder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SlideBaseHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);

		TypedArray a = getContext().obtainStyledAttributes(attrs,
				AttrIds.slideLayout);
		// Index 0 of AttrIds.slideLayout gives leftOffset and index 1 gives rightOffset; the
		// defaults apply when an attribute is absent.
		leftOffset = a.getInt(0, 44);
		rightOffset = a.getInt(1, -436);
	}

	
	/*
	 * 停止scroll时清除缓存
	 */
	public void clearChildrenCache() {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Every child must be a ViewGroup, or this cast throws ClassCastException; the same
			// holds in enableChildrenCache.
			final ViewGroup layout = (ViewGroup) getChildAt(i);
			layout.setAlwaysDrawnWithCacheEnabled(false);
			layout.setDrawingCacheEnabled(false);
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller != null) {
			if (scroller.computeScrollOffset()) {
				// Each frame copies the Scroller's current x and posts another invalidate, which
				// brings computeScroll back until computeScrollOffset returns false.
				this.scrollTo(scroller.getCurrX(), 0);
				postInvalidate();
			} else {
				clearChildrenCache();
			}
		}
	}

	/*
	 * 开启scroll是打开缓存
	 */
	public void enableChildrenCache() {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final ViewGroup layout = (ViewGroup) getChildAt(i);
			layout.setAlwaysDrawnWithCacheEnabled(true);
			layout.setDrawingCacheEnabled(true);
		}
	}

	public void scrollStart() {
		if (isShowA) {
			enableChildrenCache();
			// The distance is the target minus the current scroll, so the scroll always ends
			// exactly at the offset: from scrollX 0 with the default leftOffset 44, dx is 44.
			scroller.startScroll(this.getScrollX(), 0, -this.getScrollX()
					+ leftOffset, 0, 800);
		} else {
			enableChildrenCache();
			scroller.startScroll(this.getScrollX(), 0, -this.getScrollX()
					+ rightOffset, 0, 800);
		}
		postInvalidate();
		// Flipped after the scroll starts, so the next call heads for the other offset.
		isShowA = !isShowA;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int count = getChildCount();
		// 宽度加上所有子视图的宽度，以便横向滚动
		for (int i = 0; i < count; i++) {

			// getWidth returns each child's width from the previous layout pass, so children add 0
			// before the first layout.
			width = width + getChildAt(i).getWidth();
		}
		setMeasuredDimension(width, height);
	}
}
