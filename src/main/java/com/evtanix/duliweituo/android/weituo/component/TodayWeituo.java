/*
 * Same today-list pattern as the deal page, but for the id pair held in FRAMEID and PAGEID.
 * onFinishInflate looks up the same resource ids as the deal page, so its layout must define them.
 * Each TableResponse is copied column by column into texts and values, and a refresh task is
 * posted; an ErrorResponse is posted whole to the update task. request and refreshRequest both tag
 * the packet with a session id from ClientRegistry, and onRemove unregisters the view.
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
import unnamed.TodayWeituoAdapter;
import unnamed.TodayWeituoAlertTask;
import unnamed.TodayWeituoClickListener;
import unnamed.TodayWeituoRefreshTask;
import unnamed.TodayWeituoUpdateTask;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.TableResponse;
import unnamed.ResourceId;
import unnamed.PacketReceiver;

public class TodayWeituo extends RelativeLayout implements PageLifecycle,
		PacketReceiver {
	public static final String TAG = "TodayWeituo";
	// 框架号
	public static final int FRAMEID = 2610;
	// 页面ID
	public static final int PAGEID = 1811;
	/**
	 * Ids fetched from each TableResponse; the array index is the column position used in texts
	 * and values.
	 */
	private int[] columnIds = { 2103, 2140, 2127, 2129, 2126, 2128, 2109, 2105, 2102 };
	private ListView listView;
	private TextView statusText;
	private Button button;
	/**
	 * Null until the first table arrives; texts starts as an empty array instead.
	 */
	private int[][] values;
	private int count = 0;
	// 表格内容序列
	private String[][] texts = new String[0][0];

	public TodayWeituo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public TodayWeituo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private TodayWeituoAdapter adapter;

	public TodayWeituo(Context context) {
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
		adapter = new TodayWeituoAdapter(this);
		listView = (ListView) findViewById(ResourceId.todayDealListView);
		listView.setAdapter(adapter);
		statusText = (TextView) findViewById(ResourceId.dataLoadText);
		button = (Button) findViewById(ResourceId.todayDealButton);
		button.setOnClickListener(new TodayWeituoClickListener(this));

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
			// Fresh arrays are built each time, sized rows by columnIds.length; e.g. 4 rows gives
			// 4 by 9, and columns with no data keep null and 0.
			this.values = new int[rowCount][this.columnIds.length];
			this.texts = new String[rowCount][this.columnIds.length];
			for (int i = 0, len = this.columnIds.length; i < len
					&& i < this.columnIds.length; i++) {
				int columnId = this.columnIds[i];
				String[] texts = response.getTexts(columnId);
				int[] values = response.getColumnColors(columnId);
				if (null == texts || null == values) {
					continue;
				}
				// Needs at least rowCount entries in both column arrays, or the copy throws.
				for (int j = 0; j < rowCount; j++) {
					this.texts[j][i] = texts[j];
					this.values[j][i] = values[j];
				}
			}// end for len
			post(new TodayWeituoRefreshTask(this));

		}// end TableResponse

		if (message instanceof ErrorResponse) {
			// Unlike the deal page, the whole ErrorResponse, not just its content, goes to the
			// update task.
			final ErrorResponse info = (ErrorResponse) message;
			info.getId();

			// 刷新页面
			post(new TodayWeituoUpdateTask(this, info));

		}// end info item

	}

	/**
	 * Returns the id from registering this view, or -1 when registration throws; the exception is
	 * dropped without logging.
	 */
	private int getSessionId() {
		int sessionId = -1;
		try {
			sessionId = ClientRegistry.register(this);
		} catch (RegistryException e) {
		}
		return sessionId;
	}

	/**
	 * Sends a refresh request rather than a plain one for the same id pair; the session id is -1
	 * if registration failed.
	 */
	public void refreshRequest() {
		// 发送请求
			RequestSender.sendRefreshRequest(FRAMEID, PAGEID, getSessionId(), null);

	}

	@Override
	public void request() {
		// 发送请求
		RequestSender.sendRequest(FRAMEID, PAGEID, getSessionId(), null);
	}

	public void showDialog(String title, String message) {
		post(new TodayWeituoAlertTask(this, title, message));
	}

	@Override
	public void unlock() {

	}

	public static String[][] getTexts(TodayWeituo todayWeituo) {
		return todayWeituo.texts;
	}
	public static int[][] getValues(TodayWeituo todayWeituo) {
		return todayWeituo.values;
	}

	public static TodayWeituoAdapter getAdapter(TodayWeituo todayWeituo) {
		return todayWeituo.adapter;
	}

	public static TextView getStatusText(TodayWeituo todayWeituo) {
		return todayWeituo.statusText;
	}

	public static ListView getListView(TodayWeituo todayWeituo) {
		return todayWeituo.listView;
	}

}
