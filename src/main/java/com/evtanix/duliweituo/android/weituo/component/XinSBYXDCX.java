/*
 * Shows query results in a column-draggable table with a search box that filters by code. init,
 * called from onFinishInflate, wires the views, the suggestion and history adapters and one
 * keyboard helper for the search box. request sends the first query once the user is logged in.
 * requestSearchData and buildQueryParams build a three-control parameter string that is sent
 * through RequestSender. receive turns each TableResponse into a StockQueryModel, colors each row
 * by its direction text and installs the model in both the adapter and this.model, which
 * onItemClick and updateVisibleRange then read. The static accessors expose private fields and
 * methods to any code that holds a table reference.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evtanix.duliweituo.plat.android.HexinApplication;
import com.evtanix.ui.component.ColumnDragableListView;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.AnimRes;
import unnamed.AppFrameHolder;
import unnamed.BackKeyListener;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.DefaultParam;
import unnamed.DropdownItemClickListener;
import unnamed.EditChangeListener;
import unnamed.ErrorResponse;
import unnamed.HideAnimationListener;
import unnamed.IdRes;
import unnamed.NetUtils;
import unnamed.RegistryException;
import unnamed.ClientRegistry;
import unnamed.ItemViewHolder;
import unnamed.KeyboardHelper;
import unnamed.SelectionState2;
import unnamed.NoMatchToastRunnable;
import unnamed.PageStateSavable;
import unnamed.Payload;
import unnamed.RecordAdapter;
import unnamed.RefreshListRunnable;
import unnamed.HideKeyboardRunnable3;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.SearchHandler;
import unnamed.PacketInfo;
import unnamed.ShowMessageRunnable;
import unnamed.ShowTipRunnable;
import unnamed.SimpleListAdapter;
import unnamed.SoftKeyboardHider;
import unnamed.StockCodeTextWatcher;
import unnamed.StockQueryModel;
import unnamed.StockSearchAdapter;
import unnamed.StringRes;
import unnamed.TableResponse;
import unnamed.UpdateHeaderRunnable;
import unnamed.ValueMessage;

/**
 * 新三板查询列表页面
 */
public class XinSBYXDCX extends ColumnDragableTable implements View.OnClickListener
		, View.OnFocusChangeListener, View.OnTouchListener, PacketReceiver, PageStateSavable
		, PageLifecycle, SoftKeyboardHider, EditChangeListener {
	
	/**
	 * 数字正则表达式
	 */
	private static final Pattern digitPattern = Pattern.compile("[0-9]\\d*");
	
	/**
	 * 搜索按钮
	 */
	private Button searchButton;
	
	/**
	 * 清空按钮
	 */
	private ImageView clearButton;
	
	/**
	 * 搜索框
	 */
	private AutoCompleteTextView searchInput;
	
	/**
	 * 股票搜索框的联想adapter
	 */
	private StockSearchAdapter suggestAdapter;
	
	/**
	 * 点击搜索框弹出已搜索log记录
	 */
	private ListView searchLogList;
	
	/**
	 * 用户点击搜索框弹出的已搜索股票log的的adapter
	 */
	private RecordAdapter searchLogAdapter;
	
	/**
	 * 列表栏目的标题
	 */
	private String[] names = null;
	
	/**
	 * 服务器返回的提示信息
	 */
	private String currentTitle;
	
	/**
	 * 搜索操作的包装视图
	 */
	private LinearLayout searchPanel = null;
	
	/**
	 * ArrayList类型变量focusEntries里存放的是ItemViewHolder（实质上就是一个包含view和该view所对应的KeyboardHelper的对象），
	 * focusEntries主要存放搜索框，在点击弹出软键盘时使用，
	 * 每次点击搜索框前先遍历focusEntries中的viewholder对象，清除各自KeyboardHelper的编辑状态
	 */
	private ArrayList focusEntries;
	
	/**
	 * This flag is read and written only through the static isBusy and setBusy accessors; nothing
	 * else in this class uses it.
	 */
	private boolean busy = false;
	
	/**
	 * 首次请求是否已发送
	 */
	private boolean querySent = false;
	
	/**
	 * 处理点击事件，响应所对应的股票界面
	 */
	private AdapterView.OnItemClickListener itemClickListener = new DropdownItemClickListener(
			this);
	
	/**
	 * 搜索股票
	 */
	private String query;
	
	/**
	 * Holds the column index of field 2109 in the last table received. For example, field ids
	 * [2102, 3813, 2109] give 2. A response without that field leaves the previous value, which
	 * starts at 0.
	 */
	private int priceColumnIndex;
	
	/**
	 * Holds one background color per column, all white, and is rebuilt on every TableResponse.
	 */
	private int[] colors;
	
	/**
	 * Red is used for rows whose direction text contains 买; green is used for every other row.
	 */
	private final int redColor = Color.rgb(255, 0, 0);
	
	private final int greenColor = Color.rgb(0, 255, 0);
	
	/**
	 * 买卖方向字段id
	 */
	private final int priceFieldId = 2109;
	
	/**
	 * 隐藏搜索历史的动画效果
	 */
	private Animation slideAnimation;

	public XinSBYXDCX(Context context) {
		super(context);
	}

	public XinSBYXDCX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * These static accessors let code that holds a table reference read or change private fields
	 * and call private methods. Each one only forwards to the field or method it names.
	 */
	public static ListView getSearchLogList(XinSBYXDCX table) {
		return table.searchLogList;
	}

	public static void doAddSearchLog(XinSBYXDCX table, String code) {
		table.addSearchLog(code);
	}

	public static void doSendMessage(XinSBYXDCX table, String code, int type) {
		table.sendMessage(code, type);
	}

	public static void doRequestSearchData(XinSBYXDCX table, String code, int start, int num) {
		table.requestSearchData(code, start, num);
	}

	public static void setBusy(XinSBYXDCX table, boolean busy) {
		table.busy = busy;
	}

	public static boolean doSetSearchVisibility(XinSBYXDCX table, boolean visible, View v) {
		return table.setSearchVisibility(visible, v);
	}

	public static RecordAdapter getSearchLogAdapter(XinSBYXDCX table) {
		return table.searchLogAdapter;
	}

	public static void setQuery(XinSBYXDCX table, String query) {
		table.query = query;
	}

	public static StockSearchAdapter getSuggestAdapter(XinSBYXDCX table) {
		return table.suggestAdapter;
	}

	public static AutoCompleteTextView getSearchInput(XinSBYXDCX table) {
		return table.searchInput;
	}

	public static String[] getNames(XinSBYXDCX table) {
		return table.names;
	}

	public static boolean doBackPressedSearch(XinSBYXDCX table) {
		return table.onBackPressedSearch();
	}

	public static void doClearInputWithToast(XinSBYXDCX table) {
		table.clearInputWithToast();
	}

	public static boolean isBusy(XinSBYXDCX table) {
		return table.busy;
	}

	public static int[] getColors(XinSBYXDCX table) {
		return table.colors;
	}

	public static String getCurrentTitle(XinSBYXDCX table) {
		return table.currentTitle;
	}

	public int OnNotifyProcess(String param) {
		return 0;
	}

	@Override
	protected void updateVisibleRange() {
		// No model means nothing has been loaded yet, so there is no window to compare against.
		if(model == null){
			return;
		}
		
		super.updateVisibleRange();
		int firstItem = listview.getFirstVisiblePosition();
		int lastItem = listview.getLastVisiblePosition();
		// A re-request happens when the visible rows leave the loaded window. For example, with
		// startRow 20 and rows 40, the visible range 15..25 triggers one because 15 < 20, and so
		// does 30..60 because 60 >= 60; the range 30..59 does not.
		int firstVisible = model.startRow;
		// 可见区域超出已加载的数据时重新请求
		if (firstItem < firstVisible
				|| (lastItem >= firstVisible + model.rows && model.rows > 0)) {
			mBusy = true;
			RequestSender.sendRequest(2959, 20108, getInstanceId(),
					buildQueryParams());
		}
	}

	/**
	 * Only the first helper whose keyboard is showing is dismissed, and the method returns true at
	 * once. If no keyboard is showing, it returns false.
	 */
	public boolean checkForSoftKeyBoards() {
		boolean result = false;
		int size = focusEntries.size();
		for (int i = 0; i < size; i++) {
			ItemViewHolder h = (ItemViewHolder) focusEntries.get(i);
			if (h != null) {
				KeyboardHelper k = h.item;
				if (k != null && k.isKeyboardShown()) {
					k.dismiss();
					return true;
				}
			}
		}
		return result;
	}

	@Override
	public void dataSetChanged() {
		// The adapter is notified right away with the data it already holds; the new rows arrive
		// later through receive.
		RequestSender.sendRequest(2959, 20108, getInstanceId(),
				buildQueryParams());

		if (simpleListAdapter != null)
			simpleListAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// When a keyboard was open, the back press only closes it and is consumed, so the page
			// stays.
			boolean hasKeyBoards = checkForSoftKeyBoards();
			if (hasKeyBoards) {
				return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	public int getInstanceId() {
		// -1 is returned when this view is not registered with ClientRegistry; requests are still
		// sent with that id.
		int result = -1;
		try {
			// Registration is attempted on every call, so each request goes through
			// ClientRegistry.register; onRemove unregisters this view.
			result = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return result;
	}

	public Cursor getSearchLogCursor() {
		return RequestSender.querySearchLog(10);
	}

	/**
	 * 隐藏软键盘
	 */
	@Override
	public boolean hideSoftKeyboard() {
		// Passing null matches no entry, so every keyboard that is showing is dismissed; the
		// return value is always false.
		hideKeyboardFor(null);
		return false;
	}

	/**
	 * 初始化
	 */
	public void init() {
		// The model is created before any views so updateVisibleRange and onItemClick have a non-null
		// model from the start.
		model = new StockQueryModel(this);
		// findViewById needs the inflated children, which is why init is called from
		// onFinishInflate.
		clearButton = (ImageView) findViewById(IdRes.clear_button);
		searchPanel = (LinearLayout) findViewById(IdRes.search_panel);
		searchInput = (AutoCompleteTextView) findViewById(IdRes.search_input);
		searchLogList = (ListView) findViewById(IdRes.search_log_list);
		clearButton.setOnClickListener(this);

		searchInput.setOnKeyListener(new BackKeyListener(this));
		searchInput.setOnFocusChangeListener(this);
		searchInput.setOnItemClickListener(itemClickListener);
		searchInput.setOnClickListener(this);
		searchInput.addTextChangedListener(new StockCodeTextWatcher(this));

		// Suggestions use exact matching, have messages turned off and use this table as their
		// keyboard controller.
		suggestAdapter = new StockSearchAdapter(getContext(), null, true);
		suggestAdapter.setMessagesEnabled(false);
		suggestAdapter.setKeyboardController(this);
		suggestAdapter.setExactMatch(true);
		searchInput.setAdapter(suggestAdapter);

		searchLogList.setOnItemClickListener(itemClickListener);
		searchLogList.setOnTouchListener(this);
		Cursor c = getSearchLogCursor();
		searchLogAdapter = new RecordAdapter(getContext(), c);
		searchLogList.setAdapter(searchLogAdapter);
		// An empty history hides its layout at startup; refreshSearchLogList makes it visible
		// again once entries exist.
		if (searchLogAdapter.getCount() <= 0) {
			LinearLayout searchLog = (LinearLayout) findViewById(IdRes.search_log_layout);
			searchLog.setVisibility(GONE);
		}
		searchButton = (Button) findViewById(IdRes.search_button);
		searchButton.setOnClickListener(this);

		simpleListAdapter = new SimpleListAdapter(this);

		listview = (ColumnDragableListView) findViewById(IdRes.column_dragable_list);
		listview.setAdapter(simpleListAdapter);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);

		header = (DragableListViewItemExt) findViewById(IdRes.column_dragable_header);
		// The header is not sortable and posts through uiHandler.
		header.setSortable(false);
		header.setMhandler(uiHandler);

		toast = getResources().getString(
				StringRes.table_toast);
		loading = getResources().getString(
				StringRes.table_loading);
		// This has to run after searchInput is found, because the helper binds to it.
		initKeyboardHelpers();

		// The animation is loaded once here and reused by every hideSearchLog call.
		slideAnimation = AnimationUtils.loadAnimation(getContext(),
				AnimRes.search_log_hide);

	}

	/**
	 * 判断字符串是否全为数字
	 * 
	 * @param stockcode
	 * @return
	 */
	public boolean isDigital(String stockcode) {
		// matches() requires the whole string to be digits: "0123" gives true, while "" and "12a"
		// give false. A null argument is not accepted.
		return digitPattern.matcher(stockcode).matches();
	}

	/**
	 * 判断是否是新三板股票代码
	 * 
	 * @param s
	 * @return
	 */
	public boolean isXinSBStockCode(String s) {
		// Returns true only for a 6-character string that starts with "43": "430047" gives true,
		// "830047" gives false and "43004" gives false.
		if (s == null) {
			return false;
		}
		int length = s.length();
		if (length == 6) {
			int index = s.indexOf("43");
			if (0 == index) {
				return true;
			} else {
				return false;
			}
		}
		return false;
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

	/**
	 * 点击事件的回调方法
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.search_button) {
			onBackPressedSearch();
		} else if (id == IdRes.search_input) {
			showSearchLog(v);
		} else if (id == IdRes.clear_button) {
			clearSearchInput();
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		init();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On gaining focus, the caret moves to the end of the existing text before search mode
		// opens.
		if (hasFocus && v == searchInput) {
			Editable textable = searchInput.getText();
			if (textable != null) {
				String str = textable.toString();
				if (str != null) {
					Selection.setSelection(textable, str.length());
				}
			}
			setSearchVisibility(true, v);
		}
	}

	@Override
	public void onForeground() {
		
	}

	/**
	 * 点击输入法动作键后的事件处理
	 * 
	 * @param actionId
	 */
	@Override
	public void onImeAction(int actionId) {
		// For IME action id 7, the first suggestion, if there is one, is saved to history and sent
		// as type 2. Any exception thrown there is ignored, and nothing is sent. With no
		// suggestions, the raw text is sent as type 1 only if NetUtils.isValid accepts it.
		if (searchInput.getImeActionId() == 7) {
			if (suggestAdapter.getCount() > 0) {
				try {
					String code = suggestAdapter.getCodeAt(0);
					addSearchLog(code);
					sendMessage(code, 2);
				} catch (Exception e) {
				}
			} else {
				String searchCode = searchInput.getText().toString();
				if (NetUtils.isValid(searchCode)) {
					sendMessage(searchCode, 1);
				}
			}
		}

	}

	/**
	 * 点击单项列表
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Keyboards are dismissed and reset even when the click is then ignored.
		cancelKeyboards();
		if (model == null) {
			return;
		}
		// Clicks on rows outside the loaded window [startRow, startRow + rows) are ignored.
		if (position < model.startRow || position >= model.startRow + model.rows) {
			return;
		}
		// A positive row offset is subtracted to turn a list position into a model row; for
		// example, position 25 with offset 20 reads row 5.
		int cursor = model.getRowOffset();
		if (cursor > 0) {
			position = position - cursor;
		}
		String stockcode = model.getValue(position, 2102);
		String stockName = model.getValue(position, 3813);
		String market = model.getValue(position, 3812);
		String direction = model.getValue(position, priceFieldId);
		// Without a direction value for the row, no message can be chosen.
		if (direction == null) {
			return;
		}
		ValueMessage m = null;
		// Text containing 买 selects ValueMessage(1, 2957), text containing 卖 selects
		// ValueMessage(1, 2956), and any other text dispatches nothing.
		if (direction.contains("买")){
			m = new ValueMessage(1, 2957);
			
		}else if(direction.contains("卖")){
			m = new ValueMessage(1, 2956);
			
		}
		if (m == null) {
			return;
		}
		
		// 组装Message参数
		String[] codeNameMarket = { stockcode, stockName, market };
		// The parameter carries code, name and market in that order.
		DefaultParam defaultParam = new DefaultParam(0, codeNameMarket);
		m.setParam(defaultParam);
		RequestSender.dispatchAction(m);
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
	    ClientRegistry.unregisterClient(this);
	}

	/**
	 * 在搜索历史列表上滑动时隐藏软键盘
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		// Returning false lets the history list keep scrolling while the keyboard is hidden.
		if (v == searchLogList && MotionEvent.ACTION_MOVE == action) {
			hideKeyboardFor(null);
		}
		return false;
	}
	
	@Override
	public void parseRuntimeParam(Payload param) {
		
	}

	/**
	 * 请求返回的表格数据
	 */
	@Override
	public void receive(PacketInfo response) {
		if (response == null) {
			return;
		}
		if (response instanceof TableResponse) {
			TableResponse table = (TableResponse) response;
			int num = table.getRowCount(); // 返回的总行数
			int start = table.getStartRow();
			int[] fieldsIds = table.getFieldIds();
			String[] columnsTitles = table.getTitles();
			// 设置标准列表的背景颜色，设置为白色
			int lenColor = fieldsIds.length;
			// One white background entry is created per returned column.
			colors = new int[lenColor];
			for (int i = 0; i < lenColor; i++) {
				colors[i] = Color.WHITE;
			}

			// 设置标准列表的字体颜色
			int[][] resColor = (int[][]) Array.newInstance(int.class,
					new int[] { num, fieldsIds.length });

			// 根据表格总行数和表格列数建一个二维数组，
			String[][] tabValues = (String[][]) Array.newInstance(
					String.class, new int[] { num, fieldsIds.length });
			for (int select = 0; select < fieldsIds.length && select < fieldsIds.length; select++) {
				int fieldid = fieldsIds[select];
				
				if(fieldid == priceFieldId){
					priceColumnIndex = select ;
				}
				
				// The value and color arrays for each column must hold at least num entries,
				// because both are indexed up to num - 1. Empty strings are shown as "--".
				String[] cols = table.getColumnValues(fieldid);
				int[] colors = table.getColumnColors(fieldid);
				if (cols != null && colors != null) {
					for (int i = 0; i < num; i++) {
						if ("".equals(cols[i])) {
							tabValues[i][select] = "--";
						} else {
							tabValues[i][select] = cols[i];
						}
						resColor[i][select] = colors[i];
					}
				}
			}
			
			
			// 按买卖方向设置每行颜色
			if(tabValues != null && resColor != null ){
				// Row colors replace the colors sent by the server. A row whose direction cell
				// contains 买 turns fully red, and every other row, including one with a null cell,
				// turns green.
				for(int i = 0 ; i < tabValues.length ; i++){
					if(tabValues[i].length > priceColumnIndex ){
						String strPrice = tabValues[i][priceColumnIndex];
						if(strPrice != null && strPrice.contains("买")){
							for(int j = 0 ; j < resColor[i].length ; j++){
								resColor[i][j] = redColor;
							}
						}else{
							for(int j = 0 ; j < resColor[i].length ; j++){
								resColor[i][j] = greenColor;
							}
						}
					}
				}
				
			}
			
			StockQueryModel resModel = new StockQueryModel(
					this);
			resModel.columnIds = fieldsIds;
			resModel.rows = num; // 总行数
			resModel.startRow = start;
			resModel.values = tabValues; // 返回表格里的数据
			resModel.colors = resColor;
			resModel.titles = columnsTitles; // 标准列表的标题

			// 判断返回表格是否存在34056，即共多少只记录信息，不存在时默认是0
			if ((table.getFlags(34056) & 0x7000) == 0x2000) {
				Object oTotal = table.getExtraData(34056);
				resModel.totalRows = (oTotal != null ? ((Integer) oTotal).intValue()
						: 0);
			}
			// 如果当前数据列表是空的，把提示信息显示到用户面前
			if (resModel.totalRows == -1 || resModel.totalRows == 0) {
				post(new NoMatchToastRunnable(this));
			}
			// When present under the same flag test, extra data 34055 replaces the start row that
			// came from getStartRow.
			if ((table.getFlags(34055) & 0x7000) == 0x2000) {
				Object oTotal = table.getExtraData(34055);
				resModel.startRow = (oTotal != null ? ((Integer) oTotal).intValue()
						: 0);
			}
			// The adapter and this.model switch to the same new model, and the header refresh is
			// posted to uiHandler.
			simpleListAdapter.setModel(resModel);
			this.model = resModel;
			uiHandler.post(new UpdateHeaderRunnable(this,
					resModel, columnsTitles));

		} else if (response instanceof ErrorResponse) {
			ErrorResponse res = (ErrorResponse) response;
			// Only error code 0 is handled. It installs an empty model titled with names, and it
			// keeps the server message in currentTitle, which getCurrentTitle exposes.
			if (res.getCode() == 0) {
				StockQueryModel resModel = new StockQueryModel(this);
				model.columnIds = null;
				resModel.rows = 0;
				resModel.startRow = 0;
				resModel.values = null;
				resModel.colors = null;
				resModel.totalRows = 0;
				resModel.startRow = 0;
				resModel.titles = names;
				this.currentTitle = res.getMessage();

				simpleListAdapter.setModel(resModel);
				this.model = resModel;
				uiHandler.post(new RefreshListRunnable(this));
				post(new ShowMessageRunnable(this));
			}
		}
	}

	@Override
	public void request() {
		// A logged-out user gets the login tip and page instead. querySent is set only after the
		// first load has been sent, so a later call after logging in still loads.
		if (!AppFrameHolder.getAppFrame().getUserInfo().isLoggedIn()) {
			requestLogin();
			return;
		}
		if (!querySent) {
			requestSearchData("", 0, 20); // 第一次进来是默认取出所有数据
			querySent = true;
		}
	}

	/**
	 * 若用户当前未登录，则提示并跳转到登录页面
	 */
	private void requestLogin() {
		post(new ShowTipRunnable(this));
		// The login message is disabled with setEnabled(false) before it is dispatched.
		ValueMessage v = new ValueMessage(0, 2602);
		v.setEnabled(false);
		RequestSender.dispatchAction(v);
	}

	@Override
	public void savePageState() {
		SelectionState2 clientInfo = new SelectionState2();
		clientInfo.startIndex = listview
				.getFirstVisiblePosition();
		// The scroll position is stored only when the list has rows. buildQueryParams uses it once
		// and then resets it to -1.
		if (listview.getCount() > 0) {
			((HexinApplication) getContext().getApplicationContext())
					.setClient(clientInfo);
		}
	}

	@Override
	public void unlock() {
	}

	/**
	 * 显示搜索log
	 * 
	 * @param v
	 */
	private void showSearchLog(View v) {
		setSearchVisibility(true, v);
	}

	/**
	 * 添加最近浏览存入数据库并刷新查询adapter的游标
	 * 
	 * @param query2
	 */
	private void addSearchLog(String query2) {
		// A null code is not saved. After a save, the cursor is queried again so the history list
		// shows the new entry.
		if (query2 != null) {
			RequestSender.saveSearchLog(query2);
			Cursor c = getSearchLogCursor();
			searchLogAdapter.setCursor(c);
		}
	}

	private void sendMessage(String code, int type) {
		// The keyboard is hidden first. SearchHandler receives the code as obj and the type as
		// what; onImeAction uses type 2 for a suggestion and type 1 for raw text.
		hideKeyboardFor(null);
		if (null != code) {
			Message msg = new Message();
			msg.what = type;
			msg.obj = code;
			handler.sendMessage(msg);

		}
	}

	/**
	 * 处理搜索消息
	 */
	private SearchHandler handler = new SearchHandler(this);

	private void requestSearchData(String Code, int start, int num) {
		// Inputs are normalized before use. For example, (null, -5, -1) becomes code "", start 0
		// and count 20. The code is stored in query so later window requests keep the same filter.
		if (num < 0)
			num = 20;
		String sCode = Code;
		if (sCode == null) {
			sCode = "";
		}
		query = sCode;
		int startPos, recnum;

		startPos = start;
		recnum = num;

		if (startPos < 0) {
			startPos = 0;
		}
		if (recnum < 0) {
			recnum = 20;
		}

		// Control 2102 gets the code, 36694 the start row and 36695 the row count.
		String queryParam = String.format("ctrlcount=3\nctrlid_0=2102\nctrlvalue_0=%s\nctrlid_1=36694\nctrlvalue_1=%s\nctrlid_2=36695\nctrlvalue_2=%s",
				new Object[] { sCode, startPos, recnum });
		RequestSender.sendRequest(2959, 20108,
				getInstanceId(), queryParam);
	}

	private boolean setSearchVisibility(boolean visible, View v) {
		int visibility = View.GONE;

		// true enters search mode: the keyboard opens for v, the panel hides and the history
		// reloads. false closes every keyboard, shows the panel, animates the history away and
		// clears focus. The return value is always false.
		if (visible) {
			hideKeyboardFor(v);
			// 隐藏panel
			visibility = View.GONE;
			searchPanel.setVisibility(visibility);

			refreshSearchLog();
		} else {
			// 隐藏搜索log，显示panel
			hideKeyboardFor(null);
			visibility = View.VISIBLE;
			searchPanel.setVisibility(visibility);
			hideSearchLog();
			// 清空焦点
			clearFocus();
		}
		return false;
	}

	private int hideKeyboardFor(View v) {
		int ret = -1;
		if (focusEntries != null && focusEntries.size() > 0) {
			for (int i = 0; i < focusEntries.size(); i++) {
				ItemViewHolder h = (ItemViewHolder) focusEntries.get(i);
				if (h != null) {
					KeyboardHelper k = h.item;

					if (k != null) {
						// The entry whose view is v gets a posted HideKeyboardRunnable3 and its
						// keyboard shown; below API 14 the view's raw input type is also set to 0.
						// Every other entry's keyboard is dismissed if shown, and ret records its
						// position. The result is -1 when nothing was dismissed.
						if (h.view == v) {
							post(new HideKeyboardRunnable3(this, v));
							showSoftKeyboard(k);
							if(Build.VERSION.SDK_INT < 14)
							if (v instanceof AutoCompleteTextView) {
								((AutoCompleteTextView) v).setRawInputType(0);
							} else if (v instanceof EditText) {
								((EditText) v).setRawInputType(0);
							}
						} else if (hideKeyboard(k)) {
							ret = h.position;
						}
					}
				}
			}
		} else {
			ret = -1;
		}
		return ret;
	}

	/**
	 * 显示键盘
	 */
	private void showSoftKeyboard(KeyboardHelper k) {
		boolean visible = k.isKeyboardShown();
		// A keyboard that is already showing is left alone.
		if (!visible) {
			k.show(true, getContext());
		}
	}

	private void clearSearchInput() {
		// Clearing the box leaves search mode and reloads 20 rows from row 0 with no code filter.
		searchInput.setText("");
		setSearchVisibility(false, null);
		requestSearchData("", 0, 20); // 搜索框为空时，数据显示全部
	}

	/**
	 * 关闭键盘
	 * 
	 * @param k
	 * @return
	 */
	private boolean hideKeyboard(KeyboardHelper k) {
		boolean result = false;
		// Returns true only if a keyboard was actually dismissed.
		boolean showed = k.isKeyboardShown();
		if (showed) {
			k.dismiss();
			result = true;
		}
		return result;
	}

	/**
	 * 重绘查询信息
	 */
	private void refreshSearchLog() {
		refreshSearchLogList();
	}

	/**
	 * 刷新数据加载游标
	 */
	private void refreshSearchLogList() {
		Cursor c = getSearchLogCursor();
		// A new adapter created here is not attached to searchLogList. This method only ever makes
		// the history layout visible; hideSearchLog is what hides it.
		if (searchLogAdapter != null) {
			searchLogAdapter.setCursor(c);
		} else {
			searchLogAdapter = new RecordAdapter(getContext(), c);
			searchLogAdapter.notifyDataSetChanged();
		}
		if (searchLogAdapter.getCount() > 0) {
			LinearLayout searchLog = (LinearLayout) findViewById(IdRes.search_log_layout);
			searchLog.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 为搜索框创建键盘辅助对象
	 */
	private void initKeyboardHelpers() {
		// The list is cleared first so a repeated call still holds exactly one entry: the search
		// box at position 0.
		if (focusEntries == null) {
			focusEntries = new ArrayList();
		}
		focusEntries.clear();
		KeyboardHelper k = new KeyboardHelper(getContext(), 0);
		k.bindInput(searchInput);
		k.setEditChangeListener((EditChangeListener) this);

		ItemViewHolder h = new ItemViewHolder(this, null);
		h.view = searchInput;
		h.item = k;
		h.position = 0;
		focusEntries.add(h);

	}

	/**
	 * 关闭并重置所有键盘
	 */
	private void cancelKeyboards() {
		if (focusEntries != null && focusEntries.size() > 0) {
			for (int i = 0; i < focusEntries.size(); i++) {
				ItemViewHolder h = (ItemViewHolder) focusEntries.get(i);
				if (h != null) {
					KeyboardHelper k = h.item;
					if (k != null) {
						// Each helper is dismissed and then reset.
						k.dismiss();
						k.reset();
					}
				}
			}
		}
	}

	/**
	 * 搜索面板可见时关闭键盘并退出当前页面；否则收起搜索状态，搜索框为空时重新请求全部数据
	 * 
	 * @return
	 */
	private boolean onBackPressedSearch() {
		boolean handled = false;
		// Returns false when the panel is visible, so the caller keeps handling the press.
		// Otherwise search mode closes, empty text reloads the full list, non-empty text keeps the
		// current results, and the press counts as handled.
		if (searchPanel.getVisibility() == View.VISIBLE) {
			cancelKeyboards();
			RequestSender
					.dispatchAction(new ClearStateMessage(1));
		} else {
			setSearchVisibility(false, null);
			if (searchInput != null && searchInput.getText() != null) {
				String text = searchInput.getText().toString();
				if (text == null || "".equals(text)) {
					requestSearchData("", 0, 20);
				}
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * 隐藏搜索历史
	 */
	private void hideSearchLog() {
		LinearLayout searchLog = (LinearLayout) findViewById(IdRes.search_log_layout);
		// The animation plays only while the history is visible; HideAnimationListener is given
		// the layout it animates.
		if (searchLog.getVisibility() == View.VISIBLE) {
			slideAnimation
					.setAnimationListener(new HideAnimationListener(this,
							searchLog));
			searchLog.startAnimation(slideAnimation);
		}
	}

	/**
	 * 输入不合法股票代码时提醒操作 弹出非法输入提示，并清除输入内容;
	 */
	private void clearInputWithToast() {
		searchInput.setText("");
		Toast.makeText(getContext(), StringRes.invalid_code_tip,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 创建起始请求数据
	 * 
	 * @return 查询参数串
	 */
	private String buildQueryParams() {
		int firstItem;
		int needNum;
		if (model != null && model.rows > 0) {
			int firstVisible = listview.getFirstVisiblePosition();
			int lastItem = listview.getLastVisiblePosition();
			// For example, with visible rows 50..59, firstItem is 30 and needNum is min(9 + 40,
			// 40) = 40. With no loaded rows, the request is 40 rows from row 0, so a request never
			// asks for more than 40 rows.
			firstItem = Math.max(firstVisible - 20, 0);
			needNum = Math.min(lastItem - firstVisible + 20 * 2,
					40);
		} else {
			needNum = 40;
			firstItem = 0;
		}
		HexinApplication app = (HexinApplication) getContext()
				.getApplicationContext();
		SelectionState2 client = app.getClient();
		// A saved scroll start overrides the computed start once; the code filter is the last
		// searched code.
		if (client != null && client.startIndex != -1) {
			firstItem = client.startIndex;
			client.startIndex = -1;
		}
		String code = query == null ? "" : query;
		return String.format("ctrlcount=3\nctrlid_0=2102\nctrlvalue_0=%s\nctrlid_1=36694\nctrlvalue_1=%s\nctrlid_2=36695\nctrlvalue_2=%s",
				new Object[] { code, firstItem, needNum });
	}
}
