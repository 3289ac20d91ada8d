/*
 * Lists the rows returned by a server query and lets the user confirm cancelling one of them.
 * request() sends the list query, receive queues table replies to the handler as message 5, and
 * handleQueryResult applies a reply by rebuilding the row-major table model shown by the adapter.
 * Tapping a row posts a confirmation dialog; confirming it calls notifyDialogClick, which sends
 * the cancel request. The list query and the cancel request use the same two request codes and
 * differ only in whether a payload is sent. cancelPending records whether the last request sent
 * was a cancel, so receive knows when an error should start a fresh list query.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import java.lang.reflect.Array;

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
import unnamed.RePurChaseCeDanDialog;
import unnamed.RePurChaseCeDanRefreshRunnable;
import unnamed.RePurChaseCeDanToastRunnable;
import unnamed.RePurChaseCeDanTableModel;
import unnamed.RePurChaseCeDanHandler;
import unnamed.PurchaseListCallback;

public class RePurChaseCeDanPage extends ColumnDragableTable implements View.OnClickListener, PageLifecycle, PacketReceiver, PurchaseListCallback {
    private Button confirmButton;
    private RePurChaseCeDanHandler messageHandler;
    private String productInfo;
    private int[] rowMapping;
    private int[] selectedRows;
    private String confirmMessage;
    private String[] titles = null;
    /**
     * True from the moment a cancel is sent until the next list query goes out.
     */
    private boolean cancelPending = false;

    public RePurChaseCeDanPage(Context context) {
        super(context);
    }

    public RePurChaseCeDanPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Builds three numbered, labelled lines for row i, one per model column. Returns null when
     * there is no model or when reading any value throws.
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
            sb.append("\n3.合同编号:  ");
            sb.append(this.model.getValue(i, 2135));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Wires the list callbacks to this page and creates messageHandler, which receive needs before
     * any reply arrives.
     */
    private void initViews() {
        this.messageHandler = new RePurChaseCeDanHandler(this);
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
     * Clearing cancelPending first means an error to this query, including the re-query started
     * from receive, does not start another query. A lasting error therefore gives one retry, not a
     * loop.
     */
    private void sendQuery() {
        this.cancelPending = false;
        RequestSender.sendRequest(2975, 2038, getSessionId(), null);
    }

    /**
     * Registers this page on every call. On RegistryException the stack trace is printed and -1 is
     * returned and then used as the id.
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
     * Turns the column-wise response into row-major arrays. With 3 rows and data ids {x, y},
     * values and colors become 3x2, and column 0 is filled from getColumnValues(x)[0..2]. Columns
     * whose values or colors are null stay null or zero, and each column must hold at least
     * rowCount entries. A null getDataIds leaves the current model in place.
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
            RePurChaseCeDanTableModel rePurChaseCeDanTableModel = new RePurChaseCeDanTableModel(this);
            rePurChaseCeDanTableModel.columnIds = dataIds;
            rePurChaseCeDanTableModel.rows = rowCount;
            rePurChaseCeDanTableModel.totalRows = totalCount;
            rePurChaseCeDanTableModel.values = values;
            rePurChaseCeDanTableModel.colors = colors;
            rePurChaseCeDanTableModel.titles = titleArray;
            rePurChaseCeDanTableModel.rows = rowCount;
            rePurChaseCeDanTableModel.startRow = 0;
            // The adapter and this.model switch to the new model before the refresh is posted to
            // uiHandler.
            this.simpleListAdapter.setModel(rePurChaseCeDanTableModel);
            this.model = rePurChaseCeDanTableModel;
            this.uiHandler.post(new RePurChaseCeDanRefreshRunnable(this, rePurChaseCeDanTableModel, titleArray));
            // Because of the else-if, the toast is posted once even when both counts are zero.
            if (rowCount == 0) {
                post(new RePurChaseCeDanToastRunnable(this));
            } else if (totalCount == 0) {
                post(new RePurChaseCeDanToastRunnable(this));
            }
        }
    }

    public static void handleQueryResult(RePurChaseCeDanPage page, TableResponse tableResponse) {
        page.applyQueryResult(tableResponse);
    }

    public static int[] getRowMapping(RePurChaseCeDanPage page) {
        return page.rowMapping;
    }

    public static int[] getSelectedRows(RePurChaseCeDanPage page) {
        return page.selectedRows;
    }

    public static String[] getTitles(RePurChaseCeDanPage page) {
        return page.titles;
    }

    @Override
    public void lock() {
    }

    /**
     * Ignored unless the dialog was confirmed. ctrlcount=2 matches the two id/value pairs, both
     * read from row i of the current model. The flag is set before sending, so an error reply
     * arriving afterwards is treated as a failed cancel.
     */
    @Override
    public void notifyDialogClick(boolean z, int i) {
        if (z) {
            StringBuffer stringBuffer = new StringBuffer(200);
            stringBuffer.append("\r\nreqctrl=5113\r\n");
            stringBuffer.append("ctrlcount=2\r\n");
            stringBuffer.append("ctrlid_0=2102\r\n");
            stringBuffer.append("ctrlvalue_0=").append(this.model.getValue(i, 2102));
            stringBuffer.append("\r\nctrlid_1=2135\r\nctrlvalue_1=").append(this.model.getValue(i, 2135));
            this.cancelPending = true;
            RequestSender.sendRequest(2975, 2038, getSessionId(), stringBuffer.toString());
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
     * Table responses are handed to the handler as message 5. An error shows a toast, and after a
     * failed cancel the list is queried again so it is refreshed.
     */
    @Override
    public void receive(PacketInfo serverResponse) {
        try {
            // No flag changes on a table reply, so after a successful cancel cancelPending stays
            // true until the next sendQuery.
            if (serverResponse instanceof TableResponse) {
                TableResponse tableResponse = (TableResponse) serverResponse;
                Message message = new Message();
                message.what = 5;
                message.obj = tableResponse;
                this.messageHandler.sendMessage(message);
            } else if (serverResponse instanceof ErrorResponse) {
                this.productInfo = ((ErrorResponse) serverResponse).getText();
                FloatingToast toast = FloatingToast.makeText(getContext(), this.productInfo, 2000, 0);
                toast.show();
                if (this.cancelPending) {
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
        // Only the confirm button is handled, and it dispatches a fixed ValueMessage that is
        // independent of any row.
        if (view.getId() == IdRes.btn_CEDAN_confirm) {
            RequestSender.dispatch(new ValueMessage(1, 2978));
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // productInfo is rebuilt before the range check, even for taps that are then ignored. With
        // startRow 0 and 3 rows, positions 0 to 2 open the dialog and position 3 returns early.
        this.productInfo = formatProductInfo(i);
        if (this.model == null || i < this.model.startRow || i >= this.model.startRow + this.model.rows) {
            return;
        }
        this.confirmMessage = "您是否确认撤消预约购回该产品?";
        showDialog("撤单确认", this.productInfo, getContext(), this.confirmMessage, i);
    }

    /**
     * The dialog is posted to this view's queue along with the row index i; the context argument
     * is not used.
     */
    public void showDialog(String str, String str2, Context context, String str3, int i) {
        post(new RePurChaseCeDanDialog(this, str, str2, str3, i));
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

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override // android.view.View
    protected void onFinishInflate() {
        // initViews needs the inflated children, so it runs here, before the superclass step.
        initViews();
        super.onFinishInflate();
    }
}
