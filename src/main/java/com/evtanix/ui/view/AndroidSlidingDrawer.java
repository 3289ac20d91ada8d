/*
 * Specializes the base sliding drawer by registering itself as its own open, close, scroll and
 * fling listener. It reacts to those events by swapping the handle's background image and by
 * switching the padding mode of an attached AndroidSlidingSpace. Mode 2 is used while the drawer
 * rests open, and mode 1 while it is closed or being dragged from open. The view's id decides
 * which images and which events apply.
 */
package com.evtanix.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.OnDrawerClosedListener;
import unnamed.FlingListener3;
import unnamed.OnDrawerOpenedListener;
import unnamed.ScrollListener;

/**
 * 可拖动句柄来打开或收起的抽屉。
 * 打开或关闭时切换句柄的背景，并调整关联的 AndroidSlidingSpace 的留白模式。
 */
public class AndroidSlidingDrawer extends AndroidSlidingDrawerBase implements
		OnDrawerClosedListener, FlingListener3, OnDrawerOpenedListener,
		ScrollListener {

	/**
	 * Mirrors the base's opened flag through the open and close callbacks; it starts true.
	 */
	private boolean drawerOpen = true;
	private View handle2;

	private Configuration configuration;
	private AndroidSlidingSpace slidingSpace;

	public AndroidSlidingDrawer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AndroidSlidingDrawer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		this.configuration = context.getResources().getConfiguration();

		this.setOnDrawerCloseListener(this);
		this.setOnDrawerOpenListener(this);
		this.setOnDrawerScrollListener(this);
		this.setOnDrawerFlingListener(this);
	}

	@Override
	public void onDrawerClosed() {
		drawerOpen = false;
		if (slidingSpace != null) {
			slidingSpace.setPaddingMode(1);
		}
		handle2 = this.getHandle();
		if (handle2 != null) {
			Drawable drawable = null;
			// view_slide and left_hangqing_drawer share the left images; an id that matches
			// neither branch leaves drawable null and clears the background.
			if (this.getId() == R.id.view_slide
					|| this.getId() == R.id.left_hangqing_drawer) {
				drawable = this.getContent().getResources()
						.getDrawable(R.drawable.sliding_left_handle_closed);
			}
			if (this.getId() == R.id.right_hangqing_drawer) {
				drawable = this.getContent().getResources()
						.getDrawable(R.drawable.sliding_right_handle_closed);
			}
			handle2.setBackgroundDrawable(drawable);
		}
	}

	@Override
	public void onDrawerOpened() {
		drawerOpen = true;

		if (slidingSpace != null) {
			slidingSpace.setPaddingMode(2);
		}

		handle2 = this.getHandle();
		// The handle must be an ImageView, or this cast throws ClassCastException.
		ImageView view = (ImageView) handle2;
		if (handle2 != null) {
			Drawable drawable = null;
			if (this.getId() == R.id.view_slide
					|| this.getId() == R.id.left_hangqing_drawer) {
				drawable = this.getContent().getResources()
						.getDrawable(R.drawable.sliding_left_handle_opened);
			}
			if (this.getId() == R.id.right_hangqing_drawer) {
				drawable = this.getContent().getResources()
						.getDrawable(R.drawable.sliding_right_handle_opened);
			}
			handle2.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 膨胀完成后默认打开抽屉
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The base hides the content when it inflates; open() then runs openDrawer, which fires
		// onDrawerOpened here because the base's opened flag starts false.
		open();
	}

	@Override
	public void onFlingEnded(boolean triggeredByTouch) {
		if (this.getId() == R.id.left_hangqing_drawer) {
			// The base passes the old opened state when the fling ends at the closed end, and its
			// negation when it ends at the open end. So this holds only when an already-open
			// drawer settles back open. onDrawerOpened does not fire in that case, so mode 2 is
			// restored here after onScrollStarted set mode 1.
			if (drawerOpen && !triggeredByTouch) {
				slidingSpace.setPaddingMode(2);
			}
		}
	}

	@Override
	public void onFlingStarted() {

	}

	@Override
	public void onScrollEnded() {

	}

	@Override
	public void onScrollStarted() {
		if (this.getId() == R.id.left_hangqing_drawer) {
			if (this.isOpened() && slidingSpace != null) {
				slidingSpace.setPaddingMode(1);
			}
		}

		if (this.getId() == R.id.view_slide) {
			if (this.isOpened() && slidingSpace != null) {
				slidingSpace.setPaddingMode(1);
			}
		}
	}

	public void setHandle(View v) {
		// handle2 is reassigned from getHandle in every open or close callback.
		this.handle2 = v;
	}

	public void setSlidingSpace(AndroidSlidingSpace slidingSpace) {
		this.slidingSpace = slidingSpace;
	}

}
