/*
 * Lists the rows returned by a server query and lets the user confirm cancelling one of them.
 * request() sends the list query. receive queues each table reply to the handler as message 5, and
 * handleQueryResult applies a reply by rebuilding the row-major table model that the adapter and
 * header show. Tapping a row builds a text summary of it and posts a confirmation dialog;
 * confirming calls notifyDialogClick, which sends a cancel request carrying values from the same
 * row. The queryPending flag ties the two requests together and decides whether an error reply
 * starts a new list query. initViews must have run, through onFinishInflate, before any reply
 * arrives.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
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
import unnamed.ErrorResponse;
import unnamed.IdRes;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.FloatingToast;
import unnamed.SimpleListAdapter;
import unnamed.RePurChaseCancelDialog;
import unnamed.RePurChaseCancelRefreshRunnable;
import unnamed.RePurChaseCancelToastRunnable;
import unnamed.RePurChaseCancelTableModel;
import unnamed.RePurChaseCancelHandler;
import unnamed.PurchaseListCallback;

public class RePurChaseCancelPage extends ColumnDragableTable implements View.OnClickListener, PageLifecycle, PacketReceiver, PurchaseListCallback {
    private Button confirmButton;
    private RePurChaseCancelHandler messageHandler;
    private String productInfo;
    /**
     * Reset on each applied response to one -1 entry per returned column.
     */
    private int[] rowMapping;
    private int[] selectedRows;
    private String confirmMessage;
    private int pageSize = 4;
    private List items = new ArrayList();
    /**
     * Set when the list query goes out and cleared by any reply; volatile so a write made on one
     * thread is seen by any other thread that reads it.
     */
    private volatile boolean queryPending = false;
    private String[] titles = null;

    public RePurChaseCancelPage(Context context) {
        super(context);
    }

    public RePurChaseCancelPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Builds a six-line summary of row i, each line a numbered label followed by that row's value
     * in one model column. Returns null when there is no model or when reading any value throws.
     */
    private String formatProductInfo(int i) {
        try {
            if (this.model == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder(200);
            sb.append("1.产品代码:  ");
            sb.append(this.model.getValue(i, 2102));
            sb.append("\n2.产品名称:  ");
            sb.append(this.model.getValue(i, 2103));
            sb.append("\n3.预约日期:  ");
            sb.append(this.model.getValue(i, 2141));
            sb.append("\n4.购回金额:  ");
            sb.append(this.model.getValue(i, 2131));
            sb.append("\n5.到期年收益:  ");
            sb.append(this.model.getValue(i, 2276));
            sb.append("\n6.提前终止年收益率:  ");
            sb.append(this.model.getValue(i, 2277));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Looks up the inflated child views and wires the list's click, scroll and touch callbacks to
     * this page. messageHandler is created only here, so a reply reaching receive before this runs
     * hits a null handler; the resulting exception is caught and printed there.
     */
    private void initViews() {
        this.messageHandler = new RePurChaseCancelHandler(this);
        this.confirmButton = (Button) findViewById(IdRes.btn_CEDAN_confirm);
        this.confirmButton.setOnClickListener(this);
        this.simpleListAdapter = new SimpleListAdapter(this);
        this.listview = (ColumnDragableListView) findViewById(IdRes.listview);
        this.listview.setAdapter(this.simpleListAdapter);
        this.listview.setOnScrollListener(this);
        this.listview.setOnItemClickListener(this);
        this.listview.setDragableListViewTouchListener(this);
        this.header = (DragableListViewItemExt) findViewById(IdRes.header);
        this.header.setSortable(false);
        this.header.setMhandler(this.uiHandler);
    }

    /**
     * Marks the list query as outstanding before sending it, so receive can tell an error to this
     * query apart from an error to a cancel request. The query carries no payload.
     */
    private void sendQuery() {
        this.queryPending = true;
        RequestSender.sendRequest(2982, 2006, getSessionId(), null);
    }

    /**
     * Registers this page with ClientRegistry on every call and returns the id it gives. If
     * registration fails, the stack trace is printed and -1 is returned, and that -1 is still
     * passed on to the request.
     */
    private int getSessionId() {
        int id = -1;
        try {
            id = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Converts the column-wise response into row-major arrays. With 2 rows and data ids {a, b, c},
     * values and colors are 2x3, and column 1 is filled from getColumnValues(b)[0..1]. A column
     * whose values or colors come back null keeps null strings and zero colors. Each returned
     * column must hold at least rowCount entries, or the copy throws. When getDataIds is null
     * nothing changes and the old model stays.
     */
    private void applyQueryResult(TableResponse tableResponse) {
        int rowCount = tableResponse.getRowCount();
        int totalCount = tableResponse.getTotalCount();
        String[] titleArray = tableResponse.getTitles();
        int[] dataIds = tableResponse.getDataIds();
        if (dataIds != null) {
            this.rowMapping = new int[dataIds.length];
            for (int i = 0; i < dataIds.length; i++) {
                this.rowMapping[i] = -1;
            }
            int[][] colors = (int[][]) Array.newInstance(Integer.TYPE, rowCount, dataIds.length);
            String[][] values = (String[][]) Array.newInstance(String.class, rowCount, dataIds.length);
            for (int i2 = 0; i2 >= 0 && i2 < dataIds.length && i2 < dataIds.length; i2++) {
                int dataId = dataIds[i2];
                String[] columnValues = tableResponse.getColumnValues(dataId);
                int[] columnColors = tableResponse.getColumnColors(dataId);
                if (columnValues != null && columnColors != null) {
                    for (int i4 = 0; i4 < rowCount; i4++) {
                        values[i4][i2] = columnValues[i4];
                        colors[i4][i2] = columnColors[i4];
                    }
                }
            }
            RePurChaseCancelTableModel rePurChaseCancelTableModel = new RePurChaseCancelTableModel(this);
            rePurChaseCancelTableModel.columnIds = dataIds;
            rePurChaseCancelTableModel.rows = rowCount;
            rePurChaseCancelTableModel.totalRows = totalCount;
            rePurChaseCancelTableModel.values = values;
            rePurChaseCancelTableModel.colors = colors;
            rePurChaseCancelTableModel.titles = titleArray;
            rePurChaseCancelTableModel.rows = rowCount;
            rePurChaseCancelTableModel.startRow = 0;
            // The adapter and this.model switch to the new model before the refresh is posted, so
            // taps from here on index into the new rows.
            this.simpleListAdapter.setModel(rePurChaseCancelTableModel);
            this.model = rePurChaseCancelTableModel;
            this.uiHandler.post(new RePurChaseCancelRefreshRunnable(this, rePurChaseCancelTableModel, titleArray));
            // An empty page or a zero total posts the same toast; the early return keeps the toast
            // from being posted twice when both are zero.
            if (rowCount == 0) {
                post(new RePurChaseCancelToastRunnable(this));
                return;
            }
            if (totalCount == 0) {
                post(new RePurChaseCancelToastRunnable(this));
            }
        }
    }

    /**
     * These static accessors give code outside the class read access to the page's private state.
     */
    public static void handleQueryResult(RePurChaseCancelPage page, TableResponse tableResponse) {
        page.applyQueryResult(tableResponse);
    }

    public static int[] getRowMapping(RePurChaseCancelPage page) {
        return page.rowMapping;
    }

    public static int[] getSelectedRows(RePurChaseCancelPage page) {
        return page.selectedRows;
    }

    public static String[] getTitles(RePurChaseCancelPage page) {
        return page.titles;
    }

    @Override
    public void lock() {
    }

    /**
     * Does nothing unless the dialog was confirmed (z true). Otherwise it builds a CRLF-separated
     * key=value payload whose ctrlcount of 3 matches the three ctrlid/ctrlvalue pairs that follow,
     * each value read from row i of the current model. queryPending is not set here, so an error
     * reply to this request leads receive to query the list again.
     */
    @Override
    public void notifyDialogClick(boolean z, int i) {
        if (z) {
            StringBuffer stringBuffer = new StringBuffer(200);
            stringBuffer.append("\r\nreqctrl=5113\r\n");
            stringBuffer.append("ctrlcount=3\r\n");
            stringBuffer.append("ctrlid_0=2102\r\n");
            stringBuffer.append("ctrlvalue_0=").append(this.model.getValue(i, 2102));
            stringBuffer.append("\r\n");
            stringBuffer.append("ctrlid_1=36672\r\n");
            stringBuffer.append("ctrlvalue_1=").append(this.model.getValue(i, 2141));
            stringBuffer.append("\r\n");
            stringBuffer.append("ctrlid_2=36673\r\n");
            stringBuffer.append("ctrlvalue_2=").append(this.model.getValue(i, 2196));
            RequestSender.sendRequest(2975, 2006, getSessionId(), stringBuffer.toString());
        }
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void request() {
        sendQuery();
    }

    @Override
    public void requestHelp(PacketInfo serverResponse) {
    }

    /**
     * Table responses are forwarded as message 5 to the handler rather than applied here. An error
     * response shows its text and then queries again, unless the list query itself failed.
     */
    @Override
    public void receive(PacketInfo serverResponse) {
        try {
            if (serverResponse instanceof TableResponse) {
                TableResponse tableResponse = (TableResponse) serverResponse;
                // Any table reply clears the pending flag before the reply is queued for the
                // handler.
                this.queryPending = false;
                Message message = new Message();
                message.what = 5;
                message.obj = tableResponse;
                this.messageHandler.sendMessage(message);
            } else if (serverResponse instanceof ErrorResponse) {
                this.productInfo = ((ErrorResponse) serverResponse).getText();
                FloatingToast toast = FloatingToast.makeText(getContext(), this.productInfo, 2000, 0);
                toast.show();
                // queryFailed is true when the error answers the list query itself. In that case
                // no new query is sent, so a failing query is not retried over and over.
                boolean queryFailed = this.queryPending;
                this.queryPending = false;
                if (!queryFailed) {
                    sendQuery();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseRuntimeParam(Payload payload) {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void notifySelectStock(int i) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only the confirm button is handled. It dispatches a fixed ValueMessage and does not act
        // on any selected row.
        if (view.getId() == IdRes.btn_CEDAN_confirm) {
            RequestSender.dispatch(new ValueMessage(1, 2978));
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // The summary is built before the range check, so productInfo is overwritten, possibly
        // with null, even for a tap that is then ignored. Taps outside [startRow, startRow + rows)
        // are ignored: with startRow 0 and 4 rows, position 4 returns early.
        this.productInfo = formatProductInfo(i);
        if (this.model == null || i < this.model.startRow || i >= this.model.startRow + this.model.rows) {
            return;
        }
        this.confirmMessage = "您是否确认撤消预约购回该产品?";
        showDialog("提前购回确认", this.productInfo, getContext(), this.confirmMessage, i);
    }

    /**
     * The dialog is posted to this view's message queue rather than shown at once. The context
     * argument is not used here, and the row index i is passed to the dialog along with the three
     * texts.
     */
    public void showDialog(String str, String str2, Context context, String str3, int i) {
        post(new RePurChaseCancelDialog(this, str, str2, str3, i));
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override // android.view.View
    protected void onFinishInflate() {
        // Child views can be found by id only once inflation has finished, so initViews runs here,
        // before the superclass step.
        initViews();
        super.onFinishInflate();
    }
}
