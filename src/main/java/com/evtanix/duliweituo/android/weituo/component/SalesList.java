/*
 * A ListView that shows ColumnItem entries through a TradingSalesListAdapter supplied by init.
 * init must run before setData or changeSalesList, because both use the adapter. setData copies
 * the array into the adapter and marks it complete, and changeSalesList passes the text to the
 * adapter's filter. Layout passes catch and print exceptions instead of letting them escape.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Filter;
import android.widget.ListView;

import unnamed.SalesListListener;
import unnamed.TradingSalesListAdapter;
import unnamed.ColumnItem;

public class SalesList extends ListView implements Filter.FilterListener, SalesListListener{

	private TradingSalesListAdapter adapter;
	
	private ColumnItem[] items;

	
	public SalesList(Context context) {
		super(context);
	}

	public SalesList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SalesList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void fillAdapter() {
		// A null array returns without touching the adapter or the list.
		if (items == null || items == null) {
			return;
		}
		int length = items.length;
		// An empty array also leaves the adapter's earlier contents in place.
		if (length > 0) {
			// Clearing first keeps repeated setData calls from adding the same entries twice.
			adapter.clear();
			for(int i=0;i<length;i++){
				ColumnItem model = items[i];
				adapter.add(model);
			}
			adapter.setComplete(true);
			this.setAdapter(adapter);
		}
	}
	

	@Override
	public void onFilterComplete(int count) {
	}

	@Override
	public void changeSalesList(String input) {
		
		adapter.filter(input);
	}

	
	public TradingSalesListAdapter getAndroidSalseAdapter(){
		return adapter;
	}
	public void init(TradingSalesListAdapter _adapter){
		this.adapter = _adapter;
		// Registers this list as the adapter's SalesListListener before attaching the adapter.
		this.adapter.setChangeListener(this);
		setAdapter(this.adapter);
	}

	@Override
	protected void layoutChildren() {
		try {
			// ListView throws IllegalStateException when adapter contents change without a
			// notification; here it is printed and that layout pass is dropped.
			super.layoutChildren();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		try {
			super.onLayout(changed, l, t, r, b);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 设置营业部数据
	 */
	public void setData(ColumnItem[] models){
		items = models;
		fillAdapter();
	}
}
