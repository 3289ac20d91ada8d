/*
 * Provides a search field that builds a popup holding a second edit text and a list when its
 * layout inflates. The list shows either the search history cursor (cursorAdapter) or filtered
 * results (historyAdapter). doSearch clears the popup, drops the cached table for the value, then
 * sends a search request and queues a follow-up task. initViews runs from onFinishInflate and sets
 * editText, which initSearchAdapter needs before it can build cursorAdapter. showPopup uses
 * cursorAdapter, so initSearchAdapter must run before it. The static accessors at the end expose
 * private state and methods to the helper listener and task objects.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.view.PopupView;

import unnamed.AddStockClickListener;
import unnamed.AppGateway;
import unnamed.DataRequest;
import unnamed.KeyValuePair;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.RegistryException;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.SearchDelayedRequestTask;
import unnamed.SearchDismissListener;
import unnamed.SearchFocusListener;
import unnamed.SearchItemClickListener;
import unnamed.SearchLogAdapter;
import unnamed.SearchTextWatcher;
import unnamed.SearchToggleClickListener;
import unnamed.StockSearchAdapter2;
import unnamed.ClientRegistry;

public class HQStockSearch extends EditText implements Filter.FilterListener,PacketReceiver{
	/**
	 * Returned by getTagName and used as the tag in onFilterComplete's debug log.
	 */
	private String logTag = "HQStockSearch";

	private PopupView popupView;
	private ListView historyListView;
	private EditText editText;
	/**
	 * Filter of historyAdapter, captured in initViews and exposed through getFilter.
	 */
	private Filter filter;
	// 搜索历史记录列表
	private SearchLogAdapter cursorAdapter;
	/**
	 * Built with a null cursor, so it shows nothing until a filter run fills it.
	 */
	private StockSearchAdapter2 historyAdapter;

	private int requestCode = 2901;

	/**
	 * Stays -1 until getInstanceId registers this view successfully.
	 */
	private int instanceId = -1;

	public HQStockSearch(Context context) {
		super(context);
	}

	public HQStockSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HQStockSearch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Registers this view again on every call. On RegistryException the trace is printed and the
	 * last stored id is returned, which is -1 if no registration has ever succeeded.
	 */
	public int getInstanceId() {
		try {
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	private void initViews() {
		setOnClickListener(new SearchToggleClickListener(this));

		// TYPE_NULL turns off normal text entry on this view; typing happens in the popup's
		// editText, which gets the text watcher.
		setRawInputType(EditorInfo.TYPE_NULL);

		popupView = new PopupView(getContext(),
				320, 480, 1, 0.5);
		popupView.setAllowOverflow(false);
		popupView.setStrokeColor(getContext().getResources().getColor(R.color.popup_view_framecolor));
		popupView.setFillColor(getContext().getResources().getColor(R.color.popup_view_bgcolor));
		//监听弹出框消失的监听器
		popupView.setOnDismissListener(new SearchDismissListener(this));

		LinearLayout contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.search_stock_listview1,null);
		editText = (EditText) contentView.findViewById(R.id.edittext);
		
		// If the layout has no such id, no focus listener is set, but doSearch and showPopup still
		// use editText directly.
		if (editText != null) {
			editText.setOnFocusChangeListener(new SearchFocusListener(this));
		}

		AddStockClickListener clickListener = new AddStockClickListener(this);
		historyAdapter = new StockSearchAdapter2(getContext(), null);
		historyAdapter.setAddClickListener(clickListener);//设置点击监听
		filter = historyAdapter.getFilter();

		historyListView = (ListView) contentView.findViewById(R.id.historyquery);
		if (historyListView != null) {
			historyListView.setAdapter(historyAdapter);
			historyListView.setOnItemClickListener(new SearchItemClickListener(this));
		}

		popupView.setContentView(contentView);

		popupView.setOutsideTouchable(true);		
		popupView.setPositionAndRatio(1,0.8);
	}

	private void doSearch(String searchKey, String searchValue) {
		// Runs only when both key and value are non-null and non-empty; otherwise the call does
		// nothing.
		if (searchKey != null && !"".equals(searchKey) && searchValue != null && !"".equals(searchValue)) {
			
			// The popup text is cleared and the popup closed before the request goes out.
			editText.setText("");
			dismissPopup();

			// Any table already cached under searchValue is deleted first, so the request below
			// does not mix with old rows.
			AppGateway.deleteTable(searchValue);

			KeyValuePair key = new KeyValuePair(searchKey, searchValue);
			DataRequest request = new DataRequest(
					DataRequest.REQUEST_TYPE_SEARCH, 26, key,
					new int[] { 1401, 1397, 1403, 1395 });
			AppGateway.postMessage(new TableRequestMessage(1,request));
			// post() queues the task on this view's message queue, so it runs after the current
			// click or key handling ends.
			post(new SearchDelayedRequestTask(this,key));
		}
		
	}

	/**
	 *  显示搜索历史记录列表
	 */
	private void showPopup() {

		// Does nothing while the popup is already showing. cursorAdapter must exist, so
		// initSearchAdapter must run first. Each opening switches the list back to history and
		// reloads the history cursor.
		if (popupView != null && !popupView.isShowing()) {
			historyListView.setAdapter(cursorAdapter);

			cursorAdapter.changeCursor(queryHistoryCursor());

			int[] location = new int[2];
			getLocationInWindow(location);
			
			popupView.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			// The popup is anchored at the view's right edge, one view height above its top; a
			// view at (100, 200) with width 300 and height 40 gives showAt(400, 160).
			popupView.showAt(location[0]+getWidth(), location[1] - getHeight(), Gravity.TOP);
			
			editText.requestFocus();
			
		}
	}

	/**
	 * volatile so reads in isFiltering see a value written by setFiltering on another thread.
	 */
	private volatile boolean filtering = false;

	public boolean isFiltering() {
		return filtering;
	}

	private void dismissPopup() {
		if (popupView != null) {
			popupView.dismiss();
		}
	}

	/**
	 * Does nothing if initViews found no editText. Each call builds a new cursorAdapter and adds
	 * another text watcher, so repeated calls stack watchers.
	 */
	public void initSearchAdapter() {

		if (editText != null) {

			AddStockClickListener clickListener = new AddStockClickListener(this);

			cursorAdapter = new SearchLogAdapter(this, getContext(),queryHistoryCursor());
			cursorAdapter.setAddClickListener(clickListener);

			editText.addTextChangedListener(new SearchTextWatcher(this));
		}
	}

	private Cursor queryHistoryCursor() {
		return AppGateway.queryCursor(10);
	}

	@Override
	public void request() {
		
	}

	@Override
	public void receive(PacketInfo pks) {
		
		 
	}

	@Override
	protected void onFinishInflate() {
		
		super.onFinishInflate();
		
		initViews();
		
		
	}

	/**
	 * Only a positive count changes the list: if the list is showing another non-null adapter, it
	 * is switched to historyAdapter and then refreshed. A count of 0 leaves the current list, for
	 * example the history, on screen.
	 */
	@Override
	public void onFilterComplete(int count) {
		if (count > 0) {
			ListAdapter sourcelAdapter = historyListView.getAdapter();
			if(sourcelAdapter != null && sourcelAdapter != historyAdapter){
				historyListView.setAdapter(historyAdapter);
			}
			historyAdapter.notifyDataSetChanged();
		}
		
		Log.d(logTag, "onFilterComplete count = " + count);
	}

	public static String getTagName(HQStockSearch search) {
		return search.logTag;
	}

	public static EditText getSearchEditText(HQStockSearch search) {
		return search.editText;
	}

	public static ListView getHistoryListView(HQStockSearch search) {
		return search.historyListView;
	}

	public static SearchLogAdapter getCursorAdapter(HQStockSearch search) {
		return search.cursorAdapter;
	}

	public static StockSearchAdapter2 getHistoryAdapter(HQStockSearch search) {
		return search.historyAdapter;
	}

	public static Filter getFilter(HQStockSearch search) {
		return search.filter;
	}

	public static void setFiltering(HQStockSearch search, boolean filtering) {
		search.filtering = filtering;
	}

	public static void doSearch(HQStockSearch search, String searchKey, String searchValue) {
		search.doSearch(searchKey, searchValue);
	}

	public static void showPopup(HQStockSearch search) {
		search.showPopup();
	}

}
