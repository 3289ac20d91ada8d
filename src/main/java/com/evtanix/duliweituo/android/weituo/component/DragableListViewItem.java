/*
 * Lays out one table row as a fixed group of columns and a horizontally scrollable group, filling
 * each with TextView cells that are reused by index and inflated only when missing. setValues
 * decides how many leading values go into the fixed group. The scroll helpers work out how far the
 * scrollable group can still move from the column count, the column width and the container's
 * scroll offset and width. The row is Checkable, shows its checked state through a hint view, and
 * draws left and right arrows. initListItemCellWidth measures text to set column widths held in
 * static fields shared by every row.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AttrIds;
import unnamed.DrawableRes;
import unnamed.LayoutRes;
import unnamed.ResourceId;
import unnamed.ColumnScrollHelper;

public class DragableListViewItem extends LinearLayout implements Checkable,
		ColumnScrollHelper {
	protected ImageView leftArrow;
	protected ImageView rightArrow;
	protected TextView hintView;
	protected LayoutInflater inflater;
	protected boolean checked = false;
	protected int columnCount = 0;
	/**
	 * Number of leading columns placed in fixedContainer. It defaults to 1, can come from
	 * attribute index 3, and is replaced by the value count when setValues gets 1 to 3 values.
	 */
	protected int fixCount = 1;
	/**
	 * defaultColumnWidth sizes cells added to scrollContainer and is the per-column unit of the
	 * scroll math; scrollCellWidth sizes cells added to fixedContainer.
	 */
	protected int defaultColumnWidth = 125;
	protected int scrollCellWidth = 60;
	protected int cellHeight = 50;
	protected LinearLayout fixedContainer;
	/**
	 * Static, so the widths computed by initListItemCellWidth are shared by every instance.
	 */
	protected static int[] sColumnWidths;
	protected static int sColumnWidth;
	/**
	 * Set in pixels from the default display in onFinishInflate; it stays -1 until then, which
	 * would skew the width computed in setValues.
	 */
	protected int screenWidth = -1;
	public LinearLayout scrollContainer;

	public DragableListViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor reads styled attributes; the one-argument constructor keeps the
		// field defaults.
		readAttributes(attrs);
	}

	public DragableListViewItem(Context context) {
		super(context);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		fixedContainer = (LinearLayout) findViewById(ResourceId.fixedContainer);
		scrollContainer = (LinearLayout) findViewById(ResourceId.scrollContainer);
		leftArrow = (ImageView) findViewById(ResourceId.leftArrow);
		rightArrow = (ImageView) findViewById(ResourceId.rightArrow);
		hintView = (TextView) findViewById(ResourceId.hintView);
		inflater = LayoutInflater.from(getContext());
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray array = getContext().obtainStyledAttributes(attrs,
				AttrIds.dragableListViewItem, 0, 0);
		// Attributes are read by index 0 to 3 of AttrIds.dragableListViewItem, and each falls back
		// to the same value as its field default.
		cellHeight = (int) array.getDimension(1, 50);
		defaultColumnWidth = (int) array.getDimension(0, 125);
		scrollCellWidth = (int) array.getDimension(2, 60);
		fixCount = array.getInteger(3, 1);
		array.recycle();
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	/**
	 * Reuses the child at the given index when the container already has one, otherwise inflates a
	 * new cell. Only new cells get gravity and size, but text, 14 dp text size and color are
	 * applied on every call.
	 */
	public void setValue(ViewGroup parent, int index, String text, int color) {
		TextView textView;
		LayoutParams params;
		if (parent.getChildCount() > index) {
			textView = (TextView) parent.getChildAt(index);
		} else {
			textView = ((TextView) this.inflater.inflate(LayoutRes.cellText, null));
			if (parent == scrollContainer) {
				// Gravity 17 centers the scrollable cells, while 19 below places fixed cells at
				// the left and vertically centered.
				textView.setGravity(17);
				params = new LayoutParams(defaultColumnWidth, cellHeight);
			} else {
				textView.setGravity(19);
				params = new LayoutParams(scrollCellWidth, cellHeight);
			}
			params.gravity = 16;
			parent.addView(textView, params);
		}
		textView.setText(text);
		textView.setTextSize(1, 14);
		textView.setTextColor(color);
	}

	/**
	 * The arrow is always made visible, and the flag only chooses the on or off image; hideArrows
	 * is what hides both arrows.
	 */
	public void setLeftArrowVisiable(boolean leftVisiable) {
		this.leftArrow.setVisibility(View.VISIBLE);
		if (leftVisiable)
			this.leftArrow.setImageResource(DrawableRes.leftArrowOn);
		else
			this.leftArrow.setImageResource(DrawableRes.leftArrowOff);
	}

	public void setRightArrowVisiable(boolean rightVisiable) {
		this.rightArrow.setVisibility(View.VISIBLE);
		if (rightVisiable)
			this.rightArrow.setImageResource(DrawableRes.rightArrowOn);
		else
			this.rightArrow.setImageResource(DrawableRes.rightArrowOff);
	}

	public void hideArrows() {
		leftArrow.setVisibility(View.INVISIBLE);
		rightArrow.setVisibility(View.INVISIBLE);
	}

	public void setValues(String[] values, int[] valuePlain) {
		setValues(values, valuePlain, -1);
	}

	public void setValues(String[] values, int[] valuePlain, int type) {
		// With 1 to 3 values, every column goes into the fixed group. Example: screenWidth 720 and
		// 3 values give fixCount 3 and fixed cells 720 / 3 - 10 = 230 px wide. This runs before
		// the check below, and the new width only affects cells inflated afterwards.
		if ((values != null) && (values.length <= 3) && (values.length > 0)) {
			this.fixCount = values.length;
			this.scrollCellWidth = screenWidth / this.fixCount - 10;
		}
		// Null arrays or arrays of unequal length leave the row unchanged.
		if ((values == null) || (valuePlain == null)
				|| (valuePlain.length != values.length)) {
			return;
		}
		// A change in column count clears only the scrollable group, while fixed cells are reused
		// by index.
		if (this.columnCount != values.length) {
			this.scrollContainer.removeAllViews();
			this.columnCount = values.length;
		}
		// Value i goes to fixed slot i while i < fixCount, otherwise to scrollable slot i -
		// fixCount. With 5 values and fixCount 1, values 1 to 4 fill scrollable slots 0 to 3.
		for (int i = 0; i < this.columnCount; i++)
			if (i < this.fixCount)
				this.setValue(this.fixedContainer, i, values[i], valuePlain[i]);
			else if (type == 4816) {
				setValue(this.scrollContainer, i - this.fixCount, values[i],
						valuePlain[i]);
			} else
				setValue(this.scrollContainer, i - this.fixCount, values[i],
						valuePlain[i]);
	}

	private void setHintVisible(boolean visible) {
		if (this.hintView != null)
			this.hintView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * The checked state is mirrored in the hint view, which becomes INVISIBLE rather than GONE, so
	 * the layout does not shift.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		setHintVisible(this.checked);
	}

	public boolean isChecked() {
		return this.checked;
	}

	public void toggle() {
		this.checked = (!this.checked);
		setHintVisible(this.checked);
	}

	/**
	 * Example: 6 columns, fixCount 1 and width 125 give 625 px of scrollable content; with scrollX
	 * 100 and a 300 px wide container, 225 px remain. The result is not clamped and can be
	 * negative.
	 */
	public int availableToScroll(int width) {
		if (this.scrollContainer != null) {
			return (this.columnCount - this.fixCount) * defaultColumnWidth
					- this.scrollContainer.getScrollX()
					- this.scrollContainer.getWidth();
		}
		return 0;
	}

	public void initListItemCellWidth(String[] headNames,
			String[][] multiRowItemName) {
		TextView textView;
		textView = ((TextView) this.inflater.inflate(LayoutRes.cellText, null));

		// Each header needs a matching cell in the first row; otherwise nothing is computed.
		if ((headNames == null) || (multiRowItemName == null)
				|| (multiRowItemName.length < 1)
				|| (multiRowItemName[0] == null)
				|| (headNames.length != multiRowItemName[0].length)) {
			return;
		}
		int columnItemSum = headNames.length;

		// Divides the span from the fixed group's left edge to the scrollable group's right edge
		// evenly among the columns; if that share exceeds the current width, both cell widths grow
		// to it. The row must already be laid out for these edges to be meaningful.
		sColumnWidth = (scrollContainer.getRight() - fixedContainer.getLeft())
				/ columnItemSum;
		if (sColumnWidth > defaultColumnWidth) {
			defaultColumnWidth = sColumnWidth;
			scrollCellWidth = defaultColumnWidth;
		}
		TextPaint tp = textView.getPaint();
		sColumnWidths = new int[columnItemSum];
		for (int i = 0; i < columnItemSum; i++) {
			int columnItemRow = multiRowItemName.length;
			int maxWidthRow = 0;
			// maxWidthRow ends as the last row whose cell text measures wider than the row above
			// it. For example, widths 50, 80 and 60 give row 1.
			if (columnItemRow > 1) {
				for (int k = 0; k < columnItemRow - 1; k++) {
					if (tp.measureText(multiRowItemName[k][i]) < tp
							.measureText(multiRowItemName[k + 1][i]))
						maxWidthRow = k + 1;
				}

			}
			// The column width is the wider of that cell and the header. A width below
			// defaultColumnWidth is raised to it; otherwise 10 px of padding is added.
			sColumnWidths[i] = (int) Math.max(
					tp.measureText(multiRowItemName[maxWidthRow][i]),
					tp.measureText(headNames[i]));
			if (sColumnWidths[i] < defaultColumnWidth)
				sColumnWidths[i] = defaultColumnWidth;
			else
				sColumnWidths[i] += 10;
		}
	}

	public void removeItemCellWidth() {

	}

	/**
	 * Uses the same content width minus the container width, ignores the current scroll offset and
	 * clamps the result at 0. For example, 5 scrollable columns of 125 px in a 300 px container
	 * give 325.
	 */
	public int totalToScroll(int width) {
		int totalToScroll = 0;
		if (this.scrollContainer != null) {
			totalToScroll = (this.columnCount - this.fixCount)
					* defaultColumnWidth
					- Math.abs(this.scrollContainer.getWidth());
		}
		return totalToScroll >= 0 ? totalToScroll : 0;
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	@Override
	public int getColumnWidth() {
		return defaultColumnWidth;
	}

	@Override
	public LinearLayout getScrollableView() {
		return scrollContainer;
	}

	@Override
	public int getFixCount() {
		return fixCount;
	}

	@Override
	public int getScrollColumnCount() {
		return columnCount - fixCount;
	}

}
