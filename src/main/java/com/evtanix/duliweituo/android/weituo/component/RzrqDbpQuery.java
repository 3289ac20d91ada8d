/*
 * Shows a paged, column-draggable table of records, and a search box with suggestions, search
 * history and an on-screen KeyboardHelper sits above it. request() asks for the first page, or
 * posts a toast task and a disabled ValueMessage when the user is not logged in. receive turns
 * each TableResponse into a DbpQueryRequest model and posts a refresh or loading task.
 * updateVisibleRange asks for another window of rows whenever the visible rows leave the loaded
 * window. Search picks and typed text go to a DbpQueryHandler as messages. Selecting a row sends a
 * buy or sell ValueMessage, depending on the mode set by parseRuntimeParam. onForeground builds
 * the keyboard helper list and onBackground resets it.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.DbpQueryFadeListener;
import unnamed.DbpQueryHandler;
import unnamed.DbpQueryHideKeyboardTask;
import unnamed.DbpQueryLoadingTask;
import unnamed.DbpQueryRefreshTask;
import unnamed.DbpQueryRequest;
import unnamed.DbpQueryTextWatcher;
import unnamed.DbpQueryToastTask;
import unnamed.DbpQueryViewHolder;
import unnamed.DefaultParam;
import unnamed.EditChangeListener;
import unnamed.IdRes;
import unnamed.NetUtils;
import unnamed.ClientRegistry;
import unnamed.KeyboardHelper;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RecordAdapter;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.ResourceIdsA;
import unnamed.PacketInfo;
import unnamed.SimpleListAdapter;
import unnamed.SoftKeyboardHider;
import unnamed.StockSearchAdapter;
import unnamed.TableResponse;
import unnamed.ValueMessage;

public class RzrqDbpQuery extends ColumnDragableTable implements
				View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener,
				View.OnTouchListener, AdapterView.OnItemClickListener, SoftKeyboardHider,
				PageLifecycle, PacketReceiver, EditChangeListener {
	/** frame's id */
	public static final int FRAME_ID = 2604;

	/**
	 * Number of rows fetched before the first visible row when scrolling; request() also uses it
	 * as the size of the first page.
	 */
	public static final int OFFSET = 20;

	/**
	 * Upper bound on the number of rows asked for by one scroll request.
	 */
	public static final int MAX_REQUEST_COUNT = 40;

	public LayoutInflater inflater;
	public int mFirstVisibleItem = 0;
	public boolean mBusy;
	/**
	 * Stays -1 when ClientRegistry.register throws in initViews; requests are still sent with that
	 * value.
	 */
	private int requestSession = -1;
	private boolean suppressSearch = false;

	private LinearLayout searchLayout;
	private LinearLayout historyLayout;
	private LinearLayout clearLayout;
	private AutoCompleteTextView searchInput;
	private ListView historyListView;
	private LinearLayout inputLayout;
	private LinearLayout tipLayout;
	private TextView tipView;
	private Button queryButton;

	private String keyword;
	private boolean animating = false;
	Animation slideLoginLtoR;

	/**
	 * Rebuilt in receive for every response, with one entry per column, each set to -1.
	 */
	private int[] sortedColumns;
	private int[] columnOrder;
	private int[] columnIds = { 2103, 2102, 3870 };

	private StockSearchAdapter suggestAdapter;
	private RecordAdapter historyAdapter;
	/**
	 * Holds DbpQueryViewHolder entries that pair a view with its KeyboardHelper; createInputHelper
	 * fills it with a single entry for searchInput at position 0.
	 */
	private ArrayList inputHelpers;
	private DbpQueryHandler messageHandler;
	private String[] searchLogs = null;

	/** 买、卖模式 */
	private boolean buyMode = false, sellMode = false;

	public RzrqDbpQuery(Context context) {
		super(context);
	}

	public RzrqDbpQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int OnNotifyProcess(String txt) {
		return 0;
	}

	@Override
	public void unlock() {
	}

	@Override
	public void lock() {
	}

	@Override
	protected void updateVisibleRange() {
		// Nothing is checked or fetched until the first response has set model.
		if (model != null) {
			super.updateVisibleRange();
			int first = listview.getFirstVisiblePosition();
			int last = listview.getLastVisiblePosition();
			int currentShowRow = model.getFirstRow();

			// A fetch is needed when the first visible row lies above the loaded window, or when
			// the last visible row reaches past its end; the second test applies only to a
			// non-empty window.
			if ((first < currentShowRow)
							|| ((last >= (currentShowRow + model.getRows())) && (model
							.getRows() > 0))) {
				mBusy = true;
				// Example: with rows 40..79 loaded and rows 35..44 visible, 35 < 40, so start =
				// max(15, 0) = 15 and size = min(9 + 40, 40) = 40; size is 40 whenever last >=
				// first.
				int start = Math.max(first - OFFSET, 0);
				int size = Math.min(last - first + MAX_REQUEST_COUNT,
								MAX_REQUEST_COUNT);
				// Builds the request as key=value lines: field 2102 is sent empty, 36694 carries
				// the start row and 36695 the row count, and the last line has no trailing
				// newline.
				StringBuffer buffer = new StringBuffer();
				buffer.append("reqctrl=5100\n");
				buffer.append("ctrlcount=3\n");
				buffer.append("ctrlid_0=2102\n");
				buffer.append("ctrlvalue_0=");
				buffer.append("\n");
				buffer.append("ctrlid_1=36694\n");
				buffer.append("ctrlvalue_1=");
				buffer.append(start);
				buffer.append("\n");
				buffer.append("ctrlid_2=36695\n");
				buffer.append("ctrlvalue_2=");
				buffer.append(size);
				// The reply comes back through receive and replaces model.
				RequestSender.sendRequest(FRAME_ID, 1991,
								requestSession, buffer.toString());
			}
			super.updateVisibleRange();
		}
	}

	@Override
	public void onDragableItemSelect(int selectIndex) {
		super.onDragableItemSelect(selectIndex);
		ValueMessage requestMessage = null;
		DefaultParam buypParam = null;
		// Only sellMode is tested, so a page where neither mode is set behaves as buy.
		if (sellMode) {
			requestMessage = new ValueMessage(1, 2650);
			// The parameter text is the prefix followed by the column 2102 value of the selected
			// row, e.g. a value X gives "DBPSELL=X".
			buypParam = new DefaultParam(
							6,
							(new StringBuilder("DBPSELL=")).append(
											model.getValueAt(selectIndex, 2102))
											.toString());
		} else {
			requestMessage = new ValueMessage(1, 2649);
			buypParam = new DefaultParam(
							6,
							(new StringBuilder("DBPBUY=")).append(
											model.getValueAt(selectIndex, 2102))
											.toString());
		}
		requestMessage.setParam(buypParam);
		RequestSender.sendAction(requestMessage);

	}

	private void initViews() {
		// The table list, adapter and header are wired first; the header is marked unsortable and
		// reports to uiHandler.
		this.simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(IdRes.listViewId);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		this.header = (DragableListViewItemExt) findViewById(IdRes.headerId);
		this.header.setSortable(false);
		this.header.setMhandler(uiHandler);

		searchLayout = (LinearLayout) findViewById(IdRes.searchLayoutId);
		historyLayout = (LinearLayout) findViewById(IdRes.historyLayoutId);
		inputLayout = (LinearLayout) findViewById(IdRes.inputLayoutId);
		inputLayout.setOnFocusChangeListener(this);

		queryButton = (Button) findViewById(IdRes.queryButtonId);
		queryButton.setOnClickListener(this);

		// The clear control is a LinearLayout that uses the clear button id, so onClick matches it
		// by that id.
		clearLayout = (LinearLayout) findViewById(IdRes.clearButtonId);
		clearLayout.setOnClickListener(this);

		searchInput = (AutoCompleteTextView) findViewById(IdRes.searchInputId);
		searchInput.addTextChangedListener(new DbpQueryTextWatcher(
						this));
		suggestAdapter = new StockSearchAdapter(getContext(),
						null, true);
		suggestAdapter.setMessagesEnabled(false);
		suggestAdapter.setKeyboardController(this);
		searchInput.setAdapter(suggestAdapter);
		searchInput.setOnClickListener(this);
		searchInput.setOnFocusChangeListener(this);
		searchInput.setOnItemClickListener(this);
		searchInput.setOnKeyListener(this);
		this.inflater = LayoutInflater.from(getContext());
		historyListView = (ListView) findViewById(IdRes.historyListId);

		// The history list starts with the current search log cursor, and saveSearchLog rebinds a
		// fresh cursor after each new entry.
		Cursor cursor = getSearchLogCursor();
		historyAdapter = new RecordAdapter(getContext(), cursor);
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(this);
		historyListView.setOnTouchListener(this);

		tipLayout = (LinearLayout) findViewById(IdRes.tipLayoutId);
		tipView = (TextView) findViewById(IdRes.tipViewId);

		slideLoginLtoR = AnimationUtils.loadAnimation(getContext(),
						ResourceIdsA.idOne);

		messageHandler = new DbpQueryHandler(this, null);
		// Registration comes last and supplies the session id used by every request; on failure
		// the stack trace is printed and the page keeps -1.
		try {
			requestSession = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}

	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	public boolean hideSoftKeyboard() {
		// A null view matches no holder, so each helper that is showing gets hidden; the result is
		// always false.
		findInputIndex((View) null);
		return false;
	}

	/**
	 * 查找已经展示的索引
	 * 
	 * @return i != -1 说明原来展示是有值内容 i == -1 说明原来无展示内容
	 */
	private int findInputIndex(View view) {
		// Walks every holder: the one whose view matches gets its helper shown, and every other
		// holder whose helper was showing is hidden. The method returns the position of the last
		// holder it hid, or -1 if none. With the single holder from createInputHelper, hiding it
		// returns 0.
		int i = -1;
		if ((inputHelpers == null) || (inputHelpers.size() <= 0)) {
			return i;
		}
		int size = inputHelpers.size();
		for (int j = 0; j < size; j++) {
			DbpQueryViewHolder viewHolder = (DbpQueryViewHolder) inputHelpers
							.get(j);
			if (viewHolder != null) {
				KeyboardHelper helper = viewHolder.model;
				if (helper != null) {
					if (viewHolder.view == view) {
						// The system keyboard is hidden through a posted task, which runs on a
						// later pass of the UI thread's message loop rather than inline.
						post(new DbpQueryHideKeyboardTask(this,
										view));
						showHelper(helper);
						// 低于 API 14 时不弹出系统输入法
						if (Build.VERSION.SDK_INT < 14) {
							if (view instanceof AutoCompleteTextView) {
								AutoCompleteTextView avtave = (AutoCompleteTextView) view;
								avtave.setRawInputType(InputType.TYPE_NULL);
							} else if (view instanceof EditText) {
								EditText edittext = (EditText) view;
								edittext.setRawInputType(InputType.TYPE_NULL);
							}
						}
					} else if (hideHelper(helper)) {
						i = viewHolder.position;
					}
				}
			}
		}

		return i;
	}

	private void sendKeywordRequest(String keyword) {
		// Unlike the paged request, this sends only field 2102 with the keyword, with no start or
		// size; a null keyword is concatenated as the text "null".
		StringBuffer buffer = new StringBuffer();
		buffer.append("reqctrl=5100\n");
		buffer.append("ctrlcount=1\n");
		buffer.append("ctrlid_0=2102\n");
		buffer.append("ctrlvalue_0=" + keyword);
		RequestSender.sendRequest(FRAME_ID,
						1991, requestSession, buffer.toString());
	}

	private void postSearchMessage(String record, int what) {
		// Helpers are hidden even when record is null; a message is sent only for a non-null
		// record, with what 6 for a chosen code and 8 for typed text.
		findInputIndex((View) null);
		if (record != null) {
			Message message = new Message();
			message.what = what;
			message.obj = record;
			messageHandler.sendMessage(message);
		}
	}

	private boolean showHistory(boolean fade) {
		// Returns true only when it starts showing the history, which lets onKey consume the back
		// key; if history is already visible it returns false.
		boolean b = false;
		if (historyLayout.getVisibility() == View.GONE) {
			showSearchLayout(fade);
			b = true;
		}
		return b;
	}

	private void saveSearchLog(String record) {
		// A null record is ignored; otherwise it is logged and the history list is rebound so the
		// new entry appears.
		if (record != null) {
			RequestSender.addSearchLog(record);
			historyAdapter.setCursor(getSearchLogCursor());
		}
	}

	public void onClick(View v) {
		int id = v.getId();

		if (id == IdRes.searchInputId) {
			// Tapping the box shows its keyboard helper and swaps the history panel for the search
			// panel.
			findInputIndex(v);
			historyLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
		} else if (id == IdRes.queryButtonId) {
			// Helpers are hidden and reset before the same ClearStateMessage(1) that the
			// navigation bar's button sends.
			resetHelpers();
			RequestSender.sendAction(new ClearStateMessage(1));
		} else if (id == IdRes.clearButtonId) {
			// Unlike resetHelpers, this only hides the helpers and leaves their state; the text is
			// then cleared.
			closeHelpers();
			searchInput.setText("");
		}
	}

	private void closeHelpers() {
		// Does nothing for a missing or empty list; otherwise it hides every helper without
		// calling reset.
		if ((inputHelpers == null) || (inputHelpers.size() <= 0)) {
			return;
		}
		int i, size = inputHelpers.size();
		for (i = 0; i < size; i++) {
			DbpQueryViewHolder viewHolder = (DbpQueryViewHolder) inputHelpers
							.get(i);
			if (viewHolder != null) {
				KeyboardHelper helper = viewHolder.model;
				if (helper != null) {
					helper.hide();
				}
			}
		}
	}

	public void onFocusChange(View view, boolean hasFocus) {
		// Losing focus does nothing; gaining it shows the matching helper and hides the others.
		if (hasFocus) {
			findInputIndex(view);

			if (view == searchInput) {
				historyLayout.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);

				Editable editable = searchInput.getText();
				if (editable != null) {
					String content = editable.toString();
					if (content != null) {
						// Puts the caret after the last character so typing appends to the
						// existing text.
						Selection.setSelection(editable, content.length());
					}
				}
			}
		}
	}

	public void onImeAction(int actionId) {
		// The check uses the IME action id configured on searchInput, and nothing happens unless
		// that id is 7.
		if ((searchInput != null) && (searchInput.getImeActionId() == 7)) {
			if (suggestAdapter.getCount() > 0) {
				try {
					// The first suggestion's code is logged and sent as what 6; any exception from
					// the adapter ends the call without a search.
					String str = suggestAdapter.getCodeAt(0);
					saveSearchLog(str);
					postSearchMessage(str, 6);
				} catch (Exception e) {
					return;
				}
			} else {
				String str = searchInput.getText().toString();
				// Typed text that fails NetUtils.isValid is dropped; valid text is sent as what 8
				// and is not added to the log.
				if (!NetUtils.isValid(str)) {
					return;
				} else {
					postSearchMessage(str, 8);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView viewGroup, View view, int index, long id) {
		String str = null;
		// A table row goes to the superclass and leaves str null, so the postSearchMessage call
		// below then only hides the helpers.
		if (viewGroup instanceof ColumnDragableListView) {
			super.onItemClick(viewGroup, view, index, id);
		} else if (viewGroup == historyListView) {
			if (historyAdapter == null) {
				return;
			}
			// A history row supplies its title, and a suggestion row supplies its code; both are
			// logged before being sent as what 6.
			str = historyAdapter.getItemTitle(index);
			saveSearchLog(str);
		} else {
			if (suggestAdapter == null) {
				return;
			}
			str = suggestAdapter.getCodeAt(index);
			saveSearchLog(str);
		}
		postSearchMessage(str, 6);
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean handled;
		// Only key-down events are handled; any other action returns false.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			handled = super.onKeyDown(keyCode, event);
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// 返回键先关闭已展示的键盘，否则切回历史记录
				int index = findInputIndex((View) null);
				// Because the one holder reports position 0, this test is false and the back key
				// falls to showHistory, whose result decides whether the key is consumed.
				handled = index != -1 && index != 0 ? true : showHistory(false);
			}
		} else {
			handled = false;
		}
		return handled;
	}

	public void receive(PacketInfo response) {
		// Only a TableResponse with non-null column ids replaces the model; any other packet is
		// ignored.
		if (response instanceof TableResponse) {
			TableResponse tableResponse = (TableResponse) response;
			int row = tableResponse.getRowCount();
			int total = tableResponse.getTotalCount();
			String[] nameColumn = tableResponse.getTitles();
			int columnCodes[] = tableResponse.getColumnIds();
			if (columnCodes != null) {
				sortedColumns = new int[columnCodes.length];
				for (int i = 0; i < columnCodes.length; i++) {
					sortedColumns[i] = -1;
				}
				int columns = columnCodes.length;
				// Arrays are sized rows by columns, and a column missing either its text or its
				// colors is left as null and 0 entries. Every other column must supply at least
				// row values.
				String names[][] = new String[row][columns];
				int values[][] = new int[row][columns];
				int start = 0;
				int size = 0;
				Object results = tableResponse
								.getExtraData(34056);
				// Extra data 34056 gives the start row and 34055 the size; each defaults to 0 when
				// absent.
				if (results != null) {
					start = ((Integer) results).intValue();
				}
				results = tableResponse.getExtraData(34055);
				if (results != null) {
					size = ((Integer) results).intValue();
				}
				for (int c = 0; c < columns; c++) {
					int id = columnCodes[c];
					String str[] = tableResponse.getColumnValues(id);
					int val[] = tableResponse.getColumnColors(id);
					if ((str == null) || (val == null)) {
						continue;
					}
					for (int j = 0; j < row; j++) {
						names[j][c] = str[j];
						values[j][c] = val[j];
					}
				}

				DbpQueryRequest newModel = new DbpQueryRequest(this);
				newModel.setColumnIds(columnCodes);
				newModel.setRowCount(row);
				newModel.setTotalRows(total);
				newModel.setValues(names);
				newModel.setColors(values);
				newModel.setStartIndex(size);
				newModel.setStartIndex(start);
				newModel.setTitles(nameColumn);

				// The adapter and model are swapped together before the refresh is posted, so
				// updateVisibleRange reads the same window the list draws.
				simpleListAdapter.setModel(newModel);
				model = newModel;

				// A response with rows posts a refresh task; an empty one posts a loading task.
				if (row > 0) {
					messageHandler.post(new DbpQueryRefreshTask(
									this, nameColumn, newModel));
				} else {
					messageHandler.post(new DbpQueryLoadingTask(
									this));
				}
				return;
			}
		}
	}

	public Cursor getSearchLogCursor() {
		return RequestSender.querySearchLog(10);
	}

	public void onPageFinishInflate() {

	}

	public void onForeground() {
		// Focus is cleared before the helper list is rebuilt, so no input starts out holding the
		// keyboard.
		clearFocus();
		createInputHelper();
	}

	public void onBackground() {
		// Going to the background hides and resets the helpers, closes the suggestion cursor and
		// empties the history list.
		resetHelpers();
		refreshSuggestions();
	}

	public void onActivity() {
	}

	public void onRemove() {
		// After unregistering, the session no longer routes packets to receive.
		ClientRegistry.unregisterClient(this);
		if (suggestAdapter != null) {
			suggestAdapter.setKeyboardController(this);
		}
	}

	public void parseRuntimeParam(Payload configParam) {
		// Only a non-null payload with id 0 is read; all others leave both mode flags unchanged.
		if ((configParam == null) || (configParam.getId() != 0)) {
			return;
		}
		// The data must be an Integer; only 2677 and 2678 set a mode, and setting one clears the
		// other.
		int operID = (Integer) configParam.getData();
		// Any other value, including -1, keeps the flags from the previous call.
		if (operID != -1) {
			if (operID == 2677) {
				buyMode = true;
				sellMode = false;
			} else if (operID == 2678) {
				sellMode = true;
				buyMode = false;
			}
		}

	}

	public boolean onTouch(View view, MotionEvent motionEvent) {
		int i = motionEvent.getAction();
		// Action 2 is MotionEvent.ACTION_MOVE: dragging the history list hides the helpers, and
		// returning false lets the list scroll.
		if ((view == historyListView) && (2 == i)) {
			findInputIndex((View) null);
		}

		return false;
	}

	private void showSearchLayout(boolean fade) {
		// History becomes visible at once; the search panel is animated only if it is showing, and
		// DbpQueryFadeListener receives the fade flag.
		historyLayout.setVisibility(View.VISIBLE);
		if (searchLayout.getVisibility() == View.VISIBLE) {
			slideLoginLtoR
							.setAnimationListener(new DbpQueryFadeListener(
											this, fade));
			searchLayout.startAnimation(slideLoginLtoR);
		}
	}

	private void createInputHelper() {
		// The list is cleared before the holder is added, so repeated onForeground calls keep
		// exactly one entry.
		if (inputHelpers == null) {
			inputHelpers = new ArrayList();
		}
		inputHelpers.clear();

		KeyboardHelper helper = new KeyboardHelper(getContext(), 0);
		helper.attachEditText(searchInput);

		helper.setEditChangeListener((EditChangeListener) this);
		DbpQueryViewHolder viewHolder = new DbpQueryViewHolder(
						this, null);
		viewHolder.view = searchInput;
		viewHolder.model = helper;
		viewHolder.position = 0;
		inputHelpers.add(viewHolder);

	}

	private boolean hideHelper(KeyboardHelper helper) {
		boolean b = false;
		// Returns true only if the helper was showing, which is how findInputIndex counts hidden
		// helpers.
		if (helper.isShowing()) {
			helper.hide();
			b = true;
		}
		return b;
	}

	private void showHelper(KeyboardHelper helper) {
		if (!helper.isShowing()) {
			helper.show(true, getContext());
		}
	}

	private void requestInitialData() {
		// Used when the user is not logged in: a toast task is posted and a ValueMessage for 2602
		// is sent with enabled set to false.
		post(new DbpQueryToastTask(this));
		ValueMessage message = new ValueMessage(0, 2602);
		message.setEnabled(false);
		RequestSender.sendAction(message);
	}

	/**
	 * 重置帮助类
	 */
	private void resetHelpers() {
		int i, size;
		if ((inputHelpers == null) || (inputHelpers.size() <= 0)) {
			return;
		}
		size = inputHelpers.size();
		for (i = 0; i < size; i++) {
			DbpQueryViewHolder viewHolder = (DbpQueryViewHolder) inputHelpers
							.get(i);
			if (viewHolder != null) {
				KeyboardHelper helper = viewHolder.model;
				if (helper != null) {
					helper.hide();
					helper.reset();
				}
			}
		}
	}

	/**
	 * 刷新列表
	 */
	private void refreshSuggestions() {
		if (suggestAdapter != null) {
			suggestAdapter.closeCursor();
		}
		if (historyAdapter != null) {
			historyAdapter.clear();
			historyAdapter.notifyDataSetChanged();
		}
	}

	public void request() {
		// The login state is checked on every call, so the same method serves both the logged-out
		// prompt and the first data page.
		if (!AppFrameHolder.getAppFrame().getUserInfo().isLoggedIn()) {
			requestInitialData();
		} else {
			StringBuffer buffer = new StringBuffer();
			buffer.append("reqctrl=5100\n");
			buffer.append("ctrlcount=3\n");
			buffer.append("ctrlid_0=2102\n");
			buffer.append("ctrlvalue_0=");
			buffer.append("\n");
			buffer.append("ctrlid_1=36694\n");
			buffer.append("ctrlvalue_1=");
			buffer.append(0);
			buffer.append("\n");
			buffer.append("ctrlid_2=36695\n");
			buffer.append("ctrlvalue_2=");
			// The first page asks for OFFSET rows from row 0; updateVisibleRange fetches further
			// pages as the list scrolls.
			buffer.append(OFFSET);
			RequestSender.sendRequest(FRAME_ID, 1991,
							requestSession, buffer.toString());
		}
	}

	/**
	 * These static accessors take the instance as an argument and read, write or call its private
	 * members directly, without checks.
	 */
	public static LinearLayout getSearchLayout(RzrqDbpQuery query) {
		return query.searchLayout;
	}

	public static LinearLayout getInputLayout(RzrqDbpQuery query) {
		return query.inputLayout;
	}

	public static LinearLayout getHistoryLayout(RzrqDbpQuery query) {
		return query.historyLayout;
	}

	public static LinearLayout getTipLayout(RzrqDbpQuery query) {
		return query.tipLayout;
	}

	public static TextView getTipView(RzrqDbpQuery query) {
		return query.tipView;
	}

	public static AutoCompleteTextView getSearchInput(RzrqDbpQuery query) {
		return query.searchInput;
	}

	public static boolean showHistoryFor(RzrqDbpQuery query, boolean fade) {
		return query.showHistory(fade);
	}

	public static void setSuppressSearch(RzrqDbpQuery query, boolean suppress) {
		query.suppressSearch = suppress;
	}

	public static boolean isSuppressSearch(RzrqDbpQuery query) {
		return query.suppressSearch;
	}

	public static void setAnimating(RzrqDbpQuery query, boolean animating) {
		query.animating = animating;
	}

	public static boolean isAnimating(RzrqDbpQuery query) {
		return query.animating;
	}

	/**
	 * Sends a keyword-only request on this page's session; the reply arrives through receive like
	 * a page fetch.
	 */
	public static void requestSearch(RzrqDbpQuery query, String keyword) {
		query.sendKeywordRequest(keyword);
	}

	public static int[] getSortedColumns(RzrqDbpQuery query) {
		return query.sortedColumns;
	}

	public static int[] getColumnOrder(RzrqDbpQuery query) {
		return query.columnOrder;
	}

	public static String[] getSearchLogs(RzrqDbpQuery query) {
		return query.searchLogs;
	}

	public static void resetInputHelpers(RzrqDbpQuery query) {
		query.resetHelpers();
	}

	public static int getRequestSession(RzrqDbpQuery query) {
		return query.requestSession;
	}

	/**
	 * Runs the same null check and history rebind as saveSearchLog.
	 */
	public static void recordSearch(RzrqDbpQuery query, String record) {
		query.saveSearchLog(record);
	}

	public static void sendSearch(RzrqDbpQuery query, String record, int what) {
		query.postSearchMessage(record, what);
	}

	public static void setKeyword(RzrqDbpQuery query, String keyword) {
		query.keyword = keyword;
	}
}
