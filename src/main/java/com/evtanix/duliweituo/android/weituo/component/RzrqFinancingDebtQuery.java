/*
 * Shows a server-supplied table for a chosen start and end date and lets the user requery it. The
 * layout attribute read in init fixes the business type sent with every query and the request code
 * used when a row is picked. After login, request() sets both dates to today, fills the edit
 * fields and sends the first load once per instance; the query button resends with the chosen
 * dates after checking their order. Replies reach receive and are handed to messageHandler as
 * messages; applyTableData turns a table reply into the model that the list adapter and header
 * use.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Calendar;

import unnamed.AppFrameHolder;
import unnamed.AttrIds;
import unnamed.PageLifecycle;
import unnamed.DebtQueryChoiceListener;
import unnamed.DebtQueryHandler2;
import unnamed.DefaultParam;
import unnamed.PacketReceiver;
import unnamed.FinancingDebtEndDateListener;
import unnamed.FinancingDebtRefreshTask;
import unnamed.FinancingDebtRequest;
import unnamed.FinancingDebtStartDateListener;
import unnamed.FundChoiceDialogTask;
import unnamed.ErrorResponse;
import unnamed.ClientRegistry;
import unnamed.FinancingDebtDialogTask;
import unnamed.NamedValue;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.PacketInfo;
import unnamed.SimpleListAdapter;
import unnamed.TableResponse;

// 融资融券负债查询表格
public class RzrqFinancingDebtQuery extends ColumnDragableTable implements View.OnClickListener,
		View.OnFocusChangeListener, PageLifecycle, PacketReceiver {

	/**
	 * Message codes sent to messageHandler: the login prompt from requestLogin, table data and
	 * error text from receive.
	 */
	public static final int HANDLER_LOGIN_FIRST = 1;

	public static final int UPDATE_TABLE_DATA = 2;

	public static final int UPDATE_TEXT_DATA = 3;

	/**
	 * Returned by getStatusLabels; statusFlags holds a number at the same index for each label.
	 */
	private static final String[] statusLabels = { "未平仓", "已平仓" };

	private static final int[] statusFlags = { 0, 1 };

	/**
	 * Set by init from the layout mode and used to pick request code 2652 or 2654 when a row is
	 * selected.
	 */
	private boolean isSimpleMode;

	private int mode;

	private EditText startDateEdit; // 开始时间输入框

	private EditText endDateEdit; // 结束时间输入框

	private DatePickerDialog.OnDateSetListener startDateListener; // 日期选择对话框中点击确定的监听器

	private DatePickerDialog.OnDateSetListener endDateListener; // 日期选择对话框中点击确定的监听器

	private ImageView startDateIcon; // 开始时间前图标

	private ImageView endDateIcon; // 结束时间前图标

	private Button typeButton; // 选择对话框触发

	private Button queryButton; // 查询触发按钮

	private DebtQueryChoiceListener sortHandler;

	private DebtQueryHandler2 messageHandler; // 消息处理对象

	/**
	 * Dates in yyyyMMdd form, as sent in the query text and parsed by showDatePicker; an empty
	 * value skips the order check in onClick.
	 */
	private String startDate = ""; // 开始时间

	private String endDate = ""; // 结束时间

	/**
	 * The same dates in yyyy-MM-dd form, as written into the edit fields.
	 */
	private String startDateText = null;

	private String endDateText = null;

	/**
	 * Business type sent with every query: 1975 in mode 1, 1978 in any other mode, and 0 when the
	 * view is built without attributes, because init does not run then.
	 */
	private int bizType;

	/**
	 * Holds one entry per column of the last table reply, each reset to -1 there.
	 */
	private int[] selectedIndexes;

	private int selectedType = 0;

	/**
	 * Set after the first logged-in request(), so the default dates and the initial load happen
	 * once per instance.
	 */
	private boolean requested = false;

	private boolean inForeground = false;

	private int[] columnIds;

	private String[] columnNames = null;

	/**
	 * Only this constructor runs init, so only a view built with attributes gets a mode and
	 * business type.
	 */
	public RzrqFinancingDebtQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);

	}

	public RzrqFinancingDebtQuery(Context context) {
		super(context);
	}

	// xml初始化
	@Override
	public void init(Context context, AttributeSet attrs) {
		// Index 0 of the attribute group is the mode; a missing value counts as 1, the simple
		// mode.
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.attrGroup47);
		mode = a.getInt(0, 1);
		if (mode == 1) {
			isSimpleMode = true;
			bizType = 1975;

		} else {
			isSimpleMode = false;
			bizType = 1978;
		}
		// The TypedArray has to be recycled once the value has been read.
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		bindViews();
		super.onFinishInflate();
	}

	// UI初始化（查询框，表头监听）
	private void bindViews() {
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(ResourceId.dragableListView);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExt) findViewById(ResourceId.dragableListHeader);
		header.setSortable(false);// 设置不可排序
		header.setMhandler(uiHandler);

		// Both date fields open the picker on click and again when they gain focus; the icons open
		// it on click only.
		startDateEdit = (EditText) findViewById(ResourceId.startDateEdit);
		startDateEdit.setOnClickListener(this);// 点击触发事件监听
		startDateEdit.setOnFocusChangeListener(this);
		endDateEdit = (EditText) findViewById(ResourceId.endDateEdit);
		endDateEdit.setOnClickListener(this);
		endDateEdit.setOnFocusChangeListener(this);
		startDateListener = new FinancingDebtStartDateListener(this);
		endDateListener = new FinancingDebtEndDateListener(this);
		startDateIcon = (ImageView) findViewById(ResourceId.startDateIcon);
		startDateIcon.setOnClickListener(this);
		endDateIcon = (ImageView) findViewById(ResourceId.endDateIcon);
		endDateIcon.setOnClickListener(this);
		typeButton = (Button) findViewById(ResourceId.typeButton);
		typeButton.setOnClickListener(this);
		queryButton = (Button) findViewById(ResourceId.queryButton);
		queryButton.setOnClickListener(this);
		// The listener is given argument 1; messageHandler is the target of the messages sent by
		// receive and requestLogin.
		sortHandler = new DebtQueryChoiceListener(this, 1);
		messageHandler = new DebtQueryHandler2(this, null);
	}

	@Override
	public void receive(PacketInfo message) {
		// Only table and error replies are handled, and any other packet type is dropped; both are
		// passed on as messages and not applied here.
		if (message instanceof TableResponse) {
			TableResponse tResponse = (TableResponse) message;
			Message m = new Message();
			m.what = UPDATE_TABLE_DATA;
			m.obj = tResponse;
			messageHandler.sendMessage(m);
		} else if (message instanceof ErrorResponse) {
			ErrorResponse msg1 = (ErrorResponse) message;
			Message m = new Message();
			m.what = UPDATE_TEXT_DATA;
			m.obj = msg1;
			messageHandler.sendMessage(m);
		}
	}

	// 委托数据表格放置(拖动数据)
	private void applyTableData(TableResponse tResponse) {
		int nRow = tResponse.getRowCount();

		// totalRows is set equal to the row count of this reply.
		int totalPages = nRow;
        String[] columnNames=tResponse.getColumnNames();
		int[] columnIds = tResponse.getColumnIds();
		// A reply without column ids leaves the current model unchanged.
		if (columnIds != null) {
			selectedIndexes = new int[columnIds.length];
			for (int i = 0; i < columnIds.length; i++) {
				selectedIndexes[i] = -1;
			}

			// Cells are stored row by column, so 3 rows and 2 columns give 3x2 arrays. A column
			// whose data or colors are null keeps null text and color 0, and each column array
			// needs at least nRow entries.
			String[][] strs = new String[nRow][columnIds.length];
			int[][] intColors = new int[nRow][columnIds.length];

			for (int i = 0; i < columnIds.length && i < columnIds.length; i++) {
				int columnId = columnIds[i];
				String[] columnDatas = tResponse.getColumnData(columnId);
				int[] columnColors = tResponse.getColumnColors(columnId);

				if (columnDatas != null && columnColors != null) {
					for (int j = 0; j < nRow; j++) {
						strs[j][i] = columnDatas[j];
						intColors[j][i] = columnColors[j];
					}
				}
			}
			// The new model goes both to the adapter and to the inherited model field that
			// onDragableItemSelect reads; the header refresh is posted as a task to uiHandler.
			FinancingDebtRequest mReqModel = new FinancingDebtRequest(this);
			mReqModel.columnIds = columnIds;
			mReqModel.rows = nRow;
			mReqModel.totalRows = totalPages;
			mReqModel.values = strs;
			mReqModel.colors = intColors;
			mReqModel.titles = columnNames;
		
			simpleListAdapter.setModel(mReqModel);
			model = mReqModel;
			uiHandler.post(new FinancingDebtRefreshTask(this,columnNames,mReqModel));
		}
	}

	/**
	 * These static accessors give code that holds an instance access to its private fields, such
	 * as the dates, the type button and the selected type.
	 */
	public static Button getTypeButton(RzrqFinancingDebtQuery query) {
		return query.typeButton;
	}

	public static void setSelectedType(RzrqFinancingDebtQuery query, int selectedType) {
		query.selectedType = selectedType;
	}

	public static int getSelectedType(RzrqFinancingDebtQuery query) {
		return query.selectedType;
	}

	public static void applyTableDataFor(RzrqFinancingDebtQuery query, TableResponse tResponse) {
		query.applyTableData(tResponse);
	}

	public static void showServerDialogFor(RzrqFinancingDebtQuery query, ErrorResponse msg) {
		query.showServerDialog(msg);
	}

	public static void setStartDate(RzrqFinancingDebtQuery query, String startDate) {
		query.startDate = startDate;
	}

	public static void setEndDate(RzrqFinancingDebtQuery query, String endDate) {
		query.endDate = endDate;
	}

	public static String[] getStatusLabels() {
		return statusLabels;
	}

	public static int[] getSelectedIndexes(RzrqFinancingDebtQuery query) {
		return query.selectedIndexes;
	}

	/**
	 * Registers this page with ClientRegistry and returns the id it gives, or -1 if registration
	 * throws.
	 */
	private int getAccountId() {
		int accountId = -1;
		try {
			accountId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return accountId;
	}

	public static DebtQueryChoiceListener getSortHandler(RzrqFinancingDebtQuery query) {
		return query.sortHandler;
	}

	public static EditText getStartDateEdit(RzrqFinancingDebtQuery query) {
		return query.startDateEdit;
	}

	public static EditText getEndDateEdit(RzrqFinancingDebtQuery query) {
		return query.endDateEdit;
	}

	public static int[] getColumnIds(RzrqFinancingDebtQuery query) {
		return query.columnIds;
	}

	public static String[] getColumnNames(RzrqFinancingDebtQuery query) {
		return query.columnNames;
	}

	public static String getStartDateText(RzrqFinancingDebtQuery query) {
		return query.startDateText;
	}

	public static String getEndDateText(RzrqFinancingDebtQuery query) {
		return query.endDateText;
	}

	public static void setEndDateText(RzrqFinancingDebtQuery query, String endDateText2) {
		query.endDateText = endDateText2;

	}

	public static void setStartDateText(RzrqFinancingDebtQuery query, String startDateText2) {
		query.startDateText = startDateText2;
	}

	@Override
	public void onDragableItemSelect(int position) {
		super.onDragableItemSelect(position);

		// Does nothing before a table has arrived or while it has no rows.
		if ((null == model) || (0 == model.rows)) {
			return;
		}
		// Column 2102 supplies the name and column 2103 the value; a row with an empty name sends
		// nothing.
		String name = model.getCellValue(position, 2102);
		if ((null != name) && (!"".equals(name))) {
			NamedValue mNamedValue = new NamedValue(model.getCellValue(position, 2103), name);

			ValueMessage request;
			if (isSimpleMode) {
				request = new ValueMessage(0, 2652);
			} else {
				request = new ValueMessage(0, 2654);
			}
			request.setParam(new DefaultParam(0, mNamedValue));
			RequestSender.sendRequest(request);
		}
	}
   //日期格式
	private static String padTwoDigits(int digit) {

		// Zero-pads to two digits, so 7 gives 07 and 12 stays 12.
		if (digit >= 10) {
			return String.valueOf(digit);
		} else {
			return "0" + String.valueOf(digit);
		}

	}

	/**
	 * Calendar months start at 0, so 1 is added: month 2 with day 5 ends in 0305. Being
	 * fixed-width yyyyMMdd, the result compares correctly as an integer in onClick.
	 */
	private String formatCompactDate(int year, int month, int dayOfMonth) {
		return String.valueOf(year) + padTwoDigits((month + 1)) + padTwoDigits(dayOfMonth);

	}

	public static String formatCompactDateFor(RzrqFinancingDebtQuery query, int year, int month,
			int dayOfMonth) {
		return query.formatCompactDate(year, month, dayOfMonth);
	}

	/**
	 * Display form of the same date, so month 2 with day 5 ends in -03-05.
	 */
	private String formatDashedDate(int year, int month, int dayOfMonth) {
		return String.valueOf(year) + "-" + padTwoDigits((month + 1)) + "-"
				+ padTwoDigits(dayOfMonth);

	}

	public static String formatDashedDateFor(RzrqFinancingDebtQuery query, int year, int month,
			int dayOfMonth) {

		return query.formatDashedDate(year, month, dayOfMonth);
	}

	private void showServerDialog(ErrorResponse message) {
		showDialog(message.getTitle(), message.getContent());
	}

	public int OnNotifyProcess(String data) {

		return 0;
	}

	// 时间触发按钮
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if ((id == ResourceId.startDateIcon) || (id == ResourceId.startDateEdit)) {
			showDatePicker(1);
		} else if ((id == ResourceId.endDateIcon) || (id == ResourceId.endDateEdit)) {
			showDatePicker(2);
		} else if (id == ResourceId.typeButton) {
			showTypeBtnDialog();
		}
		// 查询点击信息提示
		else if (id == ResourceId.queryButton) {
			String startDate = this.startDate;
			String endDate = this.endDate;
			// Both requests carry the start (36633) and end (36634) dates as yyyyMMdd, an empty
			// date as an empty value.
			String dates = "reqctrl=5113\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=" + startDate
					+ "\nctrlid_1=36634\nctrlvalue_1=" + endDate;
			// When either date is empty the query is sent without any range check.
			if ((startDate == null) || ("".equals(startDate)) || (endDate == null) || ("".equals(endDate))) {
				RequestSender.queryData(2604, bizType, getAccountId(), dates);
			} else {
				// As yyyyMMdd integers, a later date is always the larger number, so start > end
				// means the range is reversed; a toast is shown and no query is sent.
				int start = Integer.parseInt(startDate);
				int end = Integer.parseInt(endDate);
				if (start > end) {
					Toast.makeText(getContext(), "开始时间不能大于结束时间", 4000).show();
				} else {
					RequestSender.queryData(2604, bizType, getAccountId(), dates);
				}
			}
		}
	}

	/**
	 * Index 1 opens the start picker and 2 the end picker, and any other index shows nothing. The
	 * picker opens at today unless the matching stored date is set.
	 */
	private void showDatePicker(int index) {
		Calendar calendar = Calendar.getInstance();
		int initYear = calendar.get(Calendar.YEAR);
		int initMonth = calendar.get(Calendar.MONTH);
		int initDay = calendar.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dialog = null;
		if (index == 1) {
			if (startDate != null && !"".equals(startDate)) {
				initYear = Integer.parseInt(startDate.substring(0, 4));
				// Stored months are 1-based and the picker's 0-based, hence the minus one; the
				// stored string must hold at least eight digits.
				initMonth = Integer.parseInt(startDate.substring(4, 6)) - 1;
				initDay = Integer.parseInt(startDate.substring(6, 8));
			}

			dialog = new DatePickerDialog(getContext(), this.startDateListener, initYear, initMonth,
					initDay);
		} else if (index == 2) {
			if (endDate != null && !"".equals(endDate)) {
				initYear = Integer.parseInt(endDate.substring(0, 4));
				initMonth = Integer.parseInt(endDate.substring(4, 6)) - 1;
				initDay = Integer.parseInt(endDate.substring(6, 8));
			}
			dialog = new DatePickerDialog(getContext(), this.endDateListener, initYear, initMonth,
					initDay);
		}
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {
		inForeground = false;

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	/**
	 * Posting to the view runs the dialog task on the UI thread, so callers on other threads can
	 * use this.
	 */
	public void showDialog(CharSequence title, CharSequence content) {
		post(new FinancingDebtDialogTask(this, title, content));
	}

	@Override
	public void onRemove() {
		// Drops the registration that getAccountId makes.
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			int editViewId = v.getId();
			if (editViewId == ResourceId.startDateEdit) {
				showDatePicker(1);
			} else if (editViewId == ResourceId.endDateEdit) {
				showDatePicker(2);
			}
		}
	}

	@Override
	public void onForeground() {

		if (!inForeground) {
			inForeground = true;
			
		}

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void parseRuntimeParam(Payload data) {

	}

	public void showTypeBtnDialog() {
		post(new FundChoiceDialogTask(this));
	}

	// 未登录时提示先登录
	private void requestLogin() {
		// Asks messageHandler to show the login prompt, then sends a 2602 request with enabled set
		// to false.
		Message m = new Message();
		m.what = HANDLER_LOGIN_FIRST;
		messageHandler.sendMessage(m);
		ValueMessage reportClearMsg = new ValueMessage(0, 2602);
		reportClearMsg.setEnabled(false);
		RequestSender.sendRequest(reportClearMsg);
	}

	@Override
	public void request() {
		// Without a login the prompt appears on every call; with one, the default dates and
		// initial load run only on the first call.
		if (!AppFrameHolder.getAppFrame().getSelectionState().isLogin()) {
			requestLogin();
		}else{
		if (!requested) {
			getAccountId();

			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			// Both bounds start as today's date, in compact form for the request and dashed form
			// for display.
			endDate = formatCompactDate(year, month, day);
			endDateText = formatDashedDate(year, month, day);
			endDateEdit.setText(endDateText);

			startDate = formatCompactDate(year, month, day);
			startDateText = formatDashedDate(year, month, day);
			startDateEdit.setText(startDateText);

			// The initial load uses requestData with an empty parameter text, while the query
			// button uses queryData with the date fields.
			RequestSender.requestData(2604, bizType, getAccountId(), "");
			requested = true;
		}
		
		}

	}

}
