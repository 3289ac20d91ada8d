/*
 * Draws a stock-style indicator chart onto a Canvas from an ItemSelection model, whose current
 * CurveCalculator supplies x positions per zoom index, value ranges and data series. onDraw locks
 * the calculator and hands each enabled item to a routine chosen by the item's type code; most
 * routines map values between the range's min and max onto the height between the paddings.
 * recalcAxisPos lays out the axis, computes ranges and stores the start and end indices the
 * routines read; setEqModel and the first onSizeChanged trigger it, while needRecal marks it
 * pending. In scrollable mode onMeasure sizes the width to the axis, and the range may follow the
 * parent scroll view's window. Touches go to a PositionListener with codes 1, 2 and 3.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AttrIds;
import unnamed.GraphRedrawHandler;
import unnamed.PositionListener;
import unnamed.AxisPosListener;
import unnamed.WidthChangeListener;
import unnamed.CurveCalculator;
import unnamed.BandDoubleSeries;
import unnamed.CurveSeries;
import unnamed.MaxMinRange;
import unnamed.IndicatorConfig;
import unnamed.ItemSelection;
import unnamed.Logger2;

public class CurveGraph extends View {
	private PositionListener onPositionListener;
	private Path path;

	/**
	 * Last touch point, updated on down, move and up; a tap on up reports this point as it stood
	 * before the up event.
	 */
	private int lastTouchX;
	private int lastTouchY;
	
	/**
	 * Platform scaled touch slop in pixels, the threshold that separates a drag step or tap from
	 * movement.
	 */
	private int touchSlop;

	/**
	 * X at ACTION_DOWN, compared with the up position to decide whether the gesture was a tap.
	 */
	private int touchDownX;
	
	/**
	 * Read from styled attribute index 3; makes onMeasure size the width from the axis and lets
	 * recalcAxisPos use the parent scroll window.
	 */
	private boolean scrollable;
	
	protected ItemSelection model;
	/**
	 * When true, onTouchEvent returns super's result and never calls the position listener.
	 */
	private boolean forQueue;
	private int visibleStart;
	private int visibleEnd;
	private AxisPosListener onRecalAxisPosListener;
	
	/**
	 * Stay -1 until recalcAxisPos computes a window from the parent scroll view; otherwise written
	 * only through the setters.
	 */
	private int klineStart = -1;
	private int klineEnd = -1;

	private float textSize;
	private int textColor;
	private float strokeWidth;
	/**
	 * Starts true and is set again by reset; recalcAxisPos clears it after a layout, and
	 * initTouchSlop does nothing while it is set.
	 */
	private boolean needRecal;
	/**
	 * Chooses which of the two flag bitmaps getFlagBitmap returns for drawCQ.
	 */
	private boolean cq;
	
	/**
	 * Decoded lazily on first use by getFlagBitmap and then cached for later draws.
	 */
	private Bitmap cqBitmap;
	private Bitmap fqBitmap;
	
	/**
	 * Set when a move step exceeds touchSlop and cleared on ACTION_UP.
	 */
	private boolean scrolling = false;

    private WidthChangeListener onWidthChangeListener;
	
	/**
	 * onSizeChanged sends message 1 here when the first layout's width differs from the last axis
	 * position.
	 */
	Handler handler = new GraphRedrawHandler(this);
	
	public boolean isScrollable() {
		return scrollable;
	}

	public CurveGraph(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	public CurveGraph(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CurveGraph(Context context) {
		this(context, null);
	}

	/**
	 * path and paint must exist before the attributes are read, because setTextSize writes into
	 * paint and strokeWidth's default comes from it.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		path = new Path();
		paint = new Paint();
		needRecal = true;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		if (context != null && attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					AttrIds.attrGroup11);
			// Attribute indices 0 to 3 follow AttrIds.attrGroup11; a missing size gives 0, which
			// setTextSize ignores because it accepts only positive sizes.
			setTextSize(a.getDimension(0, 0.0f));
			textColor = a.getColor(1, Color.WHITE);
			strokeWidth = a.getFloat(2, paint.getStrokeWidth());
			scrollable = a.getBoolean(3, false);
			// TypedArray must be recycled once read; the values have already been copied into
			// fields.
			a.recycle();
		} else {
			strokeWidth = paint.getStrokeWidth();
		}

	}

	/**
	 * One Paint is shared by every routine, and each changes style, color or width, so every
	 * routine sets what it needs before drawing.
	 */
	protected Paint paint;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawAll(canvas);
	}

	private void drawAll(Canvas canvas) {
		// Draws nothing without a model or a current calculator.
		if (model == null) {
			return;
		}

		CurveCalculator calculator = model.getCurrent();
		if (calculator == null) {
			return;
		}
		// Holding the calculator's monitor keeps out any other code that locks the same calculator
		// while series and ranges are read.
		synchronized (calculator) {
			int size = model.getSize();
			for (int i = 0; i < size; i++) {
				IndicatorConfig config = model.getItem(i);
				if (config != null && config.isEnabled()) {
					switch (config.getType()) {
					case 100:
						// Applies the configured strokeWidth for this item only and restores the
						// previous width afterwards, so the other routines see the paint
						// unchanged.
						float preStrokeWidth = paint.getStrokeWidth();
						if (strokeWidth != preStrokeWidth) {
							paint.setStrokeWidth(strokeWidth);
							drawLine(canvas, config, calculator);
							paint.setStrokeWidth(preStrokeWidth);
						} else {
							drawLine(canvas, config, calculator);
						}
						break;
					case 101:
						drawRedGreen(canvas, config, calculator);
						break;
					case 102:
						drawCQ(canvas, config, calculator);
						break;
					case 103:
						drawVolume(canvas, config, calculator);
						break;
					case 104:
						drawHistogram(canvas, config, calculator);
						break;
					case 106:
						drawHistogramPath(canvas, config, calculator);
						break;
					case 105:
						drawKLine(canvas, config, calculator);
						break;
					case 107:
						drawEmpty(canvas, config, calculator);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Insets by half a pixel so that a one-pixel stroke falls inside the integer bounds instead of
	 * straddling them.
	 */
	private void strokeRect(Canvas canvas, int left, int top, int right,
			int bottom) {
		paint.setStyle(Style.STROKE);
		canvas.drawRect(left + 0.5f, top + 0.5f, right - 0.5f, bottom - 0.5f,
				paint);
	}

	/**
	 * Joins consecutive samples of one series with straight segments; x comes from pos[posIndex],
	 * where posIndex counts from 0 at the model's start index, so pos is indexed by visible slot.
	 */
	private void drawLine(Canvas canvas, IndicatorConfig config,
			CurveCalculator calculator) {
		if (config == null || calculator == null) {
			Logger2.e("AndroidCurveGraph", "param is null when drawLine");
			return;
		}
		ItemSelection selection = model;
		int zoomIndex = selection.getType();
		if (zoomIndex < 0 || zoomIndex >= CurveCalculator.shortPeriods.length) {
			Logger2.e("AndroidCurveGraph", "zoomIndex is error when drawLine");
			return;
		}

		int[] pos = calculator.getAxisPosition(zoomIndex);
		if (pos == null) {
			Logger2.e("AndroidCurveGraph", "pos is null when drawLine");
			return;
		}

		int color = config.getColor(0);
		if (color == Integer.MIN_VALUE) {
			Logger2.e("AndroidCurveGraph",
					"color is error value when drawLine");
			return;
		}

		int[] dataIds = config.getSaveDataIds();
		if (dataIds == null || dataIds.length == 0) {
			Logger2.e("AndroidCurveGraph", "dataId is null when drawLine");
			return;
		}

		MaxMinRange maxMin = calculator.getMaxMin(config.getMaxMinId());
		if (maxMin == null) {
			Logger2.e("AndroidCurveGraph", "maxMin is null when drawLine");
			return;
		}

		double maxValue = maxMin.getMax();
		double minValue = maxMin.getMin();
		// A zero span would divide by zero below, and Integer.MAX_VALUE or MIN_VALUE bounds are
		// treated as a range not yet computed.
		double axisLength = maxValue - minValue;
		if (axisLength == 0 || maxValue == Integer.MAX_VALUE
				|| minValue == Integer.MIN_VALUE) {
			Logger2.e("AndroidCurveGraph",
					"maxMin is invalid when drawLine");
			return;
		}

		CurveSeries serie = calculator.getTechData(dataIds[0]);
		double[] data = null;
		if (serie != null) {
			data = serie.getValues();
		}
		if (data == null) {
			Logger2.e("AndroidCurveGraph",
					"data is null when drawLine");
			return;
		}
		int dataStart = selection.getStart();
		int dataEnd = selection.getEnd();
		paint.setColor(color);

		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		float startX = getPaddingLeft();
		float endX = w - getPaddingRight();
		int minY = getPaddingTop();
		int maxY = h - getPaddingBottom();
		int start = minY + 1;
		int end = maxY - 1;
		int posIndex = 0;
		int lastY = -1;
		for (int i = dataStart; i < dataEnd; i++, posIndex++) {
			double value = data[i];
			// Integer.MIN_VALUE marks a missing sample; resetting lastY breaks the line there.
			if (value == Integer.MIN_VALUE) {
				lastY = -1;
				continue;
			}
			// A -1 sample with a later non -1 sample in the window is overwritten in the series
			// array with its predecessor, so the line stays flat; once only -1 remains, the line
			// stops. A -1 at dataStart with later values is plotted as -1.
			if (value == -1) {
				boolean exitNot = false;
				for (int j = i; j < dataEnd; j++) {
					if (data[j] != -1) {
						exitNot = true;
						break;
					}
				}
				if (exitNot && i > dataStart) {
					// fill a gap with the previous value
					data[i] = data[i - 1];
					value = data[i];
				} else if (!exitNot) {
					lastY = -1;
					continue;
				}
			}
			// The half-pixel offset centres the line on the pixel column.
			float x = pos[posIndex] + 0.5f;

			if (x >= startX && x <= endX && i > 0) {
				// Scales by the height between the paddings; values outside the range can fall
				// outside minY..maxY, so the drawn endpoints are clamped to one pixel inside
				// the paddings.
				int y = (int) (maxY - (value - minValue) * (maxY - minY) / axisLength);
				// Example: minY 10, maxY 110, range 0 to 100, value 50 gives y = 110 - 50 * 100 /
				// 100 = 60. A segment is skipped only when both ends lie above the top or both lie
				// below the bottom.
				if (posIndex > 0 && data[i - 1] != Integer.MIN_VALUE) {
					if (lastY < 0) {
						lastY = (int) (maxY - (maxY - minY) * (data[i - 1] - minValue) / axisLength);
					}
					if ((y >= minY || lastY >= minY) && (y <= maxY || lastY <= maxY)) {
						canvas.drawLine(pos[posIndex - 1] + 0.5f, Math.max(
								Math.min(lastY, end), start) - 0.5f, x, Math.max(
								Math.min(y, end), start) - 0.5f, paint);
						lastY = y;
					}
				} else {
					lastY = y;
				}
			} else if (lastY >= 0) {
				int y = (int) (maxY - (value - minValue) * (maxY - minY) / axisLength);
				if ((y >= minY || lastY >= minY) && (y <= maxY || lastY <= maxY)) {
					canvas.drawLine(pos[posIndex - 1] + 0.5f, Math.max(
							Math.min(lastY, end), start) - 0.5f, x, Math.max(
							Math.min(y, end), start) - 0.5f, paint);
					lastY = -1;
				}
			} else {
				// Outside the bounds with no previous point, so nothing can be joined.
				lastY = -1;
			}
		}
	}

	/**
	 * Unlike strokeRect there is no inset, since a fill covers whole pixels.
	 */
	private void fillRect(Canvas canvas, int left, int top, int right,
			int bottom) {
		paint.setStyle(Style.FILL);
		canvas.drawRect(left, top, right, bottom, paint);
	}

	/**
	 * Draws one candle per visible index from four series: the body spans the rows of oData and
	 * cData, and the wick spans lData to hData, centred in a slot shortPeriods[zoomIndex] pixels
	 * wide.
	 */
	private void drawKLine(Canvas canvas, IndicatorConfig config,
			CurveCalculator calculator) {
		if (config == null || calculator == null) {
			Logger2
					.e("AndroidCurveGraph", "param is null when drawKLine");
			return;
		}

		ItemSelection selection = model;
		int zoomIndex = selection.getType();
		if (zoomIndex < 0 || zoomIndex >= CurveCalculator.shortPeriods.length) {
			Logger2.e("AndroidCurveGraph",
					"zoomIndex is error when drawKLine");
			return;
		}

		int[] pos = calculator.getAxisPosition(zoomIndex);

		if (pos == null) {
			Logger2.e("AndroidCurveGraph", "pos is null when drawKLine");
			return;
		}

		int riseColor = config.getColor(0);
		int fallColor = config.getColor(1);
		if (riseColor == Integer.MIN_VALUE || fallColor == Integer.MIN_VALUE) {
			Logger2.e("AndroidCurveGraph",
					"color is error value when drawKLine");
			return;
		}

		int[] dataIds = config.getSaveDataIds();
		if (dataIds == null || dataIds.length < 4) {
			Logger2.e("AndroidCurveGraph", "dataId is null when drawKLine");
			return;
		}

		MaxMinRange maxMin = calculator.getMaxMin(config.getMaxMinId());
		if (maxMin == null) {
			Logger2.e("AndroidCurveGraph", "maxMin is null when drawKLine");
			return;
		}

		double maxValue = maxMin.getMax();
		double minValue = maxMin.getMin();
		if (maxValue == minValue || maxValue == Integer.MAX_VALUE
				|| minValue == Integer.MIN_VALUE) {
			Logger2.e("AndroidCurveGraph",
					"maxMin is invalid when drawKLine");
			return;
		}

		int decimal = config.usesServerDecimal() ? calculator
				.getServerDecimal() : config.getDecimals();
		if (decimal < 0) {
			Logger2.e("AndroidCurveGraph",
					"decimal is invalid when drawKLine");
			return;
		}

		CurveSeries iSerie = calculator.getTechData(dataIds[0]);
		CurveSeries iSerie1 = calculator.getTechData(dataIds[1]);
		CurveSeries iSerie2 = calculator.getTechData(dataIds[2]);
		CurveSeries iSerie3 = calculator.getTechData(dataIds[3]);
		double[] oData = null;
		double[] hData = null;
		double[] lData = null;
		double[] cData = null;
		if (iSerie != null) {
			oData = iSerie.getValues();
		}
		if (iSerie1 != null) {
			hData = iSerie1.getValues();
		}
		if (iSerie2 != null) {
			lData = iSerie2.getValues();
		}
		if (iSerie3 != null) {
			cData = iSerie3.getValues();
		}

		if (oData == null || hData == null || lData == null || cData == null) {
			Logger2.e("AndroidCurveGraph", "data is null when drawKLine");
			return;
		}

		int dataStart = selection.getStart();
		int dataEnd = selection.getEnd();
		int posIndex = 0;
		// Here axisLength is the candle width in pixels, not a value span; at 3 pixels or less
		// only the wick line is drawn.
		int axisLength = CurveCalculator.shortPeriods[zoomIndex];
		boolean bFill = axisLength > 3;
		int padTop = getPaddingTop();
		final int padBottom = getMeasuredHeight() - getPaddingBottom();
		for (int i = dataStart; i < dataEnd; i++) {
			int left = pos[posIndex];
			int oy = toPixelY(oData[i], maxValue, minValue, padTop, padBottom);
			int hy = toPixelY(hData[i], maxValue, minValue, padTop, padBottom);
			int ly = toPixelY(lData[i], maxValue, minValue, padTop, padBottom);
			int cy = toPixelY(cData[i], maxValue, minValue, padTop, padBottom);

			float drawPos = left + axisLength / 2f;
			// A candle counts as rising when oData is below cData, or when they are equal and
			// cData has not fallen from the previous index; the i > 0 guard avoids reading index
			// -1.
			boolean redKLine = (oData[i] < cData[i]);
			redKLine = redKLine || (i > 0 && oData[i] == cData[i] && cData[i] >= cData[i - 1]);
			if (redKLine) {
				paint.setColor(riseColor);
				if (bFill) {
					// Equal rows would give an empty rectangle, so oy is pushed down one pixel to
					// draw a one-pixel body, and the wick runs the full height.
					if (oy == cy) {
						oy++;
						fillRect(canvas, left, cy, left + axisLength, oy);
						canvas.drawLine(drawPos, ly, drawPos, hy, paint);
					} else {
						// Rising candles are hollow; since cData is higher, cy sits above oy, and
						// the wick parts stop at the body's edges with half-pixel offsets that
						// meet the inset stroke.
						strokeRect(canvas, left, cy, left + axisLength, oy);
						canvas.drawLine(drawPos, hy, drawPos, cy + 0.5f, paint);
						canvas.drawLine(drawPos, ly, drawPos, oy - 0.5f, paint);
					}
				} else {
					canvas.drawLine(drawPos, ly, drawPos, hy, paint);
				}
			} else {
				// Falling candles are filled from oy down to cy, with one extra pixel when both
				// rows coincide; the wick is drawn over the body afterwards.
				paint.setColor(fallColor);
				if (bFill) {
					if (oy == cy) {
						fillRect(canvas, left, oy, left + axisLength, cy + 1);
					} else {
						fillRect(canvas, left, oy, left + axisLength, cy);
					}
				}
				canvas.drawLine(drawPos, ly, drawPos, hy, paint);
			}
			posIndex++;
		}
	}

	/**
	 * True only with a model, a positive measured size and a current calculator holding at least
	 * one data point.
	 */
	private boolean hasData() {
		if (model == null)
			return false;

		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		if (w <= 0 || h <= 0)
			return false;

		CurveCalculator calculator = model.getCurrent();
		if (calculator == null || calculator.getDataCount() <= 0)
			return false;

		return true;
	}

	/**
	 * Maps minValue to endY and maxValue to startY linearly. Example: startY 10, endY 110, range 0
	 * to 100, value 25 gives 110 - 25 = 85; value 150 gives -40, which is clamped to 11. An empty
	 * range returns 0.
	 */
	private int toPixelY(double value, double maxValue, double minValue,
			int startY, int endY) {
		int y;
		if (maxValue == minValue) {
			y = 0;
		} else {
			y = endY - (int) ((endY - startY) * ((value - minValue) / (maxValue - minValue)));
			if (y < startY) {
				y = startY + 1;
			} else if (y > endY) {
				y = endY - 1;
			}
		}
		return y;
	}

	/**
	 * Draws one bar per index from the value's row down to the bottom padding, colored by the
	 * series' index array; bars in upColor are outlined and all others filled, and slots of 3
	 * pixels or less get a single line.
	 */
	private void drawVolume(Canvas canvas, IndicatorConfig config,
			CurveCalculator calculator) {
		if (config == null || calculator == null) {
			Logger2.e("AndroidCurveGraph",
					"param is null when drawVolume");
			return;
		}

		ItemSelection selection = model;
		int zoomIndex = selection.getType();
		if (zoomIndex < 0 || zoomIndex >= CurveCalculator.shortPeriods.length) {
			Logger2.e("AndroidCurveGraph",
					"zoomIndex is error when drawVolume");
			return;
		}

		int[] pos = calculator.getAxisPosition(zoomIndex);
		if (pos == null) {
			Logger2.e("AndroidCurveGraph", "pos is null when drawVolume");
			return;
		}

		int upColor = config.getColor(0);
		int downColor = config.getColor(1);
		if (upColor == Integer.MIN_VALUE || downColor == Integer.MIN_VALUE) {
			Logger2.e("AndroidCurveGraph",
					"color is error value when drawVolume");
			return;
		}

		int[] dataIds = config.getSaveDataIds();
		if (dataIds == null || dataIds.length == 0) {
			Logger2.e("AndroidCurveGraph",
					"dataId is null when drawVolume");
			return;
		}

		MaxMinRange maxMin = calculator.getMaxMin(config.getMaxMinId());
		if (maxMin == null) {
			Logger2.e("AndroidCurveGraph",
					"maxMin is null when drawVolume");
			return;
		}

		double maxValue = maxMin.getMax();
		double minValue = maxMin.getMin();
		double axisLength = maxValue - minValue;
		if (axisLength == 0 || maxValue == Integer.MAX_VALUE
				|| minValue == Integer.MIN_VALUE) {
			Logger2.e("AndroidCurveGraph",
					"maxMin is invalid when drawVolume");
			return;
		}

		CurveSeries serie = calculator.getTechData(dataIds[0]);
		double[] data = null;
		int[] colorInts = null;
		if (serie != null) {
			data = serie.getValues();
			colorInts = serie.getIndices();
		}
		if (data == null || colorInts == null) {
			Logger2.e("AndroidCurveGraph",
					"data is null when drawVolume");
			return;
		}

		int dataStart = selection.getStart();
		int dataEnd = selection.getEnd();
		int posIndex = 0;
		int barWidth = CurveCalculator.shortPeriods[zoomIndex];
		boolean bFill = barWidth > 3;
		int padLeft = getPaddingLeft();
		int padTop = getPaddingTop();
		int padBottom = getMeasuredHeight() - getPaddingBottom();
		for (int i = dataStart; i < dataEnd; i++) {
			int left = pos[posIndex];
			int y = toPixelY(data[i], maxValue, minValue, padTop, padBottom);
			// The per-index color decides both the paint and the outline-or-fill choice, so
			// upColor must match these colors exactly.
			int color = colorInts[i];
			paint.setColor(color);
			if (bFill) {

				if (color == upColor) {
					strokeRect(canvas, left, y, left + barWidth, padBottom);
				} else {
					fillRect(canvas, left, y, left + barWidth, padBottom);
				}

			} else {
				float drawPos = left + barWidth / 2f;
				canvas.drawLine(drawPos, y, drawPos, padBottom, paint);
			}
			posIndex++;
		}
	}

	/**
	 * Places a flag bitmap along the bottom at each breakpoint of the second series'
	 * BandDoubleSeries tag that falls within the first series' values between the start and the
	 * last visible index.
	 */
	private void drawCQ(Canvas canvas, IndicatorConfig config,
			CurveCalculator calculator) {
		if (config == null || calculator == null) {
			Logger2.e("AndroidCurveGraph", "param is null when drawCQ");
			return;
		}

		ItemSelection selection = model;
		int zoomIndex = selection.getType();
		if (zoomIndex < 0 || zoomIndex >= CurveCalculator.shortPeriods.length) {
			Logger2.e("AndroidCurveGraph", "zoomIndex is error when drawCQ");
			return;
		}

		int[] pos = calculator.getAxisPosition(zoomIndex);
		if (pos == null) {
			Logger2.e("AndroidCurveGraph", "pos is null when drawCQ");
			return;
		}

		int[] dataIds = config.getSaveDataIds();
		if (dataIds == null || dataIds.length < 2) {
			Logger2.e("AndroidCurveGraph", "dataId is null when drawCQ");
			return;
		}

		int dataStart = selection.getStart();
		int dataEnd = selection.getEnd();
		// Guards the array reads below: right[dataEnd - 1] needs dataEnd of at least 1.
		if (dataEnd <= 0 || dataStart < 0) {
			Logger2
					.e("AndroidCurveGraph",
							"start or end point is error when drawCQ");
			return;
		}

		CurveSeries rightSeries = calculator.getTechData(dataIds[0]);
		// Reads dataIds[1], which the length check above ensures exists.
		CurveSeries cqSeries = calculator.getTechData(dataIds[1]);
		if (rightSeries == null || cqSeries == null) {
			Logger2.w("AndroidCurveGraph", "item is null when drawCQ");
			return;
		}

		double[] right = rightSeries.getValues();
		Object tag = cqSeries.getTag();
		if (!(tag instanceof BandDoubleSeries) || right == null) {
			Logger2.w("AndroidCurveGraph", "data is null when drawCQ");
			return;
		}

		int[] times = ((BandDoubleSeries) tag).getBreakpoints();
		double start = right[dataStart];
		double last = right[dataEnd - 1];
		// Comparing only the first and last breakpoints with the window ends relies on the
		// breakpoints being in ascending order.
		if (times[0] > last || times[times.length - 1] < start) {
			return;
		}

		final Bitmap cqBitmap = getFlagBitmap();
		// The flag's top is set so that its bottom sits 2 pixels above the bottom padding.
		final float cqH = getMeasuredHeight() - getPaddingBottom() - 2
				- cqBitmap.getHeight();

		int w = cqBitmap.getWidth();
		int axisLength = CurveCalculator.shortPeriods[zoomIndex];
		int posIndex = 0;
		for (int i = 0; i < times.length; i++) {
			int cur = times[i];
			if (cur > last || cur < start) {
				continue;
			}
			// The offset is relative to the current dataStart, so the search and posIndex advance
			// together. Example: window start 100, a match at 103 gives offset 3 and posIndex 3; a
			// later match at 107 then gives offset 4 and posIndex 7.
			int offset = findIndex(dataStart, dataEnd, right, cur);
			if (offset >= 0) {
				posIndex += offset;
				dataStart += offset;
				// The flag is centred on the slot by adding half the slot width and subtracting
				// half the bitmap width.
				canvas.drawBitmap(cqBitmap, pos[posIndex] + axisLength / 2f
						- w / 2f, cqH, paint);
			}
		}
	}

	/**
	 * Returns the offset from start of the first element equal to value, or the first whose
	 * predecessor is below value and which is itself above it, or -1; the between test matches
	 * only where data ascends.
	 */
	private int findIndex(int start, int end, double[] data, int value) {
		int offset = 0;
		for (int i = start; i < end; i++, offset++) {
			if (data[i] == value) {
				return offset;
			}
			if (i > 0 && value > data[i - 1] && value < data[i]) {
				return offset;
			}
		}
		return -1;
	}

	/**
	 * Returns the cq or fq flag depending on the cq field, decoding each resource once.
	 */
	private Bitmap getFlagBitmap() {
		if (cq) {
			if (cqBitmap == null) {
				cqBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stock_cq);
			}
			return cqBitmap;
		}
		if (fqBitmap == null) {
			fqBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stock_fq);
		}
		return fqBitmap;
	}

	/**
	 * Items of this type draw nothing.
	 */
	private void drawEmpty(Canvas canvas, IndicatorConfig config,
			CurveCalculator calculator) {
	}

	/**
	 * Draws signed bars from a zero line, one per index, colored by the series' index array;
	 * positive values rise above the line and negative ones fall below it.
	 */
	private void drawRedGreen(Canvas canvas, IndicatorConfig config,
			CurveCalculator calculator) {
		if (config == null || calculator == null) {
			Logger2.e("AndroidCurveGraph",
					"param is null when drawRedGreen");
			return;
		}
		ItemSelection selection = model;
		int zoomIndex = selection.getType();
		if (zoomIndex < 0 || zoomIndex >= CurveCalculator.shortPeriods.length) {
			Logger2.e("AndroidCurveGraph",
					"zoomIndex is error when drawRedGreen");
			return;
		}

		int[] pos = calculator.getAxisPosition(zoomIndex);
		if (pos == null) {
			Logger2.e("AndroidCurveGraph",
					"pos is null when drawRedGreen");
			return;
		}

		int[] dataIds = config.getSaveDataIds();
		if (dataIds == null || dataIds.length == 0) {
			Logger2.e("AndroidCurveGraph",
					"dataId is null when drawRedGreen");
			return;
		}

		MaxMinRange maxMin = calculator.getMaxMin(config.getMaxMinId());
		if (maxMin == null) {
			Logger2.e("AndroidCurveGraph",
					"maxMin is null when drawRedGreen");
			return;
		}

		double maxValue = maxMin.getMax();
		double minValue = maxMin.getMin();
		double axisLength = maxValue - minValue;
		if (axisLength == 0 || maxValue == Integer.MAX_VALUE
				|| minValue == Integer.MIN_VALUE) {
			Logger2.e("AndroidCurveGraph",
					"maxMin is invalid when drawRedGreen");
			return;
		}

		CurveSeries serie = calculator.getTechData(dataIds[0]);
		double[] data = null;
		int[] colorInts = null;
		if (serie != null) {
			data = serie.getValues();
			colorInts = serie.getIndices();
		}
		if (data == null || colorInts == null) {
			Logger2.e("AndroidCurveGraph",
					"data is null when drawRedGreen");
			return;
		}

		int dataStart = selection.getStart();
		int dataEnd = selection.getEnd();
		int posIndex = 0;

		final int padTop = getPaddingTop();
		final int padBottom = getMeasuredHeight() - getPaddingBottom();
		int fullAxis = padBottom - padTop;
		final int top = padTop + 1;
		final int bottom = padBottom - 1;

		float zeroY;
		if (config.getCalcType() == 8005) {
			// zero line centred, bars scaled to a third of the height
			zeroY = fullAxis / 2 + padTop;
			fullAxis /= 3;
		} else {
			// Otherwise the zero line sits |minValue| of the span above the bottom. Example:
			// padding 0 to 100, range -20 to 80 gives zeroY = 100 - 20 = 80.
			zeroY = padBottom
					- (int) (fullAxis * Math.abs(minValue) / axisLength);
		}
		// The half-pixel shift centres the bar ends on pixel rows.
		zeroY += 0.5f;

		for (int i = dataStart; i < dataEnd; i++, posIndex++) {
			final double value = data[i];
			// Zero and missing samples draw no bar.
			if (value == Integer.MIN_VALUE || value == 0) {
				continue;
			}
			final float x = pos[posIndex] + 0.5f;
			// Example: fullAxis 100, span 100, value 40 gives h 40 and stopY 80.5 - 40 = 40.5; any
			// nonzero value under one pixel still gets one pixel in its own direction.
			final float h = (float) (value * fullAxis / axisLength);
			float y;
			if (Math.abs(h) < 1.0f) {
				y = h > 0 ? 1.0f : -1.0f;
			} else {
				y = h;
			}
			float stopY = zeroY - y;
			// Bars reaching the paddings are cut one pixel inside them.
			if (stopY <= padTop) {
				stopY = top;
			} else if (stopY >= padBottom) {
				stopY = bottom;
			}
			paint.setColor(colorInts[i]);
			canvas.drawLine(x, zeroY, x, stopY, paint);

		}
	}

	/**
	 * Draws vertical lines from the bottom padding up to each value's height above minValue,
	 * colored per index; values equal to minValue are skipped, and heights under one pixel are
	 * drawn 1.5 pixels tall.
	 */
	private void drawHistogram(Canvas canvas, IndicatorConfig config,
			CurveCalculator calculator) {
		if (config == null || calculator == null) {
			Logger2.e("AndroidCurveGraph",
					"param is null when drawHistogram");
			return;
		}
		ItemSelection selection = model;
		int zoomIndex = selection.getType();
		if (zoomIndex < 0 || zoomIndex >= CurveCalculator.shortPeriods.length) {
			Logger2.e("AndroidCurveGraph",
					"zoomIndex is error when drawHistogram");
			return;
		}

		int[] pos = calculator.getAxisPosition(zoomIndex);
		if (pos == null) {
			Logger2.e("AndroidCurveGraph",
					"pos is null when drawHistogram");
			return;
		}

		int[] dataIds = config.getSaveDataIds();
		if (dataIds == null || dataIds.length == 0) {
			Logger2.e("AndroidCurveGraph",
					"dataId is null when drawHistogram");
			return;
		}

		MaxMinRange maxMin = calculator.getMaxMin(config.getMaxMinId());
		if (maxMin == null) {
			Logger2.e("AndroidCurveGraph",
					"maxMin is null when drawHistogram");
			return;
		}

		double maxValue = maxMin.getMax();
		double minValue = maxMin.getMin();
		double axisLength = maxValue - minValue;
		if (axisLength == 0 || maxValue == Integer.MAX_VALUE
				|| minValue == Integer.MIN_VALUE) {
			Logger2.e("AndroidCurveGraph",
					"maxMin is invalid when drawHistogram");
			return;
		}

		CurveSeries serie = calculator.getTechData(dataIds[0]);
		double[] data = null;
		int[] indices = null;
		if (serie != null) {
			data = serie.getValues();
			indices = serie.getIndices();
		}
		if (data == null || indices == null) {
			Logger2.e("AndroidCurveGraph",
					"data is null when drawHistogram");
			return;
		}

		int dataStart = selection.getStart();
		int dataEnd = selection.getEnd();
		int posIndex = 0;

		final int padTop = getPaddingTop();
		final int padBottom = getMeasuredHeight() - getPaddingBottom();
		final int fullAxis = padBottom - padTop;

		for (int i = dataStart; i < dataEnd; i++, posIndex++) {
			final double value = data[i];
			if (value == minValue) {
				continue;
			}
			final float x = pos[posIndex] + 0.5f;
			final float h = (float) (Math.abs(value - minValue) * fullAxis / axisLength);
			float y;
			if (h < 1.0f) {
				y = 1.5f;
			} else {
				y = h;
			}
			float stopY = padBottom - y;
			paint.setColor(indices[i]);
			canvas.drawLine(x, stopY, x, padBottom, paint);

		}
	}

	/**
	 * Fills one polygon under the series: it starts at x 0 on the bottom, climbs to the first
	 * drawn height, runs through each later point's top, then drops to the bottom at the last
	 * drawn x and closes; values equal to minValue are skipped without breaking the outline.
	 */
	private void drawHistogramPath(Canvas canvas, IndicatorConfig config,
			CurveCalculator calculator) {
		if (config == null || calculator == null) {
			Logger2.e("AndroidCurveGraph",
					"param is null when drawHistogramPath");
			return;
		}

		ItemSelection selection = model;
		int zoomIndex = selection.getType();
		if (zoomIndex < 0 || zoomIndex >= CurveCalculator.shortPeriods.length) {
			Logger2.e("AndroidCurveGraph",
					"zoomIndex is error when drawHistogramPath");
			return;
		}

		int[] pos = calculator.getAxisPosition(zoomIndex);
		if (pos == null) {
			Logger2.e("AndroidCurveGraph",
					"pos is null when drawHistogramPath");
			return;
		}

		int color = config.getColor(0);
		if (color == Integer.MIN_VALUE) {
			Logger2.e("AndroidCurveGraph",
					"color is error value when drawHistogramPath");
			return;
		}

		int[] dataIds = config.getSaveDataIds();
		if (dataIds == null || dataIds.length == 0) {
			Logger2.e("AndroidCurveGraph",
					"dataId is null when drawHistogramPath");
			return;
		}

		MaxMinRange maxMin = calculator.getMaxMin(config.getMaxMinId());
		if (maxMin == null) {
			Logger2.e("AndroidCurveGraph",
					"maxMin is null when drawHistogramPath");
			return;
		}

		double maxValue = maxMin.getMax();
		double minValue = maxMin.getMin();
		double axisLength = maxValue - minValue;
		if (axisLength == 0 || maxValue == Integer.MAX_VALUE
				|| minValue == Integer.MIN_VALUE) {
			Logger2.e("AndroidCurveGraph",
					"maxMin is invalid when drawHistogramPath");
			return;
		}

		CurveSeries serie = calculator.getTechData(dataIds[0]);
		double[] data = null;
		if (serie != null) {
			data = serie.getValues();
		}
		if (data == null || data.length == 0) {
			Logger2.e("AndroidCurveGraph",
					"data is null when drawHistogramPath");
			return;
		}

		int dataStart = selection.getStart();
		int dataEnd = selection.getEnd();
		int posIndex = 0;

		paint.setColor(color);
		paint.setStyle(Style.FILL);
		// The shared Path field is reused, so it must be cleared before each draw.
		path.reset();
		boolean invalid = true;
		float baseY = 0;
		int preP = 0;

		final int padTop = getPaddingTop();
		final int padBottom = getMeasuredHeight() - getPaddingBottom();
		final int fullAxis = padBottom - padTop;

		for (int i = dataStart; i < dataEnd; i++, posIndex++) {
			final double value = data[i];
			if (value == minValue) {
				continue;
			}
			preP = posIndex;
			final float x = pos[posIndex] + 0.5f;
			final float h = (float) (Math.abs(value - minValue) * fullAxis / axisLength);
			float y;
			if (h < 1.0f) {
				y = 1.5f;
			} else {
				y = h;
			}
			float stopY = padBottom - y;
			if (!invalid) {
				path.lineTo(x, stopY);
				continue;
			}

			path.moveTo(0, padBottom);
			path.lineTo(0, stopY);

			path.lineTo(x, stopY);
			invalid = false;
		}
		// The drop to the bottom is added only when the last drawn slot is past slot 0; path.close
		// then joins back to the start.
		if (preP > 0 && !invalid) {
			baseY = padBottom;
			final float x = pos[preP] + 0.5f;
			path.lineTo(x, baseY);
		}
		path.close();
		canvas.drawPath(path, paint);
	}

	public String getReqStr() {
		return "";
	}

	/**
	 * Runs the same first-layout or resize logic that a real size change would.
	 */
	public void onGraphSizeChanage(int width, int height, int oldWidth,
			int oldHeight) {
		onSizeChanged(width, height, oldWidth, oldHeight);
	}

	public void setForQueue(boolean forQueue) {
		this.forQueue = forQueue;
	}

	public boolean isForQueue() {
		return this.forQueue;
	}

	public void setOnPositionListener(PositionListener onPositionListener) {
		this.onPositionListener = onPositionListener;
	}

	public PositionListener getOnPositionListener() {
		return this.onPositionListener;
	}

	public int getVisibleEnd() {
		return visibleEnd;
	}

	public void setVisibleEnd(int visibleEnd) {
		this.visibleEnd = visibleEnd;
	}

	public int getVisibleStart() {
		return visibleStart;
	}

	public void setVisibleStart(int visibleStart) {
		this.visibleStart = visibleStart;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		if (forQueue) {
			return handled;
		}
		// With a listener set, every event is consumed, even when super did not handle it.
		if (onPositionListener != null) {

			int dx;
			int x = (int) event.getX();
			int y = (int) event.getY();
			int docX = (int) event.getRawX();
			int docY = (int) event.getRawY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = x;
				touchDownX = x;
				lastTouchY = y;
				break;
				
			case MotionEvent.ACTION_MOVE:
				// dx is measured from the previous move, not from the down point, so each step is
				// judged on its own. Example: touchSlop 8, move from 100 to 90 gives dx 10 and
				// code 2.
				dx = lastTouchX - x;
				lastTouchX = x;
				lastTouchY = y;
				if (Math.abs(dx) > touchSlop) {
					onPositionListener.onPosition(x, y, 2, docX, docY);
                    scrolling = true;
				} else {
					onPositionListener.onPosition(x, y, 3, docX, docY);
				}
				break;

			case MotionEvent.ACTION_UP:
                // A tap is judged on total travel since the down point and reported at the last
                // move position, before lastTouch takes the up point.
                int upDx = touchDownX - x;
				if(Math.abs(upDx) < touchSlop) {
					onPositionListener.onPosition(lastTouchX, lastTouchY,
                        1, docX, docY);
				}
                lastTouchX = x;
                lastTouchY = y;
                scrolling = false;
				break;
			default:
				break;
			}
			return true;
		}
		return handled;
	}

	/**
	 * Only marks the layout as pending; the next recalcAxisPos call redoes it.
	 */
	public void reset() {
		needRecal = true;
	}

	/**
	 * Lays out the axis and recomputes the max/min ranges of all items.
	 * Returns false while there is no model or nothing to lay out yet.
	 */
	private boolean recalcAxisPos() {
		if (model == null) {
			return false;
		}

		// When no layout is pending, callers are told the axis is ready without any work.
		if (!needRecal) {
			return true;
		}
		if (!hasData()) {
			return false;
		}

		CurveCalculator calculator = model.getCurrent();
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		calculator.updateAxis(w, h, scrollable, false);
		ItemSelection eqModel = model;
		int zoomIndex = eqModel.getType();
		// Slot spacing for this zoom, used to convert scroll pixels into indices.
		int space = CurveCalculator.longPeriods[zoomIndex];
		int[] pos = calculator.getAxisPosition(eqModel.getType());
		int end = calculator.getDataCount();
		int start = 0;
		// Only the last pos.length points fit. Example: 500 points and 120 positions give start
		// 380 and end 500.
		if (end > pos.length) {
			start = end - pos.length;
		}
		int count = eqModel.getSize();
		int calcStart = start;
		int calcEnd = end;

		if (scrollable && getParent() instanceof AndroidHorizontalScrollView) {
			AndroidHorizontalScrollView sv = (AndroidHorizontalScrollView) getParent();
			if (sv != null) {
				// Example: space 6, scrollX 300, width 360 gives indices 50 to 110, capped at the
				// data count. This window affects only the range calculation; the model still gets
				// the start and end from above.
				int iniStart = (int) Math.round(sv.getScrollX() * 1.0 / space);
				int iniEnd = (int) Math.round(sv.getWidth() * 1.0 / space);

				if (iniEnd + iniStart < end) {
					iniEnd += iniStart;
				} else {
					iniEnd = end;
				}
				setKlineStart(iniStart);
				setklineEnd(iniEnd);
				calcStart = iniStart;
				calcEnd = iniEnd;
			}
		}

		// Ranges must be ready before the routines read them with the start and end set next.
		for (int i = 0; i < count; i++) {
			calculator.calculateMaxMinValues(calcStart, calcEnd, eqModel.getItem(i),
					true);
		}

		eqModel.setStart(start);
		eqModel.setEnd(end);
		needRecal = false;

		if (onRecalAxisPosListener != null) {
			onRecalAxisPosListener.onFinishRecalAxisPos();
		}
		return true;
	}

	public void setCQ(boolean cq) {
		this.cq = cq;
	}
	
	/**
	 * A layout runs only when the model's start and end are both -1; in that case update also
	 * needs needRecal, so an already laid out view neither re-lays out nor redraws.
	 */
	public void setEqModel(ItemSelection m) {
		this.model = m;
		boolean update = true;
		if (model.getStart() == -1 && model.getEnd() == -1) {
			update = needRecal;
			update &= recalcAxisPos();
		}
		if (update) {
			if(scrollable){
				CurveCalculator calculator = model.getCurrent();
				if (calculator != null) {
					int[] pos = calculator.getAxisPosition(model.getType());
					// A width that differs from the last axis position asks for a layout, so
					// onMeasure can resize the view to the axis.
					if (getMeasuredWidth() != pos[pos.length - 1]) {
						requestLayout();
					}
				}
			}
			postInvalidate();
		}
	}

	public ItemSelection getEqModel() {
		return model instanceof ItemSelection ? (ItemSelection)model : null;
	}

	public void setOnRecalAxisPosListener(AxisPosListener listener) {
		this.onRecalAxisPosListener = listener;
	}

	public void setTextSize(float textSize) {
		if (textSize > 0) {
			this.textSize = textSize;
			paint.setTextSize(this.textSize);
		}
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void updateModel(ItemSelection newModel) {
		setEqModel(newModel);
	}

	public int getKlineStart() {
		return klineStart;
	}

	public void setKlineStart(int klineStart) {
		this.klineStart = klineStart;
	}

	public int getKlineEnd() {
		return klineEnd;
	}

	public void setklineEnd(int klineEnd) {
		this.klineEnd = klineEnd;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// When scrollable, the width becomes the last axis position plus one slot's spacing,
		// forced exact. Example: lastPos 714, space 6 gives exactly 720; OR-ing in EXACTLY sets
		// the mode bits above the size.
		if (scrollable && model != null) {
			CurveCalculator calculator = model.getCurrent();
			if (calculator != null) {
				int zoomIndex = model.getType();
				int[] pos = calculator.getAxisPosition(zoomIndex);
				if (pos != null) {
					int lastPos = pos[pos.length - 1];
					int space = CurveCalculator.longPeriods[zoomIndex];
					widthMeasureSpec = lastPos + space
							| MeasureSpec.EXACTLY;
				}
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// On the first size change from 0 by 0, an untouched model is laid out; in scrollable mode
		// a width that differs from the axis end is reported to the handler.
		if (oldw == 0 && oldh == 0) {
			if (model != null
					&& model.getStart() == -1
					&& model.getEnd() == -1
					&& recalcAxisPos() && scrollable) {
				int[] pos = model.getCurrent().getAxisPosition(model.getType());
				if (w != pos[pos.length - 1]) {
					handler.sendEmptyMessage(1);
				}
			}
		} else {
            // Later changes go to the width listener in scrollable mode; otherwise the axis is
            // laid out again for the new width.
            if (scrollable) {
                if(onWidthChangeListener != null){
                    onWidthChangeListener.onWidthChange(oldw,w);
                }
            } else {
                initTouchSlop(oldw,w);
            }
        }
    }

	/**
	 * Lays the axis out again for the new width once the first layout is done.
	 */
	private void initTouchSlop(int oldWidth, int width) {
		// Waits until recalcAxisPos has completed a first layout.
		if (needRecal || !hasData()) {
			return;
		}
		ItemSelection selection = model;
		CurveCalculator calculator = selection.getCurrent();
		// Passes true as the last argument, where recalcAxisPos passes false, and ignores the
		// scroll window, always keeping the last pos.length points.
		calculator.updateAxis(width, getMeasuredHeight(), scrollable, true);
		int[] pos = calculator.getAxisPosition(selection.getType());
		int end = calculator.getDataCount();
		int start = 0;
		if (end > pos.length) {
			start = end - pos.length;
		}
		int count = selection.getSize();
		for (int i = 0; i < count; i++) {
			calculator.calculateMaxMinValues(start, end, selection.getItem(i),
					true);
		}
		selection.setStart(start);
		selection.setEnd(end);
		postInvalidate();
		if (onRecalAxisPosListener != null) {
			onRecalAxisPosListener.onFinishRecalAxisPos();
		}
	}

    public void setOnWidthChangeListener(WidthChangeListener onWidthChangeListener) {
        this.onWidthChangeListener = onWidthChangeListener;
    }
}
