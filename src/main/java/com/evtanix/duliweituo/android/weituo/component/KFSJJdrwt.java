/*
 * Loads a server table into a draggable column list whose row taps do nothing. request() starts a
 * login step when the session is not logged in. Otherwise it registers with ClientRegistry and
 * sends the returned id with frame 2604, page 2032. receive() queues each TableResponse on a
 * DrwtHandler, and the static dispatchResult feeds a response into handleQueryResult. That method
 * builds a DrwtQueryModel that it hands to both the adapter and the inherited model field.
 * bindViews(), called from onPageFinishInflate(), creates that handler and must run before
 * request() or receive().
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
import unnamed.PacketReceiver;
import unnamed.DrwtHandler;
import unnamed.DrwtQueryModel;
import unnamed.DrwtNoDataToast;
import unnamed.DrwtUpdateHeaderTask;
import unnamed.ClientRegistry;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.PacketInfo;
import unnamed.SimpleListAdapter;
import unnamed.TableResponse;

public class KFSJJdrwt extends ColumnDragableTable implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PageLifecycle, PacketReceiver {
	/**
	 * Frame and page ids sent with each data request.
	 */
	public static final int DRWT_FRAME_ID = 2604;
	public static final int DRWT_PAGE_ID = 2032;
	/**
	 * Values of Message.what for the DrwtHandler: HANDLER_LOGIN_FIRST is sent by requestLogin()
	 * and UPDATE_TABLE_DATA by receive().
	 */
	public static final int HANDLER_LOGIN_FIRST = 2;
	public static final int UPDATE_TABLE_DATA = 1;
	private Button confirmButton;
	private LinearLayout bottomLayout;
	private DrwtHandler handler;
	private final int[] defaultColumns;
	private int[] columnFlags;
	private String[] columnNames;
	/**
	 * The constructor does not set this, so it holds the int default 0 until refreshSession()
	 * stores the registry id or -1.
	 */
	private int sessionId;
	private int[] columnIds;
	private TextView titleView;

	public KFSJJdrwt(Context context) {
		this(context, null);
	}

	public KFSJJdrwt(Context context, AttributeSet attrs) {
		super(context, attrs);
		defaultColumns = new int[] { 2607, 2606, 2139, 2140, 2201, 2105,
				2624, 2625, 2135 };
		columnNames = null;
	}

	/**
	 * Each view is looked up by resource id and used without a null check, so this must run after
	 * inflation. The handler is created here, and receive() and requestLogin() depend on it.
	 */
	private void bindViews() {
		confirmButton = (Button) findViewById(ResourceId.confirm_button);
		confirmButton.setOnClickListener(this);
		bottomLayout = (LinearLayout) findViewById(ResourceId.bottom_layout);
		titleView = (TextView) findViewById(ResourceId.title_text);
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(ResourceId.column_list);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExt) findViewById(ResourceId.column_header);
		header.setSortable(false);
		header.setMhandler(uiHandler);
		handler = new DrwtHandler(this);
	}

    /**
     * Fills the table model from one server table response. The first array dimension is
     * getRowCount() and the second is the number of column ids. Nothing happens when no column
     * ids are present.
     */
    private void handleQueryResult(TableResponse tResp) {
        // column receives getRowCount() and row receives getColumnCount(), and both are used with
        // those meanings below.
        int column;
        int row;
        int[][] cellFlags;
        String cellValues[][];
        DrwtQueryModel clsJccjjQuerymodel;
        column = tResp.getRowCount();
        row = tResp.getColumnCount();
        String[] columnNames = tResp.getColumnNames();
        int[] columnIds = tResp.getColumnIds();
        if (null != columnIds) {
            // The flags are reset to -1 for every response, one per column id.
            columnFlags = new int[columnIds.length];
            for (int i = 0; i < columnIds.length; i++) {
                columnFlags[i] = -1;
            }
            // Cells of a column that gets skipped keep their defaults, null for values and 0 for
            // flags.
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
                if (values == null || flags == null)
                    continue;
                // Each values and flags array must hold at least getRowCount() entries, because
                // that many are copied.
                for (int j = 0; j < column; j++) {
                    cellValues[j][i] = values[j];
                    cellFlags[j][i] = flags[j];
                }
            }
            clsJccjjQuerymodel = new DrwtQueryModel(this);
            clsJccjjQuerymodel.columnIds = columnIds;
            clsJccjjQuerymodel.rows = column;
            clsJccjjQuerymodel.columnCount = row;
            clsJccjjQuerymodel.values = cellValues;
            clsJccjjQuerymodel.colors = cellFlags;
            clsJccjjQuerymodel.columnNames = columnNames;
            // One page holds everything: first index 0, with visible and total counts equal to
            // getRowCount().
            clsJccjjQuerymodel.totalRows = column;
            clsJccjjQuerymodel.startRow = 0;
            // The adapter and the model field share one object, so the list and later lookups see
            // the same data.
            simpleListAdapter.setQueryModel(clsJccjjQuerymodel);
            model = clsJccjjQuerymodel;
            // The header update is posted to uiHandler and runs later with this model and the
            // column names.
            uiHandler.post(new DrwtUpdateHeaderTask(this, clsJccjjQuerymodel,
                    columnNames));
            // The toast is posted only when either count is zero. For example, 0 rows by 6 columns
            // shows it, while 2 by 6 returns here.
            if (column != 0 && row != 0) {
                return;
            }
            post(new DrwtNoDataToast(this));
        }
    }

	/**
	 * Stores and returns ClientRegistry's id for this view. On RegistryException it prints the
	 * trace and stores -1.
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
	}

	@Override
	public void onPageFinishInflate() {
		bindViews();
	}

	@Override
	public void onRemove() {
		// Undoes the registration made by refreshSession().
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void parseRuntimeParam(Payload payload) {
	}

	@Override
	public void receive(PacketInfo message) {
		// Only TableResponse packets are handled. Each one is wrapped as UPDATE_TABLE_DATA and
		// queued on the handler, not processed in this call.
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
		// A logged-out session gets the login step only. Otherwise the view re-registers first so
		// the request carries the current id.
		if (!AppFrameHolder.getAppFrame().getSession().isLoggedIn()) {
			requestLogin();
		} else {
			refreshSession();
			RequestSender.send(DRWT_FRAME_ID, DRWT_PAGE_ID, sessionId, "");
		}
	}

	@Override
	public void unlock() {

	}

	/**
	 * Queues HANDLER_LOGIN_FIRST locally, then sends a ValueMessage built with 0 and 2602 after
	 * calling setEnabled(false) on it.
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
	 * These static accessors hand out the stored arrays themselves, not copies.
	 */
	public static int[] getColumnFlags(KFSJJdrwt table) {
		return table.columnFlags;
	}

	public static String[] getColumnNames(KFSJJdrwt table) {
		return table.columnNames;
	}

	public static int[] getColumnIds(KFSJJdrwt table) {
		return table.columnIds;
	}

    /**
     * Static entry that runs handleQueryResult on the given table.
     */
    public static void dispatchResult(KFSJJdrwt entrustTable, TableResponse tResponse) {
        entrustTable.handleQueryResult(tResponse);
    }
}
