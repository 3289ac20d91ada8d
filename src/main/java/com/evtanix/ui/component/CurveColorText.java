/*
 * Renders a list of items as coloured HTML text. Each item's label and value are wrapped in font
 * tags, and items are separated by non-breaking spaces in horizontal mode or line breaks in
 * vertical mode. Layout attributes set the orientation, the cell spacing and a spacing multiplier.
 * In vertical mode these feed setLineSpacing, and onMeasure trims a height that is not fixed.
 * setEqModel rebuilds the markup and posts it through an HtmlTextSetter; updateModel does so only
 * for a dirty model. Every touch event is consumed.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import unnamed.AttrIds;
import unnamed.HtmlTextSetter;
import unnamed.ItemCollection;
import unnamed.ItemEntry;

public class CurveColorText extends TextView {

    public static final int ORIENTATION_HORIZONTAL = 1;

    public static final int ORIENTATION_VERTICAL = 2;

    /**
     * Horizontal by default; any value other than the two constants adds no separators between
     * items.
     */
    protected int orientation;

    protected int cellSpacing;

    /**
     * Used two ways: truncated, it is the count of spaces between horizontal items, and in
     * vertical mode it is the line spacing multiplier.
     */
    protected float lineSpacingMultiplier;

    protected ItemCollection eqModel;

    protected String description;

    /**
     * Reused for every build and cleared at its start, so each build starts from empty text.
     */
    protected StringBuffer textBuffer;

    public CurveColorText(Context context) {
        // Delegates with null attributes, so readAttributes only sets the defaults.
        this(context, null);
    }

    public CurveColorText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CurveColorText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Returns null for an empty model, so setEqModel leaves the current text in place; eqModel
     * must be non-null. For example, label "Hi" and value "5" with equal colours 123 give <font
     * color="123">Hi5</font>, while different colours give two font spans. Colours are appended as
     * decimal ints.
     */
    private String buildHtml() {
        int size = eqModel.getCount();
        if (size > 0) {
            textBuffer.setLength(0);
            int lastIndex = size - 1;
            for (int i = 0; i < size; i++) {
                ItemEntry item = eqModel.getEntry(i);
                if (item != null) {
                    String label = item.getLabel();
                    String value = item.getValue();
                    int labelColor = item.getCode();
                    int valueColor = item.getExtra();
                    // With equal colours but both label and value null, control falls to the else
                    // branch, which appends nothing for the item.
                    if (labelColor == valueColor && (label != null || value != null)) {
                        textBuffer.append("<font color=\"");
                        textBuffer.append(labelColor);
                        textBuffer.append("\">");
                        if (label != null) {
                            textBuffer.append(label);
                        }
                        if (value != null) {
                            textBuffer.append(value);
                        }
                        textBuffer.append("</font>");
                    } else {
                        if (label != null) {
                            textBuffer.append("<font color=\"");
                            textBuffer.append(labelColor);
                            textBuffer.append("\">");
                            textBuffer.append(label);
                            textBuffer.append("</font>");
                        }
                        if (value != null) {
                            textBuffer.append("<font color=\"");
                            textBuffer.append(valueColor);
                            textBuffer.append("\">");
                            textBuffer.append(value);
                            textBuffer.append("</font>");
                        }
                    }
                    // No separator follows the last item or an empty buffer, so the output never
                    // starts or ends with one.
                    if (i != lastIndex && textBuffer.length() > 0) {
                        switch (orientation) {
                            case ORIENTATION_HORIZONTAL:
                                if (lineSpacingMultiplier > 0) {
                                    // The multiplier is truncated; for example 2.7 inserts two
                                    // &nbsp; just before the last closing font tag so they share
                                    // its color.
                                    int multiplier = (int) lineSpacingMultiplier;
                                    for (int j = 0; j < multiplier; j++) {
                                        textBuffer.insert(textBuffer.length() - "</font>".length(), "&nbsp;");
                                    }
                                }
                                break;
                            case ORIENTATION_VERTICAL:
                                // Vertical mode only appends a break; the spacing between lines
                                // comes from setLineSpacing instead.
                                textBuffer.append("<br>");
                                break;
                        }
                    }
                }
            }

            return textBuffer.toString();
        }
        return null;
    }

    private final void readAttributes(Context ctx, AttributeSet attrs) {
        description = "AndroidColorText";
        orientation = ORIENTATION_HORIZONTAL;
        // textBuffer is created before the null check, so buildHtml works whichever constructor
        // was used.
        textBuffer = new StringBuffer();
        if (ctx == null || attrs == null) {
            return;
        }

        // Indices 0, 1 and 2 of the group are the orientation, the cell spacing in pixels and the
        // spacing multiplier.
        TypedArray attr = ctx.obtainStyledAttributes(attrs, AttrIds.attrGroup03);
        orientation = attr.getInt(0, ORIENTATION_HORIZONTAL);
        cellSpacing = attr.getDimensionPixelSize(1, 0);
        lineSpacingMultiplier = attr.getFloat(2, 0.0f);
        if (orientation == ORIENTATION_VERTICAL) {
            // If the multiplier attribute is absent, 1.0 goes to setLineSpacing while the field
            // stays 0.0, so no horizontal spaces and no onMeasure trimming happen.
            setLineSpacing(cellSpacing, attr.hasValue(2) ? lineSpacingMultiplier : 1.0f);
        }
    }

    public String getDescription() {
        return description;
    }

    public ItemCollection getEqModel() {
        return eqModel;
    }

    public String getReqStr() {
        return "";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Trims only when the height is not fixed. For example, cellSpacing 10 px and multiplier
        // 1.5 subtract (int)15.0, which is 15 px, from the measured height.
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            if (orientation == ORIENTATION_VERTICAL && lineSpacingMultiplier > 0) {
                int lineHeight = (int) (cellSpacing * lineSpacingMultiplier);
                int measuredHeight = getMeasuredHeight() - lineHeight;
                setMeasuredDimension(getMeasuredWidth(), measuredHeight);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returning true consumes every touch event, so parents do not get taps on this
        // text.
        return true;
    }

    /**
     * In horizontal mode the new values are only stored and take effect at the next buildHtml.
     */
    public void setCellSpacing(int cellSpacing, float lineSpacingMultiplier) {
        this.cellSpacing = cellSpacing;
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        if (orientation == ORIENTATION_VERTICAL) {
            setLineSpacing(cellSpacing, lineSpacingMultiplier);
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * A null model is ignored. Otherwise the markup is rebuilt at once but applied later through
     * the view's UI queue.
     */
    public void setEqModel(ItemCollection model) {
        if (model != null) {
            this.eqModel = model;
            String html_str = buildHtml();
            if (html_str != null) {
                post(new HtmlTextSetter(this,html_str));
            }
        }
    }

    /**
     * Changes neither the line spacing nor the current text; it takes effect when the markup is
     * next built.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void updateModel(ItemCollection model) {
        // The model must be non-null; the markup is rebuilt only when the model reports itself
        // dirty.
        if (model.isDirty()) {
            setEqModel(model);
        }
    }
}
