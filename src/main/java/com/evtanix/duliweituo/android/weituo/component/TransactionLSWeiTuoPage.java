/*
 * Lets the user pick a start and end date and shows the matching history table in a
 * column-draggable list. request seeds the range with today and the day seven days earlier, shows
 * both in the date fields and sends the query; the query button re-sends it after checking that
 * start is not after end. Each date is kept twice: startDate and endDate as compact yyyyMMdd
 * strings used for requests and picker defaults, and the Text fields in yyyy-MM-dd form for
 * display. Incoming tables go to handler as message code 7, and handleQueryResult turns one into a
 * PageRequestModel for the adapter and header.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Calendar;

import unnamed.StartDateSetListener3;
import unnamed.EndDateSetListener2;
import unnamed.HeaderRefreshRunnable;
import unnamed.LoadingToastRunnable;
import unnamed.PageRequestModel;
import unnamed.LsPageHandler;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.TableResponse;
import unnamed.ResourceId;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.SimpleListAdapter;

public class TransactionLSWeiTuoPage extends ColumnDragableTable implements
		View.OnClickListener, View.OnFocusChangeListener, PageLifecycle,
		PacketReceiver {

	private Button backButton;
	private Button queryButton;
	private ImageView startDateIcon;
	private ImageView endDateIcon;
	private EditText startDateEdit;
	private EditText endDateEdit;
	private LsPageHandler handler;
	private DatePickerDialog.OnDateSetListener startDateListener;
	private DatePickerDialog.OnDateSetListener endDateListener;
	private String[] columnNames = null;
	private int[] columnIndexes;
	// 按钮命令字段
	public static final String BUTTON_REQUEST_1 = "ctrlcount=2\nctrlid_0=3619\nctrlvalue_0=";
	public static final String BUTTON_REQUEST_2 = "\nctrlid_1=3620\nctrlvalue_1=";

	/**
	 * Compact yyyyMMdd strings; null until request or the static setters fill them, and onClick
	 * parses them as ints.
	 */
	private String startDate = null;
	private String endDate = null;
	private String startDateText = null;
	private String endDateText = null;

	private int[] selectedIndexes;

	/**
	 * Binds every widget and listener; it must run before any click, focus or date callback, since
	 * those use these fields.
	 */
	private void initViews() {
		handler = new LsPageHandler(this);
		backButton = (Button) findViewById(ResourceId.weituoBackButton);
		backButton.setOnClickListener(this);

		queryButton = (Button) findViewById(ResourceId.lsWeituoQueryButton);
		queryButton.setOnClickListener(this);

		startDateIcon = (ImageView) findViewById(ResourceId.lsWeituoStartCalendarIcon);
		startDateIcon.setOnClickListener(this);

		endDateIcon = (ImageView) findViewById(ResourceId.lsWeituoEndCalendarIcon);
		endDateIcon.setOnClickListener(this);

		startDateEdit = (EditText) findViewById(ResourceId.lsWeituoDateStartTextView);
		startDateEdit.setOnClickListener(this);
		startDateEdit.setOnFocusChangeListener(this);

		endDateEdit = (EditText) findViewById(ResourceId.lsWeituoDateEndTextView);
		endDateEdit.setOnClickListener(this);
		endDateEdit.setOnFocusChangeListener(this);

		// The two listeners are handed to DatePickerDialog in showDatePicker, one per type.
		startDateListener = new StartDateSetListener3(this);
		endDateListener = new EndDateSetListener2(this);

		// 创建表格视图
		this.simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(ResourceId.simpleListColListView);
		listview.setAdapter(this.simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);

		// 标题行
		header = (DragableListViewItemExt) findViewById(ResourceId.simpleListColListHeader);
		header.setSortable(false);
		header.setMhandler(this.uiHandler);
	}

	/**
	 * 显示日历
	 * 
	 * @param type
	 */
	private void showDatePicker(int type) {
		// Type 1 opens the start picker and type 2 the end picker; any other value shows nothing.
		// Each picker defaults to today unless its stored date is set.
		DatePickerDialog datePickerDialog = null;
		int year, month, day;

		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);

		if (type == 1) {
			if (startDate != null) {
				// Splits the stored yyyyMMdd string into characters 0-4 for the year, 4-6 for the
				// month and 6-8 for the day; the month is lowered by one because DatePickerDialog
				// months start at 0, e.g. "07" becomes 6.
				year = Integer.parseInt(startDate.substring(0, 4));
				month = Integer.parseInt(startDate.substring(4, 6)) - 1;
				day = Integer.parseInt(startDate.substring(6, 8));
			}

			datePickerDialog = new DatePickerDialog(getContext(),
					startDateListener, year, month, day);
		} else if (type == 2) {
			if (endDate != null) {
				year = Integer.parseInt(endDate.substring(0, 4));
				month = Integer.parseInt(endDate.substring(4, 6)) - 1;
				day = Integer.parseInt(endDate.substring(6, 8));
			}

			datePickerDialog = new DatePickerDialog(getContext(),
					endDateListener, year, month, day);

		}

		if (datePickerDialog != null) {
			datePickerDialog.show();
		}

	}

	private int getSessionId() {
		int sessionId = -1;
		try {
			sessionId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return sessionId;
	}

	private void handleQueryResult(TableResponse response) {

		int rowCount = response.getRowCount();
		int columnCount = response.getColumnCount();
		String[] columnNames = response.getColumnNames();
		int[] columnIds = response.getColumnIds();

		// Without column ids nothing is built, and the previous model stays in place.
		if (columnIds == null) {
			return;
		}

		// Reset to one -1 per column on each response.
		this.columnIndexes = new int[columnIds.length];

		for (int i = 0; i < columnIds.length; i++) {
			this.columnIndexes[i] = -1;
		}

		// 文本内容矩阵
		String[][] texts = new String[rowCount][columnIds.length];
		// 数值内容矩阵
		int[][] values = new int[rowCount][columnIds.length];

		// Column i of both matrices holds the data for columnIds[i]; a column missing texts or
		// colors is skipped, leaving null text and 0 color in every row.
		for (int i = 0, len = columnIds.length; i < len
				&& i < columnIndexes.length; i++) {
			int columnId = columnIds[i];
			String[] texts2 = response.getTexts(columnId);
			int[] values2 = response.getColumnColors(columnId);
			if (null == texts2 || null == values2) {
				continue;
			}
			// Each column array must have at least rowCount entries, or this copy throws.
			for (int j = 0; j < rowCount; j++) {
				texts[j][i] = texts2[j];
				values[j][i] = values2[j];
			}
		}// end for len

		// 构建页面解析数据单元
		PageRequestModel pageModel = new PageRequestModel(this);
		pageModel.columnIds = columnIds;
		pageModel.rows = rowCount;
		pageModel.columnCount = columnCount;
		pageModel.values = texts;
		pageModel.colors = values;
		pageModel.columnNames = columnNames;
		// The whole table is one page: startRow is 0 and totalRows equals the rows received.
		pageModel.totalRows = rowCount;
		pageModel.startRow = 0;
		// The same model is set on the adapter and kept in this.model, so both read one instance.
		this.simpleListAdapter.setModel(pageModel);
		this.model = pageModel;
		// Header text is refreshed through uiHandler rather than directly.
		this.uiHandler.post(new HeaderRefreshRunnable(this, pageModel, columnNames));

		// An empty result, with zero rows or zero columns, still installs the empty model and then
		// posts the toast runnable.
		if (rowCount == 0 || columnCount == 0) {
			post(new LoadingToastRunnable(this));
		}

	}

	/**
	 * 日历时间格式化显示
	 * 
	 * @param year
	 * @param monthOfYear
	 * @param dayOfMonth
	 * @return
	 */
	private String formatDisplayDate(int year, int monthOfYear, int dayOfMonth) {
		// Display form is yyyy-MM-dd; monthOfYear is 0-based as in Calendar, so it is raised by
		// one, e.g. month 2 and day 9 give "-03-09" after the year.
		StringBuilder buffer = new StringBuilder();
		buffer.append(year);
		buffer.append("-");
		buffer.append(padDatePart(monthOfYear + 1));
		buffer.append("-");
		buffer.append(padDatePart(dayOfMonth));
		return buffer.toString();
	}

	/**
	 * 日历时间字符串formatter
	 * 
	 * @param num
	 * @return
	 */
	private static String padDatePart(int num) {
		// Pads to two digits: 3 becomes "03" and 12 stays "12"; values over 99 are not cut.
		String result = num >= 10 ? String.valueOf(num) : "0"
				+ String.valueOf(num);

		return result;
	}

	/**
	 * 获取日历时间
	 * 
	 * @param year
	 * @param monthOfYear
	 * @param dayOfMonth
	 * @return
	 */
	private String formatCompactDate(int year, int monthOfYear, int dayOfMonth) {
		// Same as the display form without dashes, e.g. month 11 and day 25 give "1225" after the
		// year; these strings drive requests and compare correctly as ints.
		StringBuilder buffer = new StringBuilder();
		buffer.append(year);
		buffer.append(padDatePart(monthOfYear + 1));
		buffer.append(padDatePart(dayOfMonth));
		return buffer.toString();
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
	public void onClick(View v) {
		int id = v.getId();

		// The back button sends an action through RequestSender.sendAction instead of a data
		// request.
		if (id == ResourceId.weituoBackButton) {
			// 返回主菜单
			RequestSender.sendAction(new ValueMessage(1, 2978));

		} else if (id == ResourceId.lsWeituoQueryButton) {

			String startDate = this.startDate;
			String endDate = this.endDate;

			// Both stored dates must be set, since parseInt throws on null. As yyyyMMdd integers,
			// larger means later, so the > test compares dates.
			int startDateInt = Integer.parseInt(startDate);
			int endDateInt = Integer.parseInt(endDate);

			if (startDateInt > endDateInt) {
				Toast.makeText(getContext(), "开始时间不能大于结束时间",
						4000).show();

			} else {
				StringBuffer query = new StringBuffer();
				query.append(BUTTON_REQUEST_1).append(startDate).append(
						BUTTON_REQUEST_2).append(endDate);
				
				Calendar cal = Calendar.getInstance();
				int year, month, day;
				
				year = cal.get(Calendar.YEAR);
				month = cal.get(Calendar.MONTH);
				day = cal.get(Calendar.DAY_OF_MONTH);
				
				// A range of just today goes to 2988/2041 without control fields; any other range
				// goes to 2989/2042 with the query string.
				if(startDate.equals(formatCompactDate(year, month, day)) && endDate.equals(formatCompactDate(year, month, day))){
					RequestSender.sendRefreshRequest(2988, 2041, getSessionId(), null);
				}else{
					RequestSender.sendRefreshRequest(2989, 2042, getSessionId(), query.toString());
				}

			}// end startDateInt > endDateInt

		} else if (id == ResourceId.lsWeituoStartCalendarIcon
				|| id == ResourceId.lsWeituoDateStartTextView) {
			showDatePicker(1);

		} else if (id == ResourceId.lsWeituoEndCalendarIcon
				|| id == ResourceId.lsWeituoDateEndTextView) {
			showDatePicker(2);

		}
	}

	@Override
	protected void onFinishInflate() {
		// initViews runs before the superclass hook, so listview, header and handler are already
		// set when that hook runs.
		initViews();
		super.onFinishInflate();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// A picker opens only when a date field gains focus; losing focus does nothing.
		if (hasFocus) {
			int id = v.getId();

			if (id == ResourceId.lsWeituoDateStartTextView) {
				showDatePicker(1);

			} else if (id == ResourceId.lsWeituoDateEndTextView) {
				showDatePicker(2);

			}
		} // end hasFocus
	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void parseRuntimeParam(Payload payload) {

	}

	@Override
	public void receive(PacketInfo message) {
		if (message instanceof TableResponse) {
			TableResponse response = (TableResponse) message;
			// The table is handed to handler as message code 7, with the response in obj, rather
			// than processed here.
			Message handlerMessage = new Message();
			handlerMessage.what = 7;
			handlerMessage.obj = response;
			handler.sendMessage(handlerMessage);
		}

	}

	@Override
	public void request() {
		// 获取当前系统时间
		Calendar cal = Calendar.getInstance();
		int curYear, curMonth, curDay;

		curYear = cal.get(Calendar.YEAR);
		curMonth = cal.get(Calendar.MONTH);
		curDay = cal.get(Calendar.DAY_OF_MONTH);

		// 7天前
		cal.add(Calendar.DAY_OF_MONTH, -7);
		// Calendar.add rolls the month and year too, so the start may fall in an earlier month or
		// year.
		final int year = cal.get(Calendar.YEAR);
		final int month = cal.get(Calendar.MONTH);
		final int day = cal.get(Calendar.DAY_OF_MONTH);

		// End is today and start is seven days earlier; both forms are stored, and the display
		// forms are shown before the request is built.
		this.endDate = formatCompactDate(curYear, curMonth, curDay);
		this.endDateText = formatDisplayDate(curYear, curMonth, curDay);
		this.endDateEdit.setText(endDateText);

		this.startDate = formatCompactDate(year, month, day);
		this.startDateText = formatDisplayDate(year, month, day);
		this.startDateEdit.setText(startDateText);

		String startDate = this.startDate;
		String endDate = this.endDate;

		StringBuffer query = new StringBuffer();
		query.append(BUTTON_REQUEST_1).append(startDate).append(
				BUTTON_REQUEST_2).append(endDate);

		// Same routing as the query button: only a range whose start and end are both today uses
		// 2988/2041.
		if (startDate.equals(formatCompactDate(curYear, curMonth, curDay))
				&& endDate.equals(formatCompactDate(curYear, curMonth, curDay))) {
			RequestSender.sendRefreshRequest(2988, 2041, getSessionId(), null);
		} else {
			RequestSender.sendRefreshRequest(2989, 2042, getSessionId(), query.toString());
		}

	}

	@Override
	public void unlock() {

	}

	public TransactionLSWeiTuoPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TransactionLSWeiTuoPage(Context context) {
		super(context);
	}

	/**
	 * These static accessors expose private fields to other classes; the setters change only the
	 * stored value, not the matching EditText.
	 */
	public static void setStartDate(
			TransactionLSWeiTuoPage lsWeiTuoHistoryPage, String string) {
		lsWeiTuoHistoryPage.startDate = string;

	}

	public static void setEndDate(TransactionLSWeiTuoPage lsWeiTuoHistoryPage,
			String string) {
		lsWeiTuoHistoryPage.endDate = string;

	}

	/**
	 * Static entry point into handleQueryResult.
	 */
	public static void handleResult(
			TransactionLSWeiTuoPage lsWeiTuoHistoryPage, TableResponse response) {
		lsWeiTuoHistoryPage.handleQueryResult(response);

	}

	public static String getCompactDate(
			TransactionLSWeiTuoPage lsWeiTuoHistoryPage, int year,
			int monthOfYear, int dayOfMonth) {
		return lsWeiTuoHistoryPage.formatCompactDate(year, monthOfYear,
				dayOfMonth);
	}

	public static String getDisplayDate(
			TransactionLSWeiTuoPage lsWeiTuoHistoryPage, int year,
			int monthOfYear, int dayOfMonth) {
		return lsWeiTuoHistoryPage.formatDisplayDate(year, monthOfYear,
				dayOfMonth);
	}

	public static EditText getStartDateEdit(
			TransactionLSWeiTuoPage lsWeiTuoHistoryPage) {
		return lsWeiTuoHistoryPage.startDateEdit;
	}

	public static EditText getEndDateEdit(
			TransactionLSWeiTuoPage lsWeiTuoHistoryPage) {
		return lsWeiTuoHistoryPage.endDateEdit;
	}

	public static String[] getColumnNames(
			TransactionLSWeiTuoPage lsWeiTuoHistoryPage) {
		return lsWeiTuoHistoryPage.columnNames;
	}

	public static int[] getColumnIndexes(
			TransactionLSWeiTuoPage lsWeiTuoHistoryPage) {
		return lsWeiTuoHistoryPage.columnIndexes;
	}

	public static void setStartDateText(
			TransactionLSWeiTuoPage lsWeiTuoHistoryPage, String string) {
		lsWeiTuoHistoryPage.startDateText = string;
	}

	public static String getStartDateText(
			TransactionLSWeiTuoPage lsWeiTuoHistoryPage) {
		return lsWeiTuoHistoryPage.startDateText;
	}

	public static void setEndDateText(
			TransactionLSWeiTuoPage lsWeiTuoHistoryPage, String string) {
		lsWeiTuoHistoryPage.endDateText = string;
	}

	public static String getEndDateText(
			TransactionLSWeiTuoPage lsWeiTuoHistoryPage) {
		return lsWeiTuoHistoryPage.endDateText;
	}

	public static int[] getSelectedIndexes(
			TransactionLSWeiTuoPage lsWeiTuoHistoryPage) {
		return lsWeiTuoHistoryPage.selectedIndexes;
	}

}
