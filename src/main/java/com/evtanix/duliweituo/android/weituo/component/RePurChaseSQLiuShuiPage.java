/*
 * Shows a table that request() fetches on 2976/2039, and rows here cannot be selected. receive()
 * passes each TableResponse to the handler as message 7 and ignores every other packet, including
 * errors. fillData() copies the column-wise response into a row-major model, sets it on the
 * adapter and in this.model, and posts a header update. For an empty result it also posts a toast
 * task. The confirm button dispatches action 2978.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.TableResponse;
import unnamed.IdRes;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.SimpleListAdapter;
import unnamed.SQLiuShuiHeaderUpdater;
import unnamed.SQLiuShuiToastTask;
import unnamed.SQLiuShuiModel;
import unnamed.SQLiuShuiHandler;

public class RePurChaseSQLiuShuiPage extends ColumnDragableTable implements View.OnClickListener,
        PageLifecycle, PacketReceiver {
    /**
     * Holds the last id returned by fetchAccountId(), or -1 after a registration failure.
     */
    private int accountId;
    private Button confirmButton;
    /**
     * Created in initViews(). receive() sends through it, so onFinishInflate() must have run
     * first.
     */
    private SQLiuShuiHandler handler;
    private List items = new ArrayList();
    private int messageCode = 6;
    /**
     * Holds one entry per data column, and every fillData() resets each entry to -1. Helper
     * classes read it through getRowStates().
     */
    private int[] rowStates;
    private int[] columnTypes;
    private String[] titles = null;

    public RePurChaseSQLiuShuiPage(Context paramContext) {
        super(paramContext);
    }

    public RePurChaseSQLiuShuiPage(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * Fills values[m][j] and colors[m][j] with row m of the column whose id is dataIds[j]. For
     * example, 2 rows and 4 ids give 2x4 arrays. Nothing happens when dataIds is null.
     */
    private void fillData(TableResponse tableResponse) {
        int l = tableResponse.getRowCount();
        int i1 = tableResponse.getTotalCount();
        String[] arrayOfString1 = tableResponse.getHeaders();
        int[] arrayOfInt = tableResponse.getDataIds();
        if (arrayOfInt != null) {
            this.rowStates = new int[arrayOfInt.length];
            for (int i2 = 0; i2 < arrayOfInt.length; i2++)
                this.rowStates[i2] = -1;
            int[][] arrayOfInt1 = (int[][]) Array.newInstance(int.class, new int[]{l, arrayOfInt.length});
            String[][] arrayOfString = (String[][]) Array.newInstance(String.class, new int[]{l, arrayOfInt.length});
            String[] arrayOfString2;
            int[] arrayOfInt2;
            if (l >= 0) {
                int i = arrayOfInt.length;
                for (int j = 0; j < i; j++) {
                    int k = arrayOfInt[j];
                    arrayOfString2 = tableResponse.getColumnValues(k);
                    arrayOfInt2 = tableResponse.getColumnColors(k);
                    // A column with null values or colors is skipped and keeps null or 0 in every
                    // row. Otherwise each column array must hold at least l entries.
                    if ((arrayOfString2 != null) && (arrayOfInt2 != null)) {
                        for (int m = 0; m < l; m++) {
                            arrayOfString[m][j] = arrayOfString2[m];
                            arrayOfInt1[m][j] = arrayOfInt2[m];
                        }
                    }
                }
                SQLiuShuiModel localSQLiuShuiModel = new SQLiuShuiModel(this);
                localSQLiuShuiModel.columnIds = arrayOfInt;
                localSQLiuShuiModel.rows = l;
                localSQLiuShuiModel.totalRows = i1;
                localSQLiuShuiModel.values = arrayOfString;
                localSQLiuShuiModel.colors = arrayOfInt1;
                localSQLiuShuiModel.titles = arrayOfString1;
                localSQLiuShuiModel.rows = l;
                localSQLiuShuiModel.startRow = 0;
                // The model is installed on the adapter and in this.model before the header update
                // is posted on uiHandler.
                this.simpleListAdapter.setModel(localSQLiuShuiModel);
                this.model = localSQLiuShuiModel;
                uiHandler.post(new SQLiuShuiHeaderUpdater(this, localSQLiuShuiModel, arrayOfString1));
                // The toast task runs only when the row count or the total is 0.
                if ((l != 0) && (i1 != 0))
                    return;
                post(new SQLiuShuiToastTask(this));
                return;
            } else
                return;
        }
    }

    // Accessors used by the page's helper classes.
    public static void dispatchTableData(RePurChaseSQLiuShuiPage page, TableResponse tableResponse) {
        page.fillData(tableResponse);
    }

    public static int[] getColumnTypes(RePurChaseSQLiuShuiPage page) {
        return page.columnTypes;
    }

    public static String[] getTitles(RePurChaseSQLiuShuiPage page) {
        return page.titles;
    }

    public static int[] getRowStates(RePurChaseSQLiuShuiPage page) {
        return page.rowStates;
    }

    /**
     * Registers with ClientRegistry on every call, then both stores the result in accountId and
     * returns it. A RegistryException is only logged, which leaves -1.
     */
    private int fetchAccountId() {
        int i = -1;
        try {
            i = ClientRegistry.register(this);
        } catch (RegistryException localProtocolException2) {
            localProtocolException2.printStackTrace();
        }
        this.accountId = i;
        return i;
    }

    /**
     * Wires the confirm button, the list adapter and the non-sortable column header. The list
     * passes its scroll, click and drag-touch events to this page.
     */
    private void initViews() {
        this.handler = new SQLiuShuiHandler(this);
        this.confirmButton = ((Button) findViewById(IdRes.confirm_button));
        this.confirmButton.setOnClickListener(this);
        this.simpleListAdapter = new SimpleListAdapter(this);
        this.listview = ((ColumnDragableListView) findViewById(IdRes.column_listview));
        this.listview.setAdapter(this.simpleListAdapter);
        this.listview.setOnScrollListener(this);
        this.listview.setOnItemClickListener(this);
        this.listview.setDragableListViewTouchListener(this);
        this.header = ((DragableListViewItemExt) findViewById(IdRes.column_header));
        this.header.setSortable(false);
        this.header.setMhandler(uiHandler);
    }

    public int OnNotifyProcess(String paramString) {
        return 0;
    }

    public void lock() {
    }

    public void onActivity() {
    }

    public void onBackground() {
    }

    public void onClick(View paramView) {
        if (paramView.getId() == IdRes.confirm_button)
            RequestSender.dispatchAction(new ValueMessage(1, 2978));
    }

    /**
     * initViews() runs here because its findViewById lookups need the inflated children.
     */
    protected void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }

    public void onForeground() {
    }

    public void onPageFinishInflate() {
    }

    public void onRemove() {
    }

    public void parseRuntimeParam(Payload paramPayload) {
    }

    /**
     * The handler receives what = 7 with the response attached, not the 5 used by the other two
     * list pages. Packets that are not tables are dropped without any message, and exceptions are
     * only logged.
     */
    public void receive(PacketInfo paramServerResponse) {
        try {
            if ((paramServerResponse instanceof TableResponse)) {
                TableResponse tableResponse = (TableResponse) paramServerResponse;
                Message localMessage = new Message();
                localMessage.what = 7;
                localMessage.obj = tableResponse;
                this.handler.sendMessage(localMessage);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Sends the query with no body. Each call registers the page again to obtain the id.
     */
    public void request() {
        RequestSender.sendRequest(2976, 2039, fetchAccountId(), null);
    }

    public void unlock() {
    }
}
