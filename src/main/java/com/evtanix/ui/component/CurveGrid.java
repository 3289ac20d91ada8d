/*
 * Draws a rows-by-columns grid inside the view's padding in one color, with every line either
 * solid or, depending on gridType, with some inner lines dashed. It can also draw a thicker
 * horizontal reference line across the vertical middle. All settings come from
 * AttrIds.curveGridAttrs. The setters change the type, horizontal offset and reference line; only
 * setHorizontalOffset redraws by itself.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AttrIds;
import unnamed.GridModel;
import unnamed.Logger2;

/**
 * 网格类。
 */
public class CurveGrid extends View {

	/**
	 * 使用实线绘制网格(直线)。
	 */
	public static final int GRID_SOLID = 0;

	/**
	 * 内部网格线使用虚线绘制，边框为实线。
	 */
	public static final int GRID_DOTTED = 1;

	/**
	 * 横线虚实交替，竖线为实线。
	 */
	public static final int GRID_SOLID_DOTTED_H = 2;

	/**
	 * 竖线虚实交替，横线为实线。
	 */
	public static final int GRID_SOLID_DOTTED_V = 3;

	/**
	 * 保存网格的数据结构。
	 */
	private GridModel eqModel;

	/**
	 * One stroke paint draws every line: anti-aliased, 0.8 wide, colored from gridColor on each
	 * draw.
	 */
	protected Paint paint;

	/**
	 * 网格横行数。
	 */
	private int rowCount;

	/**
	 * 网格纵列数。
	 */
	private int columnCount;

	/**
	 * 网格的样式。
	 */
	private int gridType;

	/**
	 * 虚线的间隔长度。
	 */
	private int dashGap;

	/**
	 * 虚线的线的长度。
	 */
	private int dashLength;

	/**
	 * 上下左右偏移多少像素。
	 */
	private float lineInset;

	/**
	 * 中部是否有一条参考线。
	 */
	private boolean showReferenceLine;

	/**
	 * 中部参考线的宽度。
	 */
	private float referenceLineWidth;

	/**
	 * 网格的颜色。
	 */
	private int gridColor;

	/**
	 * 指定在哪一列的位置跳过绘制竖线。<br>
	 * 负数表示不跳过。
	 */
	private int skipColumn;

	/**
	 * 指定在哪一行的位置跳过绘制横线。<br>
	 * 负数表示不跳过。
	 */
	private int skipRow;

	/**
	 * 可进行水平偏移的像素点个数
	 */
	private int horizontalOffset;

	public CurveGrid(Context context) {
		this(context, null);
	}

	public CurveGrid(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CurveGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private final void initAttributes(Context context, AttributeSet attrs) {
		paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(0.8f);

		if (context != null && attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					AttrIds.curveGridAttrs);

			rowCount = a.getInteger(0, 0);
			columnCount = a.getInteger(1, 0);
			gridType = a.getInt(4, GRID_SOLID);
			dashGap = a.getInteger(2, 2);
			dashLength = a.getInteger(3, 2);
			lineInset = a.getDimension(5, 0.5f);
			showReferenceLine = a.getBoolean(6, false);
			referenceLineWidth = a.getFloat(7, 1.0f);
			gridColor = a.getColor(8, getResources().getColor(R.color.red));
			// -1 means no row or column is skipped. Without attributes the counts stay 0, so the
			// draw methods return at once.
			skipColumn = a.getInteger(9, -1);
			skipRow = a.getInteger(10, -1);

			a.recycle();
		} else {
			lineInset = 0.5f;
			gridType = GRID_SOLID;
			skipColumn = -1;
			skipRow = -1;
		}
	}

	private void drawGrid(Canvas canvas) {
		paint.setColor(gridColor);

		// An unknown type is logged and nothing is drawn.
		switch (gridType) {
		case GRID_SOLID:
			drawSolidGrid(canvas);
			break;
		case GRID_DOTTED:
		case GRID_SOLID_DOTTED_H:
		case GRID_SOLID_DOTTED_V:
			drawDottedGrid(canvas);
			break;
		default:
			Logger2.log("AndroidCurveGrid", "gridType is unknow");
			break;
		}
	}

	private void drawSolidGrid(Canvas canvas) {
		if (rowCount <= 0 || columnCount <= 0) {
			return;
		}

		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getMeasuredWidth() - getPaddingRight();
		float bottom = getMeasuredHeight() - getPaddingBottom();
		float tempHeight = bottom - top;
		float rowHeight = tempHeight / rowCount;
		// horizontalOffset is taken out of the width the columns share, and inner column lines are
		// later shifted right by it. Example: 300 px, offset 30, three columns give width 90 and
		// inner lines at 120 and 210 from left.
		float columnWidth = (right - left - horizontalOffset) / columnCount;

		for (int i = 0; i <= rowCount; i++) {
			if (i == skipRow) {
				continue;
			}

			// The first line moves down by the inset and the last moves up by it, keeping both
			// inside the area. Inner lines are cut to whole pixels and then moved by the inset, so
			// with 0.5 they land on half pixels.
			float tempBottom = i * rowHeight + top;
			if (i == 0) {
				tempBottom = tempBottom + lineInset;
			} else if (i == rowCount) {
				tempBottom = bottom - lineInset;
			} else {
				tempBottom = (int) tempBottom + lineInset;
			}

			canvas.drawLine(left, tempBottom, right, tempBottom, paint);
		}

		for (int i = 0; i <= columnCount; i++) {
			if (i == skipColumn) {
				continue;
			}

			float tempLeft = i * columnWidth + left;
			if (i == 0) {
				tempLeft = tempLeft + lineInset;
			} else if (i == columnCount) {
				tempLeft = right - lineInset;
				// The last column is the final pass, so only the right edge line is extended by
				// the inset.
				bottom = bottom + lineInset;
			} else {
				tempLeft = (int) (tempLeft + horizontalOffset) + lineInset;
			}
			canvas.drawLine(tempLeft, top, tempLeft, bottom, paint);
		}

		if (showReferenceLine) {
			// The stroke width is restored after the reference line, so later draws of the solid
			// grid lines keep their own width.
			float oldWidth = paint.getStrokeWidth();
			paint.setStrokeWidth(referenceLineWidth);
			// The reference line sits at the middle of the content height, whatever rowCount is.
			float tempBottom = top + tempHeight / 2.0f;
			canvas.drawLine(left, tempBottom, right, tempBottom, paint);
			paint.setStrokeWidth(oldWidth);
		}
	}

	private void drawDottedGrid(Canvas canvas) {
		if (rowCount <= 0 || columnCount <= 0) {
			return;
		}

		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getMeasuredWidth() - getPaddingRight();
		float bottom = getMeasuredHeight() - getPaddingBottom();

		float tempHeight = bottom - top;
		float rowHeight = tempHeight / rowCount;
		float columnWidth = (right - left - horizontalOffset) / columnCount;

		float position;
		float value;

		// Here the flag means "dash this inner line". GRID_DOTTED dashes every inner line. For
		// GRID_SOLID_DOTTED_H it starts false and flips after each drawn row, so rows 1, 3, … are
		// dashed while all columns stay solid. A skipped row does not flip it.
		boolean isHorizontal = (gridType == GRID_DOTTED);

		int dash = dashLength + dashGap;
		// count is the number of whole dash periods that fit. Width 101 with a period of 4 gives
		// 25 dashes ending at left+100, and the check below then adds a final piece clipped at
		// right.
		int count = (int) (right - left) / dash;
		for (int i = 0; i <= rowCount; i++) {
			if (i == skipRow) {
				continue;
			}

			value = top + rowHeight * i;
			if (i == 0) {
				position = value + lineInset;
			} else if (i == rowCount) {
				position = bottom - lineInset;
			} else {
				position = (int) value + lineInset;
			}

			if (i != 0 && i != rowCount && isHorizontal) {
				float startX = left;
				for (int n = 0; n < count; n++) {
					canvas.drawLine(startX, position, startX + dashLength,
							position, paint);

					startX += dash;
				}

				if (startX < right) {
					value = startX + dashLength;
					canvas.drawLine(startX, position, Math.min(value, right),
							position, paint);
				}
			} else {
				canvas.drawLine(left, position, right, position, paint);
			}

			// 横线虚实交替
			if (gridType == GRID_SOLID_DOTTED_H) {
				isHorizontal = !isHorizontal;
			}
		}

		// The flag is reset for the columns, so GRID_SOLID_DOTTED_V dashes columns 1, 3, … while
		// its rows stay solid.
		isHorizontal = (gridType == GRID_DOTTED);
		count = (int) (bottom - top) / dash;
		for (int i = 0; i <= columnCount; i++) {
			if (i == skipColumn) {
				continue;
			}

			value = left + columnWidth * i;
			if (i == 0) {
				position = value + lineInset;
			} else if (i == columnCount) {
				position = right - lineInset;
				bottom = bottom + lineInset;
			} else {
				// 取整后再加上线条偏移
				position = (int) (value + horizontalOffset) + lineInset;
			}

			if (i != 0 && i != columnCount && isHorizontal) {
				float startY = top;
				for (int n = 0; n < count; n++) {
					canvas.drawLine(position, startY, position, startY
							+ dashLength, paint);
					startY += dash;
				}

				if (startY < bottom) {
					value = startY + dashLength;
					canvas.drawLine(position, startY, position,
							Math.min(value, bottom), paint);
				}
			} else {
				canvas.drawLine(position, top, position, bottom, paint);
			}
			// 竖线虚实交替
			if (gridType == GRID_SOLID_DOTTED_V) {
				isHorizontal = !isHorizontal;
			}
		}

		if (showReferenceLine) {
			float oldWidth = paint.getStrokeWidth();

			paint.setStrokeWidth(referenceLineWidth);
			float temp = top + tempHeight / 2.0f;
			canvas.drawLine(left, temp, right, temp, paint);

			paint.setStrokeWidth(oldWidth);
		}
	}

	public String getReqStr() {
		return "";
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		drawGrid(canvas);
	}

	/**
	 * 保存数据对象的引用。
	 */
	public void setEqModel(GridModel model) {
		// Null is ignored, and setting a model does not trigger a redraw.
		if (model != null) {
			this.eqModel = model;
		}
	}

	/**
	 * 设置网格之间线的样式。
	 */
	public void setGridType(int gridType) {
		// No redraw is requested; the new type shows on the next draw, as does the reference line
		// setting below.
		this.gridType = gridType;
	}

	/**
	 * 设置网格的水平偏移量。
	 * 
	 * @param horizontalOffset
	 *            大于等于0的值。
	 */
	public void setHorizontalOffset(int horizontalOffset) {
		// Negative values are ignored, and a redraw is posted only when the value actually
		// changes.
		if (horizontalOffset >= 0) {
			if (this.horizontalOffset != horizontalOffset) {
				this.horizontalOffset = horizontalOffset;
				postInvalidate();
			}
		}
	}

	/**
	 * 是否显示中部参考线。
	 */
	public void setReferenceLine(boolean showReferenceLine) {
		this.showReferenceLine = showReferenceLine;
	}
}
