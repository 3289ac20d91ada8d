/*
 * A View that draws a grid of short texts, first column left-aligned and the rest right-aligned,
 * from a newline- and tab-delimited string held in a FiveGearsDataModel. setTableContent parses
 * the string into the model, resets the text size to the font_small dimension, shrinks it until
 * the columns fit, and invalidates. onDraw repeats the fitting, then paints the background and the
 * cells. contentWidth and contentHeight come from onLayout and stay 0 before the first layout,
 * which turns off shrinking, column widening and row growth. After layout, columns widen to fill
 * the width and rows grow to fill the height.
 */
package com.evtanix.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.AttrIds;
import unnamed.FiveGearsDataModel;
import unnamed.Logger2;

/**
 * 五档行情表格组件
 */
public class FiveGearsTable extends View {
    private static String logTag = "FiveGearsTable";
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;

    private Paint fillPaint = null;
    private Paint textPaint = null;
    private Paint borderPaint = null;
    private boolean showBorder = false;
    private int fillColor = Color.WHITE;
    /**
     * Static, so every table shares one corner radius, in pixels.
     */
    private static int cornerRadius = 12;
    private boolean rightRounded = false;
    private boolean leftRounded = false;

    private int contentWidth = 0;
    private int contentHeight = 0;

    /**
     * Holds one entry per model column: the widest text in it plus both cell paddings, rebuilt by
     * computeColumnWidths.
     */
    int colWidths[];

    /**
     * Only grows: updateCellMetrics keeps the larger of the old value and the new text height, and
     * drawCells may raise it to fill the view.
     */
    int rowHeight = 0;

    int charWidth = 0;

    int cellPadding = 2;

    private FiveGearsDataModel model;

    /**
     * Computed once from cellPadding's initial value, so later changes to cellPadding are not
     * reflected here; the same holds for verticalPadding and topPadding.
     */
    int doubledCellPadding = cellPadding * 2;
    int topPadding = 1;
    int verticalPadding = topPadding * 2;
    int gridLineWidth = 1;

    public FiveGearsTable(Context context) {
        this(context, null);
    }

    public FiveGearsTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveGearsTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
        readAttributes(context, attrs, defStyle);
    }

    /**
     * 读布局属性
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    private void readAttributes(Context context,
            AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                AttrIds.attrGroup33);

        // Reads attribute indexes 0, 2, 3 and 4. fillColor defaults to black, and a black fill
        // means drawBackground paints no fill.
        this.showBorder = a.getBoolean(0, false);
        this.fillColor = a.getColor(2, Color.BLACK);
        fillPaint.setColor(this.fillColor);
        this.rightRounded = a.getBoolean(3, false);
        this.leftRounded = a.getBoolean(4, false);
        a.recycle();
        model = new FiveGearsDataModel(this);
    }

    /**
     * These static placeholder rows of three cells each are returned without copying, so a change
     * made through a getter's result is seen by every caller. The buy, empty and colour tables
     * below work the same way.
     */
    private static final String[][] sellRows = new String[][] {
            new String[] { "卖①", "--", "--" }, new String[] { "卖②", "--", "--" },
            new String[] { "卖③", "--", "--" }, new String[] { "卖④", "--", "--" },
            new String[] { "卖⑤", "--", "--" } };

    public static String[][] getSellRows() {
        return sellRows;
    }

    private static final String[][] buyRows = new String[][] {
            new String[] { "买①", "--", "--" }, new String[] { "买②", "--", "--" },
            new String[] { "买③", "--", "--" }, new String[] { "买④", "--", "--" },
            new String[] { "买⑤", "--", "--" } };

    public static String[][] getBuyRows() {
        return buyRows;
    }

    private static final String[][] emptyRows = new String[][] {
            new String[] { "--", "--", "--" }, new String[] { "--", "--", "--" },
            new String[] { "--", "--", "--" }, new String[] { "--", "--", "--" },
            new String[] { "--", "--", "--" } };

    public static String[][] getEmptyRows() {
        return emptyRows;
    }

    private static final int[][] rowColors = new int[][] {
            new int[] { 0xff000000, 0xff000000, 0xff000000 },
            new int[] { 0xff000000, 0xff000000, 0xff000000 },
            new int[] { 0xff000000, 0xff000000, 0xff000000 },
            new int[] { 0xff000000, 0xff000000, 0xff000000 },
            new int[] { 0xff000000, 0xff000000, 0xff000000 } };

    public static int[][] getRowColors() {
        return rowColors;
    }

    /**
     * 解析显示内容
     */
    private void parseContent(String content) {
        // Format: a hex row-count line, then a hex column-count line. Then, for each cell, a text
        // line ending in '\n' followed by a hex field index ending in '\t'. Example: content
        // starting with 2, a newline, 3 and a newline describes a 2-by-3 table whose six cells are
        // read row by row.
        int rows = 0;
        int cols = 0;
        String[][] strValues = new String[][] { new String[] { "", "", "", "" } };
        int[][] values = new int[][] { new int[] { 0xffffffff, 0xffffffff,
                0xffffffff, 0xffffffff } };
        // Content that is too short returns here, and a bad header fails the size check below; in
        // both cases the model is left as it was.
        if (content == null || content.length() <= 2) {
            return;
        }
        int i = content.indexOf("\n", 0);
        if (i > 0) {
            try {
                // The count is read in base 16, so a first line of A means ten rows.
                rows = Integer.parseInt(content.substring(0, i).trim(), 16);
            } catch (Exception e) {
                rows = 0;
            }
            i += 1;
        } else {
            // With no first newline, or one at position 0, rows stays 0 and the size check below
            // rejects the content.
            i = 0;
        }
        int j = content.indexOf("\n", i);
        if (j > 0) {
            try {
                cols = Integer.parseInt(content.substring(i, j).trim(), 16);
            } catch (Exception e) {
                cols = 0;
            }
            i = j + 1;
        }
        // Both counts must lie in 1..50; otherwise the model is left unchanged.
        if (rows > 0 && cols > 0 && rows <= 50 && cols <= 50) {
            strValues = new String[rows][cols];
            values = new int[rows][cols];

            int idx = 0;
            int row = 0;
            int col = 0;
            String substring;
            for (int k = 0; k < rows * cols; k++) {
                j = content.indexOf("\n", i);
                if (j > 0) {
                    substring = content.substring(i, j).trim();
                    if (substring != null) {
                        // The literal text null becomes a single space so the cell draws blank. A
                        // cell whose newline is missing keeps a null entry in strValues.
                        if ("null".equals(substring))
                            substring = " ";
                        strValues[row][col] = substring;
                        i = j + 1;
                    }
                }
                j = content.indexOf("\t", i);
                if (j > 0) {
                    substring = content.substring(i, j).trim();
                    try {
                        // The hex index is looked up through AppGateway.getQuoteField. If the
                        // index cannot be parsed or the lookup throws, the cell's value stays at
                        // the array's default of 0.
                        idx = Integer.parseInt(substring, 16);
                        values[row][col] = AppGateway.getQuoteField(idx);
                    } catch (Exception e) {
                    }
                    i = j + 1;
                }
                // Row and column follow from the cell counter. With 3 columns, k = 4 gives index
                // 5, so the next cell is row 1, column 2.
                idx = k + 1;
                col = idx % cols;
                row = idx / cols;
            }
            // The value array goes in through FiveGearsDataModel.setValues, while the texts and
            // the counts are assigned directly.
            model.texts = strValues;
            FiveGearsDataModel.setValues(model, values);

            model.columnCount = model.texts[0].length;
            model.rowCount = model.texts.length;
            if (model.texts != null && model.texts.length > 0 && model.texts[0] != null) {
                model.rowCount = model.texts.length;
                model.columnCount = model.texts[0].length;
            }
        }
    }

    /**
     * 返回右边界是否为圆角
     * 
     * @return
     */
    public static boolean isRightRounded(FiveGearsTable fiveGearsTable) {
        return fiveGearsTable.rightRounded;
    }

    /**
     * 绘制背景
     * 
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {
        // initPaints leaves the fill black and readAttributes then applies the attribute colour. A
        // fill is therefore painted only for a non-black attribute colour, and only when one edge
        // is rounded.
        if (fillPaint.getColor() != Color.BLACK) {
            int radius = cornerRadius;
            if (rightRounded || leftRounded) {
                Shader shader = null;
                if (rightRounded) {
                    // rightRounded wins when both flags are set. The two gradients run diagonally
                    // between the same two greys, in opposite directions.
                    shader = new LinearGradient(0, 0, contentWidth,
                            contentHeight, 0XFF8E8E8E, 0XFFC1C1C1,
                            Shader.TileMode.CLAMP);
                } else if (leftRounded) {
                    shader = new LinearGradient(0, contentHeight, contentWidth,
                            0, 0XFFC1C1C1, 0XFF8E8E8E, Shader.TileMode.CLAMP);
                }
                // The shader stays set on fillPaint after this draw.
                fillPaint.setShader(shader);
                canvas.drawRoundRect(new RectF(0, 0, contentWidth,
                        contentHeight), radius, radius, fillPaint);
                // Filling a radius-wide strip over the right edge squares that side's corners, so
                // with rightRounded only the left corners stay rounded. leftRounded likewise
                // squares the left side.
                if (rightRounded) {
                    canvas.drawRect(contentWidth - radius, 0, contentWidth,
                            contentHeight, fillPaint);
                } else if (leftRounded) {
                    canvas.drawRect(0, 0, radius, contentHeight, fillPaint);
                }
            }
        }
        // The border is one vertical line at the left padding edge, spanning the content height.
        if (showBorder) {
            canvas.drawLine(getPaddingLeft(), 0, getPaddingLeft(),
                    contentHeight, borderPaint);
        }
    }

    /**
     * 返回左边界是否为圆角
     * 
     * @return
     */
    public static boolean isLeftRounded(FiveGearsTable fiveGearsTable) {
        return fiveGearsTable.leftRounded;
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // 设置默认字体大小
        textPaint.setTextSize(16);
        //  设置默认字体颜色
        textPaint.setColor(Color.WHITE);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);// style
        borderPaint.setStrokeWidth(gridLineWidth);
        borderPaint.setAntiAlias(true);// 是否抗锯齿
        borderPaint.setColor(0XFF273C4D);
        fillPaint = new Paint();
        // Overwritten by the black set a few lines below; readAttributes then applies the final
        // colour.
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);
        // 设置默认字体大小
        fillPaint.setTextSize(16);
        //  设置默认字体颜色
        fillPaint.setColor(Color.BLACK);
        setHorizontalFadingEdgeEnabled(true);
        setVerticalFadingEdgeEnabled(true);
        setFadingEdgeLength(5);
        // Needs only textPaint, so it can run before the model exists.
        updateCellMetrics();
    }

    private void computeColumnWidths() {
        // getText takes (column, row), the same order drawCells uses.
        int columnCount = model.getColumnCount();
        int rowCount = model.getRowCount();
        this.colWidths = new int[columnCount];
        String str;
        for (int i = 0; i < columnCount; i++) {
            for (int j = 0; j < rowCount; j++) {
                str = model.getText(i, j);
                if (str == null) {
                    continue;
                }
                int k = mesureFontWidth(textPaint, str.toString());
                // Example: text 40 px wide becomes 44 with the default padding of 2 on each side.
                k += doubledCellPadding;
                if (k > this.colWidths[i])
                    this.colWidths[i] = k;
            }
        }
        totalColWidth = 0;
        for (int i = 0; i < this.colWidths.length; i++) {
            // Each column adds one grid line to the total.
            totalColWidth += this.colWidths[i] + gridLineWidth;
        }
        if (totalColWidth < contentWidth) {
            //修正没有铺满整个屏幕的情况：增加每个列的宽度，使屏幕正好铺满
            int app = (contentWidth - totalColWidth) / columnCount;
            for (int i = 0; i < colWidths.length; i++) {
                colWidths[i] += app;
                Logger2.log("===totalColWidth", "totalColWidth:"
                        + totalColWidth);
                Logger2.log("===colWidths", "colWidths[i]:" + colWidths[i]);
            }
            totalColWidth = contentWidth;
        }
    }

    public final static int measureFontHeight(Paint p) {
        // ascent is negative, so the result is descent plus leading plus the ascent's magnitude.
        // For example, ascent -15, descent 4 and leading 0 give 19.
        int f = p.getFontMetricsInt().ascent;
        return p.getFontMetricsInt().descent + p.getFontMetricsInt().leading
                - f;
    }

    public final static int mesureFontWidth(Paint paint, String str) {
        return (int) paint.measureText(str);
    }

    /**
     * Also sets the paint's text alignment, which is what makes drawText anchor at the returned x.
     * Left alignment returns x unchanged.
     */
    int getAlignedX(int x, int col, Paint paint,
            int align) {
        int i = x;
        switch (align) {
        case ALIGN_LEFT:
            paint.setTextAlign(Paint.Align.LEFT);
            break;
        case ALIGN_RIGHT:
            paint.setTextAlign(Paint.Align.RIGHT);
            // Example: for a cell starting at 0, x 3 (grid line plus padding) and column width 80
            // give 3 + 80 - 3 = 80, the end of that column's width.
            i = x + this.colWidths[col] - (this.gridLineWidth + this.cellPadding);
            break;

        case ALIGN_CENTER:
            paint.setTextAlign(Paint.Align.CENTER);
            i = x + (this.colWidths[col] + this.gridLineWidth) / 2 - (this.gridLineWidth + this.cellPadding);
            break;
        }

        return i;
    }

    void updateCellMetrics() {
        // One X plus both paddings.
        this.charWidth = mesureFontWidth(textPaint, "X");
        this.charWidth += doubledCellPadding;
        // 设定每行高度
        this.rowHeight = Math.max(measureFontHeight(textPaint)
                + this.verticalPadding, rowHeight);
    }

    /**
     * 各列总宽度
     */
    int totalColWidth = 0;

    /**
     * 绘制行列
     * @param canvas
     */
    void drawCells(Canvas canvas) {
        int baseline;
        int rowTop;
        int firstByY;
        int row;
        int col;
        int firstByX;
        int dataColor;
        String dataText;
        int alignX;
        int textX;

        // ascent is negative, so this is the distance from a text top to its baseline.
        baseline = -(int) textPaint.ascent();
        // 行高不足以铺满高度时，加大行高
        if (model.getRowCount() * (rowHeight + gridLineWidth) < contentHeight) {
            // Example: contentHeight 200 and five rows of height 20 plus one grid line use 105, so
            // each row grows to 200 / 5 - 1 = 39. The raised height persists for later draws and
            // measures.
            rowHeight = contentHeight / model.getRowCount() - gridLineWidth;
        }

        // Rows start one pixel down, and each text top sits a further topPadding plus one grid
        // line below its row top.
        rowTop = 1;
        for (row = 0; row < model.getRowCount(); row++) {
            firstByX = gridLineWidth + cellPadding;
            firstByY = topPadding + rowTop + gridLineWidth;
            for (col = 0; col < model.getColumnCount(); col++) {
                dataColor = model.getValue(col, row);
                dataText = model.getText(col, row);
                // The first column is left-aligned and every other column right-aligned.
                alignX = col == 0 ? ALIGN_LEFT : ALIGN_RIGHT;
                textX = getAlignedX(firstByX, col, textPaint, alignX);
                // Each cell's model value becomes the text colour, and textPaint keeps the last
                // one after the loop.
                textPaint.setColor(dataColor);
                // 绘制行数据
                if (dataText != null)
                    canvas.drawText(dataText, textX, firstByY + baseline, textPaint);
                firstByX += colWidths[col] + gridLineWidth;
                // Stops the row once the next column would start at or past the content width.
                if (firstByX > contentWidth || firstByX == contentWidth)
                    break;
            }
            rowTop += rowHeight + gridLineWidth;
            // Stops once the next row would start below the content.
            if (rowTop > contentHeight) break;
        }
    }

    /**
     * 调整字体大小，适应显示区域
     */
    protected void fitTextSize() {
        this.computeColumnWidths();
        // Drops the text size by 1 px per step, recomputing metrics and widths, until the columns
        // fit. The contentWidth check skips shrinking before the first layout.
        while ((totalColWidth > contentWidth) && (contentWidth > 0)) {
            textPaint.setTextSize(textPaint.getTextSize() - 1);
            this.updateCellMetrics();
            this.computeColumnWidths();
            Logger2.log("TableFiveGears", "textSize changed:" + textPaint.getTextSize());
        }
    }

    protected int computeContentHeight() {
        // Example: five rows of height 19 give 1 + 5 * 20 = 101.
        return gridLineWidth + this.model.getRowCount()
                * (this.rowHeight + this.gridLineWidth);
    }

    /**
     * 外部方法，清空所有数据
     */
    public void clear() {
        FiveGearsDataModel.refreshData(this.model);
        // Resets to the font_small dimension before fitting, so shrinking starts from the full
        // size rather than the last fitted one.
        textPaint.setTextSize(getResources().getDimension(
                R.dimen.font_small));
        Logger2.log("AM_Speed", "FiveGearsTable clear() 1");
        fitTextSize();
        Logger2.log("AM_Speed", "FiveGearsTable clear() 2");
        invalidateTable();
    }

    /**
     * 外部方法，刷新表格
     */
    public void invalidateTable() {
        invalidate();
    }

    /**
     * 得到高度
     * 
     * @param heightSpec
     * @return
     */
    public int measureHeight(int heightSpec) {
        // Ignores the spec and returns the content height from the current row height.
        return computeContentHeight();
    }

    /**
     * 得到宽度
     * 
     * @param widthSpec
     * @return
     */
    public int measureWidth(int widthSpec) {
        // Returns 0 until computeColumnWidths has run. After that it returns the column widths
        // plus one grid line per column and one more, plus the horizontal padding.
        int width = 0;
        if (colWidths != null) {
            width += colWidths.length * this.gridLineWidth + this.gridLineWidth
                    + getPaddingLeft() + getPaddingRight();
            for (int i = 0; i < colWidths.length; i++) {
                width += colWidths[i];
            }
        }
        return width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger2.log(logTag, "onDraw===>fiveGearsTableModel.values="
                + model.texts);
        // Needs both texts and values, so nothing is drawn until content is set. Fitting runs on
        // every draw because contentWidth is only known after layout.
        if (model.texts != null && FiveGearsDataModel.getValues(model) != null) {
            //算好每列的宽度
            fitTextSize();
            //绘制背景，包括背景色和边框线
            drawBackground(canvas);
            //调用绘制表格行列的内容
            drawCells(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The content area excludes padding; fitting, column widening and row growth all measure
        // against these two values.
        this.contentWidth = (getWidth() - getPaddingLeft() - getPaddingRight());
        this.contentHeight = (getHeight() - getPaddingTop() - getPaddingBottom());
        Logger2.log(logTag, "onLayout:paintWidth:" + this.contentWidth
                + " paintHeight:" + this.contentHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthViewSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY)
            width = widthViewSize;
        else {
            width = measureWidth(widthViewSize);
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY)
            height = heightSize;
        else {
            height = measureHeight(heightSize);
        }
        Logger2
                .log("FiveGearsTable", "onMeasure===>height=" + height + ",size="
                        + heightSize);
        // When the computed height equals the offered size, the default View measurement takes
        // over and the computed width is dropped.
        if (height == heightSize)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else
            setMeasuredDimension(width, height);
    }

    /**
     * 设置内容
     * 
     * @param str
     */
    public void setTableContent(String str) {
        Logger2.log(logTag, "setTableContent===>content=" + str);
        // A null string is ignored. Other content is fitted and redrawn even when parsing left the
        // model unchanged.
        if (str != null) {
            parseContent(str);
            textPaint.setTextSize(getResources().getDimension(
                    R.dimen.font_small));
            fitTextSize();
            invalidateTable();
        }
    }
}
