/*
 * Shows a ListView under a row of column headers for fund and credit-trading tables. setTableStyle
 * builds the header cells from a semicolon-separated layout string, and each set…DataModel method
 * stores a list, creates a matching adapter with this view and installs it on the list. The static
 * get…Data and bind…Row methods expose the stored lists and row-filling code to code outside the
 * class, such as those adapters. Item clicks, received packets and scrolling to the end of a
 * history page are passed on to every registered ListActionListener. onFinishInflate must run
 * before setTableStyle or any model setter, because that is when the list and header views are
 * looked up.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.PageLifecycle;
import unnamed.ConfirmDialogRunnable3;
import unnamed.PacketReceiver;
import unnamed.FirstListAdapter;
import unnamed.FourthListAdapter;
import unnamed.FundInfo;
import unnamed.ClientRegistry;
import unnamed.ListActionListener;
import unnamed.OptionItem;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.SecondListAdapter;
import unnamed.SelectItem;
import unnamed.PacketInfo;
import unnamed.TagItem;
import unnamed.ThirdListAdapter;
import unnamed.TradeLayoutConfig;

public class KFSJJList extends RelativeLayout implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PageLifecycle, PacketReceiver {
	
	/**
	 * Registered ListActionListener objects, created on the first add, so the field is null until
	 * a listener has been added.
	 */
	private ArrayList itemClickListeners;

	/**
	 * Header layout chosen by setTableStyle; each segment between semicolons becomes one header
	 * column.
	 */
	private String columnSpec;

	private ListView listView;

	private LinearLayout columnContainer;

	private FirstListAdapter defaultAdapter;

	private SecondListAdapter fenHongAdapter;

	private ThirdListAdapter liShiAdapter;

	private FourthListAdapter shuHuiAdapter;

	private List fenHongData;

	private List shuHuiData;

	private List liShiData;

	private List defaultData;

	public static final int KFSJJ = 1000;

	public static final int RZRQ = 2000;

	/**
	 * Text sizes in sp for long cell text, from largest to smallest, picked by length band in
	 * textSizeFor.
	 */
	private int[] fontSizes = new int[] { 14, 12, 10 };

	/**
	 * As an int, -1 is 0xFFFFFFFF, which is opaque white in ARGB and the same value as
	 * Color.WHITE.
	 */
	public static final int WHITE = -1;

	/**
	 * Number of rows loaded so far in history mode; stays -1 until setDefaultDataModelHistory sets
	 * it.
	 */
	private int historyCount = -1;

	/**
	 * Total row count given to the first history page; paging continues only while it is greater
	 * than historyCount.
	 */
	private int historyTotal = -1;

	/**
	 * True only after the first-page branch of setDefaultDataModelHistory; setDefaultDataModel
	 * clears it, and onScrollStateChanged does nothing while it is false.
	 */
	private boolean historyMode = false;

	private String dateTime;

	/**
	 * Rebuilt on every item click from the redemption row; null when there is no redemption data
	 * or the row can't be read.
	 */
	private String itemDetail;

	/**
	 * Sub-type last set through setPageType or setTableStyle.
	 */
	private int pageType = 0;

	public static List getDefaultData(KFSJJList list) {
		return list.defaultData;
	}

	public int OnNotifyProcess(String str) {
		return 0;
	}

	private boolean receiveDataSuccess;

	public boolean isReceiveDataSuccess() {
		return receiveDataSuccess;
	}

	public KFSJJList(Context context) {
		super(context);
	}

	public KFSJJList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KFSJJList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * ArrayList accepts duplicates, so a listener added twice is notified twice per event.
	 */
	public void addItemClickStockSelectListner(ListActionListener listener) {
		if (itemClickListeners == null) {
			itemClickListeners = new ArrayList();
		}
		itemClickListeners.add(listener);
	}

	/**
	 * Both lookups need the inflated children; before this runs, listView and columnContainer are
	 * null.
	 */
	private void bindViews() {
		listView = (ListView) findViewById(ResourceId.kfsjjListView);
		columnContainer = (LinearLayout) findViewById(ResourceId.kfsjjListHeader);
	}

	public static void bindColoredRow(KFSJJList list, View view, FundInfo defaultdate) {
		list.fillColoredRow(view, defaultdate);
	}

	public static void bindDetailRow(KFSJJList list, View view, OptionItem defaultdate) {
		list.fillDetailRow(view, defaultdate);
	}

	public static void bindPlainRow(KFSJJList list, View view, TagItem defaultdate) {
		list.fillPlainRow(view, defaultdate);
	}

	public static void bindSummaryRow(KFSJJList list, View view, SelectItem defaultdate) {
		list.fillSummaryRow(view, defaultdate);
	}

	/**
	 * Registers this view with ClientRegistry on every call and returns the id; on
	 * RegistryException the stack trace is printed and -1 is returned.
	 */
	private int getRequestId() {
		int id = -1;
		try {
			id = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return id;
	}

	public static List getFenHongData(KFSJJList list) {
		return list.fenHongData;
	}

	public static List getShuHuiData(KFSJJList list) {
		return list.shuHuiData;
	}

	public static List getLiShiData(KFSJJList list) {
		return list.liShiData;
	}

	public static ArrayList getItemClickListeners(KFSJJList list) {
		return list.itemClickListeners;
	}

	/**
	 * ArrayList.remove takes out only the first matching entry, so a listener added twice stays
	 * registered once.
	 */
	public void removeItemClickStockSelectListner(ListActionListener listener) {
		if (itemClickListeners != null) {
			itemClickListeners.remove(listener);
		}
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void onBackground() {
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		// The children only exist once inflation finishes, so the lookup happens here and not in
		// the constructors.
		bindViews();
		super.onFinishInflate();
	}

	@Override
	public void onForeground() {
		

	}

	@Override
	public void onItemClick(AdapterView<?> listview, View view, int position, long rowid) {
		// The detail text is updated before the listener check, so it changes even when no one is
		// listening.
		this.itemDetail = buildDetailText(position);
		if (itemClickListeners == null || itemClickListeners.size() <= 0) {
			return;
		}
		Iterator itemclicklisteners = itemClickListeners.iterator();
		Object listaction = null;
		// The loop's update clause calls notifySelectColumn after each next(), so every listener
		// gets the clicked position in the order it was registered.
		for (; itemclicklisteners.hasNext(); ((ListActionListener) listaction).notifySelectColumn(position)) {
			listaction = (ListActionListener) itemclicklisteners.next();
		}
	}

	@Override
	public void onPageFinishInflate() {
		
	}

	@Override
	public void onRemove() {
		
	}

	@Override
	public void request() {
		
	}

	@Override
	public void lock() {
		
	}

	@Override
	public void unlock() {
		
	}

	/**
	 * 如果书体过大的换算
	 */
	private int textSizeFor(String s) {
		// Returns 0 for text shorter than 6 characters, and callers then keep the layout's size.
		// For example, 7 characters gives 14 sp, 10 gives 12 sp, and 12 or more gives 10 sp.
		int size = 0;
		int length = s.length();
		if (length >= 6) {
			if (length < 9) {
				size = fontSizes[0];
			} else if (length < 12) {
				size = fontSizes[1];
			} else {
				size = fontSizes[2];
			}
		}
		return size;
	}

	/**
	 * Reads the row at index from the redemption list. An index out of range or an element that is
	 * not a FundInfo throws; the exception is swallowed and null is returned.
	 */
	private String buildDetailText(int index) {
		try {
			if (shuHuiData != null) {
				FundInfo info = (FundInfo) shuHuiData.get(index);
				return "1.基金代码:  " + info.getName() + "\n2.基金名称:  " + info.getCode() + "\n3.当前份额:  " + info.getNetValue()
						+ "\n4.可用份额:  " + info.getDayGrowth() + "\n5.基金净值  " + info.getTotalValue() + "\n6.参考成本:  "
						+ info.getUnitValue();
			}
		} catch (Exception e) {
			
		}
		return null;
	}

	/**
	 * 检查颜色值
	 */
	private int toVisibleColor(int color) {
		// Only opaque black is changed, to WHITE; every other value, including fully transparent
		// 0, passes through unchanged.
		if (color == 0xff000000) {
			return WHITE;
		}
		return color;
	}

	private void fillDetailRow(View convertview, OptionItem defaultdata) {
		// Each of the eight columns follows the same rule: non-empty text is set with its
		// length-based size and its own color, and null or empty text hides the column with GONE.
		TextView text1 = (TextView) convertview.findViewById(ResourceId.listColumn1);
		if (null != defaultdata.text1 && !defaultdata.text1.equals("")) {
			text1.setText(defaultdata.text1);
			int size = textSizeFor(defaultdata.text1);
			if (size != 0) {
				text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			}
			int fgcolor = toVisibleColor(defaultdata.color1);
			text1.setTextColor(fgcolor);
		} else {
			text1.setVisibility(View.GONE);
		}

		TextView text2 = (TextView) convertview.findViewById(ResourceId.listColumn2);
		if (null != defaultdata.text2 && !defaultdata.text2.equals("")) {
			text2.setText(defaultdata.text2);
			int size = textSizeFor(defaultdata.text2);
			if (size != 0) {
				text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			}
			int fgcolor = toVisibleColor(defaultdata.color2);
			text2.setTextColor(fgcolor);
		} else {
			text2.setVisibility(View.GONE);
		}

		TextView text3 = (TextView) convertview.findViewById(ResourceId.listColumn3);
		if (null != defaultdata.text3 && !defaultdata.text3.equals("")) {
			text3.setText(defaultdata.text3);
			int size = textSizeFor(defaultdata.text3);
			if (size != 0) {
				text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			}
			int fgcolor = toVisibleColor(defaultdata.color3);
			text3.setTextColor(fgcolor);
		} else {
			text3.setVisibility(View.GONE);
		}

		TextView text4 = (TextView) convertview.findViewById(ResourceId.listColumn4);
		if (null != defaultdata.text4 && !defaultdata.text4.equals("")) {
			text4.setText(defaultdata.text4);
			int size = textSizeFor(defaultdata.text4);
			if (size != 0) {
				text4.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			}
			int fgcolor = toVisibleColor(defaultdata.color4);
			text4.setTextColor(fgcolor);
		} else {
			text4.setVisibility(View.GONE);
		}

		TextView text5 = (TextView) convertview.findViewById(ResourceId.listColumn5);
		if (null != defaultdata.text5 && !defaultdata.text5.equals("")) {
			text5.setText(defaultdata.text5);
			int size = textSizeFor(defaultdata.text5);
			if (size != 0) {
				text5.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			}
			int fgcolor = toVisibleColor(defaultdata.color5);
			text5.setTextColor(fgcolor);
		} else {
			text5.setVisibility(View.GONE);
		}

		TextView text6 = (TextView) convertview.findViewById(ResourceId.listColumn6);
		if (null != defaultdata.text6 && !defaultdata.text6.equals("")) {
			text6.setText(defaultdata.text6);
			int size = textSizeFor(defaultdata.text6);
			if (size != 0) {
				text6.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			}
			int fgcolor = toVisibleColor(defaultdata.color6);
			text6.setTextColor(fgcolor);
		} else {
			text6.setVisibility(View.GONE);
		}

		TextView text7 = (TextView) convertview.findViewById(ResourceId.listColumn7);
		if (null != defaultdata.text7 && !defaultdata.text7.equals("")) {
			text7.setText(defaultdata.text7);
			int size = textSizeFor(defaultdata.text7);
			if (size != 0) {
				text7.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			}
			int fgcolor = toVisibleColor(defaultdata.color7);
			text7.setTextColor(fgcolor);
		} else {
			text7.setVisibility(View.GONE);
		}

		TextView text8 = (TextView) convertview.findViewById(ResourceId.listColumn8);
		if (null != defaultdata.text8 && !defaultdata.text8.equals("")) {
			text8.setText(defaultdata.text8);
			int size = textSizeFor(defaultdata.text8);
			if (size != 0) {
				text8.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			}
			int fgcolor = toVisibleColor(defaultdata.color8);
			text8.setTextColor(fgcolor);
		} else {
			text8.setVisibility(View.GONE);
		}
	}

	private void fillSummaryRow(View convertview, SelectItem defaultdata) {
		// Null or empty fields leave the column's current text as it is, so a reused row view
		// keeps its old value there.
		TextView name = (TextView) convertview.findViewById(ResourceId.listColumn1);
		if (null != defaultdata.getCode() && !defaultdata.getCode().equals("")) {
			name.setText(defaultdata.getCode());
		}
		TextView price = (TextView) convertview.findViewById(ResourceId.listColumn2);
		if (null != defaultdata.getName() && !defaultdata.getName().equals("")) {
			price.setText(defaultdata.getName());
		}
		TextView percent = (TextView) convertview.findViewById(ResourceId.listColumn3);
		if (null != defaultdata.getPrice() && !defaultdata.getPrice().equals("")) {
			percent.setText(defaultdata.getPrice());
		}
		TextView amount = (TextView) convertview.findViewById(ResourceId.listColumn4);
		if (null != defaultdata.getAmount() && !defaultdata.getAmount().equals("")) {
			amount.setText(defaultdata.getAmount());
		}
	}

	private void fillColoredRow(View convertview, FundInfo defaultdata) {
		// The color comes from the numeric value of getType: positive gives red, negative gives
		// green, zero gives white. For example, "-0.5" gives green. Non-numeric or null text makes
		// parseDouble throw; the trace is printed and the color stays white.
		int value = Color.WHITE;
		try {
			if (Double.parseDouble(defaultdata.getType()) > 0) {
				value = Color.RED;
			} else if (Double.parseDouble(defaultdata.getType()) < 0) {
				value = Color.GREEN;
			} else {
				value = Color.WHITE;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every non-empty column gets the same sign-based color; empty fields keep both their old
		// text and their old color.
		TextView name = (TextView) convertview.findViewById(ResourceId.listColumn1);
		if (null != defaultdata.getCode() && !defaultdata.getCode().equals("")) {
			name.setText(defaultdata.getCode());
			name.setTextColor(value);
		}
		TextView price = (TextView) convertview.findViewById(ResourceId.listColumn2);
		if (null != defaultdata.getName() && !defaultdata.getName().equals("")) {
			price.setText(defaultdata.getName());
			price.setTextColor(value);
		}

		TextView percent = (TextView) convertview.findViewById(ResourceId.listColumn3);
		if (null != defaultdata.getNetValue() && !defaultdata.getNetValue().equals("")) {
			percent.setText(defaultdata.getNetValue());
			percent.setTextColor(value);
		}
		TextView amount = (TextView) convertview.findViewById(ResourceId.listColumn4);
		if (null != defaultdata.getDayGrowth() && !defaultdata.getDayGrowth().equals("")) {
			amount.setText(defaultdata.getDayGrowth());
			amount.setTextColor(value);
		}

		TextView nav = (TextView) convertview.findViewById(ResourceId.listColumn5);
		if (null != defaultdata.getTotalValue() && !defaultdata.getTotalValue().equals("")) {
			nav.setText(defaultdata.getTotalValue());
			nav.setTextColor(value);
		}
		TextView jine1 = (TextView) convertview.findViewById(ResourceId.listColumn6);
		if (null != defaultdata.getUnitValue() && !defaultdata.getUnitValue().equals("")) {
			jine1.setText(defaultdata.getUnitValue());
			jine1.setTextColor(value);
		}
		TextView jine2 = (TextView) convertview.findViewById(ResourceId.listColumn7);
		if (null != defaultdata.getDate() && !defaultdata.getDate().equals("")) {
			jine2.setText(defaultdata.getDate());
			jine2.setTextColor(value);
		}
		TextView jine3 = (TextView) convertview.findViewById(ResourceId.listColumn8);
		if (null != defaultdata.getType() && !defaultdata.getType().equals("")) {
			jine3.setText(defaultdata.getType());
			jine3.setTextColor(value);
		}
	}

	private void fillPlainRow(View convertView, TagItem defaultdata) {
		// One variable is reused for all eight columns; null or empty fields leave the existing
		// text in place.
		TextView jine = (TextView) convertView.findViewById(ResourceId.listColumn1);
		if (null != defaultdata.getText1() && !defaultdata.getText1().equals("")) {
			jine.setText(defaultdata.getText1());
		}

		jine = (TextView) convertView.findViewById(ResourceId.listColumn2);
		if (null != defaultdata.getText2() && !defaultdata.getText2().equals("")) {
			jine.setText(defaultdata.getText2());
		}

		jine = (TextView) convertView.findViewById(ResourceId.listColumn3);
		if (null != defaultdata.getText3() && !defaultdata.getText3().equals("")) {
			jine.setText(defaultdata.getText3());
		}

		jine = (TextView) convertView.findViewById(ResourceId.listColumn4);
		if (null != defaultdata.getText4() && !defaultdata.getText4().equals("")) {
			jine.setText(defaultdata.getText4());
		}

		jine = (TextView) convertView.findViewById(ResourceId.listColumn5);
		if (null != defaultdata.getText5() && !defaultdata.getText5().equals("")) {
			jine.setText(defaultdata.getText5());
		}

		jine = (TextView) convertView.findViewById(ResourceId.listColumn6);
		if (null != defaultdata.getText6() && !defaultdata.getText6().equals("")) {
			jine.setText(defaultdata.getText6());
		}

		jine = (TextView) convertView.findViewById(ResourceId.listColumn7);
		if (null != defaultdata.getText7() && !defaultdata.getText7().equals("")) {
			jine.setText(defaultdata.getText7());
		}

		jine = (TextView) convertView.findViewById(ResourceId.listColumn8);
		if (null != defaultdata.getText8() && !defaultdata.getText8().equals("")) {
			jine.setText(defaultdata.getText8());
		}
	}

	public void notifyDataModel() {
		// Refreshes every adapter created so far, not only the one the list currently shows.
		if (shuHuiAdapter != null) {
			shuHuiAdapter.notifyDataSetChanged();
		}
		if (fenHongAdapter != null) {
			fenHongAdapter.notifyDataSetChanged();
		}
		if (liShiAdapter != null) {
			liShiAdapter.notifyDataSetChanged();

		}
		if (defaultAdapter != null) {
			defaultAdapter.notifyDataSetChanged();
		}
	}

	public String getDateTime() {
		if (dateTime != null) {
			return dateTime;
		}
		return null;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	/**
	 * 发送请求
	 */
	public void helpSendRequest(int reqCode) {
		// reqCode is not passed on. Each call registers this view again through getRequestId, so
		// the id is -1 if registration fails.
		RequestSender.sendRequest(6604, 6604, getRequestId(), null);
	}

	@Override
	public void parseRuntimeParam(Payload payload) {

	}

	@Override
	public void receive(PacketInfo message) {
		// With no listeners the packet is dropped; otherwise each listener gets it through
		// requestHelp, in registration order.
		if (itemClickListeners == null || itemClickListeners.size() <= 0) {
			return;
		}
		Iterator itemclicklisteners = itemClickListeners.iterator();
		Object listaction = null;
		for (; itemclicklisteners.hasNext(); ((ListActionListener) listaction).requestHelp(message)) {
			listaction = (ListActionListener) itemclicklisteners.next();
		}
	}

	public void requestByRefresh() {

	}

	/**
	 * 设置default页面model
	 */
	public void setDefaultDataModel(List model) {
		// Leaving history mode stops scroll paging. A scroll listener set earlier stays attached,
		// but it checks this flag first.
		historyMode = false;
		defaultData = model;

		// Each call creates a new adapter, which is built with this view and null.
		defaultAdapter = new FirstListAdapter(this, null);

		// If inflation hasn't finished, the data is stored but nothing is attached to a list.
		if (null != listView) {
			listView.setAdapter(defaultAdapter);
			listView.setOnItemClickListener(this);
		}
	}

	/**
	 * 设置历史查询 default页面model
	 */
	public void setDefaultDataModelHistory(List model, int totalCount, int pageSize) {
		// A positive pageSize is treated as a later page. defaultData is not replaced; only the
		// count is updated and the existing adapter is notified, so an earlier first-page call
		// must already have created defaultAdapter.
		if (pageSize > 0) {
			historyCount = model.size();
			defaultAdapter.notifyDataSetChanged();
		} else {
			// A pageSize of zero or less starts a new history: it turns on paging, replaces the
			// data and records the total.
			historyMode = true;
			defaultData = model;
			defaultAdapter = new FirstListAdapter(this, null);
			historyTotal = totalCount;
			if (null != listView) {
				// historyCount is set only when the list exists, so without it the count stays -1
				// and scroll paging never fires.
				historyCount = model.size();
				listView.setAdapter(defaultAdapter);
				listView.setOnItemClickListener(this);
				listView.setOnScrollListener(this);
			}
		}
	}

	/**
	 * 设置分红页面model
	 */
	public void setFenHongDataModel(List model) {
		fenHongData = model;
		// Installing this adapter replaces whatever the list showed before; the other adapters
		// keep their data.
		fenHongAdapter = new SecondListAdapter(this, null);
		if (null != listView) {
			listView.setAdapter(fenHongAdapter);
			listView.setOnItemClickListener(this);
		}
	}

	/**
	 * 设置历史页面model
	 */
	public void setLiShiDataModel(List model) {
		liShiData = model;
		// Like the other setters, this replaces the adapter on the list and sets this view as the
		// click handler again.
		liShiAdapter = new ThirdListAdapter(this, null);
		if (null != listView) {
			listView.setAdapter(liShiAdapter);
			listView.setOnItemClickListener(this);
		}
	}

	/**
	 *  设置显示类型
	 */
	public void setPageType(int type) {
		this.pageType = type;
	}

	/**
	 * 设置赎回页面model
	 */
	public void setShuHuiDataModel(List model) {
		shuHuiData = model;
		// The redemption list set here is the one buildDetailText reads on each click.
		shuHuiAdapter = new FourthListAdapter(this, null);
		if (null != listView) {
			listView.setAdapter(shuHuiAdapter);
			listView.setOnItemClickListener(this);
		}
	}

	public void setTableStyle(int sourceType, int fundSubType) {
		String[] array = null;
		// KFSJJ indexes fundLayouts with fundSubType - 1, so sub-types start at 1. RZRQ indexes
		// directly, and the is_gzzq setting (1 or otherwise) picks entrust or credit layouts. Any
		// other sourceType keeps the previous columnSpec.
		if (KFSJJ == sourceType) {
			columnSpec = TradeLayoutConfig.fundLayouts[fundSubType - 1];
		} else if (RZRQ == sourceType) {

			if (RequestSender.getConfig().getInt("is_gzzq", 0) == 1) {
				columnSpec = TradeLayoutConfig.entrustLayouts[fundSubType];
			} else {
				columnSpec = TradeLayoutConfig.creditLayouts[fundSubType];
			}
		}

		pageType = fundSubType;

		// For example, "A;B;C" gives three header cells; the old cells are removed first so
		// headers don't pile up over repeated calls.
		array = columnSpec.split(";");
		columnContainer.removeAllViews();
		for (int i = 0; i < array.length; i++) {
			TextView text = new TextView(getContext());
			// Sub-types 5, 6, 8 and 9 get 14 sp headers; every other sub-type gets 16 sp.
			if (fundSubType == 5 || fundSubType == 6 || fundSubType == 8 || fundSubType == 9) {
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			} else {
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			}
			text.setText(array[i]);
			// FILL_PARENT width with weight 1 splits the header row equally among the columns.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
			text.setGravity(Gravity.CENTER);
			text.setLayoutParams(param);
			this.columnContainer.addView(text);
		}
	}

	public void showDialog(String title, String detail, Context context, String msgDetail, int type) {
		// View.post queues the dialog runnable on this view's message queue, so it runs on the UI
		// thread.
		post(new ConfirmDialogRunnable3(this, title, detail, msgDetail, type));
	}

	@Override
	public void onScroll(AbsListView view, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int status) {
		// All three scroll states are handled the same way. For example, with historyCount 20,
		// historyTotal 50 and last visible position 19, each listener gets requestNextPage(20).
		// This can fire again on later state changes until the next page updates historyCount.
		if (historyMode) {
			switch (status) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				if (historyCount > 0 && listView.getLastVisiblePosition() == historyCount - 1 && historyTotal > historyCount) {
					// 滚动
					Iterator itemclicklisteners = itemClickListeners.iterator();
					Object listaction = null;
					for (; itemclicklisteners.hasNext(); ((ListActionListener) listaction).requestNextPage(historyCount)) {
						listaction = (ListActionListener) itemclicklisteners.next();
					}
				}
				break;
			}
		}
	}
}
