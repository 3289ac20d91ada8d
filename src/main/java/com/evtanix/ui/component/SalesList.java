/*
 * List view that fills a SalesListAdapter from a ColumnItem array and narrows it by typed text.
 * init wires the adapter and registers this list as its filter listener. setData copies every item
 * into the adapter, and changeSalesList passes the text to the adapter's filter. init must run
 * before setData or changeSalesList, because both use the adapter directly.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Filter;
import android.widget.ListView;

import unnamed.ColumnItem;
import unnamed.SalesListAdapter;
import unnamed.SalesListListener;

/**
 * 营业部吧筛选列表
 * 
 */
public class SalesList extends ListView implements Filter.FilterListener, SalesListListener {
	private SalesListAdapter adapter;
	private ColumnItem[] data;

	public SalesList(Context context) {
		super(context);
	}

	public SalesList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SalesList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void refreshAdapter() {
		// A null or empty array returns early and leaves the adapter's current items in place
		// rather than clearing them.
		if (data == null || data.length <= 0) {
			return;
		}

		int length = data.length;
		adapter.clearSales();
		// Items are re-added in array order after clearSales, so the adapter mirrors data exactly
		// before filtering is switched on.
		for (int i = 0; i < length; ++i) {
			ColumnItem item = data[i];
			adapter.addSales(item);
		}
		adapter.setFiltering(true);
		adapter.notifyDataSetChanged();
		setAdapter(adapter);
	}

	@Override
	public void changeSalesList(String value) {
		adapter.applyFilter(value);
	}

	public void init(SalesListAdapter adapter) {
		this.adapter = adapter;
		this.adapter.setFilterListener(this);
		setAdapter(this.adapter);
		this.adapter.notifyDataSetChanged();
	}

	public void setData(ColumnItem[] data) {
		this.data = data;
		refreshAdapter();
	}
}
