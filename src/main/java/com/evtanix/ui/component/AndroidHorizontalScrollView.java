package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import unnamed.CursorZoomListener;
import unnamed.FlingListener;
import unnamed.ScrollToListener;
import unnamed.Logger2;

/**
 * Horizontal scroller that forwards scrolling to listeners rather than moving itself, and turns
 * two-finger pinches into repeated zoom steps.
 */
public class AndroidHorizontalScrollView extends HorizontalScrollView
{

	private FlingListener flingListener;

	private ScrollToListener scrollToListener;

	private float lastX;

	private float startX;

	private boolean suppressScrollEvents;

	private VelocityTracker velocityTracker;

	private CursorZoomListener cursorExistListener;

	/* 横向滑动时触发的最小距离 */
	private int touchSlop = 0;

	/* 手指数量,用来区分mulitTouch */
	private int pointerCount = 0;

	/** 记录上一次多点触摸各点X坐标的跨度 */
	private float pinchDistance = 0;

	private void initTouchSlop()
	{
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * Constructs an AndroidHorizontalScrollView
	 * 
	 * @param context
	 *            the application environment.
	 */
	public AndroidHorizontalScrollView(Context context)
	{
		super(context, null);
		initTouchSlop();
	}

	/**
	 * Constructs an AndroidHorizontalScrollView
	 * 
	 * @param attrs
	 *            AttributeSet.
	 * @param context
	 *            the application environment.
	 */
	public AndroidHorizontalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initTouchSlop();
	}

	/**
	 * Constructs an AndroidHorizontalScrollView
	 * 
	 * @param attrs
	 *            AttributeSet.
	 * @param defStyle
	 *            The default style to apply to this view.
	 * @param context
	 *            the application environment.
	 */
	public AndroidHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		initTouchSlop();
	}

	private void notifyFling(int velocityX)
	{
		if (flingListener != null && !suppressScrollEvents)
		{
			flingListener.onFling(this, velocityX);
		}
	}

	private void notifyScrollTo(int x, int y)
	{
		if (scrollToListener != null)
		{
			scrollToListener.onScrollTo(this, x, y);
		}
	}

	@Override
	public void fling(int velocityX)
	{
		super.fling(velocityX);
		notifyFling(velocityX);
	}

	public CursorZoomListener getOnCursorExistListener()
	{
		return cursorExistListener;
	}

	/**
	 * 接收多点触摸事件触发时,判断是否为缩放手势
	 * 
	 * @param event
	 *            MotionEvent,MotionEvent.getPointerCount() >= 2.
	 */
	public void multiTouch(MotionEvent event)
	{
		// Start values are about plus and minus Integer.MAX_VALUE, so the first pointer always
		// replaces both.
		float maxX = -2.1474836E9F;
		float minX = 2.1474836E9F;

		for (int i = 0; i < event.getPointerCount(); i++)
		{
			maxX = Math.max(maxX, event.getX(i));
			minX = Math.min(minX, event.getX(i));
		}

		float distance = maxX - minX;

		/** 如果多点触摸初始化或者触摸点数量发生改变 */
		if (pointerCount != event.getPointerCount())
		{
			pointerCount = event.getPointerCount();
			/** 纪录各触控点X坐标的跨度 */
			pinchDistance = distance;
		}
		else
		{
			switch (event.getAction() & MotionEvent.ACTION_MASK)
			{
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_POINTER_2_UP:
			case MotionEvent.ACTION_POINTER_3_UP:
				// A positive value means the fingers moved closer together.
				float pinchChangeDistance = pinchDistance - distance;
				if (Math.abs(pinchChangeDistance) > touchSlop)
				{
					pinchDistance = distance;

					/** 按缩放距离相对touchSlop的倍数多次缩放 */
					int dis = (int) Math.abs(pinchChangeDistance) / touchSlop;

					for (int s = 0; s < dis; ++s)
					{
						/** 两指靠拢,缩小 */
						if (pinchChangeDistance > 0)
						{
							cursorExistListener.zoomTo(false);
						}
						/** 两指分开,放大 */
						else
						{
							cursorExistListener.zoomTo(true);
						}
					}
				}

				break;
			}
		}
	}

	/**
	 * 拦截触摸事件触发时,区分左右滑动和缩放事件
	 * 
	 * @param event
	 *            MotionEvent
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		final int action = event.getAction();

		final float currentX = event.getX();
		// With two or more fingers and no cursor the event is taken here. This line dereferences
		// the listener without a null check, unlike the branch below.
		if (event.getPointerCount() > 1
				&& cursorExistListener.onCursorExist() == false)
			return true;

		boolean ret = false;
		switch (action & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_MOVE:
			// Measured from the press point, not the last move, so slow drags still reach the
			// slop.
			final int diffX = (int) (startX - currentX);
			/**
			 * 没有光标且横向滑动距离超过touchSlop时拦截
			 */
			if (cursorExistListener != null
					&& cursorExistListener.onCursorExist() == false)
			{
				if (Math.abs(diffX) > touchSlop)
				{
					ret = true;
				}
			}
			lastX = currentX;
			break;
		/* 按下的时候初始化一下相关值 */
		case MotionEvent.ACTION_DOWN:
			lastX = startX = currentX;
			break;
		case MotionEvent.ACTION_UP:
			lastX = currentX;
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * 尺寸变化时通知子图表
	 * 
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		View view = getChildAt(0);
		if (view != null)
		{
			if (view instanceof CurveGraph)
			{
				((CurveGraph) view).onGraphSizeChanage(w, h, oldw, oldh);
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		int event_action = event.getAction();
		// Multi-touch never scrolls, and its return value consumes the event.
		if (event.getPointerCount() > 1)
		{
			/* MultiTouch */
			multiTouch(event);
			return true;
		}
		else
		{
			// Resets the count so the next pinch starts a new baseline.
			pointerCount = event.getPointerCount();
		}

		switch (event_action & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			final float x = event.getX();
			final int deltaX = (int) (lastX - x);

			// 往x 轴正方向移动
			if (deltaX < 0)
			{
				if (getScrollX() > 0)
				{
					scrollBy(deltaX, 0);
				}

			}
			// 往x轴 负方向移动
			else if (deltaX > 0)
			{

				// Pixels the child still extends past the right inner edge; scrolling right is
				// capped at this so the content does not run past its end.
				final int availableToScroll = getChildAt(0).getRight()
						- getScrollX() - (getWidth() - getPaddingRight());
				if (availableToScroll > 0)
				{
					scrollBy(Math.min(availableToScroll, deltaX), 0);
				}
			}

			lastX = x;

			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return true;
	}

	/**
	 * Receives fling from the graph.
	 * 
	 * @param velocityX
	 *            the X component of the original movement's velocity.
	 */
	public void receiveFling(int velocityX)
	{
		// The flag is set around the call so a fling from the linked graph is not echoed back to
		// the fling listener, which prevents a feedback loop. Scroll calls below set it but
		// notifyScrollTo does not check it.
		suppressScrollEvents = true;
		fling(velocityX);
		suppressScrollEvents = false;
	}

	public void receiveKlineMoveScroll(int x, int y)
	{

		suppressScrollEvents = true;
		scrollTo(x, y);
		suppressScrollEvents = false;
	}

	/**
	 * Scrolls this view by a vector expressed during movement events.
	 * 
	 * @param x
	 *            the value to scroll relative to the current screen in scrolls.
	 * @param y
	 *            the value to scroll relative to the current screen in scrolls.
	 */
	public void receiveScroll(int x, int y)
	{

		suppressScrollEvents = true;
		scrollBy(x, y);
		suppressScrollEvents = false;
	}

	/**
	 * Does not call super: the view itself never moves here; the x delta is passed to the scroll
	 * listener, which does the moving.
	 */
	@Override
	public void scrollBy(int x, int y)
	{
		Logger2.log("testCurve",
				"scrollBy -> getScrollX() + x = " + (getScrollX() + x));
		notifyScrollTo(x, 0);
	}

	/**
	 * Registers a callback used to check for a cursor and to zoom.
	 * 
	 * @param listener
	 *            the callback that will run.
	 */
	public void setOnCursorExistListener(CursorZoomListener listener)
	{
		cursorExistListener = listener;
	}

	/**
	 * Registers a callback to be invoked when an fling occurs.
	 * 
	 * @param listener
	 *            the callback that will run.
	 */
	public void setOnFlingListener(FlingListener listener)
	{
		flingListener = listener;
	}

	/**
	 * Registers a callback to be invoked when an scroll occurs.
	 * 
	 * @param listener
	 *            the callback that will run.
	 */
	public void setOnScrollToListener(ScrollToListener listener)
	{
		scrollToListener = listener;
	}
}
