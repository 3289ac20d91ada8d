/*
 * Shows a table of repurchase products in a ListView under a header row, and turns a row tap into
 * either a callback to registered PurchaseListCallback listeners or a confirmation dialog,
 * depending on pageType. Inflation must finish first: onFinishInflate runs initViews, which finds
 * the list and header and registers with the RequestSender listener manager. Only after that can
 * setTableStyle build the header labels and setDataModel bind a PurchaseListAdapter. onItemClick
 * records the tapped row's text and position, and datetimeUpdated later reuses them to add a
 * chosen date and open another dialog. Incoming packets are passed unchanged to every listener
 * through requestHelp.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Payload;
import unnamed.RePurchaseItemData;
import unnamed.PageLifecycle;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.TradeLayoutConfig;
import unnamed.ResourceId;
import unnamed.PacketReceiver;
import unnamed.PurchaseListDialogTask;
import unnamed.PurchaseListCallback;
import unnamed.PurchaseListAdapter;

/**
 * 购回产品列表：点击条目时通知监听器或弹出确认对话框
 */
public class RePurchaseList extends RelativeLayout implements PageLifecycle,
		AdapterView.OnItemClickListener, PacketReceiver {

	private LinearLayout headerLayout;
	private ListView listView;
	/**
	 * Drives two things: the header layout chosen as productLayouts[pageType - 1], and the branch
	 * taken in onItemClick. Values 1 to 5 have a branch there; any other value, including the
	 * initial 0, does nothing on a tap.
	 */
	private int pageType = 0;
	/**
	 * Four confirmation titles split from one string in initViews. Index 0 is used for page type
	 * 2, index 1 for the dialog after a date is picked, index 2 for type 4 and index 3 for type 5.
	 */
	private String[] dialogTitles;
	private String dialogMessage;

	private boolean receiveDataSuccess;

	private String tableStyle;
	/**
	 * Its elements are cast to RePurchaseItemData when read. It is null until setDataModel runs,
	 * and while it is null buildItemInfo returns null.
	 */
	private List dataModel;
	private PurchaseListAdapter adapter;

	/**
	 * Created by the first addItemClickStockSelectListner call, so it stays null until a listener
	 * is added; every reader checks for null before iterating.
	 */
	private ArrayList itemClickListeners;
	/**
	 * Text and row of the most recent tap, kept so that datetimeUpdated can extend that text and
	 * reopen a dialog for the same row.
	 */
	private String itemInfo;
	private int clickedPosition;
	/**
	 * Holds year, two-digit month and two-digit day as one string, as built by datetimeUpdated.
	 */
	private String dateTime;

	public RePurchaseList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RePurchaseList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RePurchaseList(Context context) {
		super(context);
	}

	public int OnNotifyProcess(String msg) {
		return 0;
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	public void notifyDataModel(int arg) {
	}

	@Override
	public void request() {
	}

	/**
	 * Registers this view to get a request id, which is -1 if registration throws. It then sends
	 * request 2979 with follow-up id 2000 and null parameters.
	 */
	public void helpSendRequest(int arg0) {
		int nextRequestId = 2000;
		int requestId = getRequestId();
		RequestSender.sendRequest(2979, nextRequestId, requestId, null);
	}

	public void requestByRefresh() {
	}

	@Override
	public void receive(PacketInfo response) {
		// Each response goes to every registered listener in the order they were added; with no
		// listeners the response is dropped.
		if (null != itemClickListeners && itemClickListeners.size() > 0) {
			for (Iterator iter = itemClickListeners.iterator(); iter.hasNext();) {
				PurchaseListCallback callback = (PurchaseListCallback) iter.next();
				callback.requestHelp(response);
			}
		}

	}

	@Override
	public void onRemove() {
	}

	@Override
	public void parseRuntimeParam(Payload data) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	/**
	 * ClientRegistry.register supplies the id that links responses back to this receiver. A
	 * RegistryException is printed and -1 is returned, and the caller still sends its request with
	 * that id.
	 */
	private int getRequestId() {
		int requestId = -1;
		try {
			requestId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return requestId;
	}

	private void initViews() {
		listView = (ListView) findViewById(ResourceId.repurchase_list);
		headerLayout = (LinearLayout) findViewById(ResourceId.table_header);

		RequestSender.getListenerManager().addListener(this);

		// Splitting on semicolons yields the four titles that dialogTitles indexes 0 to 3 refer
		// to.
		dialogTitles = "提前购回确认;预约提前购回;预约撤消确认;停止续做确认".split(";");
	}

	/**
	 * Builds six numbered "label: value" lines for the row at position. It returns null when there
	 * is no data model, or when reading the row throws, for instance for an index outside the list
	 * or an element that is not a RePurchaseItemData.
	 */
	private String buildItemInfo(int position) {
		try {
			if (dataModel == null) {
				return null;
			}
			RePurchaseItemData item = (RePurchaseItemData) dataModel.get(position);
			String stockInfo = "1.产品代码:  " + item.getCode()
					+ "\n2.产品名称:  " + item.getName()
					+ "\n3.预约日期:  " + item.getAppointmentDate()
					+ "\n4.购回金额:  " + item.getRepurchaseAmount()
					+ "\n5.到期年收益:  " + item.getMaturityYield()
					+ "\n6.提前终止年收益率:  " + item.getEarlyTerminationRate();
			
			return stockInfo;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * These static accessors expose the private data model, the row-filling method and the
	 * listener list to code outside the class that holds a RePurchaseList reference.
	 */
	public static List getDataModel(RePurchaseList list) {
		return list.dataModel;
	}

	public static void fillItem(RePurchaseList list, View view, RePurchaseItemData item) {
		list.fillItemViews(view, item);
	}

	public static ArrayList getItemClickListeners(RePurchaseList list) {
		return list.itemClickListeners;
	}

	public void setDataModel(List dataModel) {
		this.dataModel = dataModel;

		// A new adapter is built on every call. It is bound only if initViews has already found
		// the list, and this view then becomes the click handler, so taps reach onItemClick.
		adapter = new PurchaseListAdapter(RePurchaseList.this, null);

		if (listView != null) {
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(RePurchaseList.this);
		}
	}

	/**
	 * pageType is 1-based here: pageType 1 reads productLayouts[0]. The chosen string is split on
	 * semicolons into labels, so "A;B;C" gives three header cells. headerLayout is used without a
	 * null check, so this must run after inflation.
	 */
	public void setTableStyle(int pageType) {
		this.pageType = pageType;
		tableStyle = TradeLayoutConfig.productLayouts[pageType - 1];

		String[] splits = tableStyle.split(";");

		// Clearing first stops repeated calls from stacking old labels next to the new ones.
		headerLayout.removeAllViews();

		for (int i = 0; i < splits.length; i++) {
			TextView child = new TextView(getContext());

			child.setText(splits[i]);

			// Giving every label weight 1 splits the header width evenly, so three labels each
			// take a third.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1f);
			params.gravity = Gravity.CENTER;

			child.setLayoutParams(params);
			headerLayout.addView(child);
		}
	}

	/**
	 * 主要用于子项目子项填充
	 * 
	 */
	private void fillItemViews(View v, RePurchaseItemData item) {
		// Each field is written only when it is non-null and non-empty; otherwise the view keeps
		// whatever text it already shows.
		TextView code = (TextView) v.findViewById(ResourceId.item_code);
		if (item.getCode() != null && !item.getCode().equals("")) {
			code.setText(item.getCode());
		}
		TextView name = (TextView) v.findViewById(ResourceId.item_name);
		if (item.getName() != null && !item.getName().equals("")) {
			name.setText(item.getName());
		}

		TextView appointmentDate = (TextView) v.findViewById(ResourceId.item_appointment_date);
		if (item.getAppointmentDate() != null
				&& !item.getAppointmentDate().equals("")) {
			appointmentDate.setText(item.getAppointmentDate());
		}
		TextView maturityYield = (TextView) v.findViewById(ResourceId.item_maturity_yield);
		if (item.getMaturityYield() != null
				&& !item.getMaturityYield().equals("")) {
			maturityYield.setText(item.getMaturityYield());
		}
		TextView note = (TextView) v.findViewById(ResourceId.item_note);
		if (item.getNote() != null && !item.getNote().equals("")) {
			note.setText(item.getNote());
		}

		TextView earlyTerminationRate = (TextView) v
				.findViewById(ResourceId.item_early_termination_rate);
		if (item.getEarlyTerminationRate() != null
				&& !item.getEarlyTerminationRate().equals("")) {
			earlyTerminationRate.setText(item.getEarlyTerminationRate());
		}

		TextView repurchaseAmount = (TextView) v.findViewById(ResourceId.item_repurchase_amount);
		if (item.getRepurchaseAmount() != null
				&& !item.getRepurchaseAmount().equals("")) {
			repurchaseAmount.setText(item.getRepurchaseAmount());
		}

		TextView status = (TextView) v.findViewById(ResourceId.item_status);
		if (item.getStatus() != null && !item.getStatus().equals("")) {
			status.setText(item.getStatus());
		}
		
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Text and position are stored before branching, so a later datetimeUpdated call can reuse
		// them.
		itemInfo = buildItemInfo(position);
		clickedPosition = position;
		switch (pageType) {
			// Types 1 and 3 show no dialog; they pass the position to each listener's
			// notifySelectStock.
			case 1:
				if (null != itemClickListeners && itemClickListeners.size() > 0) {
					for (Iterator iter = itemClickListeners.iterator(); iter.hasNext();) {
						PurchaseListCallback callback = (PurchaseListCallback) iter.next();
						callback.notifySelectStock(position);
					}
				}
				break;
			// Types 2, 4 and 5 show a confirmation with the row details, using titles 0, 2 and 3
			// respectively.
			case 2:
				dialogMessage = "您是否确定提前购回该产品?";
				showDialog(dialogTitles[0], itemInfo, getContext(), dialogMessage, position);
				break;
			case 3:
				if (null != itemClickListeners && itemClickListeners.size() > 0) {
					for (Iterator iter = itemClickListeners.iterator(); iter.hasNext();) {
						PurchaseListCallback callback = (PurchaseListCallback) iter.next();
						callback.notifySelectStock(position);
					}
				}
				break;
			case 4:
				dialogMessage = "您是否确认撤消预约购回该产品?";
				showDialog(dialogTitles[2], itemInfo, getContext(), dialogMessage, position);
				break;
			case 5:
				dialogMessage = "您是否确认终止该自动续约?";
				showDialog(dialogTitles[3], itemInfo,getContext(), dialogMessage, position);
				break;
			default:
				break;
		}

	}

	/**
	 * Duplicates are kept, so a listener added twice is notified twice, and each remove call drops
	 * only one occurrence.
	 */
	public void addItemClickStockSelectListner(PurchaseListCallback clickListner) {
		if (this.itemClickListeners == null) {
			itemClickListeners = new ArrayList();
		}

		itemClickListeners.add(clickListner);
	}

	public void removeItemClickStockSelectListner(PurchaseListCallback clickListner) {
		if (this.itemClickListeners != null) {
			itemClickListeners.remove(clickListner);
		}
	}

	public boolean isReceiveDataSuccess() {
		return receiveDataSuccess;
	}

	/**
	 * @param pageType
	 *            the pageType to set
	 */
	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		initViews();
		super.onFinishInflate();
	}

	/**
	 * 显示确认对话框 
	 */
	public void showDialog(String title,String itemInfo, Context context, String message,
			int position) {
		// post queues the task on this view's message queue, so the dialog is built later on the
		// UI thread rather than during the current call.
		PurchaseListDialogTask dialogTask = new PurchaseListDialogTask(this,
				title, itemInfo, message, position);
		post(dialogTask);
	}

	/**
	 * 获取购回日期 
	 */
	public void datetimeUpdated(int year, int month, int day) {
		dialogMessage = "您是否确认购回该产品?";
		// Month arrives zero-based and is shifted by one, then month and day are padded to two
		// digits. Month 2 and day 9 give "03" and "09", which are appended after the year to form
		// yyyyMMdd.
		String monthStr = (month + 1) < 10 ? "0" + (month + 1) : "" + (month + 1);
		String dayStr = day < 10 ? "0" + day : "" + day;
		StringBuilder builder = new StringBuilder()
				.append(year).append(monthStr)
				.append(dayStr);
		setDateTime(builder.toString());
		// The date becomes a seventh line under the last tapped row's text, and that text is shown
		// under title index 1.
		itemInfo += "\n7.预约日期:  " +builder;
		// The position of the most recently clicked row is passed here.
		showDialog(dialogTitles[1], itemInfo, getContext(), dialogMessage, clickedPosition);
	}

	public String getDateTime() {
		return dateTime!=null ? dateTime : null;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	

}
