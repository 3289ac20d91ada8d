/*
 * Implements a two-child drawer made of a handle, which the user drags or taps, and a content view
 * laid out next to it, sliding either vertically or horizontally. The handle rests at startMargin
 * when open, and at the view's length minus the handle size plus endMargin when closed. A touch on
 * the handle starts a drag tracked by a VelocityTracker. On release, animateTo picks a direction
 * and a constant acceleration, and updateAnimation advances simple kinematics one frame at a time
 * through MSG_ANIMATE messages. Once the position passes either end, openDrawer or closeDrawer
 * settles the state and notifies listeners.
 */
package com.evtanix.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import unnamed.AttrIds;
import unnamed.DrawerHandler;
import unnamed.DrawerToggleClickListener;
import unnamed.OnDrawerClosedListener;
import unnamed.FlingListener3;
import unnamed.OnDrawerOpenedListener;
import unnamed.ScrollListener;

public class AndroidSlidingDrawerBase extends ViewGroup {
	/**
	 * Horizontal orientation.
	 */
	public static final int ORIENTATION_HORIZONTAL = 1;

	/**
	 * Vertical orientation.
	 */
	public static final int ORIENTATION_VERTICAL = 2;

	/**
	 * The message code for animation frames; removeMessages with it cancels any frames still
	 * pending.
	 */
	private static final int MSG_ANIMATE = 1000;
	/**
	 * Integer division gives 16 ms per frame, not 16.67.
	 */
	private static final int ANIMATION_FRAME_DURATION = 1000 / 60;

	/**
	 * True only when the orientation attribute equals ORIENTATION_VERTICAL; any other value gives
	 * horizontal.
	 */
	private boolean vertical;
	private boolean locked;
	/**
	 * The distance from the pointer to the handle's leading edge at touch-down, subtracted on each
	 * move so the handle does not jump to the pointer.
	 */
	private int touchOffset;

	private int endMargin;
	private int startMargin;

	private boolean opened;
	/**
	 * Set in onInterceptTouchEvent when touchContentEnabled is on and a press lands on open
	 * content. It lets onTouchEvent start a drag from the content, and it suppresses the click
	 * sound on release.
	 */
	private boolean pressOnContent;
	// 是否循迹
	private boolean tracking;
	private VelocityTracker velocityTracker;

	private View handle;
	private View content;

	private OnDrawerOpenedListener openListener;
	private OnDrawerClosedListener closeListener;
	private ScrollListener scrollListener;
	private FlingListener3 flingListener;

	private final Rect handleRect = new Rect();
	private final Rect dirtyRect = new Rect();
	private final Rect contentRect = new Rect();

	private final int handleId;
	private final int contentId;

	private boolean animationEnabled;
	// 打开时是否允许从内容区域开始拖动
	private boolean touchContentEnabled;
	// 开合声音效果
	private boolean soundEffectsEnabled;
	// 尺寸，
	private int handleHeight;
	/**
	 * Both sizes are cached in onLayout from the handle's laid-out size and stay 0 until the first
	 * layout; the snap and clamp math reads them.
	 */
	private int handleWidth;

	private final Handler animationHandler = new DrawerHandler(this, null);

	// 是否带有动画
	private boolean animating;

	// 加速度
	private float acceleration;
	// 速度
	private float velocity;
	// 位置
	private float position;
	// 上次时间
	private long lastTime;
	// 下次时间
	private long nextFrameTime;

	private final int edgeSlop;
	private final int flingMinVelocity;
	private final int maxFlingVelocity;
	private final int snapVelocity;

	private final int maxAcceleration;
	private final int velocityUnits;

	public AndroidSlidingDrawerBase(final Context context,
			final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AndroidSlidingDrawerBase(final Context context,
			final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		// 获取xml文件中的属性设置
		final TypedArray a = context.obtainStyledAttributes(attrs,
				AttrIds.SlidingDrawer, defStyle, 0);

		final int orientation = a.getInt(0, ORIENTATION_VERTICAL);
		this.vertical = orientation == ORIENTATION_VERTICAL;
		this.endMargin = (int) a.getDimension(1, 0.0F);
		this.startMargin = (int) a.getDimension(2, 0.0F);
		this.soundEffectsEnabled = a.getBoolean(3, true);
		this.animationEnabled = a.getBoolean(4, true);
		this.touchContentEnabled = a.getBoolean(7, false);

		final int handleId = a.getResourceId(5, 0);
		if (handleId == 0) {
			throw new IllegalArgumentException(
					"The handle attribute is required and must refer "
							+ "to a valid child.");
		}

		final int contentId = a.getResourceId(6, 0);
		if (contentId == 0) {
			throw new IllegalArgumentException(
					"The content attribute is required and must refer "
							+ "to a valid child.");
		}

		// Handle and content must be distinct non-zero ids; each failure throws
		// IllegalArgumentException before handleId and contentId are stored.
		if (handleId == contentId) {
			throw new IllegalArgumentException(
					"The content and handle attributes must refer "
							+ "to different children.");
		}

		this.handleId = handleId;
		this.contentId = contentId;

		final Resources resources = getResources();
		final float density = resources.getDisplayMetrics().density;

		// Each threshold is density-scaled and rounded by adding 0.5 before truncation. At density
		// 2 this gives edgeSlop 12, flingMinVelocity 200, maxFlingVelocity 300, snapVelocity 400,
		// maxAcceleration 4000 and velocityUnits 2000.
		this.edgeSlop = (int) (0.5F + density * 6.0F);
		this.flingMinVelocity = (int) (0.5F + density * 100.0F);
		this.maxFlingVelocity = (int) (0.5F + density * 150.0F);
		this.snapVelocity = (int) (0.5F + density * 200.0F);
		this.maxAcceleration = (int) (0.5F + density * 2000.0F);
		this.velocityUnits = (int) (0.5F + density * 1000.0F);

		a.recycle();

		this.setAlwaysDrawnWithCacheEnabled(false);
	}

	/**
	 * Prepares the content for motion and does nothing while animating. Otherwise it re-measures
	 * the content only if the content requested layout. It then fills the drawing cache and hides
	 * the live view, so dispatchDraw can paint the cached bitmap next to the moving handle.
	 */
	private void layoutContent() {
		if (!this.animating) {
			final View handle = this.handle;
			final View content = this.content;

			if (content.isLayoutRequested()) {
				if (this.vertical) {
					// Vertical content fills the height left after the cached handleHeight and
					// startMargin, and sits just below the open handle position.
					int height = this.handleHeight;

					final int bottom = this.getBottom();
					final int top = this.getTop();

					height = bottom - top - height - this.startMargin;

					content.measure(
							MeasureSpec.makeMeasureSpec(this.getRight()
									- this.getLeft(), MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(height,
									MeasureSpec.EXACTLY));
					content.layout(0, this.startMargin + this.handleHeight,
							content.getMeasuredWidth(), this.startMargin
									+ this.handleHeight
									+ content.getMeasuredHeight());
				} else {
					// The horizontal branch reads the handle's current width; uptimeMillis here
					// holds the drawer's height.
					final int handleWidth = handle.getWidth();

					final int width = this.getRight() - this.getLeft()
							- handleWidth - this.startMargin;
					final int uptimeMillis = this.getBottom() - this.getTop();

					content.measure(
							MeasureSpec.makeMeasureSpec(width,
									MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(uptimeMillis,
									MeasureSpec.EXACTLY));
					content.layout(this.startMargin + handleWidth, 0,
							handleWidth + this.startMargin
									+ content.getMeasuredWidth(),
							content.getMeasuredHeight());
				}
			}

			final ViewTreeObserver observer = content.getViewTreeObserver();
			// Dispatching pre-draw before buildDrawingCache lets pre-draw listeners update the
			// content before it is captured.
			observer.dispatchOnPreDraw();
			content.buildDrawingCache();
			content.setVisibility(GONE);
		}
	}

	/**
	 * beginDrag stops any running animation and pins the handle in place. Passing notify true then
	 * forces animateTo to head for the closed end.
	 */
	private void startClose(final int position) {
		beginDrag(position);
		// maxAcceleration is passed as the starting velocity, so the handle already moves toward
		// closed at that many pixels per second on the first frame.
		animateTo(position, this.maxAcceleration, true);
	}

	/**
	 * Picks the direction by setting acceleration to plus or minus maxAcceleration, where positive
	 * moves toward the closed end. A starting velocity pointing the other way is zeroed, so the
	 * handle never first moves away from its target.
	 */
	private void animateTo(final int position, final float velocity,
			final boolean notify) {
		// start animation
		this.position = position;
		this.velocity = velocity;

		// When open and notify is false, the drawer returns open only for a release no faster than
		// snapVelocity that is within one handle size of startMargin or faster than snapVelocity
		// toward open; anything else closes. At density 1, startMargin 0 and a 40 px handle, a
		// release at 30 with velocity 50 snaps back open. A release at 100 with velocity 50
		// closes.
		if (this.opened) {
			if (!notify
					&& velocity <= this.snapVelocity
					&& (position <= this.startMargin
							+ (this.vertical ? this.handleHeight
									: this.handleWidth)
							|| velocity <= -this.snapVelocity)) {
				this.acceleration = -this.maxAcceleration;
				if (velocity > 0.0F) {
					this.velocity = 0.0F;
				}
			} else {
				this.acceleration = this.maxAcceleration;
				if (velocity < 0.0F) {
					this.velocity = 0.0F;
				}
			}
		} else {
			// When closed and notify is false, the drawer stays closed on a fling faster than
			// snapVelocity toward closed. It also stays closed when released past half the length
			// without a fast fling toward open; otherwise it opens. On a 480 px wide drawer at
			// density 1, a release at 300 with velocity 0 stays closed, while one at 200 opens.
			if (!notify
					&& (velocity > this.snapVelocity || position > (this.vertical ? this
							.getHeight() : this.getWidth()) / 2
							&& velocity > -this.snapVelocity)) {
				this.acceleration = this.maxAcceleration;
				if (velocity < 0.0F) {
					this.velocity = 0.0F;
				}
			} else {
				this.acceleration = -this.maxAcceleration;
				if (velocity > 0.0F) {
					this.velocity = 0.0F;
				}
			}
		}

		// 惯性运动（滑动），进行一连串的简单的加速、减速，
		this.lastTime = SystemClock.uptimeMillis();
		// Restarting lastTime makes the first frame integrate only from now; that frame is due one
		// frame duration later.
		this.nextFrameTime = (this.lastTime + ANIMATION_FRAME_DURATION);
		this.setAnimating(true, false);
		// Pending frames are dropped first, so only one frame chain is ever scheduled.
		this.animationHandler.removeMessages(MSG_ANIMATE);
		this.animationHandler.sendMessageAtTime(
				this.animationHandler.obtainMessage(MSG_ANIMATE),
				this.nextFrameTime);
		// Ends the touch phase: the handle is unpressed, the tracker is released and onScrollEnded
		// fires while the animation carries on.
		this.endDrag();
	}

	/**
	 * isOpening is passed to onFlingEnded unchanged. updateAnimation supplies opened at the closed
	 * end and !opened at the open end, both read before closeDrawer or openDrawer changes the
	 * state.
	 */
	private void setAnimating(final boolean animating, final boolean isOpening) {
		this.animating = animating;
		if (this.flingListener != null) {
			if (animating) {
				this.flingListener.onFlingStarted();
			} else {
				this.flingListener.onFlingEnded(isOpening);
			}
		}
	}

	public static boolean isLocked(final AndroidSlidingDrawerBase drawer) {
		return drawer.locked;
	}

	private void endDrag() {
		this.handle.setPressed(false);
		this.tracking = false;
		if (this.scrollListener != null) {
			this.scrollListener.onScrollEnded();
		}
		if (this.velocityTracker != null) {
			this.velocityTracker.recycle();
			this.velocityTracker = null;
		}
	}

	private void startOpen(final int position) {
		this.beginDrag(position);
		animateTo(position, -this.maxAcceleration, true);
	}

	public static boolean isAnimationEnabled(
			final AndroidSlidingDrawerBase layout) {
		return layout.animationEnabled;
	}

	/**
	 * Runs one frame: it integrates the physics, ends on the closed side once position reaches
	 * endMargin plus the full length minus 1, and ends on the open side once position drops below
	 * startMargin. Otherwise it moves the handle and schedules the next frame.
	 */
	private void updateAnimation() {
		if (this.animating) {
			updatePhysics();

			final float position = this.position;
			final int endMargin = this.endMargin;
			final int height = this.vertical ? this.getHeight() : this
					.getWidth();

			// The closed test uses the whole length, while setHandlePosition clamps the handle at
			// the length minus the handle size plus endMargin. So the handle rests at its end for
			// a few frames while the simulated position keeps running.
			if (position >= endMargin + height - 1) {
				this.setAnimating(false, this.opened);
				this.closeDrawer();
			} else if (position < this.startMargin) {
				this.setAnimating(false, !this.opened);
				this.openDrawer();
			} else {
				this.setHandlePosition((int) position);
				// Frames are spaced from the previous scheduled time rather than from now, so one
				// late frame does not push back the whole chain.
				this.nextFrameTime += ANIMATION_FRAME_DURATION;
				this.animationHandler.sendMessageAtTime(
						this.animationHandler.obtainMessage(MSG_ANIMATE),
						this.nextFrameTime);
			}
		}
	}

	/**
	 * Starts tracking with a fresh VelocityTracker, which endDrag recycles. When closed, it places
	 * the handle at the closed end and primes the physics fields for an opening animation. When
	 * open, it cancels any running animation and puts the handle at position.
	 */
	private void beginDrag(final int position) {
		this.tracking = true;

		this.velocityTracker = VelocityTracker.obtain();
		final boolean opening = !opened;
		if (opening) {
			this.acceleration = this.maxAcceleration;
			this.velocity = this.snapVelocity;
			this.position = endMargin
					+ (this.vertical ? this.getHeight() - this.handleHeight
							: this.getWidth() - this.handleWidth);

			setHandlePosition((int) this.position);
			// animating is set directly here rather than through setAnimating, so no fling
			// listener fires.
			this.animating = true;

			this.animationHandler.removeMessages(MSG_ANIMATE);

			final long uptimeMillis = SystemClock.uptimeMillis();
			this.lastTime = uptimeMillis;
			this.nextFrameTime = uptimeMillis + ANIMATION_FRAME_DURATION;
			this.animating = true;

		} else {
			if (this.animating) {
				this.animating = false;
				this.animationHandler.removeMessages(MSG_ANIMATE);
			}
			setHandlePosition(position);
		}
	}

	/**
	 * A static entry point that runs one animation frame on the given drawer.
	 */
	public static void tickAnimation(final AndroidSlidingDrawerBase layout) {
		layout.updateAnimation();
	}

	/**
	 * Integrates constant-acceleration motion over the real elapsed time, with position += v·t +
	 * a·t²/2 and velocity += a·t, t in seconds. With velocity 0, acceleration 2000 and a 16 ms
	 * gap, position gains 0.256 and velocity becomes 32.
	 */
	private void updatePhysics() {
		final long curTime = SystemClock.uptimeMillis();
		final float timeDiff = (curTime - this.lastTime) / 1000.0F;
		this.position = this.position + this.velocity * timeDiff + 0.5F
				* this.acceleration * timeDiff * timeDiff;
		this.velocity += timeDiff * this.acceleration;
		this.lastTime = curTime;
	}

	/**
	 * 做抽屉的句柄移动
	 */
	private void setHandlePosition(final int position) {

		// Moves the handle by an offset instead of a relayout. Position -10001 snaps it to
		// startMargin (open) and -10002 to the closed end; any other value is clamped between the
		// two. For example, with both margins 0, height 800 and a 50 px handle at top 100,
		// position 900 gives offset 800. That is clamped to 800 - 50 - 100 = 650, leaving the top
		// at 750.
		final View handle = this.handle;

		if (this.vertical) {
			if (position == -10001) {
				handle.offsetTopAndBottom(this.startMargin - handle.getTop());
				this.invalidate();
			} else {
				if (position == -10002) {
					final int offset = this.endMargin + this.getBottom()
							- this.getTop() - this.handleHeight
							- handle.getTop();

					handle.offsetTopAndBottom(offset);
					this.invalidate();
				} else {
					final int top = handle.getTop();
					int offset = position - top;
					// Below startMargin the handle pins to the open end; otherwise the offset is
					// capped so the handle never passes the closed end.
					if (position < this.startMargin) {
						offset = this.startMargin - top;

					} else {
						final int bottom = this.endMargin + this.getBottom()
								- this.getTop() - this.handleHeight - top;
						if (offset > bottom) {
							offset = bottom;
						}
					}

					handle.offsetTopAndBottom(offset);

					final Rect handleRect = this.handleRect;
					final Rect dirtyRect = this.dirtyRect;

					handle.getHitRect(handleRect);
					// Only the changed area is invalidated: the new handle rectangle, the old one
					// shifted back by offset, and the content strip that trailed the old handle.
					dirtyRect.set(handleRect);
					dirtyRect.union(handleRect.left, handleRect.top - offset,
							handleRect.right, handleRect.bottom - offset);


					dirtyRect.union(0, handleRect.bottom - offset, this.getWidth(),
							handleRect.bottom - offset + this.content.getHeight());

					this.invalidate(dirtyRect);
				}
			}
		} else {
			if (position == -10001) {
				handle.offsetLeftAndRight(this.startMargin - handle.getLeft());
				this.invalidate();
			} else {
				if (position == -10002) {
					final int offset = this.endMargin + this.getRight()
							- this.getLeft() - this.handleWidth
							- handle.getLeft();
					handle.offsetLeftAndRight(offset);
					this.invalidate();
				} else {
					final int left = handle.getLeft();
					int offset = position - left;
					if (position < this.startMargin) {
						offset = this.startMargin - left;
					} else {
						final int right = this.endMargin + this.getRight()
								- this.getLeft() - this.handleWidth - left;
						if (offset > right) {
							offset = right;
						}
					}

					handle.offsetLeftAndRight(offset);

					final Rect handleRect = this.handleRect;
					final Rect dirtyRect = this.dirtyRect;

					handle.getHitRect(handleRect);
					
					dirtyRect.set(handleRect);
					
					// The same invalidation as the vertical branch, with the axes swapped.
					dirtyRect.union(handleRect.left - offset, handleRect.top,
							handleRect.right - offset, handleRect.bottom);

					dirtyRect.union(
							handleRect.right - offset,
							0,handleRect.right - offset + this.content.getWidth() ,
							this.getHeight());

					this.invalidate(dirtyRect);
				}
			}
		}
	}

	/**
	 * Settles closed: the handle snaps to its end, the content is hidden and its cache freed.
	 * onDrawerClosed fires only on a real open-to-closed change, so repeated calls notify once.
	 */
	private void closeDrawer() {
		this.setHandlePosition(-10002);
		this.content.setVisibility(GONE);
		this.content.destroyDrawingCache();
		if (this.opened) {
			this.opened = false;
			if (this.closeListener != null) {
				this.closeListener.onDrawerClosed();
			}
		}
	}

	/**
	 * Settles open and makes the content visible; onDrawerOpened fires only on a closed-to-open
	 * change.
	 */
	private void openDrawer() {
		this.setHandlePosition(-10001);
		this.content.setVisibility(VISIBLE);

		if (!this.opened) {
			this.opened = true;
			if (this.openListener != null) {
				this.openListener.onDrawerOpened();
			}
		}
	}

	public void animateClose() {
		// layoutContent builds the cache first, so dispatchDraw has a bitmap while the animation
		// runs.
		this.layoutContent();

		final ScrollListener scrollListener = this.scrollListener;
		if (scrollListener != null) {
			scrollListener.onScrollStarted();
		}
		// The handle's current leading edge is the start position, so the animation begins
		// wherever the handle sits.
		this.startClose(this.vertical ? this.handle.getTop() : this.handle
				.getLeft());
		if (scrollListener != null) {
			scrollListener.onScrollEnded();
		}
	}

	public void animateOpen() {
		this.layoutContent();

		final ScrollListener scrollListener = this.scrollListener;
		if (scrollListener != null) {
			scrollListener.onScrollStarted();
		}
		this.startOpen(this.vertical ? this.handle.getTop() : this.handle
				.getLeft());
		if (scrollListener != null) {
			scrollListener.onScrollEnded();
		}
	}

	/**
	 * 自动展开抽屉或收缩抽屉（动画销毁即取决于当前抽屉是否打开或处于关闭）
	 */
	public void animateToggle() {
		if (!this.opened) {
			this.animateOpen();
		} else {
			this.animateClose();
		}
	}

	/**
	 * Changes the state at once without animation; requestLayout lets onLayout place the handle
	 * for the new state.
	 */
	public void close() {
		this.closeDrawer();
		this.invalidate();
		this.requestLayout();
	}

	/**
	 * Draws the handle and the content that slides out from under the handle.
	 * When in motion, the content is drawn from its drawing cache bitmap if
	 * one is available.
	 */
	@Override
	protected void dispatchDraw(final Canvas canvas) {
		final long drawingTime = this.getDrawingTime();
		final View handle = this.handle;
		final boolean isVertical = this.vertical;

		this.drawChild(canvas, handle, drawingTime);

		// While moving, the content is painted from its cache right after the handle edge, below
		// it in vertical mode and to its right in horizontal mode. Without a cache, the live view
		// is drawn shifted by the handle's distance from startMargin. At rest, the content is
		// drawn only when the drawer is open.
		if (this.tracking || this.animating) {
			final Bitmap cache = this.content.getDrawingCache();
			if (cache != null) {
				if (isVertical) {
					canvas.drawBitmap(cache, 0.0F, handle.getBottom(), null);
				} else {
					canvas.drawBitmap(cache, handle.getRight(), 0.0F, null);
				}
			} else {
				canvas.save();
				canvas.translate(isVertical ? 0 : handle.getLeft()
						- this.startMargin, isVertical ? handle.getTop()
						- this.startMargin : 0);
				this.drawChild(canvas, this.content, drawingTime);
				canvas.restore();
			}
		} else if (this.opened) {
			this.drawChild(canvas, this.content, drawingTime);
		}
	}

	public View getContent() {
		return content;
	}

	public View getHandle() {
		return this.handle;
	}

	public boolean isMoving() {
		return this.tracking || this.animating;
	}

	public boolean isOpened() {
		return this.opened;
	}

	public void lock() {
		this.locked = true;
	}

	/**
	 * 当该视图被打了一针类固醇（意指膨胀）之后，即会被回调
	 */
	@Override
	protected void onFinishInflate() {
		// Handle and content are looked up by the ids from XML, and a missing one throws
		// IllegalArgumentException. The content starts hidden, so the drawer stays closed until
		// open, toggle or an animation runs.
		this.handle = this.findViewById(this.handleId);
		if (this.handle == null) {
			throw new IllegalArgumentException(
					"The handle attribute is must refer to an"
							+ " existing child.");
		}

		this.handle.setOnClickListener(new DrawerToggleClickListener(this, null));

		this.content = this.findViewById(this.contentId);
		if (content != null) {
			this.content.setVisibility(GONE);
		} else {
			throw new IllegalArgumentException(
					"The content attribute is must refer to an"
							+ " existing child.");
		}
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		// Intercepts only touches that hit the handle or arrive during a drag, so children keep
		// all other touches. A press outside the handle is never intercepted, but with
		// touchContentEnabled on it records whether the press hit the open content.
		boolean handled = false;

		if (!this.locked) {
			final int action = event.getAction();

			final float x = event.getX();
			final float y = event.getY();

			final Rect handleRect = this.handleRect;
			final Rect contentRect = this.contentRect;
			final View handle = this.handle;
			final View content = this.content;

			handle.getHitRect(handleRect);
			content.getHitRect(contentRect);

			// getHitRect gives rectangles in this view's coordinates, which match the event's x
			// and y here.
			if (this.tracking || handleRect.contains((int) x, (int) y)) {
				handled = true;
				if (action == MotionEvent.ACTION_DOWN) {
					this.tracking = true;
					handle.setPressed(true);
					this.layoutContent();
					if (this.scrollListener != null) {
						this.scrollListener.onScrollStarted();
					}
					if (this.vertical) {
						final int top = this.handle.getTop();
						// touchOffset keeps the grab point fixed: handle top 300 and touch y 320
						// give 20, so a later move to y 250 puts the top at 230.
						final int touchDelta = (int) y - top;
						this.touchOffset = touchDelta;
						this.beginDrag(top);
					} else {
						final int left = this.handle.getLeft();
						final int touchDelta = (int) x - left;
						this.touchOffset = touchDelta;
						this.beginDrag(left);
					}
					// The down event is fed to the new tracker, so the release velocity covers the
					// whole gesture.
					this.velocityTracker.addMovement(event);
				}
			} else if (this.touchContentEnabled) {
				this.pressOnContent = this.opened
						&& contentRect.contains((int) x, (int) y);
			}
		}

		return handled;
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t,
			final int r, final int b) {
		// Skipped during a drag, so a relayout does not pull the handle from under the pointer.
		if (!this.tracking) {
			final int width = r - l;
			final int height = b - t;

			final View handle = this.handle;
			final int handleWidth = handle.getMeasuredWidth();
			final int handleHeight = handle.getMeasuredHeight();

			int handleLeft;
			int handleTop;
			final View content = this.content;
			// The handle is centred across the sliding axis and placed at the open or closed end.
			// The content always goes in the slot after the open handle position, whatever the
			// state.
			if (vertical) {
				final int pos = (width - handleWidth) / 2;
				handleLeft = pos;
				if (this.opened) {
					handleTop = this.startMargin;
				} else {
					handleTop = height - handleHeight + this.endMargin;
				}

				content.layout(0, this.startMargin + handleHeight,
						content.getMeasuredWidth(), this.startMargin + handleHeight
								+ content.getMeasuredHeight());
			} else {
				if (this.opened) {
					handleLeft = this.startMargin;
				} else {
					handleLeft = width - handleWidth + this.endMargin;
				}
				handleTop = (height - handleHeight) / 2;

				content.layout(this.startMargin + handleWidth, 0,
						this.startMargin + handleWidth
								+ content.getMeasuredWidth(),
						content.getMeasuredHeight());
			}

			handle.layout(handleLeft, handleTop, handleLeft + handleWidth,
					handleTop + handleHeight);

			this.handleWidth = handle.getWidth();
			this.handleHeight = handle.getHeight();
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		final View handle = this.handle;
		// The handle is measured with the parent's specs, and the content gets an exact size equal
		// to the rest of the main axis. For example, height 800, a 50 px handle and startMargin 10
		// leave 740 for the content. The reported size is the spec sizes, whatever the spec mode.
		this.measureChild(handle, widthMeasureSpec, heightMeasureSpec);

		if (this.vertical) {
			final int height = heightSpecSize - handle.getMeasuredHeight()
					- this.startMargin;

			this.content.measure(
					MeasureSpec
							.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		} else {
			final int width = widthSpecSize - handle.getMeasuredWidth()
					- this.startMargin;
			this.content.measure(
					MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(heightSpecSize,
							MeasureSpec.EXACTLY));
		}

		this.setMeasuredDimension(widthSpecSize, heightSpecSize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		// A locked drawer consumes every touch without moving.
		if (this.locked) {
			handled = true;
		} else {
			// A press recorded on open content starts a drag exactly as a handle press does in
			// onInterceptTouchEvent.
			if (this.pressOnContent) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					this.tracking = true;
					this.layoutContent();
					if (this.scrollListener != null) {
						this.scrollListener.onScrollStarted();
					}
					if (this.vertical) {
						final int top = this.handle.getTop();
						int touchDelta = (int) event.getY() - top;
						this.touchOffset = touchDelta;
						this.beginDrag(top);
					} else {
						final int left = this.handle.getLeft();
						final int touchDelta = ((int) event.getX()) - left;
						this.touchOffset = touchDelta;
						this.beginDrag(left);
					}
					this.velocityTracker.addMovement(event);
				}
			}

			if (this.tracking) {
				this.velocityTracker.addMovement(event);
				int handlePos = -1;

				switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						if (this.vertical) {
							handlePos = (int) event.getY() - this.touchOffset;
						} else {
							handlePos = (int) event.getX() - this.touchOffset;
						}
						this.setHandlePosition(handlePos);
						break;

					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						final VelocityTracker v = this.velocityTracker;
						// velocityUnits is density-scaled, so speeds come out in pixels per
						// velocityUnits milliseconds; at density 2 that is pixels per 2000 ms.
						v.computeCurrentVelocity(this.velocityUnits);

						float yVelocity = v.getYVelocity();
						float xVelocity = v.getXVelocity();

						// The main-axis sign gives the direction, while the cross-axis part is
						// made positive and capped at maxFlingVelocity; hypot then combines both.
						// At density 1 in vertical mode, y -300 and x 400 give x 150, a magnitude
						// of about 335.4, and -335.4 after the sign is applied.
						boolean alreadyNegative;
						if (this.vertical) {
							alreadyNegative = yVelocity < 0.0F;

							if (xVelocity < 0.0F) {
								xVelocity = -xVelocity;
							}
							if (xVelocity > this.maxFlingVelocity) {
								xVelocity = (float) this.maxFlingVelocity;
							}
						} else {
							alreadyNegative = xVelocity < 0.0F;
							if (yVelocity < 0.0F) {
								yVelocity = -yVelocity;
							}
							if (yVelocity > this.maxFlingVelocity) {
								yVelocity = (float) this.maxFlingVelocity;
							}
						}
						float velocity = (float) Math.hypot((double) xVelocity,
								(double) yVelocity);
						if (alreadyNegative) {
							velocity = -velocity;
						}

						final View handle = this.handle;
						final int top = handle.getTop();
						final int left = handle.getLeft();

						// A slow release within edgeSlop of the current resting end counts as a
						// tap. With sound on and no content press, it clicks and toggles through
						// startClose or startOpen; otherwise animateTo decides from position and
						// velocity.
						if (Math.abs(velocity) < this.flingMinVelocity) {
							if (this.vertical) {
								if ((this.opened && top < this.edgeSlop
										+ this.startMargin)
										|| (!this.opened && top > this.endMargin
												+ this.getBottom()
												- this.getTop()
												- this.handleHeight
												- this.edgeSlop)) {
									if (this.soundEffectsEnabled
											&& !this.pressOnContent) {
										this.playSoundEffect(SoundEffectConstants.CLICK);
										if (this.opened) {
											this.startClose(top);
										} else {
											this.startOpen(top);
										}
									} else {
										this.animateTo(top, velocity, false);
									}
								} else {
									this.animateTo(top, velocity, false);
								}
							} else if ((this.opened && left < this.edgeSlop
									+ this.startMargin)
									|| (!this.opened && left > this.endMargin
											+ this.getRight() - this.getLeft()
											- this.handleWidth - this.edgeSlop)) {
								if (this.soundEffectsEnabled
										&& !this.pressOnContent) {
									this.playSoundEffect(SoundEffectConstants.CLICK);
									if (this.opened) {
										this.startClose(left);
									} else {
										this.startOpen(left);
									}
								} else {
									this.animateTo(left, velocity, false);
								}
							} else {
								this.animateTo(left, velocity, false);
							}
						} else {
							// A fast release always leaves the choice to animateTo, which uses
							// position and velocity.
							this.animateTo(this.vertical ? top : left,
									velocity, false);
						}
						// Cleared so the next gesture starts without the content-press state.
						this.pressOnContent = false;
						break;
				}
			}

			// Every event during tracking or animation is consumed; otherwise the default View
			// handling runs.
			if (!handled && !this.animating && !this.tracking) {
				handled = super.onTouchEvent(event);
			} else {
				handled = true;
			}
		}

		return handled;
	}

	/**
	 * Opens at once without animation; onLayout then places the handle at startMargin.
	 */
	public void open() {
		this.openDrawer();
		this.invalidate();
		this.requestLayout();
	}

	public void setOnDrawerCloseListener(
			final OnDrawerClosedListener onDrawerCloseListener) {
		this.closeListener = onDrawerCloseListener;
	}

	public void setOnDrawerFlingListener(
			final FlingListener3 flingListener) {
		this.flingListener = flingListener;
	}

	public void setOnDrawerOpenListener(
			final OnDrawerOpenedListener onDrawerOpenListener) {
		this.openListener = onDrawerOpenListener;
	}

	public void setOnDrawerScrollListener(
			final ScrollListener onDrawerScrollListener) {
		this.scrollListener = onDrawerScrollListener;
	}

	/**
	 * Switches the state at once with no animation, unlike animateToggle.
	 */
	public void toggle() {
		if (!this.opened) {
			this.openDrawer();
		} else {
			this.closeDrawer();
		}

		this.invalidate();
		this.requestLayout();
	}

	public void unlock() {
		this.locked = false;
	}
}
