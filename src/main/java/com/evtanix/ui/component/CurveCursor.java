/*
 * Draws a one-pixel-style cursor inside the view's padding: a vertical line through the point
 * given to setPoint, plus a horizontal line through it when the mode is CURSOR_CROSS. Mode, line
 * color and scale come from AttrIds.curveCursorAttrs at indices 0, 1 and 2. Nothing is drawn until
 * both coordinates are positive, and only a change of x causes a redraw.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AttrIds;

/**
 * 十字光标。
 */
public class CurveCursor extends View {

    /**
     * 绘制十字线。
     */
    public static final int CURSOR_CROSS = 1;

    /**
     * 绘制竖线。
     */
    public static final int CURSOR_VERTICAL = 2;

    protected Paint paint;

    /**
     * 光标当前的坐标。
     */
    private float pointX, pointY;

    private float scale;

    /**
     * 光标的样式。
     */
    private int cursorMode;

    /**
     * This constructor initializes the cursor with default attributes.
     */
    public CurveCursor(Context context) {
        super(context);
        // With null attributes only the defaults apply: cross mode and a new Paint in FILL style
        // with its own default color.
        initAttributes(context, null);
    }

    public CurveCursor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveCursor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The mode is set before the attribute check so a view built without attributes still
        // draws a cross.
        cursorMode = CURSOR_CROSS;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        if (context != null && attrs != null) {
            TypedArray a =
                    context.obtainStyledAttributes(attrs,
                            AttrIds.curveCursorAttrs);

            // onDraw treats every value other than CURSOR_CROSS as vertical-only, so an unknown
            // mode draws just the vertical line.
            cursorMode = a.getInt(0, CURSOR_CROSS);

            int color = a.getColor(1, Color.WHITE);
            paint.setColor(color);

            scale = a.getFloat(2, 0.0f);

            a.recycle();
        }
    }

    public int getClassType() {
        return -1;
    }

    public String getReqStr() {
        return "";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Zero or negative coordinates hide the cursor, which includes the initial 0,0; for
        // example setPoint(0, 50) draws nothing.
        if (!(pointX > 0 && pointY > 0)) {
            return;
        }

        final int top = getPaddingTop();
        final int bottom = getMeasuredHeight() - getPaddingBottom();
        canvas.drawLine(pointX, top, pointX, bottom, paint);

        if (cursorMode == CURSOR_CROSS) {
            final int left = getPaddingLeft();
            final int right = getMeasuredWidth() - getPaddingRight();
            canvas.drawLine(left, pointY, right, pointY, paint);
        }
    }

    public void setCursorMode(int cursorMode) {
        this.cursorMode = cursorMode;
    }

    /**
     * 设置当前光标的坐标。
     */
    public void setPoint(float pointX, float pointY) {
        // Only a change in x stores the point and redraws: setPoint(10, 20) then setPoint(10, 40)
        // keeps y at 20 and does not invalidate.
        if (pointX != this.pointX) {
            this.pointX = pointX;
            this.pointY = pointY;

            invalidate();
        }
    }
}
