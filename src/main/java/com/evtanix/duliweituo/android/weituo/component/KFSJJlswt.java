/*
 * Shows a history table for a date range the user picks. The range is kept twice, as yyyyMMdd for
 * the request and as yyyy-MM-dd for the two edit boxes. onFinishInflate must run initViews before
 * request(), because request() writes into the edit boxes and receive() and requestLogin() post to
 * messageHandler. request() either asks for a login or fills in a default range from the first of
 * the current month to today. The query button then sends the range as control text, and each
 * TableResponse goes to messageHandler. setQueryResult turns the response into a list model for
 * the adapter and header. Static pass-through methods take the page as a parameter and give
 * outside code its private fields and formatters.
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

import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.ClientRegistry;
import unnamed.JlswtAltDateSetListener;
import unnamed.JlswtDateSetListener;
import unnamed.JlswtEmptyRunnable;
import unnamed.JlswtHeaderUpdateRunnable;
import unnamed.JlswtListModel;
import unnamed.JlswtMessageHandler;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.PacketInfo;
import unnamed.SimpleListAdapter;
import unnamed.TableResponse;

//历史查询页面
public class KFSJJlswt extends ColumnDragableTable
	implements View.OnClickListener, View.OnFocusChangeListener, PageLifecycle, PacketReceiver
{


	

	/**
	 * Message code under which receive() hands a TableResponse to messageHandler.
	 */
	public static final int UPDATE_TABLE_DATA = 3;

	/**当前页的功能号*/
	public static final int LISHI_PAGE_ID = 20112;

	/**当前页的请求码*/
	public static final int LISHI_FRAME_ID = 2604;

	/**列表需要展示的ID值*/
	private final int columnIds[] = { 2607, 2606, 2141, 2142, 2201, 2132, 2131, 2128, 2135 };

	private EditText startDateEdit;

	private EditText endDateEdit;

	private Button confirmButton;

	private Button queryButton;

	private ImageView startDateIcon;

	private ImageView endDateIcon;

	/**
	 * Listener for the start date picker, created in initViews; showDatePicker passes it to the
	 * dialog for type 1.
	 */
	private DatePickerDialog.OnDateSetListener startDateListener;

	private DatePickerDialog.OnDateSetListener endDateListener;

	/**查询开始日期*/
	private String startDate = null;

	/**查询结束日期*/
	private String endDate = null;

	/**查询开始日期*/
	private String startDateText = null;

	/**查询结束日期*/
	private String endDateText = null;

	/**
	 * The query text is BUTTON_REQUEST_1 + startDate + BUTTON_REQUEST_2 + endDate, which gives
	 * newline-separated key=value pairs with two controls whose values are the two yyyyMMdd dates.
	 */
	public static final String BUTTON_REQUEST_1 = "reqctrl=2026\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=";

	public static final String BUTTON_REQUEST_2 = "\nctrlid_1=36634\nctrlvalue_1=";

	private int whatHandler = UPDATE_TABLE_DATA;

	private JlswtMessageHandler messageHandler;

	/**
	 * Message code that requestLogin sends to messageHandler before it sends the login action.
	 */
	public static final int HANDLER_LOGIN_FIRST = 4;

	private String[] columnNames = null;

	/**
	 * One entry per data id, reset to -1 on every response; null until the first response that
	 * carries data ids.
	 */
	private int[] rowIndexes;

	private int[] sortIndexes;

	public KFSJJlswt(Context context)
	{
		super(context);
		
	}

	public KFSJJlswt(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	

	/**
	 * 给日期补0
	 */
	private static String getFormatDate(int date)
	{
		String returnDate;
		// Pads to two digits, so 7 gives "07" and 12 gives "12".
		if (date >= 10)
		{
			returnDate = String.valueOf(date);
		}
		else
		{
			returnDate = "0" + String.valueOf(date);
		}
		return returnDate;
	}

	/**
	 * Builds yyyyMMdd from Calendar-style fields, so month is zero-based and gets 1 added; month 0
	 * and day 5 give the year followed by "0105".
	 */
	private String getFormatDateAfterModify(int year, int month, int dayOfMonth)
	{
		StringBuffer formatDate = new StringBuffer();
		formatDate.append(year);
		formatDate.append(getFormatDate(month + 1));
		formatDate.append(getFormatDate(dayOfMonth));
		return formatDate.toString();
	}

	/**
	 * The response stores its data by column, one array per data id, and this copies it into
	 * row-major arrays of text and colour for a fresh model. If the response has no data ids, the
	 * current model and table stay as they were.
	 */
	private void setQueryResult(TableResponse rr)
	{
		int row = rr.getRowCount();//返回数据的行数
		int totoalnumber = rr.getTotalCount();//返回数据的总行数
		String captionNames[] = rr.getTitles();
		int[] ids = rr.getDataIds();

		if (ids != null)
		{
			rowIndexes = new int[ids.length];
			for (int i = 0; i < ids.length; i++)
			{
				rowIndexes[i] = -1;
			}

			// Row-major layout: strings[j][i] is row j of column i.
			String[][] strings = new String[row][ids.length];
			int[][] ints = new int[row][ids.length];

			if (row >= 0)
			{
				// iLimit equals ids.length, so the loop runs once per column.
				for (int i = 0, iLimit = ids.length; i < iLimit && i < ids.length; i++)
				{
					int t = ids[i];
					String test[] = rr.getData(t);
					int test1[] = rr.getDataColors(t);
					// A column missing either its text or its colours is left as null text and
					// colour 0 in every row.
					if (test != null && test1 != null)
					{
						// Each column array must hold at least row entries, or the copy throws.
						for (int j = 0; j < row; j++)
						{
							strings[j][i] = test[j];
							ints[j][i] = test1[j];
						}
					}
				}

				JlswtListModel newModel = new JlswtListModel(this);
				newModel.columnIds = ids;
				newModel.rows = row;
				newModel.totalRows = totoalnumber;
				newModel.values = strings;
				newModel.colors = ints;
				newModel.titles = captionNames;
				newModel.rows = row;
				newModel.startRow = 0;

				// The adapter and the page's model field refer to the same new model.
				simpleListAdapter.setModel(newModel);

				model = newModel;
				// The header titles are updated in a runnable posted to uiHandler, not directly in
				// this call.
				uiHandler.post(new JlswtHeaderUpdateRunnable(this, newModel, captionNames));

				// An empty notice is posted when either the returned row count or the total count
				// is zero.
				if (row == 0 || totoalnumber == 0)
				{
					post(new JlswtEmptyRunnable(this));
				}
			}
		}
	}

	/**
	 * 根据日期格式化部分日期显示
	 */
	private String getFormatDateWithDash(int year, int month, int dayOfMonth)
	{
		// Display form for the edit boxes; month is zero-based, so month 0 and day 5 give the year
		// followed by "-01-05".
		StringBuffer formatDate = new StringBuffer();
		formatDate.append(year);
		formatDate.append("-");
		formatDate.append(getFormatDate(month + 1));
		formatDate.append("-");
		formatDate.append(getFormatDate(dayOfMonth));
		return formatDate.toString();
	}

	/**
	 * 初始化各个创建好的组件
	 */
	private void initViews()
	{
		// Created first, because receive() and requestLogin() both send to it.
		messageHandler = new JlswtMessageHandler(this);
		confirmButton = (Button) findViewById(ResourceId.confirmButton);
		confirmButton.setOnClickListener(this);
		queryButton = (Button) findViewById(ResourceId.queryButton);
		queryButton.setOnClickListener(this);
		startDateIcon = (ImageView) findViewById(ResourceId.startDateIcon);
		startDateIcon.setOnClickListener(this);
		endDateIcon = (ImageView) findViewById(ResourceId.endDateIcon);
		endDateIcon.setOnClickListener(this);
		// Each edit box opens its picker on click and also when it gains focus.
		startDateEdit = (EditText) findViewById(ResourceId.startDateEdit);
		startDateEdit.setOnClickListener(this);
		startDateEdit.setOnFocusChangeListener(this);
		endDateEdit = (EditText) findViewById(ResourceId.endDateEdit);
		endDateEdit.setOnClickListener(this);
		endDateEdit.setOnFocusChangeListener(this);
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(ResourceId.dragableListView);

		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);

		header = (DragableListViewItemExt) findViewById(ResourceId.listHeader);

		// Sorting by header is turned off for this table.
		header.setSortable(false);

		header.setMhandler(uiHandler);

		// The start and end pickers report through separate listener objects, both given this
		// page.
		startDateListener = new JlswtDateSetListener(this);
		endDateListener = new JlswtAltDateSetListener(this);
	}

	/**
	 * 展开日历控件的监听
	 *
	 * @param type
	 *            1为起始日期点击事件，2为结束日期点击时间
	 */
	private void showDatePicker(int type)
	{
		// The picker starts at today unless a date is already stored. A stored yyyyMMdd value is
		// then split at offsets 0-4, 4-6 and 6-8, and the month is made zero-based: a value ending
		// "0315" opens on month index 2, day 15. A stored date shorter than 8 characters or not
		// numeric throws here. Any type other than 1 or 2 shows nothing.
		Calendar calendar = Calendar.getInstance();
		int year;
		int monthOfYear;
		int dayOfMonth;
		DatePickerDialog dialog = null;
		int monthOfYearBeforeModify;

		switch (type)
		{
		case 1:

			year = calendar.get(Calendar.YEAR);
			monthOfYear = calendar.get(Calendar.MONTH);
			dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			if (startDate != null)
			{
				year = Integer.parseInt(startDate.substring(0, 4));
				monthOfYearBeforeModify = Integer.parseInt(startDate.substring(4, 6));
				monthOfYear = monthOfYearBeforeModify - 1;
				dayOfMonth = Integer.parseInt(startDate.substring(6, 8));
			}

			dialog = new DatePickerDialog(getContext(), startDateListener, year, monthOfYear, dayOfMonth);
			break;
		case 2:

			year = calendar.get(Calendar.YEAR);
			monthOfYear = calendar.get(Calendar.MONTH);
			dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			if (endDate != null)
			{
				year = Integer.parseInt(endDate.substring(0, 4));
				monthOfYearBeforeModify = Integer.parseInt(endDate.substring(4, 6));
				monthOfYear = monthOfYearBeforeModify - 1;
				dayOfMonth = Integer.parseInt(endDate.substring(6, 8));
			}

			dialog = new DatePickerDialog(getContext(), endDateListener, year, monthOfYear, dayOfMonth);
			break;
		}

		if (dialog != null)
		{
			dialog.show();
		}
	}

	/**
	 * Registers this page with ClientRegistry and returns the id to use as the account argument of
	 * sendRequest, or -1 if registration throws RegistryException.
	 */
	private int queryAccountId()
	{
		int accountid = -1;
		try
		{
			accountid = ClientRegistry.register(this);
		}
		catch (RegistryException e1)
		{
			e1.printStackTrace();
		}

		return accountid;
	}

	@Override
	public void onRemove()
	{
	
		// Undoes the registration made by queryAccountId when the page is removed.
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void onBackground()
	{
		
	}

	@Override
	public void onForeground()
	{
		
	}

	@Override
	public void onActivity()
	{
	}

	public int OnNotifyProcess(String ssExtramessage)
	{
		return 0;
	}

	@Override
	public void lock()
	{
		
	}

	@Override
	public void unlock()
	{
		
	}

	@Override
	public void onPageFinishInflate()
	{
		
	}

	@Override
	public void onClick(View v)
	{
		final int id = v.getId();

		if (id == ResourceId.confirmButton)
		{
			// The confirm button sends only a ClearStateMessage and no query.
			RequestSender.sendAction(new ClearStateMessage(1));

		}
		else if (id == ResourceId.queryButton)//查询按钮
		{

			// Both dates must be set by request() or a picker first; a non-numeric date throws
			// here. Comparing yyyyMMdd as integers keeps calendar order.
			if (startDate == null || endDate == null)
			{
				return;
			}
			int start = Integer.parseInt(startDate);
			int end = Integer.parseInt(endDate);
			if (start > end)
			{
				Toast.makeText(getContext(), "开始时间不能大于结束时间", 4000).show();
			}
			else
			{
				// For example, start and end values S and E produce BUTTON_REQUEST_1 + S +
				// BUTTON_REQUEST_2 + E.
				StringBuffer queryStr = new StringBuffer();
				queryStr.append(BUTTON_REQUEST_1).append(startDate);
				queryStr.append(BUTTON_REQUEST_2).append(endDate);
				// Registration runs again on each query to get the id sent with the request.
				int accountInput = queryAccountId();
				RequestSender.sendRequest(LISHI_FRAME_ID, LISHI_PAGE_ID, accountInput, queryStr.toString());
			}
		}
		else if (id == ResourceId.startDateIcon || id == ResourceId.startDateEdit)//起始日期的日历图标
		{
			showDatePicker(1);
		}
		else if (id == ResourceId.endDateIcon || id == ResourceId.endDateEdit)//结束日期的日历图标
		{
			showDatePicker(2);
		}
	}

	@Override
	public void receive(PacketInfo msg)
	{
		// Any other packet type is ignored. A table is handed on as a message so that the table is
		// updated on the handler's thread and not in this callback.
		if (msg instanceof TableResponse)
		{

			TableResponse rr = (TableResponse) msg;

			Message netMsg = new Message();
			netMsg.what = UPDATE_TABLE_DATA;
			netMsg.obj = rr;
			messageHandler.sendMessage(netMsg);
		}
	}

	@Override
	protected void onFinishInflate()
	{
		//开始画第一个界面
		initViews();
		// initViews runs before the superclass callback, so its fields are set by the time the
		// superclass's onFinishInflate runs.
		super.onFinishInflate();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Only gaining focus opens a picker; losing focus does nothing.
		if (hasFocus)
		{
			int id = v.getId();
			if (id == ResourceId.startDateEdit)//起始日期输入框
			{
				showDatePicker(1);
			}
			else if (id == ResourceId.endDateEdit)//结束日期输入框
			{
				showDatePicker(2);
			}
		}
	}

	@Override
	public void parseRuntimeParam(Payload payload)
	{
		
	}

	@Override
	public void request()
	{
		// Without a trade login, the range is not filled in and a login is requested.
		boolean isTradeLogined = AppFrameHolder.getAppFrame().getTradeAccount().isLoggedIn();
		if (!isTradeLogined)
		{	
				requestLogin();
			
		}
		else
		{
			// The id returned is not used here; the call is made for the registration itself.
			queryAccountId();
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			// Default range: the end is today and the start is day 1 of the same month, so on the
			// first of a month both are equal.
			endDate = getFormatDateAfterModify(year, month, day);
			endDateText = getFormatDateWithDash(year, month, day);
			endDateEdit.setText(endDateText);
			startDate = getFormatDateAfterModify(year, month, 1);
			startDateText = getFormatDateWithDash(year, month, 1);
			startDateEdit.setText(startDateText);
			
		}
	}

	private void requestLogin()
	{
		Message msg = new Message();
		msg.what = HANDLER_LOGIN_FIRST;
		messageHandler.sendMessage(msg);
		// Sends action 2602 with its enabled flag set to false, right after the
		// HANDLER_LOGIN_FIRST message.
		ValueMessage request = new ValueMessage(0, 2602);
		request.setEnabled(false);
		RequestSender.sendAction(request);
	}










	public static int[] getRowIndexes(KFSJJlswt historyQueryPage) {
		return historyQueryPage.rowIndexes;
	}
















	public static String[] getColumnNames(KFSJJlswt historyQueryPage) {
		return historyQueryPage.columnNames;
	}

 

	public static String getEndDateText(KFSJJlswt historyQueryPage) {
		return historyQueryPage.endDateText;
	}

	public static void setEndDateText(KFSJJlswt historyQueryPage, String endDateText) {
		historyQueryPage.endDateText = endDateText;
	}



	public static String getStartDateText(KFSJJlswt historyQueryPage) {
		return historyQueryPage.startDateText;
	}





	public static void setStartDateText(KFSJJlswt historyQueryPage, String startDateText) {
		historyQueryPage.startDateText = startDateText;
	}



	/**
	 * The value must be yyyyMMdd, because showDatePicker and the query button parse it as such.
	 */
	public static void setStartDate(KFSJJlswt historyQueryPage, String startDate) {
		historyQueryPage.startDate = startDate;
	}

	
	public static EditText getStartDateEdit(KFSJJlswt historyQueryPage) {
		return historyQueryPage.startDateEdit;
	}

	public static EditText getEndDateEdit(KFSJJlswt historyQueryPage) {
		return historyQueryPage.endDateEdit;
	}

	public static void setEndDate(KFSJJlswt historyQueryPage, String endDate) {
		historyQueryPage.endDate = endDate;
	}
	
	public static void setQueryResult(KFSJJlswt historyQueryPage, TableResponse rr) {
		historyQueryPage.setQueryResult(rr);
	}

	/**
	 * The month is zero-based, as for the Calendar fields.
	 */
	public static String formatDateWithDash(KFSJJlswt historyQueryPage, int year, int month, int dayOfMonth) {
		return  historyQueryPage.getFormatDateWithDash(year, month, dayOfMonth);
	
	}
	
	public static String formatDateAfterModify(KFSJJlswt historyQueryPage, int year, int month, int dayOfMonth) {
		return  historyQueryPage.getFormatDateAfterModify(year, month, dayOfMonth);
	
	}

	public static int[] getSortIndexes(KFSJJlswt historyQueryPage) {
	 
	return historyQueryPage.sortIndexes;
	}




}
