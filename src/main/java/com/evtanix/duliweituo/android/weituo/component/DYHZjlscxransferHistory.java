/*
 * Shows records from one query in a table with draggable columns. request() asks for rows from
 * index 0 with a count of 20, and TableResponse packets from either receive or setData are sent to
 * HistoryMessageHandler as what=1 messages. applyTableData turns a response's per-column texts and
 * colors into row-major grids and wraps them with headers and counts in HistoryQueryParams. It
 * then installs that object as the adapter model, posts a header refresh, and shows a no-data
 * toast when the table is empty. notifyRequest empties the adapter.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;

import unnamed.DataReceiver2;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.HeaderRefreshTask2;
import unnamed.HistoryMessageHandler;
import unnamed.HistoryQueryParams;
import unnamed.ClientRegistry;
import unnamed.NoEntrustInfoToast;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.PacketInfo;
import unnamed.SimpleListAdapter;
import unnamed.TableResponse;

public class DYHZjlscxransferHistory extends ColumnDragableTable implements
		DataReceiver2, PageLifecycle, PacketReceiver, AdapterView.OnItemClickListener {

	public int OnNotifyProcess(String resultNotifyStr) {
		return 0;
	}

	private static final int ctrlIds[] = { 2143, 2109, 2110, 2160 };
	private int instanceId = -1;
	private String[] columnTitles = null;
	private int[] columnIndexes;
	/**
	 * Created in initTable; receive and setData call it without a null check, so packets must
	 * arrive after inflation.
	 */
	private HistoryMessageHandler handler;
	// handler 消息码：更新表格数据
	public static final int UPDATE_TABLE_DATA = 1;
	// handler 消息码：提示先登录
	public static final int HANDLER_LOGIN_FIRST = 2;

	/**
	 * Holds one slot per column id, and every slot is reset to -1 each time applyTableData runs.
	 */
	private int[] columnOrder;

	public DYHZjlscxransferHistory(Context context) {
		super(context);
	}

	public DYHZjlscxransferHistory(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initTable();
	}

	/**
	 * Needs the inflated children: the list and header are found by id, and the list reports
	 * scrolls, item clicks and drag touches back to this table.
	 */
	private void initTable() {
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(ResourceId.dragableListView);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);

		header = (DragableListViewItemExt) findViewById(ResourceId.dragableListHeader);
		// Header sorting is turned off, and the header is given uiHandler to post its work
		// through.
		header.setSortable(false);
		header.setMhandler(uiHandler);
		handler = new HistoryMessageHandler(this);
	}

	private void applyTableData(TableResponse response) {
		// 获取表格的行数
		int rowCount = response.getRowCount();
		int pageCount = response.getColumnCount();
		// 获取列名
		String[] headers = response.getHeaders();
		int[] columnIds = response.getColumnIds();
		// A response without column ids returns here and leaves the current model unchanged.
		if (columnIds == null) {
			return;
		}
		columnOrder = new int[columnIds.length];
		// 列序全部初始化为 -1
		for (int i = 0; i < columnIds.length; i++) {
			columnOrder[i] = -1;
		}

		// Both arrays are sized from rowCount before the rowCount >= 0 check, so a negative count
		// sizes them empty and is then skipped.
		int cellPlain[][] = new int[Math.max(rowCount, 0)][columnIds.length];
		String[][] cellText = new String[Math.max(rowCount, 0)][columnIds.length];

		if (rowCount >= 0) {
			int columnCount = columnIds.length;
			for (int i = 0; i < columnCount; i++) {
				int columnId = columnIds[i];

				// 获取一列的属性数据
				String texts[] = response.getColumnTexts(columnId);
				int plains[] = response.getColumnColors(columnId);

				// A column with null texts or null colors is skipped, so its cells keep null text
				// and color 0.
				if (texts == null || plains == null) {
					continue;
				}
				// 把该列中的数据放入表格元素中
				for (int j = 0; j < rowCount; j++) {
					// Copies column-major data into row-major cells. Example: with rowCount 3 and
					// two ids, texts[j] of column i lands at cellText[j][i], so row 1 holds the
					// second entry of each column. Each column's arrays must hold at least
					// rowCount entries.
					cellText[j][i] = texts[j];
					cellPlain[j][i] = plains[j];
				}
			}

			HistoryQueryParams cacheParam = new HistoryQueryParams(this);
			cacheParam.columnIds = columnIds;

			// rows and totalRows are both set to rowCount and startRow to 0, so the model
			// describes one complete page starting at the top.
			cacheParam.rows = rowCount;
			cacheParam.columnCount = pageCount;
			cacheParam.values = cellText;
			cacheParam.colors = cellPlain;
			cacheParam.titles = headers;
			cacheParam.totalRows = rowCount;
			cacheParam.startRow = 0;

			// 设置数据模型并刷新表头
			simpleListAdapter.setModel(cacheParam);
			// The same object becomes the adapter's model and the table's model, and the header
			// refresh is posted through uiHandler with the response headers.
			model = cacheParam;
			uiHandler.post(new HeaderRefreshTask2(this, cacheParam, headers));
			// The toast is posted when either the row count or the column count is zero, after the
			// empty model is already installed.
			if (rowCount == 0 || pageCount == 0) {
				// 加入对当前没有数据的提示
				post(new NoEntrustInfoToast(this));
			}
		}
	}

	/**
	 * Example with startIndex 0: ctrlcount=5, then ids 3619 and 3620 with empty values, 36717 with
	 * 0, 36722 with 0 and 36723 with 20, all joined by CRLF.
	 */
	private String buildQueryBody(int startIndex) {
		StringBuilder sb = new StringBuilder();
		sb.append("ctrlcount=")
				.append(5)
				.append("\r\nctrlid_0=")
				.append(3619)
				.append("\r\nctrlvalue_0=")
				.append("")
				.append("\r\nctrlid_1=")
				.append(3620)
				.append("\r\nctrlvalue_1=")
				.append("")
				.append("\r\nctrlid_2=")
				.append(36717)
				.append("\r\nctrlvalue_2=")
				.append(0)
				.append("\r\nctrlid_3=").append(36722)
				// listview的起始序号
				.append("\r\nctrlvalue_3=").append(startIndex)
				// listview的展示数目
				.append("\r\nctrlid_4=").append(36723).append("\r\nctrlvalue_4=")
				.append(20);
		return sb.toString();
	}

	public static void applyTableDataTo(
			DYHZjlscxransferHistory dyhZjlscxransferHistory, TableResponse tr) {
		dyhZjlscxransferHistory.applyTableData(tr);
	}

	public static String[] getColumnTitles(
			DYHZjlscxransferHistory dyhZjlscxransferHistory) {
		return dyhZjlscxransferHistory.columnTitles;
	}

	public static int[] getColumnIndexes(
			DYHZjlscxransferHistory dyhZjlscxransferHistory) {
		return dyhZjlscxransferHistory.columnIndexes;
	}

	/**
	 * Forwards the packet in the same way as receive, so either entry point ends up in
	 * applyTableData through the handler.
	 */
	public void setData(PacketInfo message) {
		if (message instanceof TableResponse) {
			TableResponse response = (TableResponse) message;
			Message msg = new Message();
			msg.what = 1;
			msg.obj = response;
			handler.sendMessage(msg);
		}
	}

	public static int[] getColumnOrder(
			DYHZjlscxransferHistory dyhZjlscxransferHistory) {
		return dyhZjlscxransferHistory.columnOrder;
	}

	public void request() {
		int requestId = 20019;
		int tabCode = 2909;
		String body = buildQueryBody(0);
		// getInstanceid registers the table again on each request and returns the id it stored.
		RequestSender.sendRequest(tabCode, requestId, getInstanceid(), body);
	}

	public void lock() {

	}

	public void unlock() {

	}

	public void receive(PacketInfo message) {
		if (message instanceof TableResponse) {
			TableResponse response = (TableResponse) message;
			Message msg = new Message();
			msg.what = 1;
			msg.obj = response;
			handler.sendMessage(msg);
		}
	}

	public void onForeground() {
	}

	public void onBackground() {

	}

	public void onActivity() {

	}

	public void onRemove() {
	}

	public void parseRuntimeParam(Payload param) {

	}

	public void onPageFinishInflate() {

	}

	/**
	 * Registers the table on every call and stores the id; if registration throws, the previous
	 * id, -1 at first, is returned.
	 */
	public int getInstanceid() {
		try {
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	/**
	 * Setting a null model and notifying the list clears the visible rows.
	 */
	public void notifyRequest() {
		// 清空表格数据
		simpleListAdapter.setModel(null);
		simpleListAdapter.notifyDataSetChanged();
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
