/*
 * A page that requests a list (ids 2013/1020) using the name AddSales stored. It copies column
 * 34336 into ColumnItem names and posts AreaUpdateTask through its own Handler. Tapping a row
 * stores that row's name in a static field, which ChooseSaleYYB.request sends, and dispatches
 * message 2014. Views are bound in onFinishInflate, so the layout must contain the title,
 * area_list and page_title ids.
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

import unnamed.AreaAdapter;
import unnamed.AreaUpdateTask;
import unnamed.PageLifecycle;
import unnamed.IdRes;
import unnamed.ClientRegistry;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.ColumnItem;
import unnamed.StringRes;
import unnamed.TableResponse;
import unnamed.ValueMessage;

public class ChooseSaleArea extends LinearLayout implements PageLifecycle,
		PacketReceiver, AdapterView.OnItemClickListener {
	private View layout;
	private ListView areaListView;
	private AreaAdapter areaListViewAdapter;
	/**
	 * Created in the constructor, so it posts to the looper of the thread that built the view.
	 * receive queues its list update through it.
	 */
	private Handler handler;
	/**
	 * Static and shared across instances. AddSales resets it to null on each new row choice.
	 */
	private static String lastSelectedAreaName;
	private ColumnItem[] areaListModelItems;
	private static final int[] areaListController = { 34336 };
	private int instanceId = -1;

	public ChooseSaleArea(Context context) {
		super(context);
		handler = new Handler();
	}

	public ChooseSaleArea(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	/**
	 * 获取前面注册的实例
	 */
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

	private void initViews() {
		layout = findViewById(IdRes.title);
		areaListView = (ListView) findViewById(IdRes.area_list);
		areaListViewAdapter = new AreaAdapter(this);
		areaListView.setAdapter(areaListViewAdapter);
		areaListView.setOnItemClickListener(this);
		View pageTitle2 = layout.findViewById(IdRes.page_title);
		if (pageTitle2 instanceof TextView) {
			((TextView) pageTitle2).setText(StringRes.choose_area_title);
		}

	}

	@Override
	public void request() {
		// Plain string concatenation, so if AddSales has stored nothing yet the body is
		// "qs_name=null".
		String requestName = "qs_name=" + AddSales.getLastQSName();
		RequestSender.request(2013, 1020, getInstanceid(),
				requestName);
	}

	@Override
	public void receive(PacketInfo response) {
		if (response instanceof TableResponse) {
			TableResponse table = (TableResponse) response;
			int len = table.getRowCount();
			String stockNames[][] = new String[len][areaListController.length];
			areaListModelItems = new ColumnItem[len];
			for (int i = 0; i < len; i++ ) {
				areaListModelItems[i] = new ColumnItem();
			}
			for (int columnIndex = 0; columnIndex < areaListController.length; columnIndex++ ) {
				int column = areaListController[columnIndex];
				int columnKeyIndex = table.getColumnIndex(column);
				String _tmpStr[] = table.getColumnData(columnKeyIndex);
				// If the column is missing, every item keeps no name.
				if (_tmpStr == null) {
					continue;
				} else {
					for (int rowIndex = 0; rowIndex < len; rowIndex++ ) {
						if (_tmpStr[rowIndex] == null
								|| _tmpStr[rowIndex].equals("")) {
							_tmpStr[rowIndex] = "--";
						}
						stockNames[rowIndex][columnIndex] = _tmpStr[rowIndex];
						// Each non-empty cell becomes one item's name, and empty or null cells
						// become "--".
						areaListModelItems[rowIndex].setName(_tmpStr[rowIndex]);
					}
				}
			}
			handler.post(new AreaUpdateTask(this));
		}
	}

	public static ColumnItem[] getAreaItems(ChooseSaleArea choosearea) {
		return choosearea.areaListModelItems;
	}

	public void setData(ColumnItem[] data) {
		this.areaListModelItems = data;
		refreshAreaList();
	}

	/**
	 * A null or empty array leaves the adapter's current rows in place. Otherwise the adapter is
	 * cleared, refilled in array order and set on the list again.
	 */
	private void refreshAreaList() {
		int len = 0;
		if (areaListModelItems != null) {
			len = areaListModelItems != null ? areaListModelItems.length : 0;
			if (len > 0) {
				areaListViewAdapter.clear();
				for (int i = 0; i < len; i++ ) {
					ColumnItem mAccountRecord = areaListModelItems[i];
					areaListViewAdapter.add(mAccountRecord);
				}
			} else {
				return;
			}
		} else {
			return;
		}
		areaListView.setAdapter(areaListViewAdapter);
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Rows must be SalesItem views. The model is read from the view, and the position is not
		// used.
		if (v instanceof SalesItem) {
			ColumnItem mAccountRecord = ((SalesItem) v)
					.getSaleItemModel();
			lastSelectedAreaName = mAccountRecord.getName();
			RequestSender.dispatch(new ValueMessage(0, 2014));
		}
	}

	public static String getLastQSAreaName() {
		return lastSelectedAreaName;
	}

	public static void setLastQSAreaName(String key) {
		lastSelectedAreaName = key;
	}
}
