/*
 * Shows a paged, column-draggable table of wealth-management query results, and picks the query
 * type, title and default date range from the runtime parameter. The date fields and pickers feed
 * startDate and endDate as yyyyMMdd strings. buildRequestBody packs those dates with a start row
 * and a row count into a four-control request body. request() and the query button send the first
 * page. Scrolling outside the rows held by the current model makes updateVisibleRange ask for a
 * new window. receive() turns each table response into a row-major model, which the adapter and
 * the UI-thread tasks display.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.duliweituo.plat.android.HexinApplication;
import com.evtanix.ui.component.ColumnDragableListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.ClearStateMessage;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.TableResponse;
import unnamed.ErrorResponse;
import unnamed.PageStateSavable;
import unnamed.IdRes;
import unnamed.StringRes;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.SimpleListAdapter;
import unnamed.ProductQueryStartDateListener;
import unnamed.ProductQueryEndDateListener;
import unnamed.ProductQueryRefreshTask;
import unnamed.ProductQueryErrorTask;
import unnamed.ProductQueryUpdateTask;
import unnamed.ProductQueryNoopListener;
import unnamed.ProductQueryHideListener;
import unnamed.ProductQueryModel;
import unnamed.SelectionState2;

public class JhlcProductQuery extends ColumnDragableTable implements View.OnClickListener, PageStateSavable, PageLifecycle, PacketReceiver{
	/**
	 * One entry per data column of the latest table, each reset to -1 on every table response, so
	 * no column starts out sorted.
	 */
	private int[] sortIndexes;
	private int[] valueIds;
	private String[] columnNames = null;
	/**
	 * Set by loadSessionId when request() runs, then reused by every later scroll or button
	 * request.
	 */
	private int sessionId;
	/**
	 * Both stay -1 until parseRuntimeParam recognises one of its three function numbers.
	 */
	private int functionNo = -1;
	private int requestType = -1;

	/**
	 * Dates are held as yyyyMMdd strings, or as empty strings when the 2977 query is sent without
	 * a date range.
	 */
	private String startDate = null;
	private String endDate = null;
	/**
	 * Set in initDefaultDates and used as the upper bound when the query button is checked.
	 */
	private String todayDate;
	private EditText startDateEdit;
	private EditText endDateEdit;
	private Button backButton;
	private Button queryButton;
	private ImageView startDateIcon;
	private ImageView endDateIcon;
	private TextView titleView;
	/**
	 * The total row count reported by the server, stored in the model's totalRows.
	 */
	private int totalCount;
	//日期选择器
	private DatePickerDialog.OnDateSetListener startDateListener = new ProductQueryStartDateListener(this);
	private DatePickerDialog.OnDateSetListener endDateListener = new ProductQueryEndDateListener(this);
	
	/**
	 * The four prefixes are joined in order by buildRequestBody, each followed by its value.
	 */
	private static String firstCtrlPrefix = "ctrlcount=4\r\nctrlid_0=2922\r\nctrlvalue_0=";
	private static String secondCtrlPrefix = "\r\nctrlid_1=2923\r\nctrlvalue_1=";
	private static String thirdCtrlPrefix = "\r\nctrlid_2=36694\r\nctrlvalue_2=";
	private static String fourthCtrlPrefix = "\r\nctrlid_3=36695\r\nctrlvalue_3=";

	
	public JhlcProductQuery(Context context) {
		super(context);
	}

	public JhlcProductQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before parseRuntimeParam, which writes to titleView, and before any dates are set
	 * into the edit fields.
	 */
	private void initViews() {
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(IdRes.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExt) findViewById(IdRes.dragable_listheader);
		header.setSortable(false);
		header.setMhandler(uiHandler);
		
		titleView = (TextView)findViewById(IdRes.JhlcProductQuery_title);
		backButton = (Button)findViewById(IdRes.button_return);
		backButton.setOnClickListener(this);
		queryButton = (Button)findViewById(IdRes.JhlcProductQuery_requestButton);
		queryButton.setOnClickListener(this);
		startDateEdit = (EditText)findViewById(IdRes.JhlcProductQuery_startDateText);
		startDateEdit.setOnClickListener(this);
		endDateEdit = (EditText)findViewById(IdRes.JhlcProductQuery_endDateText);
		endDateEdit.setOnClickListener(this);
		startDateIcon = (ImageView)findViewById(IdRes.JhlcProductQuery_startDateIcon);
		startDateIcon.setOnClickListener(this);
		endDateIcon = (ImageView)findViewById(IdRes.JhlcProductQuery_endDateIcon);
		endDateIcon.setOnClickListener(this);
	}

	/**
	 * 初始化起始日期的值
	 */
	private void initDefaultDates(){
		// Formats today as yyyyMMdd, then fills the dates and fields for the current functionNo,
		// so parseRuntimeParam must set functionNo first.
		Date date = new Date();
		SimpleDateFormat today = new SimpleDateFormat("yyyyMMdd");
		todayDate = today.format(date);
		// 2982 and 2977 default to a single day, today; any other function number leaves the
		// fields empty.
		if(functionNo == 2982
				|| functionNo == 2977){
			startDate = endDate = todayDate;
			endDateEdit.setText(todayDate);
			startDateEdit.setText(todayDate);
		}else if(functionNo == 2978){
			endDate = todayDate;
			endDateEdit.setText(todayDate);
			Calendar calendar = Calendar.getInstance();
			// 2978 runs from the first day of the current month to today. For example, on the 17th
			// of a month startDate ends in "01" and endDate ends in "17".
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			startDate = today.format(calendar.getTime());
			startDateEdit.setText(startDate);
		}
	}
	
	
	@Override
	public void lock() {

	}

	@Override
	protected void updateVisibleRange() {
		// Before any table has arrived, or after onRemove, there is no window to compare against.
		if (model == null) {
			return;
		}
		super.updateVisibleRange();
		
		int firstVisibleIndex = listview.getFirstVisiblePosition();
		int lastVisibleIndex = listview.getLastVisiblePosition();
		int lastPageTotal = model.startRow;
		// Fetches again when the visible range leaves the loaded window [startRow, startRow +
		// rows). Example: with startRow 0 and rows 40, showing rows 45 to 54 gives 54 >= 40, so a
		// request is sent.
		if (firstVisibleIndex < lastPageTotal || (lastVisibleIndex >= lastPageTotal + model.rows 
				&& model.rows > 0)) {
			mBusy = true;
			// The window starts 20 rows above the first visible row, clamped at 0. For rows 45 to
			// 54 it starts at 25.
			int startIndex = Math.max(firstVisibleIndex - 20, 0);
			// Since the last visible row is at least the first, the sum is at least 40, so the
			// count asked for is 40.
			int needRefreshCnt = Math.min(lastVisibleIndex - firstVisibleIndex + 40, 40);
			// When startDate, endDate and todayDate are the same String object, as
			// initDefaultDates leaves them for 2977, both dates are sent empty.
			if(functionNo == 2977 && endDate == startDate && startDate == todayDate){
				startDate = endDate = "";
			}
			String requestString = buildRequestBody(startDate, endDate, startIndex, needRefreshCnt);
			RequestSender.request(functionNo, requestType, sessionId, requestString);
		}
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	/**
	 * Back clears the page state, the query button checks and sends the date range, and the date
	 * fields and icons open the matching picker.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == IdRes.button_return){
			RequestSender.dispatch(new ClearStateMessage(1));
		}else if(v.getId() == IdRes.JhlcProductQuery_requestButton){
			// The dates are read again from the edit fields, so any typed or picked change takes
			// effect here.
			startDate = startDateEdit.getText().toString();
			endDate = endDateEdit.getText().toString();
			// Fixed-width yyyyMMdd strings compare in the same order as the dates they hold, so
			// compareTo is enough here.
			if(startDate.compareTo(endDate) > 0) {
				showMessageDialog("起始日期不能大于截至日期");
			}else if(startDate.compareTo(todayDate) > 0){
				showMessageDialog("查询日期大于当前日期");
			}else{
				if(functionNo == 2977 && endDate == startDate && startDate == todayDate){
					startDate = endDate = "";
				}
				// After dates are cleared to "", the comparison gives 0, so the request is still
				// sent.
				if(startDate.compareTo(endDate) <= 0){
					// A new query always starts at row 0 with a page of 40 rows, and reuses the
					// session registered in request().
					RequestSender.request(functionNo, requestType, sessionId, 
							buildRequestBody(startDate, endDate, 0, 40));
				}
			}
		}else if(v == startDateEdit || v == startDateIcon){
			showDatePicker(1);
		}else if(v == endDateEdit || v == endDateIcon){
			showDatePicker(2);
		}
	}
	/**
	 * 打开日期选择
	 * @param type 表示日期类型，1为起始日期，2为截至日期
	 */
	private void showDatePicker(int type){
		// The picker opens on today's date. Type 1 reports to the start-date listener, type 2 to
		// the end-date listener, and any other type opens nothing.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);  
        int month = calendar.get(Calendar.MONTH);  
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePicker = null;
        //构造日期选择框
		if(type == 1){
			datePicker = new DatePickerDialog(getContext(), startDateListener, year, month, day);
		}else if(type == 2){
			datePicker = new DatePickerDialog(getContext(), endDateListener, year, month, day);
		}
		if(datePicker != null){
			datePicker.show();
		}
	}

	/**
	 *  拼装的格式为：
	 *  ctrlcount=4\r\nctrlid_0=2922\r\nctrlvalue_0=开始日期\r\n 
	 *  ctrlid_1=2923\r\nctrlvalue_1= 结束日期\r\n
	 *  ctrlid_2=36694\r\nctrlvalue_2=开始条目
	 *  ctrlid_3=36695\r\nctrlvalue_3=每页条目
	 * @return 拼装的发送的请求
	 */
	private String buildRequestBody(String startDate, String endDate, int startIndex, int maxCount){
		// Values are added as is, with no escaping. An empty date leaves nothing after its
		// "ctrlvalue_" key.
		StringBuffer sb = new StringBuffer();
		sb.append(firstCtrlPrefix).append(startDate).append(secondCtrlPrefix).append(endDate)
		.append(thirdCtrlPrefix).append(startIndex).append(fourthCtrlPrefix).append(maxCount);
		return sb.toString();
	}

	/**
	 * 将年月日拼装成yyyyMMdd格式的日期，month从0开始
	 */
	private String formatDate(int year, int month, int day){
		// Calendar months start at 0, hence the +1. For example, month 0 and day 5 give "0105"
		// after the year.
		return year + padTwoDigits(month + 1) + padTwoDigits(day);
	}

	private static String padTwoDigits(int value){
		// Zero-pads single digits, for example 7 gives "07" while 12 stays "12". Negative values
		// are not handled.
		return value >= 10 ? String.valueOf(value) : "0" + String.valueOf(value);
	}
	
	@Override
	public void onForeground() {

	}

	@Override
	public void onPageFinishInflate() {
		initViews();
	}
	
	@Override
	public void onRemove() {
		// Unregisters the session and drops the model, so later scroll events stop in
		// updateVisibleRange's null check.
		header.removeItemCellWidth();
		ClientRegistry.unregisterClient(this);
		if (model != null) {
			model = null;
		}
	}

	@Override
	public void parseRuntimeParam(Payload paylod) {
		if (paylod != null) {
			int payloadId = paylod.getId();
			// Only payload id 5 carries the function number. Other ids are ignored.
			if (payloadId == 5) {
				int weituoOption = (Integer) (paylod.getData());
				switch (weituoOption) {
				case 2977:
					functionNo = 2977;
					requestType = 20215;
					titleView.setText("理财委托查询");
					break;
				case 2978:
					functionNo = 2978;
					requestType = 20216;
					titleView.setText("理财成交查询");
					break;
				case 2982:
					functionNo = 2982;
					requestType = 20223;
					titleView.setText("电子合同流水查询");
					break;
				// An unknown number leaves functionNo and requestType as they were, and
				// initDefaultDates still runs with that old value.
				default:
					break;
				}
				initDefaultDates();
			}
		}
	}

	
	@Override
	public void receive(PacketInfo response) {
		// Table responses rebuild the model. Error responses are shown as a dialog through a task
		// posted to uiHandler.
		if(response instanceof TableResponse){
			TableResponse tableResponse = (TableResponse) response;
			int total = tableResponse.getRowCount();
			int currentCount = tableResponse.getColumnCount();
			String[] columnIds = tableResponse.getHeaders();
			int[] columnStyles = tableResponse.getDataIds();
			if (columnStyles != null) {
				sortIndexes = new int[columnStyles.length];
				for (int i = 0; i < columnStyles.length; ++i) {
					sortIndexes[i] = -1;
				}
				//对每一列分别赋表格中的内容
				String[][] stockList =  new String[total][columnStyles.length];
				int[][] stockIndexs = new int[total][columnStyles.length];
				for (int i = 0; i < columnStyles.length && i < sortIndexes.length; ++i) {
					int columnStyle = columnStyles[i];
					String[] columnValue = tableResponse.getData(columnStyle);
					int[] displayValue = tableResponse.getDataColors(columnStyle);
					// If a column has no values or no colors, its cells stay null and 0. Each
					// returned column must hold at least total entries.
					if (columnValue != null && displayValue != null) {
						for (int j = 0; j < total; ++j) {
							stockList[j][i] = columnValue[j];
							stockIndexs[j][i] = displayValue[j];
						}
					}
				}
		        //获取总记录数量
				Object obj = tableResponse.getExtData(34056);
				// Both extra fields default to 0 when absent: 34056 is the total row count and
				// 34055 is the first row of this page.
				totalCount = (obj != null) ? (Integer) obj : 0;
				//获取起始记录位置
				obj = tableResponse.getExtData(34055);
				int startPos = (obj != null) ? (Integer) obj : 0;
				ProductQueryModel demo = new ProductQueryModel(this);
				demo.columnIds = columnStyles;
				demo.rows = total;
				demo.columnCount = currentCount;
				demo.values = stockList;
				demo.colors = stockIndexs;
				demo.totalRows = totalCount;
				demo.startRow = startPos;
				demo.titles = columnIds;
				// The adapter and the page's own model are replaced before the refresh is posted.
				// updateVisibleRange reads startRow and rows from that model.
				simpleListAdapter.setModel(demo);
				//给model赋值
				model = demo;
				uiHandler.post(new ProductQueryRefreshTask(this, columnIds, demo));
				
				// An empty page or a table with no columns also posts the error task, on the
				// view's own queue.
				if(total == 0 || currentCount == 0){
					post(new ProductQueryErrorTask(this));
				}
			}
		
		}else if(response instanceof ErrorResponse){
			uiHandler.post(new ProductQueryUpdateTask(this, response));
		}
	}

	@Override
	public void request() {
		// 2982 and 2977 first load with empty dates, while others use the dates set by
		// initDefaultDates. Every branch registers a new session.
		if(functionNo == 2982
				|| functionNo == 2977){
			RequestSender.request(functionNo, requestType, loadSessionId(), buildRequestBody("", "", 0, 40));
		}else{
			RequestSender.request(functionNo, requestType, loadSessionId(), buildRequestBody(startDate, endDate, 0, 40));
		}
	}
	
	/**
     * 请求返回的sessionid
     */
    private int loadSessionId() {
        // Stays -1 when registration throws. That value is stored and still sent with the request.
        sessionId = -1;
        try {
            sessionId = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
        return sessionId;
    }

	@Override
	public void savePageState() {
		// Saves the first visible row and hands it to the application only when the list has rows.
		SelectionState2 state = new SelectionState2();
		state.startIndex = listview.getFirstVisiblePosition();
		if(listview.getCount() > 0){
            HexinApplication application = (HexinApplication) getContext().getApplicationContext();
            application.setClient(state);
        }
	}

	@Override
	public void unlock() {

	}
	
	private void showResultDialog(PacketInfo response) {
		// Only an ErrorResponse with a non-null message opens a dialog, and a missing title gets
		// the default prompt.
		if (response == null || !(response instanceof ErrorResponse)) {
			return;
		}
		ErrorResponse errorResponse = (ErrorResponse) response;
		String title = errorResponse.getTitle();
		String message = errorResponse.getMessage();
		if(message != null){
			if (title == null) {
				title = "提示:";
			}
			String left = getResources()
					.getString(StringRes.button_ok);
			AlertDialog dialog = new AlertDialog.Builder(getContext())
					.setTitle(title).setMessage(message)
					.setNegativeButton(left, new ProductQueryNoopListener(this)).create();
			dialog.show();
		}
	}

	
	public int OnNotifyProcess(String paramString) {
		return 0;
	}
	
	private void showMessageDialog(String message){
		// Null or empty messages open no dialog.
		if(message == null || "".equals(message)) return;
		AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("提示：").setMessage(message)
				.setPositiveButton("确定", new ProductQueryHideListener(this)).create();
		dialog.show();
	}

	/**
	 * Static accessors for the date listeners, the table model and the UI tasks.
	 */
	public static String formatDateParam(JhlcProductQuery page, int year, int month, int day) {
		// Lets the date listeners convert picker values with the same yyyyMMdd formatting.
		return page.formatDate(year, month, day);
	}

	public static void setStartDate(JhlcProductQuery page, String date) {
		page.startDate = date;
	}

	public static String getStartDate(JhlcProductQuery page) {
		return page.startDate;
	}

	public static EditText getStartDateEdit(JhlcProductQuery page) {
		return page.startDateEdit;
	}

	public static void setEndDate(JhlcProductQuery page, String date) {
		page.endDate = date;
	}

	public static String getEndDate(JhlcProductQuery page) {
		return page.endDate;
	}

	public static EditText getEndDateEdit(JhlcProductQuery page) {
		return page.endDateEdit;
	}

	public static int[] getValueIds(JhlcProductQuery page) {
		return page.valueIds;
	}

	public static String[] getColumnNames(JhlcProductQuery page) {
		return page.columnNames;
	}

	public static int[] getSortIndexes(JhlcProductQuery page) {
		return page.sortIndexes;
	}

	public static void showResultDialog(JhlcProductQuery page, PacketInfo response) {
		page.showResultDialog(response);
	}
}
