/*
 * Shows account funds as a column-draggable table split into currency tabs. request registers the
 * view and asks for the page, and receive copies the TableResponse into rawData column by column.
 * It then sorts row indexes into three lists by the value in column 2172, skipping rows whose
 * first cell matches excludedRowLabel, and posts a refresh task to uiHandler. refreshTabs puts
 * non-empty lists into tabRows and shows the tab bar only when two or more currencies have rows. A
 * tab click rebuilds displayData from that tab's list and pushes it through the model into the
 * adapter, while reset empties the lists before a refresh and when the page goes to the
 * background.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AccountCapitalQueryModel;
import unnamed.AccountCapitalQueryRefreshTask;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.ClientRegistry;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.PacketInfo;
import unnamed.SimpleListAdapter;
import unnamed.StringRes;
import unnamed.TableResponse;

/**
 * 资金查询
 * 
 */

public class DYHAccountCapitalQuery extends ColumnDragableTable implements View.OnClickListener, PageLifecycle, PacketReceiver {

	private static final int[] FIELD_IDS = {2908, 2173, 2172, 2137, 2138, 2116, 2110, 2112};

	private static final int[] SHORT_FIELD_IDS = {2908, 2116, 2110, 2112};

	private int[] displayColumnIds;

	/**
	 * One row per response row, with columns in the order of columnIndexes; the three row lists
	 * hold indexes into this array.
	 */
	private String[][] rawData;

	/**
	 * Colour matrix parallel to displayData; buildTable sets every cell to -1.
	 */
	private int[][] rowStates;

	/**
	 * Cells of the tab currently shown, rebuilt on each tab click.
	 */
	private String[][] displayData;

	/**
	 * Column ids of the latest response; their count sizes both display matrices.
	 */
	private int[] columnIndexes;

	private Button closeButton;
	private Button refreshButton;

	private TableResponse response;

	/**
	 * Indexes into rawData of rows whose column 2172 value is "R" or 人民币.
	 */
	private List rmbRows = new ArrayList();

	/**
	 * Indexes of rows whose column 2172 value is "2" or 美元.
	 */
	private List usdRows = new ArrayList();

	/**
	 * Indexes of rows whose column 2172 value is "1" or 港币.
	 */
	private List hkdRows = new ArrayList();

	private String[] headers = null;

	/**
	 * Stays -1 until registration succeeds; onRemove unregisters only when it is not -1.
	 */
	private int instanceId = -1;

	private RelativeLayout tabLayout;

	private Button allTab;

	private Button secondTab;

	private Button thirdTab;

	private int visibleTabCount = 0;

	/**
	 * Becomes 0, 1 or 2 on a tab click and stays -1 before the first click.
	 */
	private int selectedTab = -1;

	/**
	 * Maps tab index 0 to 2 to its row list; refreshTabs adds only non-empty lists and only reset
	 * removes entries.
	 */
	private HashMap tabRows = new HashMap();

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文的引用
	 */
	public DYHAccountCapitalQuery(Context context) {
		super(context);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文的引用
	 * @param attrs
	 *            属性集合
	 */
	public DYHAccountCapitalQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * These static accessors expose private state and methods to code outside the class.
	 */
	public static void refreshTabsOf(DYHAccountCapitalQuery query) {
		query.refreshTabs();
	}

	public static int getSelectedTabOf(DYHAccountCapitalQuery query) {
		return query.selectedTab;
	}

	public static boolean hasTabRows(DYHAccountCapitalQuery query, int index) {
		return query.tabRows.get(index) != null;
	}

	public static String[] getHeadersOf(DYHAccountCapitalQuery query) {
		return query.headers;
	}

	public static Button getTabButtonOf(DYHAccountCapitalQuery query, int index) {
		return query.getTabButton(index);
	}

	/**
	 * Index 1 and 2 give the second and third buttons; any other value, including 0 or a negative,
	 * gives allTab.
	 */
	private Button getTabButton(int index) {
		if (index == 1) {
			return secondTab;
		} else if (index == 2) {
			return thirdTab;
		} else {
			return allTab;
		}
	}

	/**
	 * receive only appends to the row lists, so without this clearing the indexes from successive
	 * responses would pile up and point at rows of an older rawData.
	 */
	private void reset() {
		if (rawData != null && rawData.length > 0) {
			rawData = null;
		}
		tabRows.clear();
		rmbRows.clear();
		usdRows.clear();
		hkdRows.clear();
	}

	/**
	 * Example: rmbRows has 3 rows, usdRows 0 and hkdRows 2, so the count is 2. The bar is shown
	 * and allTab and thirdTab are made visible, while secondTab keeps whatever visibility it had.
	 * A count of 0 or 1 hides the whole bar.
	 */
	private void refreshTabs() {
		visibleTabCount = 0;
		if (rmbRows.size() > 0) {
			tabRows.put(0, rmbRows);
			visibleTabCount++;
		}
		if (usdRows.size() > 0) {
			tabRows.put(1, usdRows);
			visibleTabCount++;
		}
		if (hkdRows.size() > 0) {
			tabRows.put(2, hkdRows);
			visibleTabCount++;
		}
		if (visibleTabCount <= 1) {
			tabLayout.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < 3; i++) {
				tabLayout.setVisibility(View.VISIBLE);
				if (tabRows.get(i) != null && ((List) tabRows.get(i)).size() > 0) {
					getTabButton(i).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/***
	 * 组装表格要显示的数据
	 * 
	 * @param rowIndexsInRawData
	 */
	private void buildTable(List rowIndexsInRawData) {
		// Row i of displayData copies raw row rowIndexsInRawData.get(i). For example, the list [0,
		// 3] gives two display rows taken from raw rows 0 and 3. receive must already have filled
		// rawData and columnIndexes.
		int dataLength = rowIndexsInRawData.size();
		displayData = new String[dataLength][columnIndexes.length];
		rowStates = new int[dataLength][columnIndexes.length];
		for (int i = 0; i < dataLength; i++) {
			for (int j = 0; j < columnIndexes.length; j++) {
				displayData[i][j] = rawData[(Integer) rowIndexsInRawData.get(i)][j];
				rowStates[i][j] = -1;
			}
		}
	}

	/**
	 * 绑定要显示的数据
	 */
	private void bindModel() {
		// Must run after buildTable, because rows is taken from displayData.length. The model gets
		// references to the same arrays, not copies.
		model.columnIds = columnIndexes;
		model.rows = displayData.length;
		model.columnCount = columnIndexes.length;
		model.values = displayData;
		model.colors = rowStates;
		model.titles = headers;
	}

	/**
	 * 获取实例化id
	 */
	public int getInstanceid() {
		// Registers this view on every call and stores the new id. If registration throws, the
		// previous id is kept (-1 at first) and the trace is printed.
		try {
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	/**
	 * 请求服务器数据
	 */
	public void request() {
		// The initial page request registers afresh, while the refresh button later reuses the
		// stored instanceId.
		RequestSender.sendPageRequest(2906, 20013, getInstanceid(), "");
	}

	/**
	 * 视图要显示的内容
	 */
	public void receive(PacketInfo msg) {
		// Packets other than TableResponse are ignored.
		if (msg instanceof TableResponse) {
			response = (TableResponse) msg;

			// copy to a matrix to be displayed
			int rowCount = response.getRowCount();
			headers = response.getHeaders();
			columnIndexes = response.getColumnIds();
			int colCount = columnIndexes.length;
			// A column whose values or colours are null is skipped, which leaves its cells null in
			// every row.
			rawData = new String[rowCount][colCount];
			for (int j = 0; j < colCount && j < columnIndexes.length; ++j) {
				int columnIndex = columnIndexes[j];
				String[] values = response.getColumnValues(columnIndex);
				int[] colors = response.getColumnColors(columnIndex);
				if (values == null || colors == null) {
					continue;
				}
				for (int i = 0; i < rowCount; ++i) {
					rawData[i][j] = values[i];
				}
			}
			for (int q = 0; q < rowCount; q++) {
				// Whenever the response has rows it must carry column 2172. For example, row 4
				// with value " 2 " and a first cell that does not match excludedRowLabel lands in
				// usdRows; values outside the six listed go to no tab.
				String tab = response.getColumnValues(2172)[q].trim();
				if (tab.equals("R") || tab.equals("人民币")) { // 人民币
					if (!rawData[q][0].trim().equals(getContext().getResources().getString(StringRes.excludedRowLabel))) {
						rmbRows.add(q);
					}
				} else if (tab.equals("2") || tab.equals("美元")) { // 美元
					if (!rawData[q][0].trim().equals(getContext().getResources().getString(StringRes.excludedRowLabel))) {
						usdRows.add(q);
					}
				} else if (tab.equals("1") || tab.equals("港币")) { // 港币
					if (!rawData[q][0].trim().equals(getContext().getResources().getString(StringRes.excludedRowLabel))) {
						hkdRows.add(q);
					}
				}
			}
			// An empty response posts nothing, so the table keeps showing its previous contents.
			if (rowCount > 0) {
				uiHandler.post(new AccountCapitalQueryRefreshTask(this));
			}

		}
	}

	public void onClick(View v) {
		if (v == closeButton) {
			// Closes the page by sending ClearStateMessage(1).
			RequestSender.send(new ClearStateMessage(1));
		} else if (v == refreshButton) {
			// Clears the old row indexes first, so that the answer to this request starts from
			// empty lists.
			reset();
			RequestSender.sendRequest(2906, 20013, instanceId, "");
		} else if (v == allTab) {
			// The first, second and third buttons show rmbRows, usdRows and hkdRows, matching the
			// tab indexes that refreshTabs assigns.
			selectedTab = 0;
			buildTable(rmbRows);
			bindModel();
			simpleListAdapter.setModel(model);
			simpleListAdapter.notifyDataSetChanged();
		} else if (v == secondTab) {
			selectedTab = 1;
			buildTable(usdRows);
			bindModel();
			simpleListAdapter.setModel(model);
			simpleListAdapter.notifyDataSetChanged();
		} else if (v == thirdTab) {
			selectedTab = 2;
			buildTable(hkdRows);
			bindModel();
			simpleListAdapter.setModel(model);
			simpleListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 当前View显示在前台
	 */
	public void onForeground() {

	}

	/**
	 * 当前View显示在后台
	 */
	public void onBackground() {
		// Discards all loaded rows when the page leaves the foreground.
		reset();
	}

	public void onPageFinishInflate() {

	}

	/**
	 * 界面完全移除时候调用的方法
	 */
	public void onRemove() {
		// 组件remove时候处理实例ID
		if (instanceId != -1) {
			// After this the row lists, tabRows and adapter are null, so this must be the last
			// call made on the view.
			ClientRegistry.unregister(instanceId);
		}
		rmbRows = null;
		usdRows = null;
		hkdRows = null;
		rawData = null;
		tabRows = null;
		simpleListAdapter = null;
	}

	/**
	 * 获取运行时参数
	 */
	public void parseRuntimeParam(Payload arg) {

	}

	public void onActivity() {

	}

	public void lock() {

	}

	public void unlock() {

	}

	public int OnNotifyProcess(String event) {
		return 0;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Each button sends its clicks to this object's onClick, which tells them apart by
		// reference.
		closeButton = (Button) findViewById(ResourceId.backButton);
		closeButton.setOnClickListener(this);
		refreshButton = (Button) findViewById(ResourceId.refreshButton);
		refreshButton.setOnClickListener(this);
		allTab = (Button) findViewById(ResourceId.firstTabButton);
		allTab.setOnClickListener(this);
		secondTab = (Button) findViewById(ResourceId.secondTabButton);
		secondTab.setOnClickListener(this);
		thirdTab = (Button) findViewById(ResourceId.thirdTabButton);
		thirdTab.setOnClickListener(this);

		// The model and adapter must exist before the list view is given the adapter and before
		// any tab click binds data.
		model = new AccountCapitalQueryModel(this);
		simpleListAdapter = new SimpleListAdapter(this);

		listview = (ColumnDragableListView) findViewById(ResourceId.columnDragableListView);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);

		header = (DragableListViewItemExt) findViewById(ResourceId.listHeader);
		header.setSortable(false);
		header.setMhandler(uiHandler);

		// refreshTabs uses tabLayout, so it has to be found here before any data arrives.
		tabLayout = (RelativeLayout) findViewById(ResourceId.tabLayout);
	}
}
