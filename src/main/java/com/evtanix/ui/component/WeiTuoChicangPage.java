/*
 * Combines a personal capital panel and a holdings list with two buttons. Refresh asks each panel
 * to request its data again, and back posts a ClearStateMessage to the gateway.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.ClearStateMessage;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;

/**
 * 持仓主页面，包含一个个人资产查询页面WeiTuoChichangPersonalCapital和一个股票列表显示 界面WeiTuoChicangStockList。
 * 
 * 
 */
public class WeiTuoChicangPage extends RelativeLayout implements View.OnClickListener {
	/**
	 * Either panel field can be null if the layout lacks that child, so onClick checks both.
	 */
	private WeiTuoChichangPersonalCapital personalCapitalView;
	private WeiTuoChicangStockList stockListView;
	private Button refreshButton;
	private Button backButton;

	public WeiTuoChicangPage(Context context) {
		super(context);
	}

	public WeiTuoChicangPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeiTuoChicangPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 后退按钮
		case R.id.back_btn:
			AppGateway.postMessage(new ClearStateMessage(1, null));
			break;
		// 刷新持股和个人资产按钮
		case R.id.refresh_btn:
			// Each panel sends its own request, and a missing panel is skipped.
			if (personalCapitalView != null) {
				personalCapitalView.requestByRefresh();
			}
			if (stockListView != null){
				stockListView.requestByRefresh();
			}

			break;
		default:
			break;
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		// The children are looked up before super runs. Both buttons must exist in the layout,
		// since setOnClickListener is called on them directly.
		personalCapitalView = (WeiTuoChichangPersonalCapital) findViewById(R.id.chicang_personal_capital);
		stockListView = (WeiTuoChicangStockList) findViewById(R.id.chicang_stock_list);
		refreshButton = (Button) findViewById(R.id.refresh_btn);
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		super.onFinishInflate();
	}
}
