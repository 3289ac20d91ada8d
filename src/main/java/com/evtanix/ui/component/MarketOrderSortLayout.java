/*
 * Hosts a list and confirm/back buttons inside a RelativeLayout. It finds them once after
 * inflation and registers itself as their click listener. Confirm saves the list's selection,
 * sends a clear-state control and then a table request for a single field; back only sends the
 * clear-state control. The page lifecycle callbacks do nothing and OnNotifyProcess always returns
 * 0.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.ClearStateMessage;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.DataRequest;
import unnamed.PageLifecycle;
import unnamed.Payload;

public class MarketOrderSortLayout extends RelativeLayout implements
		View.OnClickListener, PageLifecycle {
	public static final String TAG = "MarketOrderSortLayout";

	/**
	 * Guard that makes initViews look up children and attach listeners only once, even if it is
	 * reached again.
	 */
	private boolean m_blnInited = false;
	
	//自选股组件
	private AssociatedExpandableList mOrderList;
	private Button mOrderOk;
	private Button mOrderBack;

	public MarketOrderSortLayout(Context context) {
		super(context);

	}

	public MarketOrderSortLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Relies on the children already existing, so it must run after inflation; before that
	 * findViewById returns null and the setOnClickListener calls would fail.
	 */
	private void initViews() {
		if (!m_blnInited) {
			m_blnInited = true;

			// 控件加载
			mOrderList = (AssociatedExpandableList) findViewById(R.id.order_list);
			
			mOrderOk = (Button) findViewById(R.id.order_ok);
			mOrderOk.setOnClickListener(this);
			
			
			mOrderBack = (Button) findViewById(R.id.order_back);
			mOrderBack.setOnClickListener(this);
			
		}
	}

	public void onClick(View v) {
		
		// The list's selection is saved first, then the clear-state control goes out, then the
		// table request, in that order.
		if(v.getId() == R.id.order_ok){			// 确定按钮
			Log.i(TAG, "mOrderList.getContext=========="+mOrderList.getContext());
			mOrderList.saveSelect(); // 确定时保存设置信息
			
			ClearStateMessage cm = new ClearStateMessage(1, null);
			AppGateway.sendControl(cm);
			int fldList[] = { 0x577 };//1399
			DataRequest request = new DataRequest(DataRequest.TYPE_L, 26, null, fldList);
			ValueMessage rm = new TableRequestMessage(1, request);
			AppGateway.sendMessage(rm);
			
		}else if(v.getId() == R.id.order_back){	// 返回按钮
			ClearStateMessage cm = new ClearStateMessage(1, null);
			AppGateway.sendControl(cm);

		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only after super.onFinishInflate, so the lookups happen here rather than
		// in the constructors.
		initViews();

	}

	@Override
	public int OnNotifyProcess(String szData) {

		return 0;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {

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
	public void onPageFinishInflate() {

	}

	@Override
	public void parseRuntimeParam(Payload runtimeParam) {

	}
	@Override
	public void onRemove() {
	}

	@Override
	public void screenChange() {
		
	}

}
