/*
 * Loads one server table into a draggable column list and turns a tap on a row into a follow-up
 * request. request() starts a login step when the session is not logged in. Otherwise it registers
 * with ClientRegistry and asks for frame 2604, page 2027 with the new id. receive() hands each
 * TableResponse to a JccjjHandler as an UPDATE_TABLE_DATA message, and the static dispatchResult
 * runs handleQueryResult. That method builds a JccjjQueryModel that the adapter, the header task
 * and onItemClick all read through the inherited model field. bindViews(), run from
 * onPageFinishInflate(), has to come before request() and receive(), since both may send to the
 * handler it creates.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Array;

import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.DefaultParam;
import unnamed.PacketReceiver;
import unnamed.ClientRegistry;
import unnamed.JccjjHandler;
import unnamed.JccjjQueryModel;
import unnamed.NamedValue;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.PacketInfo;
import unnamed.ShowNoDataToast;
import unnamed.SimpleListAdapter;
import unnamed.TableResponse;
import unnamed.UpdateHeaderTask;

public class KFSJJccjj extends ColumnDragableTable implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PageLifecycle, PacketReceiver {
	/**
	 * Frame and page ids sent with the data request in request().
	 */
	public static final int CICANG_FRAME_ID = 2604;
	public static final int CICANG_PAGE_ID = 2027;
	/**
	 * Values of Message.what sent to the JccjjHandler: HANDLER_LOGIN_FIRST comes from
	 * requestLogin() and UPDATE_TABLE_DATA from receive().
	 */
	public static final int HANDLER_LOGIN_FIRST = 2;
	public static final int UPDATE_TABLE_DATA = 1;
	private Button confirmButton;
	private LinearLayout bottomLayout;
	private JccjjHandler handler;
	private final int[] defaultColumns;
	/**
	 * Holds one entry per column id of the last handled response, each set to -1 in
	 * handleQueryResult, and is read through getColumnFlags.
	 */
	private int[] columnFlags;
	private String[] columnNames;
	/**
	 * Holds the id from the last refreshSession() call and is sent with each data request.
	 */
	private int sessionId;
	private int[] columnIds;
	private TextView titleView;

	public KFSJJccjj(Context context) {
		this(context, null);
	}

	/**
	 * The session id starts at -1, the same value refreshSession() stores when registration
	 * throws.
	 */
	public KFSJJccjj(Context context, AttributeSet attrs) {
		super(context, attrs);
		defaultColumns = new int[] { 2607, 2606, 2616, 2626, 2618, 2634,
				2125, 2147 };
		columnNames = null;
		sessionId = -1;
	}

	/**
	 * Looks up each child by resource id and uses it without a null check, so the layout must
	 * already be inflated. The adapter is attached before listeners are set, the header is made
	 * unsortable and shares uiHandler, and the handler is created last.
	 */
	private void bindViews() {
		confirmButton = (Button) findViewById(ResourceId.holdings_confirm_button);
		confirmButton.setOnClickListener(this);
		bottomLayout = (LinearLayout) findViewById(ResourceId.bottom_layout);
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(ResourceId.column_list);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExt) findViewById(ResourceId.column_header);
		header.setSortable(false);
		header.setMhandler(uiHandler);
		titleView = (TextView) findViewById(ResourceId.title_text);
		handler = new JccjjHandler(this);
	}

    /**
     * Fills the table model from one server table response. The first array dimension is
     * getRowCount(), the second is the number of column ids, so cellValues[j][i] is entry j of
     * the column with id columnIds[i]. Nothing happens when the response carries no column ids.
     */
    private void handleQueryResult(TableResponse tResp) {
        // Despite their names, column holds getRowCount() and row holds getColumnCount(), and both
        // are used that way below.
        int column;
        int row;
        int[][] cellFlags;
        String cellValues[][];
        JccjjQueryModel clsJccjjQuerymodel;
        column = tResp.getRowCount();
        row = tResp.getColumnCount();
        String[] columnNames = tResp.getColumnNames();
        int[] columnIds = tResp.getColumnIds();
        if (null != columnIds) {
            // Every column flag is reset to -1 on each response, so flags from an earlier response
            // are not kept.
            columnFlags = new int[columnIds.length];
            for (int i = 0; i < columnIds.length; i++) {
                columnFlags[i] = -1;
            }
            // Both grids are allocated before any data is read, so cells of a skipped column stay
            // null in cellValues and 0 in cellFlags.
            cellFlags = (int[][]) Array.newInstance(Integer.TYPE, column,
                    columnIds.length);
            cellValues = (String[][]) Array.newInstance(String.class, column,
                    columnIds.length);

            if (column < 0) {
                return;
            }
            int i = 0;
            // 按列取出数据，逐行填入表格
            for (i = 0; i < columnIds.length; i++) {
                int columnId = columnIds[i];
                String values[] = tResp.getColumnValues(columnId);
                int flags[] = tResp.getColumnColors(columnId);
                // A column missing either its values or its colors is skipped whole, so a column
                // is never half copied.
                if (values == null || flags == null)
                    continue;
                // Copies getRowCount() entries per column, so each values and flags array must
                // hold at least that many items.
                for (int j = 0; j < column; j++) {
                    cellValues[j][i] = values[j];
                    cellFlags[j][i] = flags[j];
                }
            }
            clsJccjjQuerymodel = new JccjjQueryModel(this);
            clsJccjjQuerymodel.columnIds = columnIds;
            clsJccjjQuerymodel.rows = column;
            clsJccjjQuerymodel.columnCount = row;
            clsJccjjQuerymodel.values = cellValues;
            clsJccjjQuerymodel.colors = cellFlags;
            clsJccjjQuerymodel.columnNames = columnNames;
            // The whole result is shown as one page: first index 0, with visible and total counts
            // both equal to getRowCount().
            clsJccjjQuerymodel.totalRows = column;
            clsJccjjQuerymodel.startRow = 0;
            // The adapter and the inherited model field get the same object, so onItemClick looks
            // up exactly what the list shows.
            simpleListAdapter.setQueryModel(clsJccjjQuerymodel);
            model = clsJccjjQuerymodel;
            // The header refresh is posted to uiHandler instead of being run here, so it runs
            // later with this model and the response's column names.
            uiHandler.post(new UpdateHeaderTask(this, clsJccjjQuerymodel,
                    columnNames));
            // The no-data toast is posted when either count is zero. For example, 3 rows by 0
            // columns still shows it, while 3 rows by 5 columns returns here.
            if (column != 0 && row != 0) {
                return;
            }
            post(new ShowNoDataToast(this));
        }
    }

	/**
	 * Stores and returns the instance id from ClientRegistry. It falls back to -1 when the lookup
	 * throws, so later requests may carry -1.
	 */
	private int refreshSession() {
		int id = -1;
		try {
			id = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		sessionId = id;
		return id;
	}

    public int OnNotifyProcess(String s) {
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
		// Only the confirm button is handled; it sends a ClearStateMessage built with 1.
		if (v == confirmButton) {
			RequestSender.send(new ClearStateMessage(1));
		}
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int index, long id) {
        // Only taps inside the loaded range are handled. With startRow 0 and rows 4, indexes 0 to
        // 3 pass and 4 is ignored.
        if (model != null
                && index >= model.startRow
                && index < model.startRow + model.rows) {
            // When the model reports header rows, the tap position is moved back by that count
            // before the lookup. For example, index 3 with 1 header row reads data row 2.
            if (model.getHeaderCount() > 0) {
                index = index - model.getHeaderCount();
            }
            // The cells under column ids 2606 and 2607 go into a NamedValue with the 2607 cell
            // first. They are then sent as the parameter of a ValueMessage built with 1 and 2634.
            String value = model.getCellValue(index, 2606);
            String stockCode = model.getCellValue(index, 2607);
            NamedValue namedvalue = new NamedValue(stockCode, value);
            DefaultParam defaultParam = new DefaultParam(0, namedvalue);
            ValueMessage requestMessage = new ValueMessage(1, 2634);
            requestMessage.setParam(defaultParam);
            RequestSender.send(requestMessage);
        }
	}

	@Override
	public void onPageFinishInflate() {
		bindViews();
	}

	@Override
	public void onRemove() {
		// Undoes the ClientRegistry registration made by refreshSession().
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void parseRuntimeParam(Payload payload) {
	}

	@Override
	public void receive(PacketInfo message) {
		// Packets other than TableResponse are ignored. The response is queued on the handler as a
		// Message instead of being processed here, so the table work happens when that handler
		// runs it.
		TableResponse tResp = null;
		if (message instanceof TableResponse) {
			tResp = (TableResponse) message;
			Message msg = new Message();
			msg.what = UPDATE_TABLE_DATA;
			msg.obj = tResp;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void request() {
		// A fresh registration id is taken before each data request, so the request carries the
		// current sessionId.
		if (!AppFrameHolder.getAppFrame().getSession().isLoggedIn()) {
			requestLogin();
		} else {
			refreshSession();
			RequestSender.send(CICANG_FRAME_ID, CICANG_PAGE_ID, sessionId, "");
		}
	}

	@Override
	public void unlock() {

	}

	/**
	 * Queues HANDLER_LOGIN_FIRST on the local handler, then sends a ValueMessage built with 0 and
	 * 2602 after calling setEnabled(false) on it.
	 */
	private void requestLogin() {
		Message msg = new Message();
		msg.what = HANDLER_LOGIN_FIRST;
		handler.sendMessage(msg);
		ValueMessage request = new ValueMessage(0, 2602);
		request.setEnabled(false);
		RequestSender.send(request);
	}

	/**
	 * These static accessors return the arrays themselves, not copies, so callers share them with
	 * this view.
	 */
	public static int[] getColumnFlags(KFSJJccjj table) {
		return table.columnFlags;
	}

	public static String[] getColumnNames(KFSJJccjj table) {
		return table.columnNames;
	}

	public static int[] getColumnIds(KFSJJccjj table) {
		return table.columnIds;
	}

	/**
	 * Static entry that runs handleQueryResult for the given table and response.
	 */
	public static void dispatchResult(KFSJJccjj table, TableResponse tResponse) {
        table.handleQueryResult(tResponse);
	}

}
