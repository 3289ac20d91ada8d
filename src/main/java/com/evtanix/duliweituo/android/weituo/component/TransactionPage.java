/*
 * Shows today's transaction table in a column-draggable list with a back button. request sends a
 * refresh request with ids 2988 and 2041 and no control fields, tagged with a session id from
 * ClientRegistry. receive hands each TableResponse to handler as message code 7. handleQueryResult
 * builds a TransactionPageModel that the adapter and this.model share, then refreshes the header
 * through uiHandler. onRemove unregisters the view from the registry.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import unnamed.TransactionHeaderRefresh;
import unnamed.TransactionEmptyToast;
import unnamed.TransactionPageModel;
import unnamed.TransactionPageHandler;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.TableResponse;
import unnamed.ResourceId;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.SimpleListAdapter;

public class TransactionPage extends ColumnDragableTable implements
		View.OnClickListener, PageLifecycle, PacketReceiver {

	private Button backButton;
	private TransactionPageHandler handler;
	private String[] columnNames = null;
	private int[] columnIndexes;

	private int[] selectedIndexes;

	/**
	 * Wires the back button, adapter, list listeners and header; the listener and handler fields
	 * must be set before any click or packet arrives.
	 */
	private void initViews() {
		handler = new TransactionPageHandler(this);
		backButton = (Button) findViewById(ResourceId.weituoBackButton);
		backButton.setOnClickListener(this);

		// 创建表格视图
		this.simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(ResourceId.simpleListColListView);
		listview.setAdapter(this.simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);

		// 标题行
		header = (DragableListViewItemExt) findViewById(ResourceId.simpleListColListHeader);
		header.setSortable(false);
		header.setMhandler(this.uiHandler);
	}

	/**
	 * Returns the registry id for this view, or -1 after logging a RegistryException.
	 */
	private int getSessionId() {
		int sessionId = -1;
		try {
			sessionId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return sessionId;
	}

	private void handleQueryResult(TableResponse response) {

		int rowCount = response.getRowCount();
		int columnCount = response.getColumnCount();
		String[] columnNames = response.getColumnNames();
		int[] columnIds = response.getColumnIds();

		// Without column ids the method returns early, and the previous model is kept.
		if (columnIds == null) {
			return;
		}

		// One -1 per response column, reset on each table.
		this.columnIndexes = new int[columnIds.length];

		for (int i = 0; i < columnIds.length; i++) {
			this.columnIndexes[i] = -1;
		}

		// 文本内容矩阵
		String[][] texts = new String[rowCount][columnIds.length];
		// 数值内容矩阵
		int[][] values = new int[rowCount][columnIds.length];

		// Matrix column i holds the data for columnIds[i]; e.g. 5 rows and 8 ids give 5 by 8
		// matrices, and a column lacking texts or colors stays null and 0.
		for (int i = 0, len = columnIds.length; i < len
				&& i < columnIndexes.length; i++) {
			int columnId = columnIds[i];
			String[] texts2 = response.getTexts(columnId);
			int[] values2 = response.getColumnColors(columnId);
			if (null == texts2 || null == values2) {
				continue;
			}
			// Both column arrays must hold at least rowCount entries, or the copy throws.
			for (int j = 0; j < rowCount; j++) {
				texts[j][i] = texts2[j];
				values[j][i] = values2[j];
			}
		}// end for len

		// 构建页面解析数据单元
		TransactionPageModel pageModel = new TransactionPageModel(this);
		pageModel.columnIds = columnIds;
		pageModel.rows = rowCount;
		pageModel.columnCount = columnCount;
		pageModel.values = texts;
		pageModel.colors = values;
		pageModel.columnNames = columnNames;
		// All received rows form a single page starting at row 0.
		pageModel.totalRows = rowCount;
		pageModel.startRow = 0;
		// The adapter and this.model share one model instance.
		this.simpleListAdapter.setModel(pageModel);
		this.model = pageModel;
		this.uiHandler.post(new TransactionHeaderRefresh(this, pageModel, columnNames));

		// Zero rows or zero columns still leaves the empty model in place, then posts
		// TransactionEmptyToast.
		if (rowCount == 0 || columnCount == 0) {
			post(new TransactionEmptyToast(this));
		}

	}

	public int OnNotifyProcess(String message) {
		return 0;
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

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Only the back button is handled; it sends an action rather than a data request.
		if (id == ResourceId.weituoBackButton) {
			// 返回主菜单
			RequestSender.sendAction(new ValueMessage(1, 2978));

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	@Override
	protected void onFinishInflate() {
		// Views and handler are set before the superclass hook runs.
		initViews();
		super.onFinishInflate();
	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void parseRuntimeParam(Payload payload) {

	}

	@Override
	public void receive(PacketInfo message) {
		if (message instanceof TableResponse) {
			TableResponse response = (TableResponse) message;
			// Processing is deferred: the response rides in obj of a code-7 message to handler.
			Message handlerMessage = new Message();
			handlerMessage.what = 7;
			handlerMessage.obj = response;
			handler.sendMessage(handlerMessage);
		}

	}

	@Override
	public void request() {

		RequestSender.sendRefreshRequest(2988, 2041, getSessionId(), null);

	}

	@Override
	public void unlock() {

	}

	public TransactionPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TransactionPage(Context context) {
		super(context);
	}

	/**
	 * Static entry point into handleQueryResult for other classes; the other static methods return
	 * private fields as they are.
	 */
	public static void handleResult(TransactionPage lsWeiTuoHistoryPage,
			TableResponse response) {
		lsWeiTuoHistoryPage.handleQueryResult(response);

	}

	public static String[] getColumnNames(TransactionPage lsWeiTuoHistoryPage) {
		return lsWeiTuoHistoryPage.columnNames;
	}

	public static int[] getColumnIndexes(TransactionPage lsWeiTuoHistoryPage) {
		return lsWeiTuoHistoryPage.columnIndexes;
	}

	public static int[] getSelectedIndexes(TransactionPage lsWeiTuoHistoryPage) {
		return lsWeiTuoHistoryPage.selectedIndexes;
	}

}
