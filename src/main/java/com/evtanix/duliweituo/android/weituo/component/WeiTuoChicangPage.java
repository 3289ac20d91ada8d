/*
 * Hosts a capital summary and a stock list. The transfer button sends a ValueMessage carrying
 * WeiTuoBankToStockLayout.FRAME_ID, and the refresh button makes both children request their data
 * again.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.ValueMessage;

public class WeiTuoChicangPage extends LinearLayout implements
		android.view.View.OnClickListener {

	private Button transferButton;
	private Button refreshButton;

	private WeiTuoChicangStockList stockList;
	private WeiTuoChichangPersonalCapital personalCapital;

	public WeiTuoChicangPage(Context context) {
		super(context);
	}

	public WeiTuoChicangPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void bindViews() {
		transferButton = (Button) findViewById(ResourceId.goto_transfer_button);
		refreshButton = (Button) findViewById(ResourceId.refresh_button);

		refreshButton.setOnClickListener(this);
		transferButton.setOnClickListener(this);

		personalCapital = (WeiTuoChichangPersonalCapital) findViewById(ResourceId.personal_capital);
		stockList = (WeiTuoChicangStockList) findViewById(ResourceId.stock_list);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == ResourceId.goto_transfer_button) {
			RequestSender.send(new ValueMessage(1, WeiTuoBankToStockLayout.FRAME_ID));
		} else if (vid == ResourceId.refresh_button) {
			// The capital is requested before the list; each child registered on its own and
			// handles its own reply.
			personalCapital.requestByRefresh();
			stockList.requestByRefresh();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		// The children are bound before the superclass hook. findViewById already works here
		// because the children have been inflated.
		bindViews();
		super.onFinishInflate();
	}
}
