/*
 * A history query page over a draggable-column table, filtered by a start and end date. When
 * logged in, request() defaults the range to the first of the current month through today. Each
 * date is kept in compact yyyyMMdd form for requests and in yyyy-MM-dd form for the text boxes.
 * The date icons and text boxes open a DatePickerDialog seeded from the stored date, and the query
 * button checks the range and posts a request built from BUTTON_REQUEST_1, the start date,
 * BUTTON_REQUEST_2 and the end date. receive() passes each TableResponse to messageHandler, and
 * bindTableData builds a ListDataModel for the adapter and posts a header update.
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
import unnamed.EndDateSetListener3;
import unnamed.IdRes;
import unnamed.ClientRegistry;
import unnamed.JlscjMessageHandler;
import unnamed.ListDataModel;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.ShowNoHistoryDialogTask;
import unnamed.SimpleListAdapter;
import unnamed.StartDateSetListener2;
import unnamed.TableResponse;
import unnamed.UpdateHeaderTask3;
import unnamed.ValueMessage;

/**
 *HistoryDateQuery 
 */
public class KFSJJlscj extends ColumnDragableTable 
	implements View.OnClickListener, View.OnFocusChangeListener, PageLifecycle,
	PacketReceiver {
	/** 历史页面的frameId*/
	public static final int LISHI_FRAME_ID = 2604;
	/** 历史页面的pageid*/
	public static final int LISHI_PAGE_ID = 2033;

	/**
	 * A query request is BUTTON_REQUEST_1, then the compact start date, then BUTTON_REQUEST_2,
	 * then the compact end date.
	 */
	public static final String BUTTON_REQUEST_1 = "reqctrl=2026\n" + "ctrlcount=2\n"
			+ "ctrlid_0=36633\n" + "ctrlvalue_0=";
	public static final String BUTTON_REQUEST_2 = "\n" + "ctrlid_1=36634\n"
			+ "ctrlvalue_1=";
	
	/**
	 * HANDLER_LOGIN_FIRST is the Message.what sent by requestLogin; UPDATE_TABLE_DATA is the
	 * default what used by receive.
	 */
	public static final int HANDLER_LOGIN_FIRST = 4;
	public static final int UPDATE_TABLE_DATA = 3;
	
	/** 返回一级页的按钮*/
	private Button backButton;
	/** 查询按钮*/
	private Button queryButton;
	/** 开始时间控制按钮*/
	private ImageView startDateIcon;
	/** 结束时间控制按钮*/
	private ImageView endDateIcon;
	/** 开始时间控制文本框*/
	private EditText startDateEdit;
	/** 结束时间控制文本框*/
	private EditText endDateEdit;
	
	
	/** 开始日期监听器*/
	private DatePickerDialog.OnDateSetListener startDateListener;
	/** 结束日期监听器*/
	private DatePickerDialog.OnDateSetListener endDateListener;

	/** 消息处理器 */
	private JlscjMessageHandler messageHandler;

	/** 列id */
	private int[] columnIds;
	
	/** 行状态,初始为-1 */
	private int[] itemStates;

	/** 字段id */
	private final int[] fieldIds = { 2607, 2606, 2141, 2142, 2201, 2132, 2131,
			2128, 2135 };

	/** 开始日期*/
	private String startDate = null;
	/** 结束日期*/
	private String endDate = null;
	/**开始时间(XXXX—XX-XX 形式) */
	private String startDateDisplay = null;
	/** 结束时间(XXXX—XX-XX 形式)*/
	private String endDateDisplay = null;
	/** 消息号 */
	private int messageWhat = UPDATE_TABLE_DATA;
	/** 列名 */
	private String[] titles = null;

	/**
	 * @param context 用于构建组件
	 */
	public KFSJJlscj(Context context) {
		super(context);
	}

	/**
	 * @param context 用于构建组件
	 * @param atts 用于构建组件的参数属性集
	 */
	public KFSJJlscj(Context context, AttributeSet atts) {
		super(context, atts);
	}

	/**
	 *获取两位数的字符串
	 * @param i: 输入需要变成字符串的整数
	 * @return  返回的字符串
	 */
	private static String padTwoDigits(int i) {
		// Prefixing '0' to a String yields a String. For example, 7 becomes "07" and 12 stays
		// "12".
		return i >= 10 ? String.valueOf(i) : '0' + String.valueOf(i);
	}

	/**
	 * 返回XXXX—XX-XX 形式的日期
	 * @param year 年份
	 * @param month 月份
	 * @param day 天数
	 * @return 字符串形式的日期
	 */
	private String formatDisplayDate(int year, int month, int day) {
		// Calendar months are zero-based, so month index 0 becomes "01". Day 7 becomes "07".
		return year + "-" + padTwoDigits(month + 1) + "-" + padTwoDigits(day);
	}
	
	/**
	 * 返回XXXXXXXX 形式的日期
	 * @param year 年份
	 * @param month 月份
	 * @param day 天数
	 * @return 字符串形式的日期
	 */
	private String formatCompactDate(int year, int month, int day) {
		// This is the same date without separators, the form that showDatePicker parses back and
		// that onClick compares as an integer.
		return year + padTwoDigits(month + 1) + padTwoDigits(day);
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		// Created first, because both requestLogin and receive send to it.
		messageHandler = new JlscjMessageHandler(this);
		backButton = (Button) findViewById(IdRes.backButton);
		backButton.setOnClickListener(this);
		
		queryButton = (Button) findViewById(IdRes.queryButton);
		queryButton.setOnClickListener(this);
		
		startDateIcon = (ImageView) findViewById(IdRes.startDateIcon);
		startDateIcon.setOnClickListener(this);
		
		endDateIcon = (ImageView) findViewById(IdRes.endDateIcon);
		endDateIcon.setOnClickListener(this);
		
		startDateEdit = (EditText) findViewById(IdRes.startDateEdit);
		startDateEdit.setOnClickListener(this);
		startDateEdit.setOnFocusChangeListener(this);
		
		endDateEdit = (EditText) findViewById(IdRes.endDateEdit);
		endDateEdit.setOnClickListener(this);
		endDateEdit.setOnFocusChangeListener(this);

		// simpleListAdapter, listview, header and uiHandler are not declared here; they come from
		// ColumnDragableTable.
		simpleListAdapter = new SimpleListAdapter(this);
		
		listview = (ColumnDragableListView) findViewById(IdRes.dragableList);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExt) findViewById(IdRes.dragableListHeader);
		// Sorting by header is switched off, and the header gets the inherited uiHandler.
		header.setSortable(false);
		header.setMhandler(uiHandler);
		startDateListener = new StartDateSetListener2(
				this);
		endDateListener = new EndDateSetListener3(this);

	}

	private void showDatePicker(int resId) {
		// The picker defaults to today. resId 1 means the start date and 2 means the end date; any
		// other value shows nothing.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);

		DatePickerDialog dateDialog = null;
		if (resId == 1) {
			if (startDate != null) {
				// The stored value must be the 8-digit yyyyMMdd form. The month is reduced by 1
				// because the picker takes zero-based months.
				year = Integer.parseInt(startDate.substring(0, 4));
				month = Integer.parseInt(startDate.substring(4, 6)) - 1;
				day = Integer.parseInt(startDate.substring(6, 8));
			}
			dateDialog = new DatePickerDialog(getContext(), startDateListener,
					year, month, day);
		} else if (resId == 2) {
			if (endDate != null) {
				year = Integer.parseInt(endDate.substring(0, 4));
				month = Integer.parseInt(endDate.substring(4, 6)) - 1;
				day = Integer.parseInt(endDate.substring(6, 8));
			}
			dateDialog = new DatePickerDialog(getContext(), endDateListener,
					year, month, day);
		}
		if (dateDialog != null) {
			dateDialog.show();
		}
	}

	private void bindTableData(TableResponse tableResponse) {
			
		// The parameter is already a TableResponse, so this test only filters out null.
		if (tableResponse instanceof TableResponse) {
			TableResponse response = tableResponse;
			// filedCnt is the first dimension of savevalues and lvstates, and rowIds.length is the
			// second, the same layout as KFSJJkh.receive.
			int filedCnt = response.getRowCount();
			int maxRow = response.getTotalCount();
			String[] columnTitles = response.getTitles();
			int[] rowIds = response.getFieldIds();
			if(null != rowIds) {
				// Every id starts at -1, and each response replaces the whole array.
				itemStates = new int[rowIds.length];
				for(int i = 0; i < rowIds.length; i++) {
					itemStates[i] = -1;
				}
				int row = rowIds.length;
				int[] itemState = null;
				String[] values = null;
				String[][] savevalues = new String[filedCnt][row];
				int[][] lvstates = new int[filedCnt][row];
				if (filedCnt >= 0) {
					for (int r = 0; r < row; r++) {
						int rid = rowIds[r];
						values = response.getColumnValues(rid);
						itemState = response.getColumnColors(rid);
						// Values and colors are both needed. When either is null, that id's column
						// stays null in savevalues and 0 in lvstates.
						if (null != values && null != itemState) {
							for (int v = 0; v < filedCnt; v++) {
								if ("".equals(values[v])) {
									savevalues[v][r] = "--";// 空值表示为--
								} else {
									savevalues[v][r] = values[v];
								}
								lvstates[v][r] = itemState[v];
							}
						}
					}

					// The model records the filedCnt count, the total count, the column-major
					// values and colors, and the titles, and it starts at row 0.
					ListDataModel dm = new ListDataModel(this);
					dm.columnIds = rowIds;
					dm.rows = filedCnt;
					dm.totalRows = maxRow;
					dm.values = savevalues;
					dm.colors = lvstates;
					dm.titles = columnTitles;

					dm.rows = dm.rows;
					dm.startRow = 0;
					simpleListAdapter.setModel(dm);
					// model keeps the latest data set after it is given to the adapter.
					model = dm;
					// The header update goes through uiHandler, and the empty-result dialog
					// appears when either count is 0.
					this.uiHandler.post(new UpdateHeaderTask3(this, dm, columnTitles));
					if(filedCnt==0 || maxRow==0) {
						post(new ShowNoHistoryDialogTask(this));
					}
				}
			}
			
		}
	}

	/**
	 * 获取系统ID
	 * @return id instanceId
	 */
	private int resolveInstanceId() {
		// Returns -1 when registration throws, and callers pass that -1 on.
		int instanceId = -1;

		try {
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}

		return instanceId;
	}

	/**
	 * 请求登录
	 */
	private void requestLogin() {
		Message msg = new Message();
		// The handler gets HANDLER_LOGIN_FIRST before the login ValueMessage(0, 2602) is sent with
		// setEnabled(false).
		msg.what = HANDLER_LOGIN_FIRST;
		messageHandler.sendMessage(msg);
		ValueMessage message = new ValueMessage(0, 2602);
		message.setEnabled(false);
		RequestSender.sendValueMessage(message);
	}

	/*==========外部方法==========*/

	public static String formatCompactDateOf(KFSJJlscj o, int year, int month, int day) {
		// These static wrappers and accessors expose the private date fields and formatters to
		// code outside the class.
		return o.formatCompactDate(year, month, day);
	}

	public static String formatDisplayDateOf(KFSJJlscj o, int year, int month, int day) {
		return o.formatDisplayDate(year, month, day);
	}

	public static void bindTableDataOf(KFSJJlscj o, TableResponse tableResponse) {
		o.bindTableData(tableResponse);
	}

	public static void setStartDate(KFSJJlscj o, String startDate) {
		o.startDate = startDate;
	}

	public static void setEndDate(KFSJJlscj o, String endDate) {
		o.endDate = endDate;
	}

	public static void setStartDateDisplay(KFSJJlscj o, String startDateDisplay) {
		o.startDateDisplay = startDateDisplay;
	}

	public static void setEndDateDisplay(KFSJJlscj o, String endDateDisplay) {
		o.endDateDisplay = endDateDisplay;
	}

	public static String getStartDateDisplay(KFSJJlscj o) {
		return o.startDateDisplay;
	}

	public static String getEndDateDisplay(KFSJJlscj o) {
		return o.endDateDisplay;
	}

	public static EditText getStartDateEdit(KFSJJlscj o) {
		return o.startDateEdit;
	}

	public static EditText getEndDateEdit(KFSJJlscj o) {
		return o.endDateEdit;
	}

	public static int[] getColumnIds(KFSJJlscj o) {
		return o.columnIds;
	}

	public static String[] getTitles(KFSJJlscj o) {
		return o.titles;
	}

	public static int[] getItemStates(KFSJJlscj o) {
		return o.itemStates;
	}

	@Override
	public void lock() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onActivity() {
	}

	public int OnNotifyProcess(String text) {

		return 0; // 缺省实现,返回0.
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == IdRes.backButton) {
			// ClearStateMessage(1) is the same message the navigation bar's button sends.
			RequestSender.sendClearStateMessage(new ClearStateMessage(1));
		} else if (id == IdRes.queryButton) {
			StringBuffer request = new StringBuffer(BUTTON_REQUEST_1);
			String s1 = startDate;
			String s2 = endDate;
			// A query needs both dates set. Comparing them as integers works because yyyyMMdd
			// values sort numerically in date order.
			if (s1 == null || s2 == null) {
				return;
			}
			if(Integer.parseInt(s1)>Integer.parseInt(s2)) {
				Toast.makeText(getContext(), "开始时间不能大于结束时间", 4000).show();
				return;
			}
			request.append(startDate).append(
					BUTTON_REQUEST_2).append(endDate);
			// The instance id is resolved again on each query, which registers the component once
			// more.
			RequestSender.postRequest(LISHI_FRAME_ID,
					LISHI_PAGE_ID, resolveInstanceId(), request.toString());
		} else if (id == IdRes.startDateIcon	
				|| id == IdRes.startDateEdit) {
			// A click on the icon or on the text box opens the same picker; focus on the text box
			// does too, through onFocusChange.
			showDatePicker(1);
			
		} else if (id == IdRes.endDateIcon
				|| id == IdRes.endDateEdit) {
			showDatePicker(2);
		}
	}

	@Override
	protected void onFinishInflate() {
		// The children are already attached at this point, so initViews runs first and the
		// superclass hook sees the fields already set.
		initViews();
		super.onFinishInflate();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		
		// Only gaining focus opens a picker; losing focus does nothing.
		if (hasFocus) {
			int id = view.getId();
			if (id == IdRes.startDateEdit) {
				showDatePicker(1);
			} else if (id == IdRes.endDateEdit) {
				showDatePicker(2);
			}
		}
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onRemove() {
		// Removes the registration that resolveInstanceId adds.
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void parseRuntimeParam(Payload payload) {
	}

	@Override
	public void receive(PacketInfo response) {
		// The response is not bound here; messageHandler gets it with what set to messageWhat.
		// Other packet types are ignored.
		if (response instanceof TableResponse) {
			TableResponse tableResponse = (TableResponse) response;
			Message msg = new Message();
			msg.what = messageWhat;
			msg.obj = tableResponse;
			messageHandler.sendMessage(msg);
		}

	}

	@Override
	public void request() {
		boolean isLogined = AppFrameHolder.getAppFrame().getUserSession().isLoggedIn();
		if (!isLogined) {
			requestLogin();
		} else {
			// The returned id is discarded; the call is made for its registration.
			resolveInstanceId();
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);
			
			
			// The end date is today, and the start date is the first of the same month. Both
			// compact and display forms are stored, and the display form is shown in the text
			// boxes.
			endDate = formatCompactDate(year, month, day);
			endDateDisplay = formatDisplayDate(year, month, day);
			endDateEdit.setText(endDateDisplay);
			
			startDate = formatCompactDate(year, month, 1);
			startDateDisplay = formatDisplayDate(year, month, 1);
			startDateEdit.setText(startDateDisplay);
		}
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onPageFinishInflate() {
	}
}
