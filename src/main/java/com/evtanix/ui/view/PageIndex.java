/*
 * A View that draws one dot per page in a horizontal row, the dot at currentIndex white and the
 * rest grey. setCount changes the number of dots and requests a new layout, because the wrap width
 * depends on it; setCurrentIndex only redraws. The dots are centred horizontally and touch the top
 * of the view.
 */
package com.evtanix.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页导航组件
 * 显示页面个数，及当前显示的页面
 *
 */
public class PageIndex extends View {
    private float dotRadius = 6;
    /**
     * With a radius of 6, the gap between dots is 8.
     */
    private float dotSpacing = dotRadius + dotRadius / 3;
    private float defaultHeight = dotRadius * 2;
    private int count;
    private int currentIndex;
    private Paint activePaint = new Paint(), inactivePaint = new Paint();
    
    public PageIndex(Context context) {
        this(context, null);
    }

    public PageIndex(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndex(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        activePaint.setColor(Color.WHITE);
        inactivePaint.setColor(0XFF878787);
    }
    
    public int getCount() {
        return count;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x, y;
        // Example: width 100 and three dots leave (100 - 36 - 16) / 2 = 24 before the first dot,
        // so the centres fall at 30, 50 and 70.
        x = (canvas.getWidth() - (dotRadius * 2 * count) - (dotSpacing * (count - 1))) / 2;
        x += dotRadius;
        y = dotRadius;
        for(int i = 0; i < count; i ++) {
            // An index outside 0..count-1 leaves every dot grey.
            if(i == currentIndex) {
                canvas.drawCircle(x, y, dotRadius, activePaint);
            }else {
                canvas.drawCircle(x, y, dotRadius, inactivePaint);
            }
            x += dotRadius * 2 + dotSpacing;
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        // The wrap width holds the dots and the gaps between them.
        int w = (int) (wMode == MeasureSpec.EXACTLY ? wSize : (count * dotRadius * 2 + Math.max(count - 1, 0) * dotSpacing));
        
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int h = (int) (hMode == MeasureSpec.EXACTLY ? hSize : defaultHeight);
        
        // When the height equals the offered size, the default measurement stands and the computed
        // width is dropped. Otherwise three dots without an exact width measure 52 by 12.
        if(h == hSize) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else {
            setMeasuredDimension(w, h);
        }
    }

    /**
     * 设置页面个数
     * @param count
     */
    public void setCount(int count) {
        // A count of 0 draws nothing.
        this.count = count;
        requestLayout();
        invalidate();
    }

    /**
     * 设置当前显示的页面索引
     * @param currentIndex
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }
}
