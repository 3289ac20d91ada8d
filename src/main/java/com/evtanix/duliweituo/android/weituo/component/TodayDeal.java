/*
 * Shows a table of deal rows in a list and keeps it filled from server packets. onFinishInflate
 * binds the adapter, the status text and the button. request sends a page request tagged with a
 * session id from ClientRegistry. receive copies each TableResponse into the texts and values
 * matrices, then posts a refresh task to the UI thread; an error packet is posted as an update
 * task that carries its message body. The static getters let the adapter and task classes read
 * this view's private state, and onRemove unregisters the view from the registry.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ErrorResponse;
import unnamed.PageLifecycle;
import unnamed.TodayDealAlertTask;
import unnamed.TodayDealClickListener;
import unnamed.TodayDealAdapter;
import unnamed.TodayDealRefreshTask;
import unnamed.TodayDealUpdateTask;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.TableResponse;
import unnamed.ResourceId;
import unnamed.PacketReceiver;

/**
 * 当日成交
 */
public class TodayDeal extends RelativeLayout implements PageLifecycle,
		PacketReceiver {

	/**
	 * Column ids to pull from each response, in display order; index i here is column i of texts
	 * and values, so reordering this array reorders the table.
	 */
	private int[] columnIds = { 2103, 2142, 2129, 0, 2128, 0, 2109, 2131, 2102 };
	private ListView listView;
	private TextView statusText;
	private Button button;
	/**
	 * Stays null until the first TableResponse arrives, unlike texts, which starts as an empty 0
	 * by 0 array.
	 */
	private int[][] values;
	private int count = 0;
	// 表格内容序列
	private String[][] texts = new String[0][0];

	public TodayDeal(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public TodayDeal(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	private TodayDealAdapter adapter;

	public TodayDeal(Context context) {
		super(context);
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void lock() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adapter = new TodayDealAdapter(this);
		listView = (ListView) findViewById(ResourceId.todayDealListView);
		listView.setAdapter(adapter);
		statusText = (TextView) findViewById(ResourceId.dataLoadText);
		button = (Button) findViewById(ResourceId.todayDealButton);
		button.setOnClickListener(new TodayDealClickListener(this));

	}

	@Override
	public void onForeground() {
		statusText.setVisibility(View.GONE);

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {
		ClientRegistry.unregisterClient(this);

	}

	@Override
	public void parseRuntimeParam(Payload payload) {

	}

	@Override
	public void receive(PacketInfo message) {
		if (message instanceof TableResponse) {

			TableResponse response = (TableResponse) message;
			int rowCount = response.getRowCount();
			// Both matrices are replaced with fresh arrays on each response; e.g. 3 rows gives 3
			// by 9 arrays, and positions whose id yields no data keep null text and 0 value.
			this.values = new int[rowCount][this.columnIds.length];
			this.texts = new String[rowCount][this.columnIds.length];

			for (int i = 0, len = this.columnIds.length; i < len
					&& i < this.columnIds.length; i++) {
				int columnId = this.columnIds[i];

				String[] texts = response.getTexts(columnId);
				int[] values = response.getColumnColors(columnId);

				// If either array is missing, the whole column is skipped rather than half-filled.
				if (null == texts || null == values) {
					continue;
				}

				// Each column array must hold at least rowCount entries, or the copy throws.
				for (int j = 0; j < rowCount; j++) {
					this.texts[j][i] = texts[j];
					this.values[j][i] = values[j];
				}

			}// end for len
			// post queues the refresh on the view's UI thread, after both matrices are filled.
			post(new TodayDealRefreshTask(this));

		}// end TableResponse

		if (message instanceof ErrorResponse) {
			ErrorResponse info = (ErrorResponse) message;
			info.getId();
			String messageBody = info.getContent();

			// 刷新页面
			post(new TodayDealUpdateTask(this, messageBody));
		}// end info item

	}

	private void refreshRequest() {
		// 发送请求
		RequestSender.sendRefreshRequest(2609, 1810, getSessionId(),
				null);
	}

	@Override
	public void request() {
		// 发送请求
		RequestSender.sendRequest(2609, 1810, getSessionId(),
				null);
	}
	
	/**
	 * Registers this view as the packet receiver and returns its id, or -1 if registration throws.
	 */
	private int getSessionId() {
		int sessionId = -1;
		try {
			sessionId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return sessionId;
	}

	public void showDialog(String title, String message) {
		post(new TodayDealAlertTask(this, title, message));

	}

	@Override
	public void unlock() {

	}

	public static String[][] getTexts(TodayDeal todayDeal) {
		return todayDeal.texts;
	}
	public static int[][] getValues(TodayDeal todayDeal) {
		return todayDeal.values;
	}

	public static TodayDealAdapter getAdapter(TodayDeal todayDeal) {
		return todayDeal.adapter;
	}

	public static TextView getStatusText(TodayDeal todayDeal) {
		return todayDeal.statusText;
	}

	public static ListView getListView(TodayDeal todayDeal) {
		return todayDeal.listView;
	}

	public static void triggerRefresh(TodayDeal todayDeal) {
		todayDeal.refreshRequest();
		
	}

}
