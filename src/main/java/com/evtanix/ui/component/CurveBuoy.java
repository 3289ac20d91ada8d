/*
 * Overlays up to four tagged child controls for moving and zooming and reports each tap to a
 * listener as action number 1 to 4. addView recognises the controls by their tags as children are
 * added. show and each recognised tap restart a one-shot BuoyHideTask, scheduled delay
 * milliseconds later on a Timer. hidden makes the view invisible and cancels any pending task. The
 * setters enable or disable single controls, and only when their state would change.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AttrIds;
import unnamed.BuoyHideHandler;
import unnamed.BuoyHideTask;
import unnamed.BuoyActionListener;
import unnamed.CurveBuoyModel;

public class CurveBuoy extends RelativeLayout implements View.OnClickListener {

    /**
     * Public and created on the thread that constructs the view, so messages sent to it are
     * handled on that thread's looper.
     */
    public Handler handler = new BuoyHideHandler(this);
    
    /**
     * Milliseconds before the scheduled task runs. The styled attribute defaults it to 1000, but
     * it stays 0 with the context-only constructor, which skips readAttributes.
     */
    private int delay;

    private CurveBuoyModel eqModel;

    private String description;

    private View leftMoveView;

    private View rightMoveView;

    private View zoomUpView;

    private View zoomDownView;

    private BuoyActionListener listener;

    /**
     * The most recently scheduled task, cancelled before a new one is scheduled or when the view
     * is hidden.
     */
    private TimerTask timerTask;

    public CurveBuoy(Context context) {
        super(context);
    }

    public CurveBuoy(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CurveBuoy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Both XML inflation and code additions reach this overload, so tags set in the layout are
        // matched here. A child with another tag or no tag is added without a click listener.
        Object tag = child.getTag();
        if ("left_move".equals(tag)) {
            leftMoveView = child;
            leftMoveView.setOnClickListener(this);
        } else if ("right_move".equals(tag)) {
            rightMoveView = child;
            rightMoveView.setOnClickListener(this);
        } else if ("zoom_down".equals(tag)) {
            zoomDownView = child;
            zoomDownView.setOnClickListener(this);
        } else if ("zoom_up".equals(tag)) {
            zoomUpView = child;
            zoomUpView.setOnClickListener(this);
        }
        super.addView(child, index, params);
    }

    private void resetTimer() {
        // Cancelling the old task keeps only the newest schedule alive, so each tap pushes the
        // task back by a full delay.
        if (timerTask != null) {
                   timerTask.cancel();
        }
        timerTask = new BuoyHideTask(this);
        Timer timer = new Timer();
        // The task runs once, on the Timer's own thread and not on the UI thread.
        timer.schedule(timerTask, delay);
    }

    public String getDescription() {
        return description;
    }

    public CurveBuoyModel getEqModel() {
        return eqModel;
    }

    public String getReqStr() {
        return "";
    }

    public void hidden() {
        if (getVisibility() == VISIBLE) {
            setVisibility(INVISIBLE);
            postInvalidate();
        }
        // Clearing timerTask also stops a pending task from firing after an explicit hide.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // With no listener, taps do nothing and the timer is not reset. A view that is not one
            // of the four controls also returns before the reset.
            int buoyid = 0;
            if (v == leftMoveView) {
                buoyid = 1;
            } else if (v == rightMoveView) {
                buoyid = 2;
            } else if (v == zoomDownView) {
                buoyid = 3;
            } else if (v == zoomUpView) {
                buoyid = 4;
            } else
                return;
            // The timer restarts before the listener runs, so the buoy's countdown starts again on
            // every action.
            resetTimer();
            listener.onBuoyAction(this, buoyid);
        }
    }

    private final void readAttributes(Context ctx, AttributeSet attrs) {
        description = "AndroidCurveUnit";
        // description is set before the null check, so it is filled even without attributes; delay
        // then keeps its current value.
        if (ctx == null || attrs == null)
            return;
        TypedArray attr = ctx.obtainStyledAttributes(attrs, AttrIds.attrGroup07);
        // Reads index 0 of the attribute group, with 1000 ms used when the attribute is absent.
        delay = attr.getInteger(0, 1000);
        attr.recycle();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEqModel(CurveBuoyModel model) {
        // A null model is ignored and the previous model is kept.
        if (model != null) {
            eqModel = model;
        }
    }

    public void setLeftMoveEnable(boolean enable) {
        // A control that was never added is null and is skipped; setEnabled runs only when the
        // state actually changes.
        if (leftMoveView != null && enable != leftMoveView.isEnabled()) {
            leftMoveView.setEnabled(enable);
        }
    }

    public void setOnBuoyListener(BuoyActionListener listener) {
        this.listener = listener;
    }

    public void setRightMoveEnable(boolean enable) {
        if (rightMoveView != null && enable != rightMoveView.isEnabled()) {
            rightMoveView.setEnabled(enable);
        }
    }

    public void setZoomDownEnable(boolean enable) {
        if (zoomDownView != null && enable != zoomDownView.isEnabled()) {
            zoomDownView.setEnabled(enable);
        }
    }

    public void setZoomUpEnable(boolean enable) {
        if (zoomUpView != null && enable != zoomUpView.isEnabled()) {
            zoomUpView.setEnabled(enable);
        }
    }

    public void show() {
        // 0 is VISIBLE, so visibility is set only when the view is invisible or gone; the timer
        // restarts either way.
        if (getVisibility() != 0) {
            setVisibility(VISIBLE);
        }
        resetTimer();
    }

    public void updateModel(CurveBuoyModel model) {
    }
}
