/*
 * A page that requests a table (request ids 2012/1019) and builds one ColumnItem per row from four
 * column ids. It then posts SalesUpdateTask to the view's queue. Tapping a row stores its name in
 * a static field that ChooseSaleArea and ChooseSaleYYB read when building their requests. The tap
 * then either sends a direct request carrying the row's yyb list or dispatches message 2013. A
 * ResponseMessage named wlh_query_yyb adds or selects the first parsed account and dispatches a
 * 2602 status. Error responses are forwarded as 2602 with the response attached. The page
 * registers with ClientRegistry on each getInstanceid call and unregisters in onRemove.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import unnamed.TradingSalesListAdapter;
import unnamed.ColumnItem;
import unnamed.SalesUpdateTask;
import unnamed.PacketInfo;
import unnamed.StringRes;
import unnamed.TableResponse;
import unnamed.ValueMessage;
import unnamed.WeituoYybManager;

public class AddSales extends LinearLayout implements PageLifecycle,
		PacketReceiver, AdapterView.OnItemClickListener {
	private SalesList salesList;
	private SalesEdit salesEdit;
	private ColumnItem[] salesModelArray;
	private View layout;
	private TextView title;
	/**
	 * The order of these column ids fixes the column order in stockNames; the switch below maps
	 * each id to a ColumnItem field.
	 */
	private static final int[] salesController = { 34340, 34329, 34328, 34339 };
	/**
	 * Static, so the value outlives this page and is visible to the later pages through
	 * getLastQSName.
	 */
	private static String lastSelectedQsVal;
	/**
	 * Holds -1 until a registration succeeds. If register throws, the last value is kept.
	 */
	private int instanceId = -1;

	public AddSales(Context context) {
		super(context);
	}

	public AddSales(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void parseRuntimeParam(Payload data) {
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onPageFinishInflate() {
		init();
	}

	/**
	 * Needs a layout with the sales_edit, sales_list, sales_title, title and page_title ids. The
	 * edit field's listener is the list itself.
	 */
	public void init() {
		salesEdit = (SalesEdit) findViewById(IdRes.sales_edit);
		salesList = (SalesList) findViewById(IdRes.sales_list);
		title = (TextView) findViewById(IdRes.sales_title);
		TradingSalesListAdapter slCallback = new TradingSalesListAdapter(
				this);
		salesList.init(slCallback);
		salesList.setFocusable(true);
		salesList.setOnItemClickListener(this);
		salesEdit.setListener(salesList);
		layout = findViewById(IdRes.title);
		View pageTitle2 = layout.findViewById(IdRes.page_title);
		if (pageTitle2 instanceof TextView) {
			((TextView) pageTitle2).setText(StringRes.add_sales_title);
		}
	}
 
	public int getInstanceid() {
		try {
			// Registers again on every call, which happens on each request and on each direct
			// request from onItemClick.
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return instanceId;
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
	public void request() {
		RequestSender.request(2012, 1019, getInstanceid(), "");
	}

	@Override
	public void receive(PacketInfo response) {
		if (response instanceof TableResponse) {
			TableResponse table = (TableResponse) response;
			int len = table.getRowCount();
			String stockNames[][] = new String[len][salesController.length];
			// All models are created before the column loop so each column pass can fill its own
			// field.
			salesModelArray = new ColumnItem[len];
			for (int i = 0; i < len; i++ ) {
				salesModelArray[i] = new ColumnItem();
			}
			for (int columnIndex = 0; columnIndex < salesController.length; columnIndex++ ) {
				int column = salesController[columnIndex];
				int columnKeyIndex = table.getColumnIndex(column);
				String _tmpStr[] = table.getColumnData(columnKeyIndex);
				// If a column is missing from the response, that field is left unset on every
				// model.
				if (_tmpStr == null) {
					continue;
				} else {
					for (int rowIndex = 0; rowIndex < len; rowIndex++ ) {
						// A null or empty cell becomes "--" in both the model and the row array.
						if (_tmpStr[rowIndex] == null
								|| _tmpStr[rowIndex].equals("")) {
							_tmpStr[rowIndex] = "--";
						}
						stockNames[rowIndex][columnIndex] = _tmpStr[rowIndex];
						switch (column) {
						case 34340:
							salesModelArray[rowIndex].setCode(_tmpStr[rowIndex]);
							break;
						case 34329:
							salesModelArray[rowIndex].setDetail(_tmpStr[rowIndex]);
							break;
						case 34328:
							salesModelArray[rowIndex].setName(_tmpStr[rowIndex]);
							break;
						case 34339:
							salesModelArray[rowIndex].setFlag(_tmpStr[rowIndex]);
							break;
						}
					}
				}
			}
			// The UI update is queued on this view's message queue instead of being applied inside
			// receive.
			post(new SalesUpdateTask(this));
		} else if (response instanceof ErrorResponse) {
			// The error response is wrapped as a type 3 param under message 2602.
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
			if (results.name != null && results.name.equals("wlh_query_yyb")) {
				Vector vector = results.items;
				AccountRecord accountRecord = parseFirstUserInfo(vector);
				if ( accountRecord != null) {
					WeituoYybManager wtkManager = WeituoYybManager
							.getInstance(this.getContext());
					ValueMessage weituoStatus = new ValueMessage(0, 2602);
					DefaultParam obj = null;
					// true means the account is saved and the param is 2000. false gives 2001
					// without saving.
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
	}


	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (v instanceof SalesItem) {
			// Clearing the stored area name here keeps an earlier area from being sent with the
			// newly chosen row.
			ChooseSaleArea.setLastQSAreaName(null);
			salesEdit.setText("");
			salesList.requestFocus();
			ColumnItem mAccountRecord = ((SalesItem) v).getSaleItemModel();
			lastSelectedQsVal = mAccountRecord.getName();
			if (ColumnItem.hasYybList(mAccountRecord)) {// 营业部信息
				StringBuilder requestName = new StringBuilder();
				// Builds a two-line body, for example "reqctrl=1803\r\nyyblist=#X#!#" for a yyb
				// list X.
				requestName.append("reqctrl=1803\r\n");
				requestName.append("yyblist=#")
						.append(ColumnItem.getYybList(mAccountRecord)).append("#!#");
				RequestSender.requestDirect(2019, 2019 ,
						getInstanceid(), requestName.toString());
			} else { // 选择地区信息
				RequestSender.dispatch(new ValueMessage(0, 2013));
			}
		}
	}

	public static TextView getTitleView(AddSales sale) {
		return sale.title;
	}

	public static SalesList getSalesList(AddSales sale) {
		return sale.salesList;
	}

	public static ColumnItem[] getSalesItems(AddSales sale) {
		return sale.salesModelArray;
	}

	public static View getContainer(AddSales sale) {
		return sale.layout;
	}

	public static String getLastQSName() {
		return lastSelectedQsVal;
	}

	/**
	 * Returns null for a null or empty vector. Otherwise only the first record is turned into an
	 * AccountRecord.
	 */
	private AccountRecord parseFirstUserInfo(Vector vector) {
		AccountRecord accountRecord = null;
		if (vector != null && vector.size() > 0 && vector.size() >= 1) {
			accountRecord = WeituoYybManager
					.getInstance(getContext())// 构造AccountRecord
					.parseAccount((HashMap) vector.get(0));
		}
		return accountRecord;
	}
}
