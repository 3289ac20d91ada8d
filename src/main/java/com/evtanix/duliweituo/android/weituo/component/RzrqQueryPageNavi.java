/*
 * Provides a title bar with a back button for query pages. The back button sends a clear-state
 * request with argument 1. Title changes reported by the price button bar are stored in titleIndex
 * and signalled to titleHandler as UPDATE_TITLE messages. The static getters expose the title view
 * and the latest title code; the page lifecycle callbacks do nothing.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.duliweituo.android.common.component.GGPriceButtonBar;

import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.QueryPageNaviHandler;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.TitleChangeListener;

public class RzrqQueryPageNavi extends LinearLayout implements View.OnClickListener, TitleChangeListener, PageLifecycle {

	public static final String[] TITLES = new String[] {"资产负债查询","客户证券持仓","融资负债汇总查询","融券负债汇总查询"};
	public static final String[] GZ_TITLES = new String[] {"资金股份综合查询","资金股份综合查询","资金股份综合查询"};
	
	private GGPriceButtonBar priceButtonBar;

    private TextView titleView = null;
    
	private int titleIndex;

	private String currentTitle = null;
	
	private int pageCount = 0;
	
	public static final int UPDATE_TITLE = 1;
	
	private Button backButton = null;
	
	private QueryPageNaviHandler titleHandler;

	public RzrqQueryPageNavi(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RzrqQueryPageNavi(Context context) {
		super(context);
	}

	public static TextView getTitleView(RzrqQueryPageNavi navi) {
		return navi.titleView;
	}

	public static int getTitleIndex(RzrqQueryPageNavi navi) {
		return navi.titleIndex;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views are bound after the superclass finishes inflating, and only then does this view
		// register for title changes from the price bar.
		bindViews();
	}

	private void bindViews() {
		titleView = (TextView) findViewById(ResourceId.titleView);
		backButton = (Button) findViewById(ResourceId.backButton);
		backButton.setOnClickListener(this);
		priceButtonBar = (GGPriceButtonBar) findViewById(ResourceId.priceButtonBar);
		priceButtonBar.addChengeTitleListrner(this);
		titleHandler = new QueryPageNaviHandler(this);
	}
	
	@Override
	public void changeTitle(int titleCode) {
		// Stores the code and signals titleHandler with UPDATE_TITLE instead of setting the text
		// here.
		titleIndex = titleCode;
		titleHandler.sendEmptyMessage(UPDATE_TITLE);
	}

	@Override
	public void onClick(  View v) {
		// Only the back button is handled; it sends a clear-state message with argument 1.
		if(v==backButton){
			RequestSender.sendClearState(new ClearStateMessage(1));
		}
	}

	public int OnNotifyProcess(String data) {
		return 0;
	}

	@Override
	public void onForeground() {
		
	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onRemove() {
		
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void parseRuntimeParam(Payload data) {
		
	}

	@Override
	public void onPageFinishInflate() {
		
	}
}
