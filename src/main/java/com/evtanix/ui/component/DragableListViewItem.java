/*
 * A list row split into a fixed header of fixCount cells and a scrollable content strip holding
 * the rest, each cell a TextView of columnWidth by columnHeight. setValues fills cells in order
 * through setValue, which creates any missing cell, and clears the content strip when the column
 * count changes. The scroll helper methods compute how far the content can still scroll from the
 * column widths and the current scroll offset. onFinishInflate must run before setValues, since it
 * finds header, content and the inflater.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AttrIds;
import unnamed.ColumnScrollHelper;

public class DragableListViewItem extends LinearLayout implements Checkable,
		ColumnScrollHelper {
	protected LinearLayout header;
	protected LinearLayout content;
	protected TextView checkView;
    private LayoutInflater inflater;
    
	/**
	 * These field defaults hold for the Context-only constructor; the attribute constructor uses
	 * its own fallbacks, including width 105.
	 */
	protected int columnCount = 0;
	protected int fixCount = 1;
	protected int columnWidth = 110;
	protected int columnHeight = 50;
	protected boolean checked = false;


	public DragableListViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public DragableListViewItem(Context context) {
		super(context);
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				AttrIds.attrGroup28, 0, 0);
		columnHeight = (int) a.getDimension(1, 50);
		columnWidth = (int) a.getDimension(0, 105);
		fixCount = a.getInteger(2, 1);
		a.recycle();
	}

	private void setCheckVisible(boolean visible) {
		if (checkView != null) {
			// INVISIBLE rather than GONE keeps the check view's space, so the row does not shift
			// when toggled.
			checkView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public int availableToScroll(int dx) {
		// The offset is measured from the header's right edge, and the current scroll is
		// subtracted from the total width of the scrollable columns. Example: width 110, 5
		// columns, fixCount 1, scrollX 100, dx 250 and header right 110 give 440 - 100 - 140 =
		// 200. The result can be negative.
		int translation = dx;
		if (header != null) {
			translation -= header.getRight();
		}

		int possibleToScroll = 0;
		if (content != null) {
			possibleToScroll = columnWidth * (columnCount - fixCount)
					- content.getScrollX() - translation;
		}

		return possibleToScroll;
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	@Override
	public int getColumnWidth() {
		return columnWidth;
	}

	@Override
	public int getFixCount() {
		return fixCount;
	}

	@Override
	public int getScrollColumnCount() {
		return columnCount - fixCount;
	}

	@Override
	public LinearLayout getScrollableView() {
		return content;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		header = (LinearLayout) findViewById(R.id.item_header);
		content = (LinearLayout) findViewById(R.id.item_content);
		checkView = (TextView) findViewById(R.id.item_check);
		inflater = LayoutInflater.from(getContext());
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		setCheckVisible(this.checked);
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public void setValue(ViewGroup viewGroup, int lastBegin, String value,
			int colorId) {

		TextView tv = null;
		// Reuses the child at lastBegin or appends a new cell, which needs indexes filled in
		// order, as setValues does. New content cells are right-aligned and header cells
		// left-aligned.
		if (viewGroup.getChildCount() > lastBegin) {
			tv = (TextView) viewGroup.getChildAt(lastBegin);
		} else {
			tv = (TextView) inflater.inflate(
					R.layout.column_dragable_list_item_cell, null);
			if(viewGroup == content){
			    tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			}else {
			    tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			}
			LayoutParams param = new LayoutParams(columnWidth, columnHeight);
			viewGroup.addView(tv, param);
		}
		tv.setText(value);
		tv.setTextColor(colorId);
	}
	public void setValues(String[] texts, int[] colorIds) {
		if (texts == null || colorIds == null) {
			return;
		}
		int textLength = texts.length;
		// 列数变化时清空可滚动区域中已有的单元格
		if (columnCount != textLength) {
			// Only the content is cleared; header cells are reused by index.
			content.removeAllViews();
			columnCount = textLength;
		}
		// 给每个TextView控件填写文本值和设置字体对应的颜色值
		for (int i = 0; i < columnCount; i++) {
			// colorIds needs at least as many entries as texts, or indexing throws.
			if (i < fixCount) {
				setValue(header, i, texts[i], colorIds[i]);
			} else {
				setValue(content, i - fixCount, texts[i], colorIds[i]);
			}
		}
		return;
	}
	@Override
	public void toggle() {
		this.checked = !checked;
		setCheckVisible(this.checked);
	}

	@Override
	public int totalToScroll(int dx) {
		int translation = dx;
		if (header != null) {
			translation -= header.getRight();
		}
		int possibleToScroll = 0;
		if (content != null) {
			// Like availableToScroll, but ignoring the current scroll and clamped at 0.
			possibleToScroll = columnWidth * (columnCount - fixCount)
					- translation;
		}
		return possibleToScroll >= 0 ? possibleToScroll : 0;
	}
}
