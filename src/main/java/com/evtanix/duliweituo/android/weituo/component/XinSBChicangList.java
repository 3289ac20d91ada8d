package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import unnamed.ChicangListModel;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.SimpleListAdapter;
import unnamed.TableResponse;
import unnamed.UpdateListRunnable;

/**
 * New third board holdings table of the XinSB trade page. The trade page sets the table id of its
 * trade kind (2952 to 2957); request() asks for the holdings table in that frame, and each table
 * reply is shown with the columns and titles the server sends.
 */
public class XinSBChicangList extends ColumnDragableTable implements PageLifecycle, PacketReceiver {

	/** Page id of the holdings table, as the stock holdings list asks for it. */
	private static final int HOLDINGS_PAGE_ID = 1808;

	/**
	 * Stays 0 until the trade page calls setTableType. Until then request sends nothing.
	 */
	private int tableType = 0;
	/**
	 * Stays -1 if registration fails.
	 */
	private int instanceId = -1;
	private int[] columnStates;
	private Handler handler = new Handler();

	public XinSBChicangList(Context context) {
		super(context);
	}

	public XinSBChicangList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initViews() {
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(ResourceId.stock_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExt) findViewById(ResourceId.stock_list_header);
		header.setSortable(false);
		try {
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * The table id of the trade kind; 0 (not set) sends no request.
	 */
	public void setTableType(int tableType) {
		this.tableType = tableType;
	}

	public static int[] getColumnIds(XinSBChicangList list) {
		return list.columnStates;
	}

	@Override
	public void request() {
		if (tableType != 0) {
			RequestSender.request(tableType, HOLDINGS_PAGE_ID, instanceId, "");
		}
	}

	@Override
	public void receive(PacketInfo msg) {
		if (!(msg instanceof TableResponse)) {
			return;
		}
		TableResponse table = (TableResponse) msg;
		int[] columns = table.getColumnIds();
		// A reply with no columns is ignored, so the table shown before stays.
		if (columns == null || columns.length == 0) {
			return;
		}
		int rowCount = table.getRowCount();
		String[] titles = table.getTitles();
		// One row per record and one column per id. For example, 3 rows and 5 columns give a 3 by
		// 5 grid.
		String[][] values = new String[rowCount][columns.length];
		int[][] colors = new int[rowCount][columns.length];
		for (int i = 0; i < columns.length; i++) {
			String[] vals = table.getValues(columns[i]);
			int[] clrs = table.getColors(columns[i]);
			// A column lacking values or colors keeps null texts and colour 0.
			if (vals != null && clrs != null) {
				// Each column's values and colors must hold at least rowCount entries. A shorter
				// array throws here.
				for (int j = 0; j < rowCount; j++) {
					values[j][i] = vals[j];
					colors[j][i] = clrs[j];
				}
			}
		}
		ChicangListModel listModel = new ChicangListModel(this);
		listModel.setColumnIds(columns);
		listModel.setRowCount(rowCount);
		// The column count comes from the reply, not from columns.length.
		listModel.setColumnCount(table.getColumnCount());
		listModel.setValues(values);
		listModel.setColors(colors);
		listModel.setTitles(titles);
		// The adapter and the model field point to the new model before the list update is posted.
		simpleListAdapter.setModel(listModel);
		model = listModel;
		// Rebuilt for each reply with one -1 per column. getColumnIds returns this array.
		columnStates = new int[columns.length];
		for (int i = 0; i < columns.length; i++) {
			columnStates[i] = -1;
		}
		// Posted through the handler created with this view.
		handler.post(new UpdateListRunnable(this, listModel, titles));
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void parseRuntimeParam(Payload data) {
	}
}
