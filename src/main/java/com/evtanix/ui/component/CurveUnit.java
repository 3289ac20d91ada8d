/*
 * Acts as a RelativeLayout container for one stock chart. It takes its chart parts (graph, grid,
 * scales, cursor, floater, colour legend, buoy, scroll view, labels) from child views as they are
 * added, and binds the pieces of a ProductState model to them. setEqModel hands each child its
 * slice of the model. updateModel then runs syncModel and refreshAll, which update the scales, the
 * legend, the cursor with its floating value box, and the title and time labels. Cursor moves,
 * window shifts and scroll or width callbacks first recalculate the max/min values for the new
 * range of data points and then call updateModel. In queue mode the unit holds several models
 * keyed by tech type code and can cycle through them, delete them and restore them. Children must
 * be added, and wired in onFinishInflate, before a model is set.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AxisPosListener;
import unnamed.CurveCalculator;
import unnamed.CurveSeries;
import unnamed.DelTechTask;
import unnamed.FlingListener2;
import unnamed.IndicatorConfig;
import unnamed.IndicatorList;
import unnamed.ItemCollection;
import unnamed.ItemEntry;
import unnamed.ItemSelection;
import unnamed.KlineMoveListener;
import unnamed.Logger2;
import unnamed.MaxMinRange;
import unnamed.MenuTechItem;
import unnamed.NumberFormatter;
import unnamed.PriceLadder;
import unnamed.ProductState;
import unnamed.RecoverTechTask;
import unnamed.WidthChangeListener;

/**
 * Handles its own context menu items, clicks from the graph and the symbol button, the graph's
 * axis recalculation callback and the graph's width changes. Each callback leads back into the
 * refresh methods below.
 */
public class CurveUnit extends RelativeLayout implements MenuItem.OnMenuItemClickListener, View.OnClickListener, AxisPosListener, WidthChangeListener {

	private Button symbolButton;
	private TextView nameText;
	private TextView timeText;
	private TextView periodText;
	private CurveGraph graph;
	private CurveGrid grid;
	private CurveBuoy buoy;
	private CurveFloater floater;
	private CurveCursor cursor;
	private CurveColorText colorText;
	private ProductState currentModel;
	private CurveScale mainScale;
	private CurveScale subScale;
	private CurveScale timeScale;
	private String description;
	private String code;
	private KlineMoveListener unitActionListener;
	private FlingListener2 klineMoveListener;

	/**
	 * scrollable is copied from the graph once, in onFinishInflate. hasScrolled becomes true after
	 * the first width change scrolls the view; from then on refreshAll subtracts the scroll
	 * position from cursor x values.
	 */
	private boolean scrollable;
	private boolean hasScrolled;

	public boolean isCursorShowing() {
		return cursorShowing;
	}

	public void setCursorShowing(boolean cursorShowing) {
		this.cursorShowing = cursorShowing;
	}

	/**
	 * Set by the host. These flags decide how findIndex treats x values past the last position,
	 * whether cursor indices are offset by the window start, and which type codes setTechType
	 * accepts.
	 */
	private boolean klineMode;
	private boolean fenshiMode;
	private boolean cursorShowing;
	/**
	 * In kline mode this index is relative to the visible window. -1 means either no cursor or a
	 * cursor parked on the last data point, and moveCursor handles that as its own case.
	 */
	private int cursorIndex;
	/**
	 * Vertical position from the last locateCursor call, reused whenever refreshAll or moveCursor
	 * redraws the cursor and floater.
	 */
	private int yOffset;
	/**
	 * Pixel x that moveCursor uses instead of the axis position. It is only adjusted while it is
	 * above zero.
	 */
	private int scrollOffset;

	/**
	 * Set by setKlineWindow and consumed by onWidthChange, which then recalculates the visible
	 * range once and clears the flag.
	 */
	private boolean needsRecal;
	private AndroidHorizontalScrollView scrollView;

	private String menuTitle;
	private int menuId;
	/**
	 * menuItems holds the MenuTechItem entries built by creatMenuItem. removedIndicators keeps a
	 * non-queue model's indicator list between delTech and recoveryTech.
	 */
	private List menuItems;
	private IndicatorList removedIndicators;

	/**
	 * queueModels is the caller's own list and is edited in place. queueTypeIds mirrors its codes
	 * in the same order, allTechs is a copy of the full list in its original order, and
	 * currentTechType is the code of the model on screen.
	 */
	private boolean queueMode;
	private List queueModels;
	private List queueTypeIds;
	private List allTechs;
	private int currentTechType;

	public CurveUnit(Context context) {
		super(context);
		init(context, null);
	}

	public CurveUnit(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CurveUnit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Maps a pixel x to the index of the axis slot that contains it, where slot i covers
	 * positions[i] up to just before positions[i+1]. Example with {0,10,20}: x=15 gives 1, x=20
	 * gives 2, and x=25 gives 2 in fenshi mode but -1 otherwise. A null or empty array, or an x
	 * left of positions[0], gives -1.
	 */
	private int findIndex(int x, int positions[]) {
		if (positions != null && positions.length != 0) {
			int dataCount = positions.length - 1;
			int lastPos = positions[dataCount];
			if (x == lastPos) {
				return dataCount;
			} else if (x > lastPos) {
				if (fenshiMode) {
					return dataCount;
				} else {
					return -1;
				}
			} else {
				for (int i = 0; i < dataCount; i++) {
					int a = positions[i];
					int b = positions[(i + 1)];

					if (a == x) {
						return i;
					}
					if ((a < x) && (x < b)) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * These static accessors return the child views that addView picked up, or null when no such
	 * child was added.
	 */
	public static CurveColorText colorTextOf(CurveUnit unit) {
		return unit.colorText;
	}

	/**
	 * Reformats only kline time labels whose period index is 4 or lower, which getPeriodTitleRes
	 * maps to minute periods. An 8-character value abcdefgh becomes "ab-cd ef:gh", and a
	 * 7-character value gets a leading zero first. Any other length, or null, becomes "--".
	 */
	private String formatTime(String timeStr, String label) {
		if ((klineMode) && (currentModel.getIndex() <= 4)
				&& ("时间".equals(label))) {
			if ((timeStr != null)
					&& ((timeStr.length() == 7) || (timeStr.length() == 8))) {
				if (timeStr.length() == 7)
					timeStr = "0" + timeStr;

				StringBuffer s = new StringBuffer();
				s.append(timeStr.subSequence(0, 2)).append("-")
						.append(timeStr.subSequence(2, 4)).append(" ")
						.append(timeStr.subSequence(4, 6)).append(":")
						.append(timeStr.subSequence(6, 8));
				timeStr = s.toString();
			} else {
				timeStr = "--";
			}
		}

		return timeStr;
	}

	/**
	 * Negative x is the "not found" value from getXAtIndex, so the cursor stays where it is. The
	 * drawn x is moved right by half the shortPeriods entry for the current mode.
	 */
	private void showCursorAt(int x, int y) {
		if ((cursor == null) || (x < 0)) {
			return;
		}
		int periodType = currentModel.getMode();
		float cursorX = CurveCalculator.shortPeriods[periodType] / 2.0F + x;
		if (cursor.getVisibility() != View.VISIBLE) {
			cursor.setVisibility(View.VISIBLE);
		}

		cursor.setPoint(cursorX, y);
	}

	/**
	 * Works out which data points fit the scroll view and stores the start of that window on the
	 * graph. Example: 600 px of content width with a longPeriods entry of 6 gives 100 points. With
	 * no kline end set, scrollX 300 gives endPos round(900/6)=150 and startPos 50. endPos is
	 * capped at the data count, and when the whole series fits, the window starts at 0.
	 */
	private void updateKlineRange(int periodType, ItemSelection selection) {
		CurveCalculator calculator = selection.getCurrent();
		int[] positions = calculator.getAxisPosition(periodType);

		if (positions == null) {
			return;
		}
		int curPeriodType = currentModel.getMode();
		if ((!graph.isScrollable()) || (scrollView == null)) {
			return;
		}
		int viewWidth = scrollView.getWidth() - scrollView.getPaddingLeft()
				- scrollView.getPaddingRight();
		if (periodType >= CurveCalculator.longPeriods.length) {
			return;
		}
		// periodType is checked against longPeriods above, because it is used as an array index
		// here.
		int valueCount = viewWidth / CurveCalculator.longPeriods[periodType];

		int endPos = 0;
		if (graph.getKlineEnd() > 0) {
			endPos = graph.getKlineEnd();
		} else {
			if (curPeriodType >= CurveCalculator.longPeriods.length) {
				return;
			}
			endPos = (int) Math.round((scrollView.getScrollX() + viewWidth)
					* 1.0D / CurveCalculator.longPeriods[curPeriodType]);// 为了得到第几个点
		}
		int dataCount = calculator.getDataCount();
		if (valueCount > dataCount) {
			endPos = dataCount;
		} else if (endPos > dataCount) {
			endPos = dataCount;
		}

		int startPos = 0;
		if (endPos <= valueCount) {
			startPos = 0;
		} else {
			startPos = endPos - valueCount;
		}

		graph.setKlineStart(startPos);

		IndicatorList indicators = currentModel.getSource();
		int size = indicators.size();

		// Max/min values are recomputed for every indicator over the new range before updateModel
		// redraws, so the scales fit only the visible points.
		for (int i = 0; i < size; i++) {
			IndicatorConfig techIndex = indicators.get(i);
			calculator.calculateMaxMinValues(startPos, endPos, techIndex, true);
		}
		if (cursorShowing && cursorIndex > 0 && !graph.isScrollable()
				&& ((cursorIndex < startPos) || (cursorIndex >= endPos))) {
			hiddenCursor();
		}
		updateModel(currentModel);

		// The listener gets 0 first, then the pixel position of the window end minus the view
		// width. The second call is made only when positions has an entry at endPos.
		if (klineMoveListener != null) {
			klineMoveListener.onKlineMove(0, 0);
			if (positions.length > endPos) {
				klineMoveListener.onKlineMove(positions[endPos] - viewWidth, 0);
			}
		}
	}

	/**
	 * Shared by all three constructors. Starting cursorIndex at -1 means refreshAll treats the
	 * cursor as absent until locateCursor sets it.
	 */
	private final void init(Context context, AttributeSet attrs) {
		description = "AndroidCurveUnit";
		cursorIndex = -1;
	}

	/**
	 * Copies the scale view's count and duplicate-scale flag into the ladder, fixes percent
	 * decimals at 2, and picks either one colour for everything or the rise, down and reference
	 * colours. Finally it attaches the ladder to the scale. A null ladder leaves the scale
	 * untouched.
	 */
	private void applyScaleStyle(CurveScale scale, PriceLadder model) {
		if (model != null) {
			int count = scale.getShowSacleCount();
			model.setCount(count);

			boolean percent = scale.isDupScale();
			model.setShowPercent(percent);
			model.setPercentDecimals(2);

			Resources res = getResources();
			int upColor;
			int flatColor;
			int downColor;
			if (scale.isSingleColor()) {
				upColor = scale.getSingleTextColor();
				downColor = upColor;
				flatColor = upColor;
			} else {
				upColor = res.getColor(R.color.curve_rise);
				downColor = res.getColor(R.color.curve_down);
				flatColor = res.getColor(R.color.curve_reference);
			}
			model.setColors(upColor, downColor, flatColor);
			scale.setEqModel(model);
		}
	}

	/**
	 * Writes the label and the formatted value for one item at timeIndex into entry, reusing sb as
	 * scratch space. The return value is true when the shown text or sign changed, so callers can
	 * OR the results and mark the whole collection dirty.
	 */
	private boolean fillItem(ItemEntry entry, ItemCollection set,
			IndicatorConfig config, int timeIndex, StringBuffer sb) {
		sb.setLength(0);
		boolean dirty = false;

		CurveCalculator calculator = currentModel.getSession();
		int decimal = config.usesServerDecimal() ? calculator.getServerDecimal()
				: config.getDecimals();

		int[] ids = config.getSaveDataIds();
		// Only the last of the configured save-data ids is read for display.
		int id = ids[(ids.length - 1)];

		CurveSeries series = calculator.getTechData(id);
		// A missing series clears the entry and reports a change, so the cleared text is redrawn.
		if (series == null) {
			entry.setLabelAndValue(null, null);
			return true;
		}
		double volume = 0.0D;

		if (config.isSingleValue()) {
			Object value = series.getTag();
			if ((value instanceof Double)) {
				volume = ((Double) value).doubleValue();
			}
		} else {
			double[] values = series.getValues();
			// An index past the series leaves the previous text in place and reports no change.
			if (timeIndex >= values.length) {
				return false;
			}
			volume = values[timeIndex];
		}

		boolean invalid = CurveCalculator.isInvalidValue(volume);
		if (invalid) {
			entry.setLabelAndValue(null, null);
			return false;
		}

		if (!config.isNameHidden())
			entry.setLabel(config.getLabel());
		else {
			entry.setLabel(null);
		}

		String replacement = null;
		// A visible series may supply a unit-scaled string through formatUnit. Otherwise the value
		// is divided by the divisor (only when that is above 1) and formatted with the chosen
		// decimals.
		if (series.isVisible()) {
			replacement = CurveCalculator.formatUnit(volume, sb);
		}
		if (replacement != null) {
			sb.append(replacement);
		} else {
			int scale = config.getDivisor();
			if (scale > 1) {
				volume /= scale;
			}
			NumberFormatter.format(volume, decimal, sb, true);

			// Sign and suffix rules are checked in order. A percent item gets '%' and, if signed
			// and non-negative, a leading '+'. Otherwise a positive-sign item gets '+'. Only when
			// neither applies is the time format used.
			if (config.isPercent()) {
				if ((volume >= 0.0D) && (config.isSigned())) {
					sb.insert(0, '+');
				}
				sb.append('%');
			} else if ((config.isPositiveSign()) && (volume >= 0.0D)) {
				sb.insert(0, '+');
			} else if (config.isTimeFormat()) {
				// The time format pads a value like 930 to "0930" and then makes it "09:30".
				if (sb.length() < 4) {
					sb.insert(0, '0');
				}
				if (sb.length() == 4) {
					sb.insert(2, ':');
				}
			}
		}

		String oldValue = entry.getValue();
		String valueStr = formatTime(sb.toString(), config.getLabel());
		entry.setValue(valueStr);

		boolean equals = valueStr.equals(oldValue);
		if (!equals) {
			dirty = true;
		}

		// Signed items and multi-colour items keep the series' per-point index in the entry extra,
		// so the sign colour follows the value. Multi-colour items also set the entry code unless
		// their code is fixed.
		if (config.isSigned()) {
			int oldSign = entry.getExtra();
			int sign = series.getIndices()[timeIndex];
			entry.setExtra(sign);
			dirty |= oldSign != sign;
		} else if (config.getColors().length > 1) {
			int oldSign = entry.getExtra();
			int sign = series.getIndices()[timeIndex];
			entry.setExtra(sign);
			if (!config.isCodeFixed())
				entry.setCode(sign);
			dirty |= oldSign != sign;
		}

		return dirty;
	}

	public static CurveScale scaleOf(CurveUnit unit) {
		return unit.mainScale;
	}

	private final void checkModel() {
		if ((currentModel != null) && (currentModel.getSession() != null)
				&& (currentModel.getSession().getCode() == null)) {
		}
	}

	/**
	 * Scrolls relative to the current position by handing the target x, with zero velocity, to the
	 * scroll view.
	 */
	private void scrollKlineBy(int offset) {
		if (scrollView != null) {
			int xOffset = scrollView.getScrollX() + offset;
			int xVelocity = 0;
			scrollView.receiveScroll(xOffset, xVelocity);
		}
	}

	/**
	 * Refills each non-null item of the floater's list for timeIndex, marks the list dirty if any
	 * text changed, shows the floater and moves it to xOffset and the stored yOffset. Negative
	 * inputs mean no point was found, so nothing is shown.
	 */
	private void updateFloater(int xOffset, int timeIndex) {
		if ((floater == null) || (xOffset < 0) || (timeIndex < 0)) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		boolean dirty = false;

		ItemCollection sourceList = floater.getEqModel();

		if (sourceList != null) {
			int size = sourceList.getCount();
			for (int i = 0; i < size; i++) {
				IndicatorConfig config = sourceList.getItem(i);
				ItemEntry entry = sourceList.getEntry(i);
				if (config == null) {
					continue;
				}
				if (entry == null) {
					continue;
				}

				dirty |= fillItem(entry, sourceList, config, timeIndex, sb);
			}

			sourceList.setDirty(dirty);
			if (floater.getVisibility() != View.VISIBLE) {
				floater.setVisibility(View.VISIBLE);
			}

			floater.updateModel(sourceList);
			floater.startScroll(xOffset, yOffset);
		}
	}

	public static CurveCursor cursorOf(CurveUnit unit) {
		return unit.cursor;
	}

	/**
	 * Sends action 3 with the session code; nothing is sent while the code is null.
	 */
	private void notifyUnitAction() {
		if ((currentModel == null) || (currentModel.getSession() == null)
				|| (unitActionListener == null)) {
			return;
		}

		String code = currentModel.getSession().getCode();
		if (code != null)
			unitActionListener.onUnitAction(3, code);
	}

	/**
	 * Switches to another queue model while keeping the visible window. The old start, end, period
	 * type and axis positions are read first, because setEqModel replaces the graph's item set. If
	 * the new set's window differs, the old axis positions and window are copied across and the
	 * extrema are recomputed for that range before redrawing.
	 */
	private void switchToQueueModel(int targetIndex) {
		ItemSelection set = graph.getEqModel();
		int start = set.getStart();
		int end = set.getEnd();

		int periodType = set.getType();
		CurveCalculator calculator = set.getCurrent();

		if (calculator == null) {
			return;
		}
		List oldPositions = calculator.getAxisPositions();
		ProductState typeModel = (ProductState) queueModels.get(targetIndex);
		setEqModel(typeModel);
		typeModel.setMode(periodType);

		ItemSelection newSet = graph.getEqModel();
		if ((start != newSet.getStart()) || (end != newSet.getEnd())) {
			CurveCalculator def = typeModel.getSession();
			def.setAxisPositions(oldPositions);
			IndicatorList techList = typeModel.getSource();
			int size = techList != null ? techList.size() : 0;
			for (int i = 0; i < size; i++) {
				def.calculateMaxMinValues(start, end, techList.get(i), true);
			}
			newSet.setStart(start);
			newSet.setEnd(end);
		}

		updateModel(typeModel);
	}

	private void refreshRange(boolean shrink) {
		if (graph != null) {
			ItemSelection set = graph.getEqModel();
			if ((set != null) && (set.getCurrent() != null))
				updateKlineRange(set.getType(), set);
		}
	}

	/**
	 * Sends action 2 with the session code, which may be null here.
	 */
	private void notifyUnitClick() {
		if ((unitActionListener == null) || (currentModel == null)) {
			return;
		}

		CurveCalculator def = currentModel.getSession();
		if (def != null) {
			unitActionListener.onUnitAction(2, def.getCode());
		}
	}

	/**
	 * Refreshes the title only when its text differs. It shows the value of tech data 1 at
	 * timeIndex as a time, for example 930 becomes "09:30", and sets the period title. timeIndex
	 * must be inside the time series, because it is not range-checked.
	 */
	private void updateLabels(int timeIndex) {
		CurveCalculator def = currentModel.getSession();
		String title = def.getTitle();
		if ((nameText != null) && (title != null)) {
			CharSequence nameSet = nameText.getText();
			if ((nameSet == null) || (!title.equals(nameSet.toString()))) {
				nameText.setText(title);
			}
		}

		code = def.getCode();

		if (timeText != null) {
			CurveSeries timeSeries = def.getTechData(1);
			if (timeSeries == null)
				return;
			double[] timeValues = timeSeries.getValues();
			if (timeValues == null)
				return;
			StringBuffer sb = new StringBuffer();
			sb.append((long) timeValues[timeIndex]);
			if (sb.length() < 4) {
				sb.insert(0, '0');
			}
			if (sb.length() == 4) {
				sb.insert(2, ':');
			}
			String timeStr = sb.toString();
			timeText.setText(timeStr);
		}

		if (periodText != null) {
			int resId = getPeriodTitleRes();
			if (resId > 0)
				periodText.setText(resId);
		}
	}

	/**
	 * Fills the colour legend for timeIndex. Items marked usesLastIndex always show the last data
	 * point, whatever the cursor position.
	 */
	private void updateColorText(int timeIndex) {
		if ((colorText == null) || (timeIndex < 0)) {
			return;
		}

		ItemCollection sourceList = colorText.getEqModel();

		if (sourceList == null) {
			return;
		}

		StringBuffer sb = new StringBuffer();
		boolean dirty = false;

		int size = sourceList.getCount();

		for (int i = 0; i < size; i++) {
			IndicatorConfig config = sourceList.getItem(i);
			ItemEntry entry = sourceList.getEntry(i);
			if (config == null) {
				continue;
			}

			if (entry == null) {
				continue;
			}

			int t = timeIndex;
			if (config.usesLastIndex()) {
				t = currentModel.getSession().getDataCount() - 1;
			}
			dirty |= fillItem(entry, sourceList, config, t, sb);
		}

		sourceList.setDirty(dirty);
		colorText.updateModel(sourceList);
	}

	private boolean isScrolled() {
		return scrollView != null && scrollView.getScrollX() > 0;
	}

	/**
	 * Positions are read for the current mode. The result is -1 when there are none or the index
	 * is past the end, so timeIndex is expected to be non-negative.
	 */
	private int getXAtIndex(int timeIndex) {
		int[] posArray = currentModel.getSession().getAxisPosition(
				currentModel.getMode());
		if ((posArray != null) && (timeIndex < posArray.length)) {
			return posArray[timeIndex];
		}
		return -1;
	}

	/**
	 * Redraws everything for the current model. The grid offset and scales go first, then the
	 * legend, cursor, floater and labels for one chosen point.
	 */
	private void refreshAll() {
		CurveCalculator cm = currentModel.getSession();
		if (cm == null) {
			return;
		}
		updateMarketOffset();
		updateScale();
		int anchor = cursorIndex;
		int index;
		// With a cursor, its index is used, offset by the window start in kline mode. Without one,
		// the last visible point is used: start 50 and end 150 give index 149 and anchor 99.
		if (cursorShowing && anchor >= 0) {
			if (klineMode)
				index = graph.getEqModel().getStart() + anchor;
			else
				index = anchor;
		} else {
			index = graph.getEqModel().getEnd() - 1;
			anchor = index - graph.getEqModel().getStart();
		}

		updateColorText(index);
		int x = getXAtIndex(anchor);

		// After the first width-driven scroll, axis positions are in content pixels, so the scroll
		// position is subtracted to get view pixels.
		if ((hasScrolled) && (scrollView != null)) {
			x -= scrollView.getScrollX();
		}

		if (cursorShowing) {
			showCursorAt(x, yOffset);

			updateFloater(x, index);
		} else if ((!cursorShowing) && (currentModel.getCode() == 7101)) {
			updateFloater(x, index);
		}

		updateLabels(index);
	}

	/**
	 * Maps period indices to title strings. Indices 0 and 8, or any unlisted index, give 0, and
	 * updateLabels then leaves the period text unchanged.
	 */
	private int getPeriodTitleRes() {
		if (currentModel != null) {
			int index = currentModel.getIndex();
			switch (index) {
			case 1:
				return R.string.frame_subtitle_stock_period_5min;
			case 2:
				return R.string.frame_subtitle_stock_period_15min;
			case 3:
				return R.string.frame_subtitle_stock_period_30min;
			case 4:
				return R.string.frame_subtitle_stock_period_60min;
			case 5:
				return R.string.frame_subtitle_stock_period_day;
			case 6:
				return R.string.frame_subtitle_stock_period_week;
			case 7:
				return R.string.frame_subtitle_stock_period_month;
			case 9:
				return R.string.frame_subtitle_stock_period_year;
			}
		}
		return 0;
	}

	/**
	 * Hands the current session to the graph's item set. The graph is reset first when the session
	 * object changed, so state from the previous calculator is not reused.
	 */
	private void syncModel() {
		ItemSelection set = graph.getEqModel();
		CurveCalculator calculator = currentModel.getSession();
		if ((set == null) || (calculator == null)) {
			return;
		}
		if (klineMode) {
			int type = currentModel.getLimit();
			graph.setCQ(type == 0);
		}

		if (calculator != set.getCurrent()) {
			graph.reset();
		}

		set.setCurrent(calculator);

		graph.updateModel(set);
	}

	/**
	 * A model using the server decimal takes its decimals from the session. With no max/min range,
	 * the scale is cleared and forced to redraw; otherwise the values are set and the sub scale is
	 * updated from the same range.
	 */
	private void updateScale() {
		if ((mainScale == null) || (mainScale.getVisibility() != View.VISIBLE)) {
			return;
		}
		PriceLadder model = mainScale.getEqModel();
		if (model == null) {
			return;
		}
		if (model.getSource().usesServerDecimal()) {
			model.setDecimals(currentModel.getSession().getServerDecimal());
		}
		MaxMinRange maxMin = currentModel.getSession().getMainMaxMin();
		if (maxMin == null) {
			model.clearValues();
			model.setDirty(true);
			mainScale.updateModel(model);
		} else {
			model.setValues(maxMin.getMax(), maxMin.getMin(),
					maxMin.getBase());
			mainScale.updateModel(model);

			updateSubScale();
		}
	}

	/**
	 * Builds a symmetric percent scale from how far the max lies from the base. Max 11 with base
	 * 10 gives +10 and -10. A base of zero, or no range, skips the update and avoids a division by
	 * zero.
	 */
	private void updateSubScale() {
		if ((subScale == null)
				|| (subScale.getVisibility() != View.VISIBLE)) {
			return;
		}
		PriceLadder model = subScale.getEqModel();
		if (model == null) {
			return;
		}
		MaxMinRange maxMin = currentModel.getSession().getMainMaxMin();
		double base = maxMin != null ? maxMin.getBase() : 0.0D;
		if (base == 0.0D) {
			return;
		}
		double p = Math.abs(maxMin.getMax() - base) * 100.0D / base;
		model.setValues(p, -p, 0.0D);
		subScale.updateModel(model);
	}

	/**
	 * Only in fenshi mode: takes the fetched tech value, which must be a six-element int array,
	 * and uses its second element minus its first as an axis index. The grid's horizontal offset
	 * becomes that position. An index of 0 or less, or past the positions, is logged and ignored.
	 */
	private void updateMarketOffset() {
		if (klineMode) {
			return;
		}
		if (grid == null) {
			return;
		}
		CurveCalculator def = currentModel.getSession();
		if (def == null) {
			return;
		}
		Object tag = def.getTechValue(32770);
		if (!(tag instanceof int[])) {
			return;
		}
		int[] marketTime = (int[]) tag;
		if (marketTime.length != 6)
			return;
		int periodType = currentModel.getMode();
		int[] positions = def.getAxisPosition(periodType);
		if ((positions == null) || (positions.length == 0)) {
			return;
		}

		int index = marketTime[1] - marketTime[0];
		if ((index <= 0) || (index >= positions.length)) {
			Logger2.error("AndroidCurveUnit", "marketTime error");
			return;
		}

		int offset = positions[index];
		grid.setHorizontalOffset(offset);
	}

	/**
	 * Rebuilds the code list in queue order. currentTechType is reset to the first code, which is
	 * why callers then show the first model.
	 */
	private void rebuildQueueIds() {
		if ((queueModels == null) || (queueModels.isEmpty())) {
			return;
		}
		if (queueTypeIds == null) {
			queueTypeIds = new ArrayList(queueModels.size());
		} else {
			queueTypeIds.clear();
		}

		Iterator iterator = queueModels.iterator();
		while (iterator.hasNext()) {
			ProductState model = (ProductState) iterator.next();
			int type = model.getCode();
			queueTypeIds.add(Integer.valueOf(type));
		}

		currentTechType = ((Integer) queueTypeIds.get(0)).intValue();
	}

	private void onQueueChanged() {
	}

	/**
	 * Moves to the next code in the queue, wrapping around. With codes [7101, 7102, 7103] and
	 * current 7103, the index becomes 3, wraps to 0 and gives 7101. It returns -1 when not in
	 * queue mode, with an empty list, or when the current code is not listed.
	 */
	protected int nextTechType() {
		if (!queueMode) {
			Logger2.warn("AndroidCurveUnit", "unit is not a queue type");
			return -1;
		}

		if ((queueTypeIds == null) || (queueTypeIds.isEmpty())) {
			Logger2.warn("AndroidCurveUnit", "queueUnitModelList is null");
			return -1;
		}

		int index = queueTypeIds.indexOf(Integer.valueOf(currentTechType));
		if (index < 0) {
			return -1;
		}

		index++;
		if (index == queueTypeIds.size()) {
			index = 0;
		}

		currentTechType = ((Integer) queueTypeIds.get(index)).intValue();
		switchToQueueModel(index);

		return currentTechType;
	}

	/**
	 * Only switches to a queued code that differs from the current one. Kline mode accepts 7100 to
	 * 7199 and fenshi mode 7000 to 7099. With neither mode set, the call does nothing.
	 */
	protected void setTechType(int type) {
		if (!queueMode) {
			Logger2.warn("AndroidCurveUnit", "unit is not a queue type");
			return;
		}

		if (currentTechType == type) {
			Logger2.warn("AndroidCurveUnit",
					"the dest techType is the same as current");
			return;
		}

		if ((queueTypeIds == null) || (queueTypeIds.isEmpty())) {
			Logger2.warn("AndroidCurveUnit", "queueUnitModelList is null");
			return;
		}

		if (!queueTypeIds.contains(Integer.valueOf(type))) {
			Logger2.warn("AndroidCurveUnit", "techList not contains techType="
					+ type);
			return;
		}

		if (klineMode) {
			if ((type < 7100) || (type > 7199)) {
				Logger2.warn("AndroidCurveUnit",
						"Kline's techType is invalid");
				return;
			}
			currentTechType = type;
			switchToQueueModel(queueTypeIds.indexOf(Integer.valueOf(type)));
		} else if (fenshiMode) {
			if ((type < 7000) || (type > 7099)) {
				Logger2.warn("AndroidCurveUnit",
						"Fenshi's techType is invalid");
				return;
			}
			currentTechType = type;
			switchToQueueModel(queueTypeIds.indexOf(Integer.valueOf(type)));
		}
	}

	/**
	 * Places the cursor on the slot under xOffset. upLimit and downLimit are not read here.
	 */
	protected void locateCursor(int xOffset, int yOffset, int showBuoy,
			int upLimit, int downLimit) {
		if (currentModel == null) {
			return;
		}
		CurveCalculator session = currentModel.getSession();
		if ((session == null) || (session.getDataCount() == 0)) {
			return;
		}
		int count = session.getDataCount() - 1;
		int[] xPositions = session.getAxisPosition(currentModel.getMode());
		int index = findIndex(xOffset, xPositions);
		if (index < 0) {
			return;
		}

		int dataIndex = 0;
		// A slot at or past the last data point parks the cursor there as cursorIndex -1.
		// moveCursor treats that as the last-point case.
		if (index >= count) {
			cursorIndex = -1;
			dataIndex = count;
			index = count;
		} else {
			cursorIndex = index;

			if (klineMode)
				dataIndex = graph.getEqModel().getStart() + index;
			else {
				dataIndex = index;
			}

		}

		cursorShowing = true;

		this.yOffset = yOffset;

		int xPos = getXAtIndex(index);
		// Axis positions are content pixels, so the scroll amount is removed to get a
		// view-relative x.
		if ((scrollable) && (scrollView != null)) {
			xPos -= scrollView.getScrollX();
		}

		updateColorText(dataIndex);
		showCursorAt(xPos, yOffset);
		updateFloater(xPos, dataIndex);
		updateLabels(dataIndex);// 重新标题，时间

		// The buoy is shown only when showBuoy is exactly 1.
		if ((showBuoy == 1) && (buoy != null)) {
			buoy.show();
		}
	}

	/**
	 * Steps the cursor one point left or right. With no cursor in kline mode, it instead shifts
	 * the window by a third of the axis positions.
	 */
	protected void moveCursor(boolean moveLeft) {
		if ((currentModel == null) || (currentModel.getSession() == null)) {
			return;
		}
		if (!cursorShowing) {
			if (klineMode) {
				shiftKlineWindow(moveLeft);
			}
			return;
		}

		CurveCalculator calculator = currentModel.getSession();
		ItemSelection set = graph.getEqModel();
		int startPos = set.getStart();
		int endPos = set.getEnd();
		int visibleCount = endPos - startPos;
		// A window of one point leaves nowhere to move.
		if (visibleCount <= 1) {
			return;
		}

		int step = moveLeft ? -1 : 1;
		int dataIndex;
		if (cursorIndex < 0) {
			// the cursor sits on the last point, only a move to the left leaves it
			if (!moveLeft) {
				return;
			}
			// From the last point the cursor moves to the second-to-last visible point: start 50
			// and end 150 give data index 148 and cursorIndex 98.
			dataIndex = endPos - 2;
			cursorIndex = dataIndex - startPos;
			if ((scrollable) && (scrollOffset > 0)) {
				scrollOffset -= CurveCalculator.longPeriods[currentModel.getMode()];
			}
		} else if (cursorIndex > 0) {
			cursorIndex += step;
			dataIndex = cursorIndex + startPos;
			// Moving past the data end undoes the step, so the cursor stays put.
			if (dataIndex >= calculator.getDataCount()) {
				cursorIndex -= step;
				return;
			}
			if (dataIndex >= endPos) {
				// the cursor left the visible range, shift the window by one point
				int newStart = startPos + step;
				int newEnd = endPos + step;
				IndicatorList indicators = currentModel.getSource();
				int size = indicators.size();
				for (int i = 0; i < size; i++) {
					calculator.calculateMaxMinValues(newStart, newEnd, indicators.get(i), true);
				}
				cursorIndex = visibleCount - 1;
				set.setStart(newStart);
				set.setEnd(newEnd);
				updateModel(currentModel);
				return;
			}
			// When tracking by pixels, a step that would bring the cursor within two steps of the
			// left edge (while scrolled) or the right edge of the cursor view scrolls the chart
			// instead. The pixel offset is left as it was. The first and last data points never
			// trigger this.
			if ((scrollable) && (scrollOffset > 0)) {
				boolean atEdge = (dataIndex == 0)
						|| (dataIndex == calculator.getDataCount() - 1);
				int delta = CurveCalculator.longPeriods[currentModel.getMode()] * step;
				scrollOffset += delta;
				int margin = Math.abs(delta) * 2;
				boolean nearLeft = (scrollOffset < margin) && isScrolled();
				boolean nearRight = margin + scrollOffset > cursor.getMeasuredWidth();
				if (!atEdge && (nearLeft || nearRight)) {
					scrollOffset -= delta;
					scrollKlineBy(delta);
				}
			}
		} else {
			// On the first visible point, a move left slides the window by one while earlier data
			// exists. Otherwise only a move right to index 1 is allowed.
			if ((startPos > 0) && (moveLeft)) {
				// the cursor is on the first visible point, shift the window by one point
				int newStart = startPos + step;
				int newEnd = endPos + step;
				IndicatorList indicators = currentModel.getSource();
				int size = indicators.size();
				for (int i = 0; i < size; i++) {
					calculator.calculateMaxMinValues(newStart, newEnd, indicators.get(i), true);
				}
				cursorIndex = 0;
				set.setStart(newStart);
				set.setEnd(newEnd);
				updateModel(currentModel);
				return;
			}
			if (moveLeft) {
				return;
			}
			cursorIndex = 1;
			dataIndex = startPos + 1;
		}

		int x;
		// Pixel tracking wins over the axis position while scrollOffset is positive.
		if ((scrollable) && (scrollOffset > 0)) {
			x = scrollOffset;
		} else {
			x = getXAtIndex(cursorIndex);
		}
		updateColorText(dataIndex);
		showCursorAt(x, yOffset);
		updateFloater(x, dataIndex);
		updateLabels(dataIndex);
	}

	/**
	 * Sets a window of getAxisStep points ending at the current kline end, clamped at 0.
	 * needsRecal is set first, so the next width change recalculates the range.
	 */
	protected void setKlineWindow(boolean moveLeft, int periodType) {
		needsRecal = true;
		ItemSelection set = graph.getEqModel();
		if ((set == null) || (set.getCurrent() == null)) {
			return;
		}
		CurveCalculator calculator = set.getCurrent();
		int[] positions = calculator.getAxisPosition(periodType);
		int step = calculator.getAxisStep(periodType);
		if (positions == null) {
			return;
		}
		int startPos = graph.getKlineStart();
		int endPos = graph.getKlineEnd();
		if (moveLeft) {
			startPos = Math.max(endPos - step, 0);
		} else {
			startPos = endPos - step;
			// Example: end 80 and step 100 give start -20. The window becomes 0 to 100, or to the
			// data count when that is smaller.
			if (startPos < 0) {
				endPos = 0 + step;
				startPos = 0;
				endPos = Math.min(endPos, calculator.getDataCount());
			}
		}
		// An unchanged window only applies the new period type and redraws.
		if ((startPos == graph.getKlineStart())
				&& (endPos == graph.getKlineEnd())) {
			currentModel.setMode(periodType);
			updateModel(currentModel);
			return;
		}

		IndicatorList indicators = currentModel.getSource();
		int size = indicators.size();

		for (int i = 0; i < size; i++) {
			IndicatorConfig techIndex = indicators.get(i);
			calculator.calculateMaxMinValues(startPos, endPos, techIndex, true);
		}

		// Keeps the cursor on the same data point by shifting its index by the start change. It is
		// hidden if it falls outside the positions.
		if ((cursorShowing) && (cursorIndex > 0) && (!graph.isScrollable())) {
			cursorIndex -= startPos - graph.getKlineStart();
			if ((cursorIndex < 0) || (cursorIndex >= positions.length)) {
				hiddenCursor();
			}
		}

		graph.setKlineStart(startPos);
		graph.setklineEnd(endPos);
		currentModel.setMode(periodType);
		updateModel(currentModel);
	}

	/**
	 * Routes each child to its field by class and tag before adding it; an untagged scale becomes
	 * the main scale. The checks run in order, so a class matched earlier is never treated as a
	 * plain TextView.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if ((child instanceof CurveGrid)) {
			grid = ((CurveGrid) child);
		} else if ((child instanceof CurveScale)) {
			Object tag = child.getTag();
			String tagStr = tag != null ? tag.toString() : null;
			if ("time_scale".equalsIgnoreCase(tagStr)) {
				timeScale = ((CurveScale) child);
			} else if ("sub_scale".equalsIgnoreCase(tagStr)) {
				subScale = ((CurveScale) child);
			} else {
				mainScale = ((CurveScale) child);
			}
		} else if ((child instanceof CurveGraph)) {
			graph = ((CurveGraph) child);
		} else if ((child instanceof CurveCursor)) {
			cursor = ((CurveCursor) child);
		} else if ((child instanceof CurveFloater)) {
			floater = ((CurveFloater) child);
		} else if ((child instanceof CurveColorText)) {
			colorText = ((CurveColorText) child);
		} else if ((child instanceof CurveBuoy)) {
			buoy = ((CurveBuoy) child);
		} else if ((child instanceof AndroidHorizontalScrollView)) {
			scrollView = ((AndroidHorizontalScrollView) child);
			graph = ((CurveGraph) child.findViewWithTag("curve_graph"));
		} else if ((child instanceof TextView)) {
			Object tag = child.getTag();
			String tagStr = tag != null ? tag.toString() : null;
			if ("stock_name".equalsIgnoreCase(tagStr)) {
				nameText = ((TextView) child);
			} else if ("stock_time".equalsIgnoreCase(tagStr)) {
				timeText = ((TextView) child);
			} else if ("curve_symbol".equalsIgnoreCase(tagStr)) {
				child.setOnClickListener(this);
				symbolButton = ((Button) child);
			} else if ("stock_period".equalsIgnoreCase(tagStr)) {
				periodText = ((TextView) child);
			}
		}
		super.addView(child, index, params);
	}

	/**
	 * Moves the window by a third of the axis positions, keeping its width. Example: 90 positions
	 * give step 30, so start 100 and end 190 moved left become 70 to 160. Moved right with 200
	 * data points, the end is capped at 200 and the start becomes 110.
	 */
	protected void shiftKlineWindow(boolean moveLeft) {
		ItemSelection set = graph.getEqModel();
		int startPos = set.getStart();
		int endPos = set.getEnd();
		int viewWidth = endPos - startPos;
		CurveCalculator calculator = currentModel.getSession();
		int[] positions = calculator.getAxisPosition(currentModel.getMode());
		int step = positions.length / 3;
		if (moveLeft) {
			startPos -= step;
			if (startPos <= 0)
				startPos = 0;
			endPos = startPos + viewWidth;
		} else {
			endPos += step;
			if (endPos >= calculator.getDataCount())
				endPos = calculator.getDataCount();
			startPos = endPos - viewWidth;
		}

		// The start is unchanged at either end of the data, so nothing is recalculated.
		if (startPos == set.getStart()) {
			return;
		}

		IndicatorList indicators = currentModel.getSource();
		int size = indicators.size();

		for (int i = 0; i < size; i++) {
			IndicatorConfig techIndex = indicators.get(i);
			calculator.calculateMaxMinValues(startPos, endPos, techIndex, true);
		}

		// The cursor keeps pointing at the same data point and is hidden once it leaves the
		// positions.
		if ((cursorShowing) && (cursorIndex >= 0)) {
			cursorIndex -= startPos - set.getStart();
			if ((cursorIndex < 0) || (cursorIndex >= positions.length)) {
				hiddenCursor();
			}
		}

		set.setStart(startPos);
		set.setEnd(endPos);
		updateModel(currentModel);
	}

	public boolean checkLeftScroll() {
		return (graph != null) && (graph.getEqModel() != null)
				&& (graph.getEqModel().getStart() > 0);
	}

	/**
	 * Right scrolling is possible when the window end has reached the number of axis positions and
	 * more data follows.
	 */
	public boolean checkRightScroll() {
		if ((graph == null) || (graph.getEqModel() == null)
				|| (currentModel.getSession() == null)) {
			return false;
		}
		CurveCalculator calculator = currentModel.getSession();
		int[] positions = calculator.getAxisPosition(currentModel.getMode());
		if (positions == null) {
			return false;
		}
		int dataCount = calculator.getDataCount();
		int endPos = graph.getEqModel().getEnd();
		return (endPos >= positions.length) && (endPos < dataCount);
	}

	/**
	 * Zoom limits are the bounds of the shortPeriods table, indexed by mode.
	 */
	public boolean checkZoomDown() {
		return (currentModel != null) && (currentModel.getMode() > 0);
	}

	public boolean checkZoomUp() {
		return (currentModel != null)
				&& (currentModel.getMode() < CurveCalculator.shortPeriods.length - 1);
	}

	public void clear() {
		ItemCollection source = colorText.getEqModel();
		if (source != null) {
			int size = source.getCount();
			for (int i = 0; i < size; i++) {
			}
		}
	}

	/**
	 * Expects exactly three strings: menu id, title, and a comma list of "id:title" entries. Empty
	 * or null fields keep earlier values. Parse failures are caught and logged. A context menu is
	 * only built for a long-clickable graph.
	 */
	public void creatMenuItem(String menuItemString[]) {
		if ((menuItemString == null) || (menuItemString.length != 3)) {
			Logger2.error("AndroidCurveUnit",
					"creatMenuItem -> parameter error");
			return;
		}
		if ((graph == null) || (!graph.isLongClickable())) {
			return;
		}
		try {
			if ((menuItemString[0] != null)
					&& (!"".equals(menuItemString[0])))
				menuId = Integer.parseInt(menuItemString[0]);
			if ((menuItemString[1] != null)
					&& (!"".equals(menuItemString[1])))
				menuTitle = menuItemString[1];
			if ((menuItemString[2] != null)
					&& (!"".equals(menuItemString[2]))) {
				// menuItems is replaced before the entries are parsed, so an entry without a colon
				// stops the loop and keeps the items built so far.
				String menuTechs[] = menuItemString[2].split(",");
				menuItems = new ArrayList(menuTechs.length);
				for (int i = 0; i < menuTechs.length; i++) {
					String menuTech = menuTechs[i];
					if (menuTech != null) {
						MenuTechItem menuItem = new MenuTechItem(this);
						String menuTechItem[] = menuTechs[i].split(":");
						if ((menuTechItem != null) && (menuTechItem.length >= 2)) {
							menuItem.setTitle(menuTechItem[1]);
							menuItem.setId(Integer.parseInt(menuTechItem[0]));
							menuItems.add(menuItem);
						} else {
							Logger2.error("AndroidCurveUnit",
									"creatMenuItem -> it's no tech for menu to display");
							return;
						}
					}
				}
			}
		} catch (Exception e) {
			Logger2.error("AndroidCurveUnit", "Exception e ==== "
					+ e.getMessage());
		}
	}

	public void createPreiodButtonItem() {
	}

	/**
	 * Queue mode removes the model with this code and shows the first remaining one; when none
	 * remain, the current model stays. Otherwise a matching current model has its indicators
	 * stashed for recoveryTech and cleared, and DelTechTask is posted to run later on the view's
	 * thread.
	 */
	public boolean delTech(int type) {
		if (queueMode) {
			if ((queueModels == null) || (queueModels.isEmpty())) {
				return false;
			}

			Iterator iterator = queueModels.iterator();
			while (iterator.hasNext()) {
				ProductState model = (ProductState) iterator.next();
				if (model.getCode() != type) {
					continue;
				}

				// The method returns right after the removal, so the iterator is never advanced on
				// the changed list.
				queueModels.remove(model);
				rebuildQueueIds();
				onQueueChanged();
				if (queueModels.isEmpty()) {
					if (queueTypeIds != null) {
						queueTypeIds.clear();
					}
					return true;
				}
				ProductState defaultModel = (ProductState) queueModels
						.get(0);
				setEqModel(defaultModel);
				return true;
			}

		} else if ((currentModel != null)
				&& (currentModel.getCode() == type)) {
			removedIndicators = currentModel.getSource();
			currentModel.setSource(null);
			post(new DelTechTask(this));
			return true;
		}

		return false;
	}

	public CurveBuoy getCurveBuoy() {
		return buoy;
	}

	public CurveGraph getCurveGraph() {
		return graph;
	}

	public int getDefaultPeriod() {
		return 5;
	}

	public String getDescription() {
		return description;
	}

	public ProductState getEqModel() {
		return currentModel;
	}

	public FlingListener2 getOnKlineMoveListener() {
		return klineMoveListener;
	}

	public String getReqStr() {
		return "";
	}

	public AndroidHorizontalScrollView getScrollView() {
		return scrollView;
	}

	public void hiddenBuoy() {
		if (buoy != null)
			buoy.hidden();
	}

	/**
	 * Resetting cursorIndex to -1 makes refreshAll fall back to the last visible point.
	 */
	public void hiddenCursor() {
		if (!cursorShowing) {
			return;
		}

		if ((cursor != null) && (cursor.getVisibility() != View.INVISIBLE)) {
			cursor.setVisibility(View.INVISIBLE);
		}

		if ((floater != null) && (floater.getVisibility() != View.INVISIBLE)) {
			floater.setVisibility(View.INVISIBLE);
		}

		cursorShowing = false;
		cursorIndex = -1;
	}

	public boolean isQueue() {
		return queueMode;
	}

	public boolean isSuppertPosition() {
		return (cursor != null) || (floater != null);
	}

	/**
	 * A graph click sends action 3 when a listener is set; the symbol button sends action 2.
	 */
	@Override
	public void onClick(View view) {
		if (view == graph) {
			if (unitActionListener == null) {
				checkModel();
			} else {
				notifyUnitAction();
			}
		} else if (view == symbolButton) {
			notifyUnitClick();
		}
	}

	/**
	 * Adds each built item to group 1, marks the current tech type as checked, and makes the group
	 * single-choice.
	 */
	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		if ((menuItems == null) || (menuItems.isEmpty())) {
			return;
		}
		menu.setHeaderTitle(menuTitle);
		Iterator menuIterator = menuItems.iterator();
		for (; menuIterator.hasNext();) {
			MenuTechItem menuItem = (MenuTechItem) menuIterator.next();
			MenuItem item = menu.add(1, menuItem.getId(), 0,
					menuItem.getTitle());
			item.setOnMenuItemClickListener(this);
			if (currentTechType == menuItem.getId()) {
				item.setChecked(true);
			}
		}
		menu.setGroupCheckable(1, true, true);
	}

	/**
	 * Runs after all children went through addView, so the graph and scroll view fields are set.
	 * The width listener is registered only for a scrollable graph inside a scroll view.
	 */
	@Override
	protected void onFinishInflate() {
		if (graph != null) {
			if (isClickable()) {
				graph.setOnClickListener(this);
			}
			scrollable = graph.isScrollable();
			if ((scrollable) && (scrollView != null)) {
				graph.setOnWidthChangeListener(this);
			}
			graph.setOnRecalAxisPosListener(this);
		}
	}

	@Override
	public void onFinishRecalAxisPos() {
		refreshAll();
	}

	/**
	 * The click is always consumed. setTechType ignores the current code and codes that are not
	 * queued.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();
		Iterator menuIterator = menuItems.iterator();
		for (; menuIterator.hasNext();) {
			MenuTechItem menuItem = (MenuTechItem) menuIterator.next();
			if (menuItem.getId() == id)
				setTechType(id);
		}
		return true;
	}

	/**
	 * The first real width change scrolls by the difference, so 600 to 900 scrolls 300 px, and
	 * sets hasScrolled. Later changes recalculate the range only after setKlineWindow has set
	 * needsRecal.
	 */
	@Override
	public void onWidthChange(int oldWidth, int newWidth) {
		if (oldWidth <= 0) {
			return;
		}

		if (oldWidth == newWidth) {
			return;
		}

		if (this.scrollView == null) {
			return;
		}

		if ((this.hasScrolled) && (this.needsRecal)) {
			boolean shrink = newWidth < oldWidth;
			refreshRange(shrink);
			this.needsRecal = false;
		} else {
			int offset = newWidth - oldWidth;
			this.hasScrolled = true;
			this.scrollView.receiveScroll(offset, 0);
		}
	}

	/**
	 * Reinserts a removed queue model where allTechs orders it. The first goes to the front, the
	 * last to the end, and any other goes before the next model of allTechs that is still queued,
	 * or to the end when none is. Returns false when the
	 * model is unknown or already queued.
	 */
	public boolean recoveryTech(int type) {
		if (queueMode) {
			if ((allTechs == null) || (allTechs.isEmpty())) {
				return false;
			}
			Object source = null;
			Iterator iterator = allTechs.iterator();
			while (iterator.hasNext()) {
				ProductState model = (ProductState) iterator.next();
				if (model.getCode() != type) {
					continue;
				}

				source = model;
				break;
			}

			// Example: allTechs [A,B,C,D], queue [A,D], restoring B. C is not queued, D sits at 1,
			// so B goes to 1, giving [A,B,D].
			if ((source == null) || (queueModels.contains(source))) {
				return false;
			}

			int index = allTechs.indexOf(source);
			if (index == 0)
				queueModels.add(0, source);
			else if (index == allTechs.size() - 1)
				queueModels.add(source);
			else {
				ProductState refModel = (ProductState) allTechs
						.get(index + 1);
				int pos = queueModels.indexOf(refModel);
				for (int i = index + 2; (pos < 0) && (i < allTechs.size()); i++) {
					pos = queueModels.indexOf(allTechs.get(i));
				}
				if (pos < 0)
					queueModels.add(source);
				else
					queueModels.add(pos, source);
			}
			
			rebuildQueueIds();
			onQueueChanged();
			ProductState defaultModel = (ProductState) queueModels.get(0);
			setEqModel(defaultModel);
			return true;
		}
		// Outside queue mode, only indicators stashed by delTech can be restored, and
		// RecoverTechTask is posted to run later.
		if (removedIndicators != null) {
			currentModel.setSource(removedIndicators);
			post(new RecoverTechTask(this));
			return true;
		}
		return false;
	}

	/**
	 * Converts a pixel scroll into a window shift of whole boxes. Example: scrollX 25 with box
	 * width 10 gives round(2.5+0.5)=3, while -25 gives round(-2.0)=-2. A scrollX of zero does
	 * nothing.
	 */
	public void resetStartAndEndPointWhenScroller(int scrollX) {
		if (scrollX == 0) {
			return;
		}

		ItemSelection set = graph.getEqModel();
		int oldStartIndex = graph.getKlineStart();
		int periodType = set.getType();
		int boxWidth = CurveCalculator.longPeriods[periodType];
		CurveCalculator calculator = currentModel.getSession();
		if (calculator == null) {
			return;
		}

		int viewCount = calculator.getAxisStep(periodType);
		int turnBoxCount = (int) Math.round(scrollX / (boxWidth * 1.0D) + 0.5D);

		calculator = set.getCurrent();
		if (calculator == null) {
			return;
		}

		int dataCount = calculator.getDataCount();

		int newStartIndex = oldStartIndex + turnBoxCount;

		int startIndex = newStartIndex;
		int endIndex = 0;

		// The window is clamped to getAxisStep points. When the data is shorter than that, the
		// whole series from 0 is shown. Near the end, the window ends at the data count.
		if (newStartIndex <= 0) {
			startIndex = 0;
			endIndex = startIndex + viewCount;
		} else {
			if (dataCount < viewCount) {
				startIndex = 0;
				endIndex = dataCount;
			} else if (newStartIndex + viewCount >= dataCount) {
				endIndex = dataCount;
				startIndex = endIndex - viewCount;
			} else {
				endIndex = newStartIndex + viewCount;
			}

		}

		// The graph's window is stored even when the start is unchanged; only the recalculation
		// and redraw are skipped then.
		graph.setKlineStart(startIndex);
		graph.setklineEnd(endIndex);

		if (startIndex == oldStartIndex) {
			return;
		}

		IndicatorList indicators = currentModel.getSource();
		int size = indicators.size();

		for (int i = 0; i < size; i++) {
			IndicatorConfig techIndex = indicators.get(i);
			calculator.calculateMaxMinValues(startIndex, endIndex, techIndex,
					true);
		}

		if ((cursorShowing) && (cursorIndex >= 0)) {
			if ((cursorIndex < startIndex) || (cursorIndex > endIndex)) {
				hiddenCursor();
			}
		}
		updateModel(currentModel);
	}

	/**
	 * Scrolls to an absolute x, the current scroll plus the distance, with no velocity. scrollView
	 * must be present.
	 */
	public void scrollDistance(int distance) {
		if (distance == 0) {
			return;
		}
		scrollView.scrollTo(scrollView.getScrollX() + distance, 0);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Binds the model's parts to the children but does not redraw; updateModel does that. A null
	 * model keeps the current one.
	 */
	public void setEqModel(ProductState model) {
		if (model == null) {
			return;
		}

		if (currentModel != null) {
			currentModel.getExtent();
		}

		this.currentModel = model;
		if (graph != null) {
			ItemSelection set = model.getItemSet();
			graph.setEqModel(set);
		}

		if (mainScale != null) {
			PriceLadder scaleModel = model.getLadder();
			// A model without a ladder hides the main scale.
			if (scaleModel == null) {
				if (mainScale.getVisibility() != View.INVISIBLE) {
					mainScale.setVisibility(View.INVISIBLE);
				}
			} else {
				if (mainScale.getVisibility() != View.VISIBLE) {
					mainScale.setVisibility(View.VISIBLE);
				}
				applyScaleStyle(mainScale, scaleModel);

				// A visible sub scale gets its own percent ladder with the same source, a "%"
				// suffix and 2 decimals. This happens only when the main scale is not already a
				// duplicate scale.
				if ((subScale != null)
						&& (subScale.getVisibility() == View.VISIBLE)
						&& (!mainScale.isDupScale())) {
					PriceLadder espModel = new PriceLadder();
					espModel.setSource(scaleModel.getSource());
					espModel.setSuffix("%");
					espModel.setDecimals(2);
					applyScaleStyle(subScale, espModel);
				}
			}
		}

		if (colorText != null) {
			ItemCollection colorTextModel = model.getListA();
			colorText.setEqModel(colorTextModel);
		}

		if (floater != null) {
			ItemCollection floaterModel = model.getListB();
			floater.setEqModel(floaterModel);
		}
	}

	public void setFenshi(boolean isFenshi) {
		this.fenshiMode = isFenshi;
	}

	public void setKline(boolean isKline) {
		this.klineMode = isKline;
	}

	public void setOnKlineMoveListener(FlingListener2 listener) {
		this.klineMoveListener = listener;
	}

	public void setOnUnitActionListener(KlineMoveListener listener) {
		this.unitActionListener = listener;
	}

	public void setQueue(boolean queue) {
		this.queueMode = queue;
	}

	/**
	 * The caller's list is stored as is and later edited by delTech and recoveryTech. allTechs
	 * gets a copy of its contents, which recoveryTech uses to restore order. A null or empty list
	 * leaves allTechs unchanged.
	 */
	public void setQueueUnitModelList(List models) {
		this.queueModels = models;
		rebuildQueueIds();
		onQueueChanged();
		if ((models != null) && (!models.isEmpty())) {
			if (allTechs == null)
				allTechs = new ArrayList();
			else {
				allTechs.clear();
			}
			allTechs.addAll(models);
		}
	}

	/**
	 * The argument is only checked. syncModel and refreshAll work on currentModel, and the redraw
	 * runs only once the graph's window has both ends set.
	 */
	public void updateModel(ProductState model) {
		if ((model == null) || (model.getSession() == null)
				|| (graph == null)) {
			return;
		}

		syncModel();

		int startIndex = graph.getEqModel().getStart();
		int endIndex = graph.getEqModel().getEnd();

		if ((startIndex != -1) && (endIndex != -1)) {
			refreshAll();
		}
	}
}
