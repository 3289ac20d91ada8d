package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ui.component.ColumnDragableListView;

import unnamed.BaseListModel;
import unnamed.ResourceId;
import unnamed.SimpleListAdapter;

/**
 * Base of the trading app's table pages: a header row and a list whose columns scroll sideways
 * together, filled from the page's model through a SimpleListAdapter. The page wires listview,
 * header and simpleListAdapter in onFinishInflate and sets model when a table reply arrives;
 * when scrolling stops, updateVisibleRange lets the page ask for the rows that came into view,
 * a tap on a row comes to onDragableItemSelect, and the header follows the columns' drag.
 */
public class ColumnDragableTable extends LinearLayout implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, ColumnDragableListView.DragableListViewTouchListener {

	public ColumnDragableListView listview;
	public DragableListViewItemExt header;
	public SimpleListAdapter simpleListAdapter;
	public BaseListModel model;
	/** Posts the page's UI work; message 101 from the header asks for the table sorted anew. */
	protected Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 101 is handled. Any other message sent here is dropped.
			if (msg.what == 101) {
				dataSetChanged();
			}
		}
	};
	/** Set by a page while its request for more rows is on its way. */
	protected boolean mBusy;
	/** The page's texts for the notice of the rows shown and for rows still loading. */
	protected String toast;
	protected String loading;

	public ColumnDragableTable(Context context) {
		super(context);
	}

	public ColumnDragableTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reads the page's own attributes; pages call it from their constructor that has them.
	 */
	public void init(Context context, AttributeSet attrs) {
	}

	/**
	 * A tap on a row: it is marked as the checked row.
	 */
	public void onDragableItemSelect(int position) {
		// Positions outside the list are ignored.
		if (listview != null && position >= 0 && position < listview.getCount()) {
			listview.setItemChecked(position, true);
		}
	}

	/**
	 * Scrolling has stopped; pages ask here for the rows that the loaded window lacks.
	 */
	protected void updateVisibleRange() {
	}

	/**
	 * The table's data or its sort changed; pages ask for it again, the base shows it anew.
	 */
	public void dataSetChanged() {
		if (simpleListAdapter != null) {
			simpleListAdapter.notifyDataSetChanged();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Reacts only when scrolling comes to rest, not on every frame, so a page asks for rows
		// once per scroll.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			updateVisibleRange();
		}
	}

	/**
	 * A tap on a table row goes to onDragableItemSelect.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		onDragableItemSelect(position);
	}

	/**
	 * The header's columns follow the rows' columns as they are dragged.
	 */
	public void onColumnScrolled(int scrollX) {
		if (header != null && header.scrollContainer != null) {
			// Only the horizontal offset follows the rows. The header keeps its own vertical
			// scroll.
			header.scrollContainer.scrollTo(scrollX, header.scrollContainer.getScrollY());
		}
	}

	/**
	 * A new list row laid out like the header: a check hint, the fixed cells, and the cells that
	 * scroll between two arrows, scrolled to where the header's cells are.
	 */
	public DragableListViewItem newRowView() {
		Context context = getContext();
		DragableListViewItem row = new DragableListViewItem(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		TextView hint = new TextView(context);
		hint.setId(ResourceId.hintView);
		hint.setText("\u221A");
		// The hint starts invisible, as do both arrows.
		hint.setVisibility(View.INVISIBLE);
		row.addView(hint);
		LinearLayout fixed = new LinearLayout(context);
		fixed.setId(ResourceId.fixedContainer);
		row.addView(fixed);
		ImageView left = new ImageView(context);
		left.setId(ResourceId.leftArrow);
		left.setVisibility(View.INVISIBLE);
		row.addView(left);
		LinearLayout scroll = new LinearLayout(context);
		scroll.setId(ResourceId.scrollContainer);
		// Zero width with weight 1 lets the scrolling cells take all the room the other parts
		// leave.
		row.addView(scroll, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		ImageView right = new ImageView(context);
		right.setId(ResourceId.rightArrow);
		right.setVisibility(View.INVISIBLE);
		row.addView(right);
		// Called by hand because the row is built in code rather than inflated. It runs after all
		// children and ids are in place.
		row.onFinishInflate();
		if (header != null && header.scrollContainer != null) {
			// A new row starts at the header's offset, so its cells line up with columns already
			// dragged.
			scroll.scrollTo(header.scrollContainer.getScrollX(), 0);
		}
		return row;
	}
}
