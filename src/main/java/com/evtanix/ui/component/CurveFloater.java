/*
 * Shows the entries of an ItemCollection as colored HTML text over a filled, optionally bordered,
 * rounded rectangle. setEqModel stores the model and, while the view is visible, builds markup
 * with buildColumnHtml when orientation is 1 or buildRowHtml when it is 2, then sets it as text.
 * Both builders also fill plainText, which startScroll measures to slide the floater horizontally
 * toward a given x through a Scroller that computeScroll advances on each draw. An attribute can
 * lock the view visible, after which setVisibility is ignored.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import unnamed.AttrIds;
import unnamed.ItemCollection;
import unnamed.ItemEntry;
import unnamed.SecondaryItemCollection;

/**
 * 滑块指标（边框可以绘制圆角），支持2种显示方式。
 */
public class CurveFloater extends CurveColorText {

    /**
     * Stroke color of the border, drawn only when borderVisible is true.
     */
    private int borderColor;

    /**
     * Background fill color; with no attributes the field keeps its Java default of 0, which
     * Android treats as fully transparent.
     */
    private int fillColor;

    /**
     * Number of &nbsp; entities placed before the first entry in the column layout.
     */
    private int indentation;

    /**
     * In the column layout, a line break follows the entry at this index, unless it is the first
     * or the last entry.
     */
    private int wrapIndex;

    /**
     * 保存不含有HTML标记的文本，用于测量文字宽度。
     */
    private StringBuffer plainText;

    /**
     * 是否绘制边框。
     */
    private boolean borderVisible;

    /**
     * 圆角矩形横向半径和纵向半径，如果是0表示非圆角矩形。
     */
    private int cornerRadiusX, cornerRadiusY;

    /**
     * 表示矩形区域。
     */
    private RectF bounds;

    /**
     * 指定控件的可见性是否锁定。
     */
    private boolean visibilityLocked;

    /**
     * 是否左对齐。<br/>
     * 如果为true，则指标会贴近左边框绘制。
     */
    private boolean startAligned;

    /**
     * 是否可以水平滚动。
     */
    private boolean scrollable;

    /**
     * Runs the animated horizontal scroll that startScroll starts and computeScroll steps.
     */
    private Scroller scroller;

    public CurveFloater(Context context) {
        this(context, null);
    }

    public CurveFloater(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CurveFloater(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * 获取绘制边框的宽度。
     */
    private int computeWidth(Paint paint) {
        // For orientation 1 the result is the absolute right edge of the box. When not
        // start-aligned it is the measured width minus right padding; otherwise it is the text
        // width plus both paddings, e.g. 80 px of text with 4 px padding on each side gives 88.
        // Other orientations return 0.
        if (orientation == 1) {
            if (!startAligned) {
                return getMeasuredWidth() - getPaddingRight();
            } else {
                CharSequence s = getText();
                int w = (int) paint.measureText(s.toString());
                return w + getPaddingLeft() + getPaddingRight();
            }
        }

        return 0;
    }

    /**
     * Lays all entries out on one line, or on two when wrapIndex applies, and returns null for a
     * null or empty collection.
     */
    private String buildColumnHtml(ItemCollection source) {
        if (source == null) {
            return null;
        }

        final int count = source.getCount();
        if (count <= 0) {
            return null;
        }

        // Both buffers are cleared so each call rebuilds the text from scratch.
        textBuffer.setLength(0);
        plainText.setLength(0);

        for (int i = 0; i < indentation; i++) {
            textBuffer.append("&nbsp;");
        }

        for (int i = 0; i < count; i++) {
            ItemEntry info = source.getEntry(i);
            if (info != null) {
                String label = info.getLabel();
                String value = info.getValue();
                int leftColor = info.getCode();
                int rightColor = info.getExtra();
                // When label and value share a color and at least one is present, a single font
                // tag wraps both; otherwise each non-null part gets its own tag. The color int is
                // written as a decimal number.
                if (leftColor == rightColor
                        && (label != null || value != null)) {
                    textBuffer.append("<font color=\"");
                    textBuffer.append(leftColor);
                    textBuffer.append("\">");
                    if (label != null) {
                        textBuffer.append(label);
                        plainText.append(label);
                    }
                    if (value != null) {
                        textBuffer.append(value);
                        plainText.append(value);
                    }
                    textBuffer.append("</font>");
                } else {
                    if (label != null) {
                        textBuffer.append("<font color=\"");
                        textBuffer.append(leftColor);
                        textBuffer.append("\">");
                        textBuffer.append(label);
                        textBuffer.append("</font>");

                        plainText.append(label);
                    }
                    if (value != null) {
                        textBuffer.append("<font color=\"");
                        textBuffer.append(rightColor);
                        textBuffer.append("\">");
                        textBuffer.append(value);
                        textBuffer.append("</font>");

                        plainText.append(value);
                    }
                }

                // With wrapIndex 2 and five entries, a <br> follows entry 2. The default of 0
                // never breaks because i must be above 0. plainText gets no break, so its width
                // covers both lines joined.
                if (i == wrapIndex && i > 0 && i != count - 1) {
                    textBuffer.append("<br>");
                } else {
                    // Between entries, lineSpacingMultiplier spaces are added to both buffers so
                    // the measured width matches the shown gap. No gap is added while nothing has
                    // been emitted yet.
                    if (i != count - 1 && plainText.length() > 0) {
                        for (int n = 0; n < lineSpacingMultiplier; n++) {
                            textBuffer.append("&nbsp;");
                            plainText.append(' ');
                        }
                    }
                }
            }
        }

        return textBuffer.toString();
    }

    /**
     * 创建或设置绘制的矩形区域。
     */
    private void setBounds(float left, float top, float right, float bottom) {
        // The RectF is created once and then reused on every later draw.
        if (bounds == null) {
            bounds = new RectF(left, top, right, bottom);
        } else {
            bounds.set(left, top, right, bottom);
        }
    }

    /**
     * Defaults are set before the attributes are read, and the Scroller and plainText are created
     * here because later methods use them without null checks.
     */
    private final void readAttributes(Context context, AttributeSet attrs) {
        description = "AndroidCurveFloater";

        borderColor = Color.WHITE;
        plainText = new StringBuffer();
        scroller = new Scroller(context);

        if (context != null && attrs != null) {
            TypedArray a =
                    context.obtainStyledAttributes(attrs,
                            AttrIds.curveFloaterAttrs);

            borderColor = a.getColor(0, Color.WHITE);
            fillColor = a.getColor(1, Color.BLACK);
            indentation = a.getInteger(2, 0);
            wrapIndex = a.getInteger(3, 0);

            borderVisible = a.getBoolean(4, true);
            cornerRadiusX = a.getInteger(5, 0);
            cornerRadiusY = a.getInteger(6, 0);

            visibilityLocked = a.getBoolean(7, false);
            // This calls super directly because this class's own setVisibility ignores calls once
            // the lock is set.
            if (visibilityLocked) {
                super.setVisibility(View.VISIBLE);
            }

            startAligned = a.getBoolean(8, true);
            scrollable = a.getBoolean(9, true);

            a.recycle();
        } else {
            // Without attributes, startAligned and scrollable match their attribute defaults, but
            // borderVisible stays false, although its attribute default is true.
            startAligned = true;
            scrollable = true;
        }
    }

    /**
     * 获取绘制边框的高度。
     */
    private int computeHeight(Paint paint) {
        // For orientation 1 the result is the absolute bottom edge: one text line high (descent
        // minus ascent) when not scrollable, otherwise the measured height minus bottom padding.
        // Other orientations return 0.
        if (orientation == 1) {
            if (!scrollable) {
                return (int) (paint.descent() - paint.ascent());
            }

            return getMeasuredHeight() - getPaddingBottom();
        }

        return 0;
    }

    /**
     * Puts each entry on its own line with two &nbsp; after the label, and adds a <br> after every
     * non-empty entry except the last.
     */
    private String buildRowHtml(ItemCollection source) {
        if (source == null) {
            return null;
        }

        final int count = source.getCount();
        if (count <= 0) {
            return null;
        }

        textBuffer.setLength(0);
        plainText.setLength(0);

        for (int i = 0; i < count; i++) {
            ItemEntry info = source.getEntry(i);
            if (info != null) {
                String label = info.getLabel();
                String value = info.getValue();
                int leftColor = info.getCode();
                int rightColor = info.getExtra();
                int lineWidth = 0;
                if (leftColor == rightColor
                        && (label != null || value != null)) {
                    textBuffer.append("<font color=\"");
                    textBuffer.append(leftColor);
                    textBuffer.append("\">");
                    if (label != null) {
                        textBuffer.append(label);
                        textBuffer.append("&nbsp;");
                        textBuffer.append("&nbsp;");

                        lineWidth += label.length();
                    }
                    if (value != null) {
                        textBuffer.append(value);
                        lineWidth += value.length();
                    }
                    textBuffer.append("</font>");
                } else {
                    if (label != null) {
                        textBuffer.append("<font color=\"");
                        textBuffer.append(leftColor);
                        textBuffer.append("\">");
                        textBuffer.append(label);
                        textBuffer.append("&nbsp;");
                        textBuffer.append("&nbsp;");
                        textBuffer.append("</font>");

                        lineWidth += label.length();
                    }
                    if (value != null) {
                        textBuffer.append("<font color=\"");
                        textBuffer.append(rightColor);
                        textBuffer.append("\">");
                        textBuffer.append(value);
                        textBuffer.append("</font>");

                        lineWidth += value.length();
                    }
                }

                if (i != count - 1 && lineWidth > 0) {
                    textBuffer.append("<br>");
                }

                // plainText keeps the longest line so startScroll can measure it. Example: "PE"
                // and "12.5" give lineWidth 6 against a length of 0, so plainText becomes "PE
                // 12.5" (8 chars). Then "Vol" and "1200" give lineWidth 7, which is not above 8,
                // so it is kept. lineWidth leaves out the two spaces.
                if (lineWidth > plainText.length()) {
                    plainText.setLength(0);
                    if (label != null) {
                        plainText.append(label).append("  ");
                    }
                    if (value != null) {
                        plainText.append(value);
                    }
                }
            }
        }

        return textBuffer.toString();
    }

    @Override
    public void computeScroll() {
        // While the animation runs, scrollTo moves the content and causes another draw, which
        // calls computeScroll again until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
        }
    }

    @Override
    public SecondaryItemCollection getEqModel() {
        // Returns null whenever the stored model is not a SecondaryItemCollection, including a
        // plain ItemCollection passed to setEqModel.
        if (eqModel instanceof SecondaryItemCollection) {
            return (SecondaryItemCollection) eqModel;
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final CharSequence s = getText();
        // Empty text skips the background and border too.
        if (s == null || s.length() <= 0) {
            return;
        }

        Paint paint = getPaint();
        Style style = paint.getStyle();
        // The text paint's style and color are saved so the fill color does not leak into the text
        // that super.onDraw draws with the same paint.
        int oldColor = paint.getColor();
        // When start-aligned, the box starts at 0,0 and ignores padding.
        int left = startAligned ? 0 : getPaddingLeft();
        int top = startAligned ? 0 : getPaddingTop();

        paint.setStyle(Style.FILL);
        paint.setColor(fillColor);

        setBounds(left, top, computeWidth(paint), computeHeight(paint));
        // Order matters here: background first, then the text, then the border on top.
        canvas.drawRoundRect(bounds, cornerRadiusX, cornerRadiusY, paint);

        paint.setStyle(style);
        paint.setColor(oldColor);

        super.onDraw(canvas);

        if (borderVisible) {
            paint.setStyle(Style.STROKE);
            paint.setColor(borderColor);

            // The inset changes bounds in place; setBounds resets it on the next draw.
            bounds.inset(0.5f, 0.5f);
            canvas.drawRoundRect(bounds, cornerRadiusX, cornerRadiusY, paint);

            paint.setStyle(style);
            paint.setColor(oldColor);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // If the previous x equals the scroller's final x, the view is placed back at that x and
        // the superclass is not notified.
        int dstX = scroller.getFinalX();
        if (oldl == dstX) {
            scrollTo(dstX, scroller.getCurrY());
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * 设置边框颜色。
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    @Override
    public void setEqModel(ItemCollection model) {
        // A null model is ignored and the previous one is kept.
        if (model == null) {
            return;
        }

        this.eqModel = model;

        // The model is stored even when the view is hidden, but the text is only rebuilt by a
        // later call made while it is visible.
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        String s = null;
        // Orientations other than 1 and 2 leave s null, so the text stays unchanged.
        switch (orientation) {
            case 1:
                s = buildColumnHtml(model);
                break;
            case 2:
                s = buildRowHtml(model);
                break;
        }
        if (s == null || s.length() == 0) {
            return;
        }

        setText(Html.fromHtml(s));
        // postInvalidate lets this run from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * 指定文本的缩进（空格数）。
     */
    public void setIndentation(int indentation) {
        this.indentation = indentation;
    }

    @Override
    public void setVisibility(int visibility) {
        // While locked, every call is ignored, including VISIBLE.
        if (!visibilityLocked) {
            super.setVisibility(visibility);
        }
    }

    /**
     * 指定换行的索引位置。
     */
    public void setWrapIndex(int wrapIndex) {
        this.wrapIndex = wrapIndex;
    }

    /**
     * 滚动指标，使其水平居中于指定的横坐标。
     */
    public void startScroll(int pointX, int pointY) {
        // The scroll runs only for a start-aligned, scrollable floater.
        if (!startAligned || !scrollable) {
            return;
        }

        final int paddingX = getPaddingLeft() + getPaddingRight();
        final int textWidth =
                paddingX + (int) getPaint().measureText(plainText.toString());

        final int borderWidth = getMeasuredWidth();
        // dstX is the largest left offset that keeps the text inside the view. With width 400 and
        // textWidth 100, dstX is 300; pointX 50 gives 0, and pointX 380 gives 330, clamped to 300.
        final int dstX = borderWidth - textWidth;
        final int newX =
                Math.min(Math.max(pointX - textWidth / 2, 0), dstX);

        final int curX = getScrollX();
        // Scroll x grows negative as the box moves right. With curX 0 and newX 120, dx is -120. A
        // later call with newX 120 and curX -120 gives dx 0. With newX 50 and curX -120, dx is 70,
        // ending at -50.
        int dx = Math.abs(newX + curX);
        if (Math.abs(curX) < newX) {
            dx = -dx;
        }

        if (dx != 0) {
            // The scroll lasts 1000 ms; invalidate starts the draw cycle that calls computeScroll.
            scroller.startScroll(curX, getScrollY(), dx, 0, 1000);
            invalidate();
        }
    }
}
