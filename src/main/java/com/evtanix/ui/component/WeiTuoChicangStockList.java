/*
 * Shows the holdings table in a ListView. request or requestByRefresh registers this view with
 * ClientRegistry and sends a table request that carries the registration id. receive gets the
 * TableResponse and posts it to the UI handler. There parseStockData rebuilds stockItems with one
 * ChicangStockRow per table row, and a ChicangRefreshTask refreshes the list. An ErrorResponse
 * becomes a ChicangUpdateTask posted to the view. Tapping a row sends the row's code and name as a
 * 2604 message. Adapter and task classes reach private state through the static accessors at the
 * end.
 */
package com.evtanix.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppGateway;
import unnamed.ChicangDismissListener2;
import unnamed.ChicangNoOpClickListener;
import unnamed.ChicangRefreshTask;
import unnamed.ChicangStockAdapter;
import unnamed.ChicangStockRow;
import unnamed.ChicangUpdateTask;
import unnamed.ClientRegistry;
import unnamed.ErrorResponse;
import unnamed.KeyValuePair;
import unnamed.Logger2;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.RegistryException;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.TableResponse;

/**
 * 持仓列表表格页面。
 * 
 * 
 */
public class WeiTuoChicangStockList extends RelativeLayout implements AdapterView.OnItemClickListener, PacketReceiver,
		PageLifecycle {
	private ListView listView;
	private ChicangStockAdapter adapter;
	/**
	 * Stays null until the first TableResponse arrives, and is filled only on the UI thread.
	 */
	private List stockItems;
	/**
	 * Created with the view, so it posts to the looper of the thread that builds the view.
	 */
	private Handler handler = new Handler();

	// 请求的列 id
	private static final int[] columnIds = { 2103, 2125, 2147, 3616, 2117, 2121, 2122, 2124, 2102 };

	/**
	 * The order of columnIds matters: entries 0 to 7 fill result0 to result7 in bindRow, and
	 * onItemClick reads entry 0 as the code and entry 8 as the name.
	 */
	public WeiTuoChicangStockList(Context context) {
		super(context);
	}

	public WeiTuoChicangStockList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeiTuoChicangStockList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns the number of rows in the response. The old rows are cleared only when there is at
	 * least one new row, so an empty response keeps what is shown. Each column array is indexed by
	 * row, so a non-empty array must hold at least n entries. A null cell becomes "", and a
	 * missing column gives null text and color -1. For example, 2 rows and 9 columns add 2 rows
	 * with 9 values each.
	 */
	private int parseStockData(TableResponse tableFrame) {
		int n = tableFrame.getRowCount();
		if (n > 0) {
			stockItems.clear();
		}

		for (int i = 0; i < n; i++) {
			ChicangStockRow row = new ChicangStockRow(this);
			for (int j = 0; j < columnIds.length; j++) {
				String[] values_str = tableFrame.getData(columnIds[j]);
				int[] values_int = tableFrame.getDataColor(columnIds[j]);
				String str = null;
				int i_int = -1;
				if (values_str != null && values_str.length > 0) {
					str = values_str[i];
					if (str == null) {
						str = "";
					}
				}
				if (values_int != null && values_int.length > 0) {
					i_int = values_int[i];
				}
				row.setValue(columnIds[j], str, i_int);
			}
			stockItems.add(row);
		}
		return n;
	}

	/**
	 * Writes only the first eight columns (length - 1) into result0 to result7, so the ninth
	 * column is never shown. Null text is shown as "". The int from getValueType is passed
	 * straight to setTextColor. A slot whose TextView is missing from the row layout is skipped.
	 */
	private void bindRow(View convertView, ChicangStockRow row) {
		if (columnIds == null || columnIds.length <= 0 || row == null) {
			return;
		}
		for (int i = 0; i < columnIds.length - 1; i++) {
			TextView resultView = null;
			switch (i) {
			case 0:
				resultView = (TextView) convertView.findViewById(R.id.result0);
				break;
			case 1:
				resultView = (TextView) convertView.findViewById(R.id.result1);
				break;
			case 2:
				resultView = (TextView) convertView.findViewById(R.id.result2);
				break;
			case 3:
				resultView = (TextView) convertView.findViewById(R.id.result3);
				break;
			case 4:
				resultView = (TextView) convertView.findViewById(R.id.result4);
				break;
			case 5:
				resultView = (TextView) convertView.findViewById(R.id.result5);
				break;
			case 6:
				resultView = (TextView) convertView.findViewById(R.id.result6);
				break;
			case 7:
				resultView = (TextView) convertView.findViewById(R.id.result7);
				break;
			default:
				break;
			}
			String text = row.getValue(columnIds[i]);
			if (text == null) {
				text = "";
			}
			int textColor = row.getValueType(columnIds[i]);

			if (resultView != null) {
				resultView.setText(text);
				resultView.setTextColor(textColor);
			}
		}
	}

	/**
	 * The title gets a ":" suffix, and the OK label comes from resources.
	 */
	private void showAlert(String title, String message) {
		String ok = getResources().getString(R.string.button_ok);
		AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(title + ":").setMessage(message)
				.setPositiveButton(ok, new ChicangNoOpClickListener(this)).create();
		dialog.setOnDismissListener(new ChicangDismissListener2(this));
		dialog.show();
	}

	/**
	 * The adapter is created once and reused if this runs again. Without the list view, nothing is
	 * bound.
	 */
	private void initListView() {
		listView = (ListView) findViewById(R.id.chicang_stockcode_list);
		if (adapter == null) {
			adapter = new ChicangStockAdapter(this, null);
		}
		if (listView != null) {
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
	}

	/**
	 * Always returns 0 and does nothing else.
	 */
	@Override
	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#lock()
	 */
	@Override
	public void lock() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onActivity()
	 */
	@Override
	public void onActivity() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onBackground()
	 */
	@Override
	public void onBackground() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		// The list is wired before super.onFinishInflate, and the tree is already inflated at this
		// point.
		initListView();
		super.onFinishInflate();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onForeground()
	 */
	@Override
	public void onForeground() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android
	 * .widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The click position indexes stockItems directly.
		ChicangStockRow stock = (ChicangStockRow) stockItems.get(position);

		String code = stock.getValue(columnIds[0]);
		String name = stock.getValue(columnIds[8]);

		KeyValuePair data = new KeyValuePair(code, name);
		// The payload is a KeyValuePair of the code from columnIds[0] and the name from
		// columnIds[8].
		ValueMessage requestPacket = new ValueMessage(1, 2604);
		requestPacket.addParam(new Payload(1, data));
		AppGateway.sendPacket(requestPacket);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onPageFinishInflate()
	 */
	@Override
	public void onPageFinishInflate() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onRemove()
	 */
	@Override
	public void onRemove() {
		// Drops the registration that request and requestByRefresh create.
		ClientRegistry.unregisterClient(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#parseRuntimeParam(unnamed.Payload)
	 */
	@Override
	public void parseRuntimeParam(Payload arg0) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PacketReceiver#receive(unnamed.PacketInfo)
	 */
	@Override
	public void receive(PacketInfo packet) {
		// 返回请求数据
		try {
			if (packet instanceof TableResponse) {
				// 请求持仓数据成功后，刷新界面
				TableResponse tableFrame = (TableResponse) packet;
				// Only the list is created here. Filling it waits for the posted task on the UI
				// thread.
				if (stockItems == null) {
					stockItems = new ArrayList();
				}

				if (columnIds != null && columnIds.length > 0) {
					// The rows are parsed on the UI thread, where the list reads them (receive may run
					// off it). The adapter is refreshed only when rows were parsed.
					handler.post(() -> {
						if (parseStockData(tableFrame) > 0) {
							// 如果已经存储好数据（表格集合 stockItems），刷新适配器
							new ChicangRefreshTask(this).run();
						}
					});
				}
			} else if (packet instanceof ErrorResponse) {
				Logger2.d("AM_Speed", "WeiTuoChicangStockListreceive()==enter into showAlert system return error====");
				ErrorResponse em = (ErrorResponse) packet;
				String title = em.getTitle();
				String message = em.getContent();

				// For error id 3000, the server's title and text are replaced with local resource
				// strings.
				if (em.getId() == 3000) {
					title = getResources().getString(R.string.system_notice);
					message = getResources().getString(R.string.weituo_login_out);
				}
				// Posted to the view so the dialog task runs on the UI thread.
				post((new ChicangUpdateTask(this, title, message)));
			}
		} catch (Exception ex) {
			// Any failure is printed and then swallowed, so no update happens.
			ex.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PacketReceiver#request()
	 */
	@Override
	public void request() {
		// 请求股票数据
		try {
			// The registration id is worked out before the call, so if register throws, no request
			// is sent.
			AppGateway.sendRequestBasic(2605, 1808,
					ClientRegistry.register(this), "");
		} catch (RegistryException ex) {
			ex.printStackTrace();
		}
	}

	public void requestByRefresh() {
		// 请求股票数据
		try {
			// Same ids and registration as request; only the AppGateway send method differs.
			AppGateway.sendRequestPlain(2605, 1808,
					ClientRegistry.register(this), "");
		} catch (RegistryException ex) {
			ex.printStackTrace();
		}
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#screenChange()
	 */
	@Override
	public void screenChange() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#unlock()
	 */
	@Override
	public void unlock() {
	}

	/**
	 * These static accessors expose private fields and methods to the helper classes listed in the
	 * imports.
	 */
	public static List getStockItems(WeiTuoChicangStockList list) {
		return list.stockItems;
	}

	public static void bindRowOf(WeiTuoChicangStockList list, View convertView, ChicangStockRow row) {
		list.bindRow(convertView, row);
	}

	public static int[] getColumnIds() {
		return columnIds;
	}

	public static ChicangStockAdapter getAdapter(WeiTuoChicangStockList list) {
		return list.adapter;
	}

	public static void showAlertOf(WeiTuoChicangStockList list, String title, String message) {
		list.showAlert(title, message);
	}
}
