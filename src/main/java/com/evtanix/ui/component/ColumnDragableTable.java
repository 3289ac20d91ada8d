/*
 * Shows a scrollable table of stock quotes whose columns and header titles are chosen by a numeric
 * page id, requests its rows from the server through AppGateway and fills itself from the
 * TableResponse packets it receives. Callers such as parseRuntimeParam, refreshTable and
 * scroll-idle handling call sendRequest. sendRequest registers with ClientRegistry for an instance
 * id, builds a newline-separated key=value parameter string for the page and sends it. receive
 * turns the packet into a DataTable and hands it to the handler as message 100. applyTableData
 * pushes a table into the adapter and header. Page id, last parameters, scroll and selection
 * positions are saved into HexinApplication by screenChange and read back by initFromApplication.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.plat.android.gpad.HexinApplication;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.AttrIds;
import unnamed.ClientRegistry;
import unnamed.ColumnDragHandler;
import unnamed.ColumnTableAdapter;
import unnamed.DataRequest;
import unnamed.DataSource;
import unnamed.DataTable;
import unnamed.IndexRequestTask;
import unnamed.ItemClickTask;
import unnamed.KeyValuePair;
import unnamed.Logger2;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.PrefsHelper;
import unnamed.RegistryException;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.SearchEntry;
import unnamed.TableResponse;

public class ColumnDragableTable extends LinearLayout implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, PacketReceiver, PageLifecycle, DataSource {
	/**
	 * Size of the row window asked for per request; buildRequestParams starts the window half this
	 * count (24) above the first visible row.
	 */
	public static final int MAX_REQUEST_COUNT = 48;

	/**
	 * Each row pairs index by index with the same row of columnTitleTable, and the two must keep
	 * equal lengths. Rows 0 to 4 belong to page ids 1264, 1265, 1282, 1283 and 1290. Ids 55 and 4
	 * are the ones read back as stock name and stock code.
	 */
	private static final int[][] columnIdTable = {
			{ 55, 10, 34818, 34821, 1110, 34312, 34311, 34819, 48, 34304, 34305, 34306, 34307, 19, 13, 49, 4 },
			{ 55, 10, 34818, 34821, 34311, 34819, 19, 13, 4 },
			{ 55, 34818, 10, 34821, 1110, 34312, 34311, 34819, 48, 34304, 34305, 34306, 34307, 19, 13, 49, 4 },
			{ 55, 10, 34818, 34386, 19, 13, 4 },
			{ 55, 34818, 10, 34821, 1110, 34312, 34311, 34819, 48, 34304, 34305, 34306, 34307, 19, 13, 49, 4 } };
	/**
	 * Header titles, parallel to columnIdTable; row 1 has 9 entries to match its 9 column ids.
	 */
	private static final String[][] columnTitleTable = { { "名称", "最新", "涨幅", "涨跌额", "星级", "换手", "量比", "振幅", "涨速", "市盈(动)",
			"市净率", "流通市值", "总市值", "金额", "总手", "现手", "代码" }, { "名称", "最新", "涨幅", "涨跌额", "量比", "振幅", "金额", "总手", "代码" },
			{ "名称", "涨幅", "最新", "涨跌额", "星级", "换手", "量比", "振幅", "涨速", "市盈(动)", "市净率", "流通市值", "总市值", "金额",
					"总手", "现手", "代码" }, { "名称", "最新", "涨幅", "换手", "金额", "总手", "代码" },
			{ "名称", "涨幅", "最新", "涨跌额", "星级", "换手", "量比", "振幅", "涨速", "市盈(动)", "市净率", "流通市值", "总市值", "金额",
					"总手", "现手", "代码" } };

	/**
	 * Stays null until pageId matches one of the five known pages; initViews, applyTableData and
	 * receive read its length.
	 */
	private int[] columnIds = null;
	private DataTable tableData;
	private ColumnTableAdapter adapter;
	private ColumnDragableListView listView;
	private DragableListViewItem headerView;
	private LayoutInflater inflater;
	/**
	 * Sort clause appended only for page 1290; on "gegu" pages it is replaced from preferences
	 * before each request.
	 */
	private String sortParams = "sortorder=0\n" + "sortid=34313";

	/**
	 * Sort clause appended only for page 1282; on "market" pages it is replaced from preferences.
	 */
	private String marketSortParams = "sortorder=0\n" + "marketId=0\n" + "sortid=34818";

	private int pageId;

	/**
	 * List position of the clicked row; -1 means none and is written back to the application by
	 * refreshTable and screenChange.
	 */
	private int selectedPosition;

	private Handler handler = new ColumnDragHandler(this);

	// 缓存第一个列表位置的变量
	private int scrollPosition = 0;

	private String noticeText;
	private String loadingText;
	/**
	 * Parameter string of the last request, saved by screenChange so request() can resend it
	 * unchanged.
	 */
	private String lastRequestParams;
	/**
	 * Taken from the login state; when true, request() reuses lastRequestParams and applyTableData
	 * jumps back to the cached scrollPosition.
	 */
	private boolean hasCache = false;

	/**
	 * Read from styled attribute index 0; compared with "gegu", "market", "zixuan" and "bankuai"
	 * to pick request and load behaviour.
	 */
	private String pageType;

	/**
	 * Set only for "gegu" pages. buildRequestParams sends its value as the stock code for page
	 * 1290; onItemClick stores the stock code as the entry label, which parseRuntimeParam passes
	 * as the second argument.
	 */
	KeyValuePair stockInfo = null;

	/**
	 * Field initializers run before the constructor body, so this is already set when
	 * initFromApplication checks it.
	 */
	HexinApplication app = (HexinApplication) getContext().getApplicationContext();

	/**
	 * Inflation constructor: reads the page type, then restores cached page id, parameters and
	 * positions.
	 */
	public ColumnDragableTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.attrGroup23);
		pageType = array.getString(0);
		Logger2.debug("ColumnDragableTable", "pagetype：" + pageType);
		// 获取保存的application变量
		initFromApplication();
	}

	/**
	 * Unlike the attribute constructor, it skips initFromApplication, so pageId and positions keep
	 * their defaults.
	 */
	public ColumnDragableTable(Context context) {
		super(context);
		TypedArray array = context.obtainStyledAttributes(null, AttrIds.attrGroup23);
		pageType = array.getString(0);
		Logger2.debug("ColumnDragableTable", "pagetype：" + pageType);
	}

	/**
	 * List positions are offset by the server window start (sortIndex). With sortIndex 24,
	 * position 30 reads table row 6, and positions before 24 or past the loaded rows give null.
	 */
	private String getCellText(int row, int columnId) {
		String temp = null;

		if (tableData != null) {

			int sortPos = tableData.getSortIndex();
			if (sortPos > 0) {
				row -= sortPos;
			}

			if (row >= 0 && row < tableData.getRowCount()) {
				temp = tableData.getValue(row, columnId);
			}
		}
		return temp;
	}

	public static String getLoadingText(ColumnDragableTable paramColumnDragableTable) {
		return paramColumnDragableTable.loadingText;
	}

	/**
	 * Uses the name and code at that list position; both are null when the position lies outside
	 * the loaded window.
	 */
	private void requestColumnData(int position) {
        KeyValuePair stockPair = new KeyValuePair(getStockName(position), getStockCode(position));
        int[] ids = { 1401, 1397, 1403, 1395 };

        DataRequest req = new DataRequest(DataRequest.TYPE_QUOTE, 26, stockPair, ids);
        AppGateway.sendMessage(new TableRequestMessage(1, req));
    }

	/**
	 * Only updates the view while an adapter exists. The auto-request for row 0 runs whenever the
	 * application flag is false and the page is not "bankuai"; setting the flag stops it repeating
	 * until parseRuntimeParam or refreshTable clear it.
	 */
	private void applyTableData(DataTable paramDataTable) {
        if (this.adapter != null) {
            this.tableData = paramDataTable;

            // 更新表格内容
            adapter.setData(paramDataTable);
            adapter.notifyDataSetChanged();

            // 更新完成后，根据最后缓存的第一个为位置设置列表
            if (hasCache)
                listView.setSelection(scrollPosition);

            // 更新表头
            int columnCount = columnIds.length;
            // Each header cell gets attribute -1, the same values initViews uses.
            if (columnCount != 0) {
                String[] headerTexts = getColumnTitles();
                int[] attr = new int[columnCount];
                for (int i = 0; i < attr.length; ++i) {
                    attr[i] = -1;
                } // end for
                headerView.setValues(headerTexts, attr);
            }
        } // end if

        Logger2.debug("screen", "screen:" + app.isEnabled());
        // The flag is false on first load of a page, so the first stock is requested once.
        if ( !app.isEnabled() && !pageType.equals("bankuai")) {  //界面初次加载
            // 创建完成表格数据之后，默认加载列表第一只股票
            requestColumnData(0);
            app.setEnabled(true);

        }
    }

	public static void requestColumnDataFor(ColumnDragableTable paramColumnDragableTable, int paramInt) {
		paramColumnDragableTable.requestColumnData(paramInt);
	}

	public static void applyTableDataFor(ColumnDragableTable paramColumnDragableTable, DataTable paramDataTable) {
		paramColumnDragableTable.applyTableData(paramDataTable);
	}

	public static DataTable getTableData(ColumnDragableTable paramColumnDragableTable) {
		return paramColumnDragableTable.tableData;
	}

	private String getStockCode(int position) {
		return getCellText(position, 4);
	}

	/**
	 * Restores what screenChange saved: label to lastRequestParams, base code to pageId, type code
	 * to scrollPosition and status code to selectedPosition. Any exception is logged and the
	 * remaining fields keep their defaults.
	 */
	private void initFromApplication() {
        try {
            if (app == null) {
                Log.d("wzx", "application is null");
                app = (HexinApplication) getContext().getApplicationContext();
            }
            Log.d("wzx", "application is  not null");

            // 获取界面缓存
            lastRequestParams = app.getLabel();
            pageId = app.getBaseCode();
            scrollPosition = app.getTypeCode();
            selectedPosition = app.getStatusCode();
            hasCache = AppGateway.isLoggedIn();
        } catch (Exception e) {
            Log.d("wzx", "application" + e.getMessage());
        }
        Logger2.verbose("KOP", "init ColumnTableScreenChange:" + app.isEnabled());
    }

	public static LayoutInflater getInflater(ColumnDragableTable paramColumnDragableTable) {
		return paramColumnDragableTable.inflater;
	}

	private String getStockName(int position) {
		return getCellText(position, 55);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// Must run before the header setup below, which sizes its attribute array from columnIds.
		updateColumnIds();

		/* 初始化接受信息的数据 */
		tableData = new DataTable();

		/* 初始化表格适配器类 */
		adapter = new ColumnTableAdapter(this);

		/* 配置列表 */
		this.listView = (ColumnDragableListView) this.findViewById(R.id.dragable_listview);
		listView.setAdapter(this.adapter);
		// 选中一行的监听
		listView.setOnItemClickListener(this);
		// 滚动切屏的监听
		listView.setOnScrollListener(this);

		/* 配置表头 */
		headerView = (DragableListViewItem) findViewById(R.id.dragable_listview_header);
		// The list is given the header view so the two can work together.
		listView.setListHeader(headerView);

		int columnCount = columnIds.length;
		// 初始化表头
		if (columnCount != 0) {
			String[] headerTexts = getColumnTitles();
			int[] attr = new int[columnCount];
			for (int i = 0; i < attr.length; ++i)
				attr[i] = -1;
			headerView.setValues(headerTexts, attr);
		}

		// Format string with three arguments, filled by showLoadingNotice.
		noticeText = getResources().getString(R.string.list_notice);
		loadingText = getResources().getString(R.string.list_loading);
	}

	public static int getSelectedPosition(ColumnDragableTable paramColumnDragableTable) {
		return paramColumnDragableTable.selectedPosition;
	}

	/**
	 * Example: with rows loaded, first 30 and last 40 give startRow max(30-24,0)=6 and rowCount
	 * min(10+48,48)=48. With no rows it asks from row 0 for 48. An unknown page id, or page 1290
	 * without stockInfo, yields an empty string.
	 */
	private String buildRequestParams() {
		int startRow = 0;
		int rowCount = MAX_REQUEST_COUNT;

		StringBuffer sb = new StringBuffer();

		if (tableData != null && tableData.getRowCount() > 0) {
			int first = this.listView.getFirstVisiblePosition();
			int last = this.listView.getLastVisiblePosition();

			Logger2.debug("Visible", "first:" + first + " last:" + last);
			startRow = Math.max(first - (MAX_REQUEST_COUNT >> 1), 0);
			rowCount = Math.min(last - first + MAX_REQUEST_COUNT, MAX_REQUEST_COUNT);

		}

		// Both fields are reassigned from PrefsHelper before this runs; a null result is replaced
		// by the default clause.
		if (sortParams == null) {
			sortParams = "sortorder=0\n" + "sortid=34313";
		}

		if (marketSortParams == null) {
			marketSortParams = "sortorder=0\n" + "marketId=0\n" + "sortid=34818";
		}

		switch (pageId) {
		// Page 1264 always sends sortid=-1 rather than a stored sort clause.
		case 1264: {
			sb.append("rowcount=").append(rowCount).append("\n");
			sb.append("startrow=").append(startRow).append("\n");
			sb.append("sortorder=0\n" + "sortid=-1");
		}
			break;
		// Pages 1265 and 1283 send only the window, with no sort clause.
		case 1265:
		case 1283: {
			sb.append("rowcount=").append(rowCount).append("\n");
			sb.append("startrow=").append(startRow);
		}
			break;
		case 1282: {
			sb.append("rowcount=").append(rowCount).append("\n").append("startrow=").append(startRow).append("\n")
					.append(marketSortParams);
		}
			break;
		// Produces stockcode=<code>, rowcount, startrow, then sortParams; a null code is sent as
		// an empty value.
		case 1290: {

			if (stockInfo != null) {
				String stockCode = stockInfo.value;

				stockCode = (stockCode == null) ? "" : stockCode;
				sb.append("stockcode=").append(stockCode).append("\n").append("rowcount=").append(rowCount).append("\n")
						.append("startrow=").append(startRow).append("\n").append(sortParams);
			}
		}
			break;

		default:
			break;
		}

		return sb.toString();
	}

	/**
	 * 得到实例ID
	 */
	private int getInstanceId() {
		// 查找合适的实例ID
		int instanceId = -1;
		try {
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
			Logger2.info("ColumnDragableTable", "  Exception   e = " + e.getMessage());
		}
		return instanceId;
	}

	/**
	 * 根据页面id获取表头标题
	 */
	private String[] getColumnTitles() {
		String[] texts = null;
		switch (pageId) {
		case 1264:
			texts = columnTitleTable[0];
			break;
		case 1265:
			texts = columnTitleTable[1];
			break;
		case 1282:
			texts = columnTitleTable[2];
			break;
		case 1283:
			texts = columnTitleTable[3];
			break;
		case 1290:
			texts = columnTitleTable[4];
			break;
		default:
			break;
		}
		return texts;
	}

	/**
	 * 根据页面id更新列名id
	 */
	private void updateColumnIds() {
		switch (pageId) {
		case 1264:
			columnIds = columnIdTable[0];
			break;
		case 1265:
			columnIds = columnIdTable[1];
			break;
		case 1282:
			columnIds = columnIdTable[2];
			break;
		case 1283:
			columnIds = columnIdTable[3];
			break;
		case 1290:
			columnIds = columnIdTable[4];
			break;
		default:
			break;
		}
	}

	/**
	 * 显示当前订阅请求的数据
	 */
	private void showLoadingNotice() {
		// The sort order comes from field 34056 of the last packet; the toast shows it with the
		// 1-based first and last visible rows, and only when it is positive.
		if (tableData != null) {
			if (tableData.getSortOrder() > 0) {
				String text = String.format(this.noticeText, tableData.getSortOrder(),
						this.listView.getFirstVisiblePosition() + 1, this.listView.getLastVisiblePosition() + 1);
				Toast.makeText(this.getContext(), text, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public int OnNotifyProcess(String s) {
		// Always reports 0.
		return 0;
	}

	/**
	 * 发送请求的数据
	 */
	protected void loadMoreIfNeeded() {
		// Loaded rows cover list positions sortIndex to sortIndex+rowCount-1. With sortIndex 24
		// and 48 rows, first=20 or last=72 triggers a new request.
		if (tableData == null || adapter == null)
			return;

		int first = this.listView.getFirstVisiblePosition();
		int last = this.listView.getLastVisiblePosition();

		int pos = tableData.sortIndex;
		Logger2.debug("Pos", "first:" + first + " last:" + last + " pos:" + pos + " count:"
				+ (tableData.getRowCount() + pos));

		if ((first < pos) || ((last >= tableData.getRowCount() + pos) && (tableData.getRowCount() > 0))) {
			sendRequest();
		}
	}

	/**
	 * Requires the adapter built in initViews; onRemove and screenChange set it to null.
	 */
	public void clearTable() {
		this.adapter.clearData();
		this.tableData = null;
	}

	@Override
	public void lock() {
		// Ignored.
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	/** 初始化完成 */
	@Override
	protected void onFinishInflate() {
		// Child views exist only after inflation, and pageId here is the one restored by
		// initFromApplication.
		Logger2.info("ColumnDragableTable", "ColumnDragableTable->  onFinishInflate+++++");
		initViews();

		inflater = LayoutInflater.from(getContext());

		super.onFinishInflate();
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 对手动点击有效
		if (position >= 0 && adapter != null) {

			// 点击的时候才显示出需要的股票
			TextView textView = (TextView) view.findViewById(R.id.item_check);
			textView.setVisibility(View.VISIBLE);

			// Recorded before the view-type and range checks, so it is kept even when the click is
			// ignored.
			this.selectedPosition = position;
			if (view instanceof DragableListViewItem) {
				if (tableData == null)
					return;

				int sortPos = tableData.getSortIndex();
				if (position >= sortPos && position < sortPos + tableData.getRowCount()) {
					if (getStockCode(position) != null) {
						if (pageId == 1283) {
							SearchEntry entry = new SearchEntry();
							entry.setLabel(getStockCode(position));
							entry.setCode(getStockName(position));
							entry.setType(1290);

							int[] attr = new int[] { 1399 };
							DataRequest req = new DataRequest(DataRequest.TYPE_CHANGE_COMPONENT, 26, entry, attr);

							AppGateway.sendMessage(new TableRequestMessage(1, req));
						} else {
							requestColumnData(position);
							post(new ItemClickTask(this, position));
						}
					}
				}
			}
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		if (adapter != null)
			adapter = null;

		// Releases the instance registered by getInstanceId.
		ClientRegistry.unregisterClient(this);
	}

	/** 滚动事件 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** 滚动状态事件 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Only the idle state is handled: it first checks whether a new window is needed, then
		// records the first visible row and toasts only if it moved.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			loadMoreIfNeeded();
			// 非滚动状态下，记录当前第一个显示的item
			if (scrollPosition != this.listView.getFirstVisiblePosition()) {
				scrollPosition = this.listView.getFirstVisiblePosition();
				showLoadingNotice();
			}

			break;
		}
	}

	/**
	 * 切屏界面处理
	 */
	@Override
	public void parseRuntimeParam(Payload paramRuntimeParam) {
		// "gegu" pages expect a SearchEntry payload and take the page id from its type; others
		// expect an Integer page id. Clearing the application flag lets applyTableData
		// auto-request the first row again.
		clearTable();
		if (pageType.equals("gegu")) {
			SearchEntry sec = (SearchEntry) paramRuntimeParam.getValue();
			pageId = sec.getType();
			stockInfo = new KeyValuePair(sec.getCode(), sec.getLabel());
		} else {

			pageId = ((Integer) paramRuntimeParam.getValue()).intValue();
		}

		app.setEnabled(false);
		selectedPosition = -1;
		Logger2.info("ColumnDragableTable", "parseRuntimeParam pageId:" + pageId);
		sendRequest();
	}

	/**
	 * 数据接收
	 */
	@Override
	public void receive(PacketInfo packet) {
		// Copies, for each id in columnIds, that column's strings and colours; a column missing
		// from the packet leaves null text and colour 0. Field 34056 becomes the sort order and
		// 34055 the sort index (window start) when masked flag bits 0x7000 equal 8192.
		Logger2.info("ColumnDragableTable", "ColumnDragableTable-> receive +++++++++++++++++++");
		int sortPos;

		if (packet == null || !(packet instanceof TableResponse)) {
			return;
		}

		TableResponse frame = (TableResponse) packet;

		final int rowCnt = frame.getRowCount();
		final int colCnt = frame.getColumnCount();

		// Sized before the empty check; with rowCnt 0 the arrays are empty.
		String[][] strs = new String[rowCnt][columnIds.length];
		int[][] attrs = new int[rowCnt][columnIds.length];
		if (rowCnt <= 0 || colCnt <= 0) {
			// An empty response on a "zixuan" page posts IndexRequestTask and still passes an
			// empty table on; other pages stop here.
			if (!pageType.equals("zixuan")) {
				return;
			}
			post(new IndexRequestTask(this));
		}

		// 解析数据
		for (int row = 0; row < rowCnt; ++row) {
			for (int column = 0; column < columnIds.length; ++column) {
				String[] texts = frame.getColumnStrings(columnIds[column]);
				int[] values = frame.getColumnColors(columnIds[column]);

				if (texts != null && values != null) {
					// Assumes every column array holds at least rowCnt entries.
					strs[row][column] = texts[row];
					attrs[row][column] = values[row];
				}
			}
		}

		DataTable table = new DataTable();
		table.setData(strs, attrs, columnIds);
		table.rowCount = frame.getRowCount();
		table.columnCount = frame.getColumnCount();

		table.setObserver(this);

		if ((frame.getFlags(34056) & 0x7000) == 8192) {
			Object val = frame.getValue(34056);

			int scrollSize = (val != null) ? ((Integer) val).intValue() : 0;
			table.setSortOrder(scrollSize);
			Logger2.info("ColumnDragableTable", "update scrollSize = " + scrollSize);
		}

		if ((frame.getFlags(34055) & 0x7000) == 8192) {
			Object value = frame.getValue(34055);

			sortPos = (value != null) ? ((Integer) value).intValue() : 0;

			table.setSortIndex(sortPos);
			Logger2.info("ColumnDragableTable", "update scrollPos = " + sortPos);

		}

		// Message 100 carries the new table to the handler.
		Message m = handler.obtainMessage(100, table);
		handler.sendMessage(m);
	}

	/**
	 * 刷新行情
	 */
	public void refreshTable() {
		clearTable();
		selectedPosition = -1;
		app.setStatusCode(selectedPosition);
		app.setEnabled(false);
		sendRequest();
		scrollPosition = 0;
		this.listView.setSelection(scrollPosition);
	}

	/**
	 * 刷新自选表格
	 */
	public void refreshZixuanTable() {
		// Unlike refreshTable, keeps the current table and first-load flag and only acts on
		// "zixuan" pages.
		if (pageType.equals("zixuan")) {
			selectedPosition = -1;
			app.setStatusCode(selectedPosition);
			sendRequest();
		}
	}

	/**
	 * 第一次请求
	 */
	@Override
	public void request() {
		Logger2.info("ColumnDragableTable", "ColumnDragableTable-> request +++++++++++++++");

		int instanceId = getInstanceId();
		if (instanceId == -1) {
			Logger2.info("ColumnDragableTable", "error for instanceid");
			return;
		}
		// 设置页面ID
		setPageID(pageId);

		String sortParams = null;

		if (hasCache) {
			sortParams = lastRequestParams;
		} else {
			if (pageType.equals("gegu")) {
				if (stockInfo == null) {
					return;
				}
				this.sortParams = PrefsHelper.getString(getContext(), "_sp_hexin_table", "bankuaiGGOrder");
			} else if (pageType.equals("market")) {
				marketSortParams = PrefsHelper.getString(getContext(), "_sp_hexin_table", "marketOrder");
			}
			sortParams = buildRequestParams();
		}

		Logger2.debug("Clyde", "pageId:" + pageId + ", request======>" + sortParams);
		// Request type 2238, sent with the page id, instance id and parameter string.
		AppGateway.sendRequestBasic(2238, pageId, instanceId, sortParams);
		lastRequestParams = sortParams;
	}

	/** 切屏初始处理 */
	@Override
	public void screenChange() {
		// Drops the adapter and saves the state that initFromApplication reads in the next
		// instance.
		if (adapter != null)
			adapter = null;

		app.setBaseCode(pageId);
		app.setLabel(lastRequestParams);
		app.setTypeCode(scrollPosition);
		app.setStatusCode(selectedPosition);
	}

	/**
	 * 数据请求
	 */
	public void sendRequest() {
		// Always rebuilds parameters from the current window and preferences, then reconnects,
		// sends and turns push on.
		Logger2.info("ColumnDragableTable", "ColumnDragableTable-> sendRequest +++++++++++++++");
		int instanceId = getInstanceId();
		if (instanceId == -1) {
			Logger2.info("ColumnDragableTable", "error for instanceid");
			return;
		}

		// 设置页面ID
		setPageID(pageId);

		String sortParams = null;

		if (pageType.equals("gegu")) {
			if (stockInfo == null) {
				return;
			}
			this.sortParams = PrefsHelper.getString(getContext(), "_sp_hexin_table", "bankuaiGGOrder");
		} else if (pageType.equals("market")) {
			marketSortParams = PrefsHelper.getString(getContext(), "_sp_hexin_table", "marketOrder");
		}
		sortParams = buildRequestParams();

		AppGateway.reconnect();
		AppGateway.sendRequestBasic(2238, pageId, instanceId, sortParams);
		AppGateway.setPushEnabled(true);
		lastRequestParams = sortParams;
		Logger2.debug("Clyde", "pageId:" + pageId + ", sendRequest======>" + sortParams);
	}

	/**
	 * 设置页面ID
	 */
	public void setPageID(int id) {
		// Keeps columnIds in step with the page id.
		this.pageId = id;
		updateColumnIds();
	}

	@Override
	public void unlock() {
		// Ignored.
	}

	/**
	 * 更新列表选中标记
	 */
	public void updateListViewCheckFlag(String code) {
		// Linear search of list positions by stock code, offset by sortIndex. A match is checked;
		// otherwise any checked row is unchecked. Null or empty codes change nothing.
		if (code != null && !code.equals("")) {

			int pos = -1;

			int length = this.adapter.getCount();
			for (int i = 0; i < length; i++) {
				String checkObjPos = getStockCode(i);
				if (code.equals(checkObjPos)) {
					pos = i;
					break;
				}
			}

			if (pos != -1) {
				this.listView.setItemChecked(pos, true);
			} else {
				pos = this.listView.getCheckedItemPosition();
				if (pos >= 0) {
					this.listView.setItemChecked(pos, false);
				}

			}
		}
	}
}
