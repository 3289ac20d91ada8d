/*
 * A page that requests ids 2018/2018 with a body built from the names stored by AddSales and
 * ChooseSaleArea. It parses the XML reply named wlh_query_yyb into AccountRecords through
 * WeituoYybManager.parseAccount and posts YybUpdateTask through its Handler. Tapping a row adds or
 * selects that account and saves the accounts when addOrSelectAccount returns true. It then
 * dispatches a 2602 status with param 2000 or 2001. Error responses are forwarded as 2602 with the
 * response in a type 3 param.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AccountRecord;
import unnamed.PageLifecycle;
import unnamed.DefaultParam;
import unnamed.ErrorResponse;
import unnamed.IdRes;
import unnamed.ClientRegistry;
import unnamed.XmlRecordParser;
import unnamed.DataRecord;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.ResponseMessage;
import unnamed.PacketInfo;
import unnamed.StringRes;
import unnamed.ValueMessage;
import unnamed.WeituoYybManager;
import unnamed.YybAdapter;
import unnamed.YybUpdateTask;

public class ChooseSaleYYB extends LinearLayout implements PageLifecycle,
		PacketReceiver, AdapterView.OnItemClickListener {
	private View layout;
	private ListView yybListView;
	private YybAdapter yybListViewAdapter;
	private AccountRecord[] yybListModelItems;
	/**
	 * Bound to the looper of the constructing thread. parseYybList posts the list update through
	 * it.
	 */
	private Handler handler;
	private int instanceId = -1;

	public ChooseSaleYYB(Context context) {
		super(context);
		handler = new Handler();
	}

	public ChooseSaleYYB(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler();
	}

	public static AccountRecord[] getYybItems(ChooseSaleYYB choosearea) {
		return choosearea.yybListModelItems;
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	public int getInstanceid() {
		try {
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void parseRuntimeParam(Payload data) {

	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onRemove() {
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		layout = findViewById(IdRes.title);
		yybListView = (ListView) findViewById(IdRes.yyb_list);
		yybListViewAdapter = new YybAdapter(this);
		yybListView.setAdapter(yybListViewAdapter);
		yybListView.setOnItemClickListener(this);
		View pageTitle2 = layout.findViewById(IdRes.page_title);
		if (pageTitle2 instanceof TextView) {
			((TextView) pageTitle2).setText(StringRes.choose_yyb_title);
		}
	}

	@Override
	public void request() {
		// For example, the body is "qs_name=X\r\narea_name=Y" for stored names X and Y. Unset
		// names appear as "null".
		StringBuilder requestName = new StringBuilder();
		requestName.append("qs_name=").append(AddSales.getLastQSName())
				.append("\r\n");
		requestName.append("area_name=")
				.append(ChooseSaleArea.getLastQSAreaName());
		RequestSender.request(2018, 2018, getInstanceid(),
				requestName.toString());
	}

	@Override
	public void receive(PacketInfo response) {
		if (response instanceof ErrorResponse) {
			ValueMessage weituoStatus = new ValueMessage(0, 2602);
			weituoStatus.setParam(new DefaultParam(3, response));
			weituoStatus.setEnabled(false);
			RequestSender.dispatch(weituoStatus);
		} else if (response instanceof ResponseMessage) {
			ResponseMessage responseMsg = (ResponseMessage) response;
			DataRecord results = new DataRecord();
			XmlRecordParser.parseResponse(
					new ByteArrayInputStream(
							responseMsg.getData()), results);
			// Replies with any other name, or no name, are ignored.
			if (results.name != null && results.name.equals("wlh_query_yyb")) {
				Vector vector = results.items;
				parseYybList(vector);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void parseYybList(Vector vector) {
		WeituoYybManager yybManager = null;
		// A null or empty vector returns without changing the current items or posting an update.
		if (vector != null && vector.size() > 0) {
			yybManager = WeituoYybManager.getInstance(this.getContext());
			int len = vector.size();
			AccountRecord userinfoModel;
			// The array is rebuilt in vector order. Each element must be a HashMap for the cast to
			// hold.
			yybListModelItems = new AccountRecord[len];
			for (int i = 0; i < len; i++ ) {
				HashMap dictionary = (HashMap) vector.get(i);
				userinfoModel = yybManager.parseAccount(dictionary);
				yybListModelItems[i] = userinfoModel;
			}
			handler.post(new YybUpdateTask(this));
		} else {
			return;
		}
	}

	public void setData(AccountRecord[] data) {
		this.yybListModelItems = data;
		refreshYybList();
	}

	/**
	 * A null or empty array leaves the adapter unchanged. Otherwise the adapter is cleared and
	 * refilled in array order.
	 */
	private void refreshYybList() {
		int len = 0;
		if (yybListModelItems != null) {
			len = yybListModelItems != null ? yybListModelItems.length : 0;
			if (len > 0) {
				yybListViewAdapter.clear();
				for (int i = 0; i < len; i++ ) {
					AccountRecord accountRecord = yybListModelItems[i];
					yybListViewAdapter.add(accountRecord);
				}
			} else {
				return;
			}
		} else {
			return;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (v instanceof SalesItem) {
			// Rows must be SalesItem views. The account record is taken from the view, and the
			// position is not used.
			AccountRecord accountRecord = ((SalesItem) v)
					.getWeituoUserinfoModel();
			WeituoYybManager wtkManager = WeituoYybManager
					.getInstance(this.getContext());
			ValueMessage weituoStatus = new ValueMessage(0, 2602);
			DefaultParam obj = null;
			// true means the account is saved and the param is 2000. false gives 2001 without
			// saving.
			if (wtkManager.addOrSelectAccount(accountRecord)) {
				wtkManager.serializeAccounts();
				obj = new DefaultParam(0, 2000);
			} else {
				obj = new DefaultParam(0, 2001);
			}
			weituoStatus.setParam(obj);
			weituoStatus.setEnabled(false);
			RequestSender.dispatch(weituoStatus);
		}
	}

}
