/*
 * Shows a two-group order list with OK and back buttons. OK reads the list's selections, stores
 * the sort query string and the chosen indices in preferences, clears state and dispatches a
 * saved-order table request to component 1399. Back only dispatches the clear-state message.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.ClearStateMessage;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.DataRequest;
import unnamed.AppGateway;
import unnamed.SortOrderState;
import unnamed.PrefsHelper;

public class BankuaiOrderSortLayout 
	extends RelativeLayout 
	implements View.OnClickListener {

	public BankuaiOrderSortLayout(Context context) {
		super(context);
	}
	public BankuaiOrderSortLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private TwoGroupAssociatedExpandableList orderList;
	private Button okButton;
	private Button backButton;
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The inflated layout must contain order_list, order_ok and order_back, because the
		// buttons are dereferenced straight away.
		orderList = (TwoGroupAssociatedExpandableList) findViewById(R.id.order_list);
		okButton = (Button) findViewById(R.id.order_ok);
		backButton = (Button) findViewById(R.id.order_back);
		okButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if (v == okButton) {
			String groupParam;
			SortOrderState states = orderList.getSelectItemInfo();
			// loadGroups runs before toQueryString so that the query string reflects the current
			// selections.
			states.loadGroups();
			groupParam = states.toQueryString();
			PrefsHelper.putString(getContext(), "_sp_hexin_table", "bankuaiGGOrder", groupParam);
			PrefsHelper.putString(getContext(), "_sp_hexin_table", "bankuai_order_by", states.getSecondName());
			PrefsHelper.putInt(getContext(), "_sp_hexin_table", "bankuai_order_by_id", states.getSortId());
			PrefsHelper.putInt(getContext(), "_sp_hexin_table", "bankuai_group1_select_index", states.getFirstType());
			PrefsHelper.putInt(getContext(), "_sp_hexin_table", "bankuai_group2_select_index", states.getSecondType());
			// State is cleared before the request is sent, and the back branch sends the same
			// clear message.
			AppGateway.dispatch(new ClearStateMessage(
				1, null));
			// 发送消息
			int[] components = new int[] {1399};
			// The request has no payload, only its kind, the value 26 and the target component
			// list.
			DataRequest request = new DataRequest(
					DataRequest.TYPE_ORDER_SAVED, 26,
					null, components);
			AppGateway.dispatch(new TableRequestMessage(
					1, request));
		} else if (v == backButton) {
			// 点到返回键
			AppGateway.dispatch(new ClearStateMessage(
					1, null));
		}
	}
}
