/*
 * A ListView whose rows can be dragged by a handle view, dropped at a new index, or removed. When
 * ACTION_DOWN lands on the handle, onInterceptTouchEvent copies the row into a bitmap and shows it
 * as a floating ImageView in the WindowManager. onTouchEvent then moves that image, works out the
 * target index with getAdjustedPosition and findPositionAt, reshapes rows in updateItemHeights to
 * open a gap, and scrolls when the finger nears an edge. On up or cancel it removes the image,
 * calls the remove or drop listener and resets row heights. srcPosition, currentPosition, the
 * touch offsets, the scroll bounds and the scratch hitRect are shared by all of these steps.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.DragListener;
import unnamed.DropListener;
import unnamed.RemoveListener;
import unnamed.TouchInterceptorGestureListener;

/**
 * TouchInterceptor. 可拖拽排序的列表
 */
public class TouchInterceptor extends ListView {

    /** The drag listener. */
    private DragListener dragListener;

    /** The drop listener. */
    private DropListener dropListener;

    /** The remove listener. */
    private RemoveListener removeListener;

    /** The log tag. */
    protected String TAG = "AndroidTouchInterceptor";

    /** The delete mode. */
    private int deleteMode = -1;

    /** The src position. */
    private int srcPosition;

    /** The current position. */
    private int currentPosition;

    /** The drag image view. */
    private ImageView dragImageView;

    /** The window manager. */
    private WindowManager windowManager;

    /** The drag layout params. */
    private WindowManager.LayoutParams dragLayoutParams;

    /** The touch offset y. */
    private int touchOffsetY;

    /** The y offset. */
    private int rawOffsetY;

    /** The upper scroll bound. */
    private int upperScrollBound;

    /** The lower scroll bound. */
    private int lowerScrollBound;

    /** The gesture detector. */
    private GestureDetector gestureDetector;

    /** The drag bitmap. */
    private Bitmap dragBitmap;

    /** The list height. */
    private int listHeight;

    /** The touch slop. */
    private int touchSlop;

    /** The item height normal. */
    private int normalHeight;

    /** Half of the normal item height. */
    private int halfNormalHeight;

    /** The expanded item height. */
    private int expandedHeight;

    /** The hit rect. */
    private Rect hitRect = null;

    public TouchInterceptor(Context context) {
        super(context);
        // initResources must run in every constructor before any touch arrives, because hitRect
        // starts null and the row sizes and touch slop are read only there.
        initResources(context);
    }

    public TouchInterceptor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public TouchInterceptor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources(context);
    }

    /**
     * Gets the adjusted position.
     * 
     * @param y
     *            the y
     * @return the adjusted position
     */
    private int getAdjustedPosition(int y) {
        // Moves the probe from the finger to the top of the floating image (minus touchOffsetY)
        // and then up half a row; e.g. y 200, touchOffsetY 20 and normalHeight 60 probe y 150.
        y = y - touchOffsetY - halfNormalHeight;
        int pos = findPositionAt(0, y);
        if (pos >= 0) {
            // A hit at or above the source index is bumped by one, and a hit below it is used as
            // is; e.g. with src 3, a hit at 2 gives 3 and a hit at 5 gives 5.
            if (pos <= srcPosition) {
                pos++;
            }
        } else if (y < 0) {
            pos = 0;
        }
        return pos;
    }

    /**
     * Find position at.
     * 
     * @param x
     *            the x
     * @param y
     *            the y
     * @return the int
     */
    private int findPositionAt(int x, int y) {
        // Reuses the shared hitRect as scratch space, so its contents change on every call.
        Rect r = hitRect;
        // above the first row: look one row lower and step back
        if (y < 0) {
            // E.g. with normalHeight 60, y -10 probes y 50, and a hit at position 4 returns 3; a
            // hit at 0 or a miss falls through to the scan below.
            int p = findPositionAt(x, y + normalHeight);
            if (p > 0)
                return p - 1;
        }
        // Children are scanned from last to first, and the child index plus
        // getFirstVisiblePosition gives the adapter position; -1 means no visible child contains
        // the point.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            child.getHitRect(r);
            if (r.contains(x, y))
                return i + getFirstVisiblePosition();
        }
        return -1;
    }

    /**
     * Update item heights.
     */
    private void updateItemHeights() {
        // Child index of the row that becomes the expanded gap, one further down when the target
        // lies below the source; e.g. with first visible 0, src 2 and current 4, child 5 expands.
        int pos = currentPosition - getFirstVisiblePosition();
        if (currentPosition > srcPosition)
            pos++;
        View src = getChildAt(srcPosition - getFirstVisiblePosition());
        // Walks every attached child until getChildAt returns null, and resets each one to normal
        // height unless it is the source row or the gap row.
        for (int i = 0;; i++) {
            View item = getChildAt(i);
            if (item == null)
                break;
            int height = normalHeight;
            int visibility = View.VISIBLE;
            // While the finger is over its own slot, the source row keeps its height but is
            // invisible; otherwise it shrinks to 1 pixel so that only the gap shows.
            if (item.equals(src)) {
                if (currentPosition == srcPosition)
                    visibility = View.INVISIBLE;
                else {
                    height = 1;
                    visibility = View.VISIBLE;
                }
            } else if (i == pos && currentPosition < getCount() - 1)
                height = expandedHeight;
            android.view.ViewGroup.LayoutParams params = item.getLayoutParams();
            params.height = height;
            item.setLayoutParams(params);
            item.setVisibility(visibility);
        }
    }

    /**
     * Inits the resources.
     * 
     * @param pContext
     *            the new resources
     */
    private void initResources(Context pContext) {
        // Delete mode is read from the private "Music" preferences under "deletemode"; when the
        // key is absent it is -1, which matches neither mode 1 nor mode 0.
        SharedPreferences sharedPreferences = pContext
                .getSharedPreferences("Music", Context.MODE_PRIVATE);
        deleteMode = sharedPreferences.getInt("deletemode", -1);
        touchSlop = ViewConfiguration.get(pContext).getScaledTouchSlop();
        Resources stResources = getResources();
        normalHeight = stResources
                .getDimensionPixelSize(R.dimen.touchInterceptor_normal_height);
        // Precomputed for the probe in getAdjustedPosition; integer division, so 61 gives 30.
        halfNormalHeight = normalHeight / 2;
        expandedHeight = stResources
                .getDimensionPixelSize(R.dimen.touchInterceptor_expanded_height);
        hitRect = new Rect();
    }

    /**
     * Start drag.
     * 
     * @param bitmap
     *            the bitmap
     * @param y
     *            the y
     */
    private void startDrag(Bitmap bitmap, int y) {
        // The previous overlay and bitmap are discarded first, so an earlier drag view is never
        // left behind.
        removeDragView();
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP;
        dragLayoutParams.x = 0;
        // Screen y of the row's top: y minus touchOffsetY is the row top inside the list, and
        // rawOffsetY shifts that to screen coordinates; e.g. 200 - 20 + 150 = 330.
        dragLayoutParams.y = y - touchOffsetY + rawOffsetY;
        dragLayoutParams.height = LayoutParams.WRAP_CONTENT;
        dragLayoutParams.width = LayoutParams.WRAP_CONTENT;
        // The overlay takes neither focus nor touches, so the list keeps receiving the gesture;
        // the layout flags let it be placed by raw screen coordinates.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;
        Context context = getContext();
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(context.getResources().getColor(
                R.color.dragndrop_background));
        imageView.setImageBitmap(bitmap);
        imageView.setPadding(3, 3, 3, 3);
        // The bitmap is kept so removeDragView can recycle it, which makes this class its owner
        // from here on.
        dragBitmap = bitmap;
        // Cached for updateDragPosition, which therefore must only run after startDrag.
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(imageView, dragLayoutParams);
        dragImageView = imageView;
    }

    /**
     * Removes the drag view.
     */
    private void removeDragView() {
        // Each part is released only if present, so repeated calls do nothing more.
        if (dragImageView != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(
                    Context.WINDOW_SERVICE);
            wm.removeView(dragImageView);
            dragImageView.setImageDrawable(null);
            dragImageView = null;
        }
        if (dragBitmap != null) {
            // Recycled only after the image view no longer displays it.
            dragBitmap.recycle();
            dragBitmap = null;
        }
    }

    /**
     * Update scroll bounds.
     * 
     * @param y
     *            the y
     */
    private void updateScrollBounds(int y) {
        // The bounds start near the touch point and snap to the fixed thirds once the finger
        // reaches the middle; e.g. with height 900, upper becomes 300 once y >= 300 and lower
        // becomes 600 once y <= 600.
        int margin = listHeight / 3;
        if (y >= margin)
            upperScrollBound = margin;
        if (y <= listHeight * 2 / 3)
            lowerScrollBound = listHeight * 2 / 3;
    }

    /**
     * Update drag position.
     * 
     * @param x
     *            the x
     * @param y
     *            the y
     */
    private void updateDragPosition(int x, int y) {

        // Mode 1 fades the image once x passes its horizontal middle, with alpha = (w - x) / (w /
        // 2); e.g. w 400 and x 300 give 0.5.
        if (deleteMode == 1) {
            int w = dragImageView.getWidth();
            float alpha = 1;
            int width = w / 2;
            if (x > width)
                alpha = (float) (w - x) / width;
            dragLayoutParams.alpha = alpha;
        }
        // Only mode 0 moves the image sideways; otherwise x stays at the 0 set in startDrag.
        if (deleteMode == 0)
            dragLayoutParams.x = x;
        // Same formula as startDrag, so the image keeps the offset at which the row was grabbed.
        dragLayoutParams.y = y - touchOffsetY + rawOffsetY;
        windowManager.updateViewLayout(dragImageView, dragLayoutParams);
    }

    /**
     * Restore items.
     * 
     * @param scroll
     *            the scroll
     */
    private void restoreItems(boolean scroll) {
        // Undoes updateItemHeights by setting every child back to normal height and making it
        // visible.
        for (int i = 0;; i++) {
            View item = getChildAt(i);
            if (item == null) {
                // After a removal the adapter is set again so the rows rebuild, and the saved
                // first visible position and its top offset keep the list from jumping.
                if (scroll) {
                    int pos = getFirstVisiblePosition();
                    int offset = getChildAt(0).getTop();
                    setAdapter(getAdapter());
                    setSelectionFromTop(pos, offset);
                }
                // lay out again, more children may have become visible
                layoutChildren();
                // The loop ends only when a child is still missing after that layout pass.
                item = getChildAt(i);
                if (item == null)
                    break;
            }
            android.view.ViewGroup.LayoutParams params = item.getLayoutParams();
            params.height = normalHeight;
            item.setLayoutParams(params);
            item.setVisibility(View.VISIBLE);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.AbsListView#onInterceptTouchEvent(android.view.MotionEvent
     * )
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Built lazily on the first intercepted event, and only in mode 0 with a remove listener
        // set; once built it is kept.
        if (removeListener != null && gestureDetector == null
                && deleteMode == 0)
            gestureDetector = new GestureDetector(getContext(),
                    new TouchInterceptorGestureListener(this));
        // Without a drag or drop listener the list handles touches as a plain ListView.
        if (dragListener != null || dropListener != null)
            switch (event.getAction()) {
                case 0: // MotionEvent.ACTION_DOWN:
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // pointToPosition returns an adapter position, so the first visible position
                    // is subtracted to get the child index.
                    int position = pointToPosition(x, y);
                    if (position == -1)
                        break;
                    ViewGroup viewGroup = (ViewGroup) getChildAt(position
                            - getFirstVisiblePosition());
                    // touchOffsetY is the finger's distance below the row top, and rawOffsetY is
                    // the list's offset on screen.
                    touchOffsetY = y - viewGroup.getTop();
                    rawOffsetY = (int) event.getRawY() - y;
                    // Every row layout must contain view_touchinterceptor_dragger; a drag starts
                    // only when x lies strictly between its left and right edges.
                    View dragHandler = viewGroup
                            .findViewById(R.id.view_touchinterceptor_dragger);
                    dragHandler.getDrawingRect(hitRect);
                    if (x > dragHandler.getLeft() && x < dragHandler.getRight()) {
                        viewGroup.setDrawingCacheEnabled(true);
                        // Create a copy of the drawing cache
                        Bitmap bitmap = Bitmap.createBitmap(viewGroup
                                .getDrawingCache());
                        startDrag(bitmap, y);
                        // Source and target start equal, so updateItemHeights only hides the
                        // source until the finger moves.
                        currentPosition = position;
                        srcPosition = currentPosition;
                        listHeight = getHeight();
                        int min = touchSlop;
                        // The first scroll thresholds sit one touch slop from the start point,
                        // limited by the outer thirds; e.g. with height 900, slop 16 and y 100,
                        // upper is 84 and lower is 600.
                        upperScrollBound = Math.min(y - min, listHeight / 3);
                        lowerScrollBound = Math.max(y + min,
                                listHeight * 2 / 3);
                        // Drag state is set without intercepting the event; onTouchEvent drives
                        // the drag for as long as dragImageView is non-null.
                        return false;
                    }
                    // A touch outside the handle clears any leftover overlay before normal
                    // handling.
                    removeDragView();
                    break;
                default:
                    break;
            }
        return super.onInterceptTouchEvent(event);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AbsListView#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees every event, whether or not a drag is active.
        if (gestureDetector != null)
            gestureDetector.onTouchEvent(event);
        if ((dragListener != null || dropListener != null)

                && dragImageView != null) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The image bounds are read before removeDragView nulls the view, with hitRect
                    // used as scratch.
                    Rect rect = hitRect;
                    dragImageView.getDrawingRect(rect);
                    removeDragView();

                    // In mode 1, releasing beyond three quarters of the image width removes the
                    // source row instead of dropping it; e.g. a width of 400 needs x > 300. The
                    // rows are then restored with the adapter set again.
                    if (deleteMode == 1 && event.getX() > rect.right * 3 / 4) {
                        if (removeListener != null)
                            removeListener.remove(srcPosition);
                        restoreItems(true);
                        break;
                    }
                    // A drop is reported only for a target inside the adapter range;
                    // restoreItems(false) resets heights without setting the adapter again.
                    if (dropListener != null && currentPosition >= 0
                            && currentPosition < getCount()) {
                        dropListener.drop(srcPosition, currentPosition);
                    }
                    restoreItems(false);
                    break;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // ACTION_DOWN shares this path, so the first event places the image and
                    // reports a drag.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    updateDragPosition(x, y);
                    int position = getAdjustedPosition(y);
                    if (position >= 0) {
                        // The listener gets the old and the new target before currentPosition
                        // changes; on ACTION_DOWN it fires even if the position is unchanged.
                        if (action == 0 || position != currentPosition) {
                            if (dragListener != null)
                                dragListener.drag(currentPosition, position);
                            currentPosition = position;
                            updateItemHeights();
                        }
                        updateScrollBounds(y);
                        // Pixels per event: 4 between a bound and halfway to that edge, 16 beyond
                        // it; e.g. with height 900 and lower 600, y 700 gives 4 and y 800 gives
                        // 16; with upper 300, y 200 gives -4 and y 100 gives -16.
                        int scrollDirection = 0;
                        if (y > lowerScrollBound)
                            scrollDirection = y <= (lowerScrollBound + listHeight) / 2 ? 4
                                    : 16;
                        else if (y < upperScrollBound)
                            scrollDirection = y >= upperScrollBound / 2 ? -4 : -16;
                        // Scrolls by moving the top of the row at the list's vertical middle; if
                        // the middle falls on a divider, it probes the divider height plus 64 px
                        // lower.
                        if (scrollDirection != 0) {
                            int adjustedPosition = pointToPosition(0,
                                    listHeight / 2);
                            if (adjustedPosition == -1)
                                adjustedPosition = pointToPosition(
                                        0,
                                        listHeight / 2 + getDividerHeight()
                                                + 64);
                            View scrollToView = getChildAt(adjustedPosition
                                    - getFirstVisiblePosition());
                            // If neither probe finds a row, getChildAt returns null and no scroll
                            // happens.
                            if (scrollToView != null) {
                                int pos = scrollToView.getTop();
                                setSelectionFromTop(adjustedPosition, pos
                                        - scrollDirection);
                            }
                        }
                    }
                    break;
            }
            // While a drag is active every event is consumed.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Sets the drag listener.
     * 
     * @param paramDragListener
     *            the new drag listener
     */
    public void setDragListener(DragListener paramDragListener) {
        dragListener = paramDragListener;
    }

    /**
     * Sets the drop listener.
     * 
     * @param paramDropListener
     *            the new drop listener
     */
    public void setDropListener(DropListener paramDropListener) {
        dropListener = paramDropListener;
    }

    /**
     * Sets the removes the listener.
     * 
     * @param paramRemoveListener
     *            the new removes the listener
     */
    public void setRemoveListener(RemoveListener paramRemoveListener) {
        removeListener = paramRemoveListener;
    }

    /**
     * Gets the hit rect2.
     * 
     * @param touchInterceptor
     *            the touch interceptor
     * @return the hit rect2
     */
    public static Rect getHitRect2(TouchInterceptor touchInterceptor) {
        // The static accessors below give code outside the class the live hitRect, drag view,
        // source position and remove listener fields themselves.
        return touchInterceptor.hitRect;
    }

    /**
     * Removes the drag view.
     * 
     * @param touchInterceptor
     *            the touch interceptor
     */
    public static void removeDragView(TouchInterceptor touchInterceptor) {
        // Also recycles the drag bitmap, as the instance method does.
        touchInterceptor.removeDragView();
    }

    /**
     * Gets the src position.
     * 
     * @param touchInterceptor
     *            the touch interceptor
     * @return the src position
     */
    public static int getSrcPosition(TouchInterceptor touchInterceptor) {
        return touchInterceptor.srcPosition;
    }

    /**
     * Gets the removes the listener.
     * 
     * @param touchInterceptor
     *            the touch interceptor
     * @return the removes the listener
     */
    public static RemoveListener getRemoveListener(TouchInterceptor touchInterceptor) {
        return touchInterceptor.removeListener;
    }

    /**
     * Restore items.
     * 
     * @param touchInterceptor
     *            the touch interceptor
     * @param scroll
     *            the scroll
     */
    public static void restoreItems(TouchInterceptor touchInterceptor, boolean scroll) {
        // Pass true after a removal so the adapter is set again.
        touchInterceptor.restoreItems(scroll);
    }

    /**
     * Gets the drag image view.
     * 
     * @param touchInterceptor
     *            the touch interceptor
     * @return the drag image view
     */
    public static ImageView getDragImageView(TouchInterceptor touchInterceptor) {
        return touchInterceptor.dragImageView;
    }

}
