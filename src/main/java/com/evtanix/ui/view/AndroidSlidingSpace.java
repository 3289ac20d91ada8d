/*
 * A TextView whose measured size on one axis is either capped or fixed. VERTICAL orientation acts
 * on the height and any other orientation acts on the width. MODE_MAX caps the offered size at the
 * max value, and any other mode replaces it with the fixed value. init fills these fields from
 * styled attributes, onMeasure applies them on every measure pass, and setPaddingMode switches the
 * mode at run time and asks for a new layout.
 */
package com.evtanix.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.AttrIds;
import unnamed.Logger2;

/**
 * 行间距组件
 */
public class AndroidSlidingSpace extends TextView {
    public static final int MODE_INVALID = -1;
    /**
     * 自动调节间距至最小
     */
    public static final int MODE_MIN = 1;
    /**
     * 自动调节间距至最大
     */
    public static final int MODE_MAX = 2;
    /**
     * 水平布局
     */
    public static final int HORIZONTAL = 1;
    /**
     * 垂直布局
     */
    public static final int VERTICAL = 2;
    /**
     * 行间距调节模式
     */
    private int paddingMode = MODE_MAX;
    /**
     * 布局方式
     */
    private int orientation = VERTICAL;
    /**
     * 垂直布局的最大高度
     */
    private int maxHeight = 0;
    /**
     * 垂直布局的最小高度
     */
    private int fixedHeight = 0;
    /**
     * 水平布局的最大宽度
     */
    private int maxWidth = 0;
    /**
     * 水平布局的最小宽度
     */
    private int fixedWidth = 0;

    /**
     * Skips init, so the field defaults stay: VERTICAL, MODE_MAX and a maxHeight of 0. With those,
     * onMeasure always reports a height of 0.
     */
    public AndroidSlidingSpace(Context context) {
        super(context);
    }

    public AndroidSlidingSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AndroidSlidingSpace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * 初始化布局属性
     *
     * @param attrs
     * @param defStyle
     */
    public void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                AttrIds.attrGroup18, defStyle, 0);

        // -1 marks an absent attribute; the checks below then keep the field's 0 default.
        int maxHeight = (int) a.getDimension(0, -1);
        int fixedHeight = (int) a.getDimension(1, -1);
        int maxWidth = (int) a.getDimension(2, -1);
        int fixedWidth = (int) a.getDimension(3, -1);
        // Falls back to HORIZONTAL here, although the field itself starts as VERTICAL.
        this.orientation = a.getInt(4, HORIZONTAL);

        boolean useMax = a.getBoolean(5, false);

        if (maxHeight != -1) {
            this.maxHeight = maxHeight;
        }
        if (fixedHeight != -1) {
            this.fixedHeight = fixedHeight;
        }
        if (maxWidth != -1) {
            this.maxWidth = maxWidth;
        }
        if (fixedWidth != -1) {
            this.fixedWidth = fixedWidth;
        }
        // An absent flag reads as false and gives MODE_MIN, whereas the field starts as MODE_MAX.
        if (useMax) {
            this.paddingMode = MODE_MAX;
        } else {
            this.paddingMode = MODE_MIN;
        }
    }

    /**
     * Takes only the sizes of the specs and ignores their modes, so an UNSPECIFIED spec
     * contributes whatever size it carries.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dimenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int dimenHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (this.orientation == VERTICAL) {
            // Example: maxHeight 120 with 300 offered gives 120; with 80 offered, the height stays
            // 80.
            if (this.paddingMode == MODE_MAX) {
                if (this.maxHeight < dimenHeight) {
                    dimenHeight = this.maxHeight;
                }
            } else {
                // The fixed height replaces the offered one even when it is larger.
                dimenHeight = this.fixedHeight;
            }
        } else {
            if (this.paddingMode == MODE_MAX) {
                if (this.maxWidth < dimenWidth) {
                    dimenWidth = this.maxWidth;
                }
            } else {
                dimenWidth = this.fixedWidth;
            }
        }
        setMeasuredDimension(dimenWidth, dimenHeight);
        Logger2.debug("AndroidSlidingSpace",
                "onMeasure w=" + getMeasuredWidth() + ",h="
                        + getMeasuredHeight());
    }

    /**
     * 设置间距模式
     *
     * @param mode
     */
    public void setPaddingMode(int mode) {
        // Any mode other than MODE_MAX, MODE_INVALID included, takes the fixed-size branch in
        // onMeasure. Setting the mode that is already current triggers no layout.
        if (this.paddingMode != mode) {
            this.paddingMode = mode;
            requestLayout();
        }
    }
}
