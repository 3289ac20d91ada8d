/*
 * Shows a table of held stocks on top of ColumnDragableTable. Inflation binds the list view and
 * header, registers with ClientRegistry and loads the default column names. request or
 * requestByRefresh dispatches a query whose ids depend on the mode flags. receive turns a
 * TableResponse into a ChicangStockModel, resets the sort states and posts a header refresh, or
 * posts a dialog runnable for an ErrorResponse. A row click notifies the registered
 * StockSelectListeners while inTransaction is set, and otherwise sends a ValueMessage.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ArrayRes;
import unnamed.ChicangDialogClickListener;
import unnamed.ChicangDismissListener;
import unnamed.ChicangHeaderRefresh;
import unnamed.ChicangReloadRunnable;
import unnamed.ChicangStockModel;
import unnamed.ChicangUpdateRunnable;
import unnamed.PageLifecycle;
import unnamed.DefaultParam;
import unnamed.PacketReceiver;
import unnamed.ErrorResponse;
import unnamed.ClientRegistry;
import unnamed.NamedValue;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.ScrollableValue;
import unnamed.PacketInfo;
import unnamed.SimpleListAdapter;
import unnamed.StockSelectListener;
import unnamed.StringRes;
import unnamed.ResourceId;
import unnamed.TableResponse;

public class WeiTuoChicangStockList extends ColumnDragableTable implements
		AdapterView.OnItemClickListener, PageLifecycle, PacketReceiver {

	private int[] columnIds;
	private int[] sortStates;
	private String[] columnNames;
	
	/**
	 * Columns shown unless xinYong or xinSanBan mode is on. onItemClick and queryWTAmount look up
	 * 2103, 2102 and 2121 by id in the model.
	 */
	private int[] defaultColumnIds = new int[] {
												2103,
												2125,
												2147,
												3616,
												2117,
												2121,
												2122,
												2124,
												2102
												};

	private int instanceId = -1;
	/**
	 * Created with the view, so it posts to the looper of the constructing thread.
	 */
	private Handler handler = new Handler();
	private boolean xinYongMode = false;
	private boolean xinSanBanEnabled = false;
	/**
	 * Becomes true after the first packet of any kind, even one whose handling threw, and is never
	 * reset.
	 */
	private boolean dataReceived;
	private boolean inTransaction = false;
	private ArrayList selectListeners;
	private int xinSanBanKind = 0;
	private int xinSanBanMode = 0;
	private WindowManager windowManager = null;
	private DisplayMetrics displayMetrics = null;

	public WeiTuoChicangStockList(Context context) {
		super(context);
	}

	public WeiTuoChicangStockList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Copies the table into row-major arrays in the order of columns: cell [j][i] takes row j of
	 * column columns[i]. A column whose values or colors the table lacks keeps null text and color
	 * 0. Example: columns {2103, 2102} with 3 rows give 3x2 arrays. The model goes to both the
	 * adapter and the inherited model field that row lookups use.
	 */
	private void buildModel(TableResponse table, int[] columns) {
		int rowCount = table.getRowCount();
		int colCount2 = table.getColumnCount();
		String[] titles = table.getTitles();
		int[][] colors = new int[rowCount][columns.length];
		String[][] values = new String[rowCount][columns.length];

		int cnt = columns.length;
		for (int i = 0, length = columns.length; i < length && i < cnt; i++) {
			int cid = columns[i];
			String[] vals = table.getValues(cid);
			int[] clrs = table.getColors(cid);

			if (vals != null && clrs != null) {
				for (int j = 0; j < rowCount; j++) {
					values[j][i] = vals[j];
					colors[j][i] = clrs[j];
				}
			}
		}

		ChicangStockModel model = new ChicangStockModel(this);
		model.setColumnIds(columns);
		model.setRowCount(rowCount);
		model.setColumnCount(colCount2);
		model.setValues(values);
		model.setColors(colors);
		model.setTitles(titles);
		simpleListAdapter.setModel(model);
		super.model = model;
	}

	public static void showErrorDialogOf(WeiTuoChicangStockList c,
			String title, String message) {
		c.showErrorDialog(title, message);
	}

	private void showErrorDialog(String title, String message) {
		String positiveText = getResources().getString(StringRes.dialog_ok);

		Dialog dialog = new AlertDialog.Builder(getContext()).setTitle(
				title + ":").setMessage(message).setPositiveButton(
				positiveText, new ChicangDialogClickListener(
						WeiTuoChicangStockList.this)).create();

		dialog.setOnDismissListener(new ChicangDismissListener(
				WeiTuoChicangStockList.this));

		dialog.show();
	}

	public static int[] getColumnIds(WeiTuoChicangStockList c) {
		return c.columnIds;
	}

	/**
	 * Needs the inflated children, so it runs after super.onFinishInflate. If registration throws,
	 * instanceId stays -1 and requests are dispatched with that id.
	 */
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

		displayMetrics = new DisplayMetrics();
		windowManager = (WindowManager) getContext().getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		
		// Header names used only in default mode, alongside defaultColumnIds.
		columnNames = getContext().getResources().getStringArray(ArrayRes.chicang_column_names);
	}

	public static String[] getColumnNames(WeiTuoChicangStockList c) {
		return c.columnNames;
	}

	public static int[] getSortStates(WeiTuoChicangStockList c) {
		return c.sortStates;
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	/**
	 * The list is created lazily. A listener added twice is notified twice, and remove drops one
	 * entry at a time.
	 */
	public void addItemClickStockSelectListner(StockSelectListener monitor) {
		if (selectListeners == null) {
			selectListeners = new ArrayList();
		}

		selectListeners.add(monitor);
	}

	/**
	 * Takes effect on the next request. If xinYong mode is also set, request still chooses the
	 * xinYong query.
	 */
	public void changeToXinSanBanChicangList(int xinSanBanKind,
			int xinSanBanMode) {
		this.xinSanBanEnabled = true;
		this.xinSanBanKind = xinSanBanKind;
		this.xinSanBanMode = xinSanBanMode;
	}

	public void changeToXinYongChicangList() {
		this.xinYongMode = true;
	}

	public boolean isReceiveDataSuccess() {
		return dataReceived;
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
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Column 2103 holds the name, 2102 the code and 2121 the amount.
		String stockName = model.getValue(position, 2103);
		String stockCode = model.getValue(position, 2102);
		String amount = model.getValue(position, 2121);

		// In a transaction, a click only notifies the listeners, with the amount as the
		// description when present; with no listeners nothing happens. Outside a transaction it
		// sends a ValueMessage carrying the name and code as a scrollable value under param 21.
		if (inTransaction) {
			NamedValue value = new NamedValue(stockName, stockCode);
			if (amount != null) {
				value.description = amount;
			}

			if (selectListeners != null && selectListeners.size() > 0) {
				for (Iterator iterator = selectListeners.iterator(); iterator
						.hasNext();) {
					StockSelectListener selectedListener = (StockSelectListener) iterator
							.next();
					selectedListener.notifySelectStock(value);
				}

				return;
			}
		} else {
			ValueMessage msg = new ValueMessage(1, 2607);
			ScrollableValue value = new ScrollableValue(stockName,
					stockCode);
			value.setScroll(2607, 2604);
			DefaultParam param = new DefaultParam(21, value);
			msg.addParam(param);
			RequestSender.send(msg);
		}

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

	/**
	 * Searches the model rows in order for the first one whose 2102 value equals stockCode and
	 * returns that row's 2121 value. Returns null when there is no model, no code or no match.
	 */
	public String queryWTAmount(String stockCode) {
		if (model != null && stockCode != null) {
			int rowCount = model.getRows();
			for (int i = 0; i < rowCount; i++) {
				String name = model
						.getValue(i, 2102);

				if (stockCode.equals(name)) {
					return model.getValue(i, 2121);
				}
			}
		}

		return null;
	}

	@Override
	public void receive(PacketInfo msg) {

		try {
		if (msg instanceof TableResponse) {
			TableResponse table = (TableResponse) msg;
			int[] columns = null;
			String[] names = null;
			// In either mode the column ids and titles come from the response itself. Default mode
			// uses the fixed ids and the resource names.
			if (xinYongMode || xinSanBanEnabled) {
				columns = table.getColumnIds();
				names = table.getTitles();
			} else {
				columns = defaultColumnIds;
				names = columnNames;
			}

			if (columns != null) {
				if (columns.length > 0) {
					int rowCount = table.getRowCount();
					buildModel(table, columns);

					// The sort states are rebuilt to the new column count on every table, all set
					// to -1.
					sortStates = new int[columns.length];
					for (int i = 0; i < columns.length; i++) {
						sortStates[i] = -1;
					}

					// An empty table still replaces the model but leaves the header untouched.
					if (rowCount > 0) {
						handler
								.post(new ChicangHeaderRefresh(
										WeiTuoChicangStockList.this, names));
					}
				}
			}
		} else if (msg instanceof ErrorResponse) {
			ErrorResponse info = (ErrorResponse) msg;
			String title = "";
			String message = "";
			title = info.getTitle();
			message = info.getMessage();

			int code = info.getCode();
			// Code 3000 always swaps in resource texts for the title and message and is posted as
			// an update. Any other code is posted only outside a transaction and before any packet
			// has been received, so later errors are dropped.
			if(code == 3000) {
				title = getResources().getString(
						StringRes.code3000_title);
				message = getResources().getString(
						StringRes.code3000_message);
			}
			if (code == 3000) {
				post(new ChicangUpdateRunnable(
						WeiTuoChicangStockList.this, title, message));
			} else if (!inTransaction && !dataReceived) {
				post(new ChicangReloadRunnable(
						WeiTuoChicangStockList.this, title, message));
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even after a caught exception, because it sits outside the try.
		dataReceived = true;
	}

	public void removeItemClickStockSelectListner(StockSelectListener monitor) {
		if (selectListeners != null) {
			selectListeners.remove(monitor);
		}
	}

	@Override
	public void request() {
		// Same order of checks as in requestByRefresh: xinYong first, then xinSanBan with the ids
		// given to changeToXinSanBanChicangList, otherwise the default query.
		if (xinYongMode) {
			RequestSender
					.dispatch(2605, 2010, instanceId, "");
		} else if (xinSanBanEnabled) {
			RequestSender.dispatch(xinSanBanKind, xinSanBanMode,
					instanceId, "");
		} else {
			RequestSender.dispatch(2605, 1808, instanceId, "");
		}
	}
	
	public void requestByRefresh() {
		if (xinYongMode) {
			RequestSender
					.dispatch(2605, 2010, instanceId, "");
		} else if (xinSanBanEnabled) {
			System.out.println("weituocclist_requestByRefresh:info=isXinSanBan");
			RequestSender.dispatch(xinSanBanKind, xinSanBanMode,
					instanceId, "");
		} else {
			RequestSender.dispatch(2605, 1808, instanceId, "");
		}
	}

	public void setInTransaction(boolean inTransaction) {
		this.inTransaction = inTransaction;
	}

	@Override
	public void unlock() {

	}

}
