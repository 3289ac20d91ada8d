/*
 * Lists entries and lets the user confirm stopping one of them through a dialog. request() and
 * requestStop() fetch the list on 2983/2007 without a body. Confirming a row sends that row's four
 * fields on the same ids and sets stopRequested. receive() passes each TableResponse to the
 * handler as message 5. On an ErrorResponse it shows a toast and, if a stop was just sent,
 * requests the list once more. Views are wired in onForeground(), not in onFinishInflate(), so
 * onForeground() must run before any request or tap.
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
import unnamed.StopPageDialogTask;
import unnamed.StopPageHeaderUpdater;
import unnamed.StopPageToastTask;
import unnamed.StopPageModel;
import unnamed.StopPageHandler;
import unnamed.PurchaseListCallback;

public class RePurChaseStopPage extends ColumnDragableTable implements View.OnClickListener, PageLifecycle,
        PacketReceiver, PurchaseListCallback {
    /**
     * Created in initViews(), which runs from onForeground(). receive() needs it, so the page must
     * have come to the foreground before any response arrives.
     */
    private StopPageHandler handler;
    private Button confirmButton;
    private String dialogMessage;
    private String text;
    private int[] rowStates;
    private int[] columnTypes;
    private String[] titles = null;
    /**
     * Set when a stop request is sent. The next ErrorResponse clears it, and then triggers exactly
     * one list refresh.
     */
    private boolean stopRequested = false;

    public RePurChaseStopPage(Context paramContext) {
        super(paramContext);
    }

    public RePurChaseStopPage(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * Builds the numbered five-line dialog summary from the row's values for ids 2102, 2103, 2139,
     * 2141 and 2130. It returns null when no model is loaded or when any lookup throws.
     */
    private String buildRowText(int paramInt) {
        String rowText = null;
        try {
            if (this.model != null)
                rowText = new StringBuilder().append("1.产品代码:  ")
                        .append(this.model.getValue(paramInt, 2102)).append("\n2.产品名称:  ")
                        .append(this.model.getValue(paramInt, 2103)).append("\n3.到期日期:  ")
                        .append(this.model.getValue(paramInt, 2139)).append("\n4.委托日期:  ")
                        .append(this.model.getValue(paramInt, 2141)).append("\n5.成交编号:  ")
                        .append(this.model.getValue(paramInt, 2130)).toString();
        } catch (Exception localException) {
        }
        return rowText;
    }

    /**
     * Fills values[m][j] and colors[m][j] with row m of the column whose id is dataIds[j],
     * skipping columns whose values or colors are null. For example, 4 rows and 5 ids give 4x5
     * arrays. Nothing happens when dataIds is null.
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
                    if ((arrayOfString2 != null) && (arrayOfInt2 != null)) {
                        // Reads l entries from each column, so every non-null column array must
                        // hold at least getRowCount() entries.
                        for (int m = 0; m < l; m++) {
                            arrayOfString[m][j] = arrayOfString2[m];
                            arrayOfInt1[m][j] = arrayOfInt2[m];
                        }
                    }
                }
                StopPageModel localSQLiuShuiModel = new StopPageModel(this);
                localSQLiuShuiModel.columnIds = arrayOfInt;
                localSQLiuShuiModel.rows = l;
                localSQLiuShuiModel.totalRows = i1;
                localSQLiuShuiModel.values = arrayOfString;
                localSQLiuShuiModel.colors = arrayOfInt1;
                localSQLiuShuiModel.titles = arrayOfString1;
                localSQLiuShuiModel.rows = l;
                localSQLiuShuiModel.startRow = 0;
                // Storing the model before the dialog can open keeps the row indexes in
                // onItemClick() and notifyDialogClick() pointing into this response.
                this.simpleListAdapter.setModel(localSQLiuShuiModel);
                this.model = localSQLiuShuiModel;
                uiHandler.post(new StopPageHeaderUpdater(this, localSQLiuShuiModel, arrayOfString1));
                // Only an empty page or a zero total posts the toast task.
                if ((l != 0) && (i1 != 0))
                    return;
                post(new StopPageToastTask(this));
                return;
            } else
                return;
        }
    }

    // Accessors used by the page's helper classes.
    public static void dispatchTableData(RePurChaseStopPage page, TableResponse tableResponse) {
        page.fillData(tableResponse);
    }

    public static int[] getColumnTypes(RePurChaseStopPage page) {
        return page.columnTypes;
    }

    public static String[] getTitles(RePurChaseStopPage page) {
        return page.titles;
    }

    public static int[] getRowStates(RePurChaseStopPage page) {
        return page.rowStates;
    }

    /**
     * Registers with ClientRegistry on each call. It returns -1 when registration throws, after
     * logging the error.
     */
    private int getAccountId() {
        int i = -1;
        try {
            i = ClientRegistry.register(this);
        } catch (RegistryException localProtocolException2) {
            localProtocolException2.printStackTrace();
        }
        return i;
    }

    /**
     * Runs from onForeground(), so each return to the foreground creates a new handler and adapter
     * and registers the button and list listeners again.
     */
    private void initViews() {
        this.handler = new StopPageHandler(this);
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

    /**
     * Sends 2983/2007 with no body. It is used both for the first load and for the refresh after
     * an error.
     */
    private void requestStop() {
        RequestSender.sendRequest(2983, 2007, getAccountId(), null);
    }

    public int OnNotifyProcess(String paramString) {
        return 0;
    }

    public void lock() {
    }

    /**
     * A negative answer does nothing. On confirm the body carries reqctrl 5113 and ctrlcount 4,
     * matching the four id/value pairs 2102, 2141, 2139 and 2130, each read from the chosen row.
     */
    public void notifyDialogClick(boolean paramBoolean, int paramInt) {
        if (paramBoolean) {
            String str = "\r\nreqctrl=5113\r\nctrlcount=4\r\nctrlid_0=2102\r\nctrlvalue_0=" + this.model.getValue(
                    paramInt, 2102) + "\r\nctrlid_1=2141\r\nctrlvalue_1=" + this.model.getValue(paramInt,
                    2141) + "\r\nctrlid_2=2139\r\nctrlvalue_2=" + this.model.getValue(paramInt,
                    2139) + "\r\nctrlid_3=2130\r\nctrlvalue_3=" + this.model.getValue(paramInt, 2130);
            // Set before sending, so an ErrorResponse that arrives after this request triggers the
            // refresh in receive().
            this.stopRequested = true;
            RequestSender.sendRequest(2983, 2007, getAccountId(), str);
        }
    }

    public void notifySelectStock(int paramInt) {
    }

    public void onActivity() {
    }

    public void onBackground() {
    }

    public void onClick(View paramView) {
        if (paramView.getId() == IdRes.confirm_button)
            RequestSender.dispatchAction(new ValueMessage(1, 2978));
    }

    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Each foreground entry rebuilds the views' wiring, and this is the only place in the class
     * where initViews() is called.
     */
    public void onForeground() {
        initViews();
    }

    /**
     * The dialog opens only for positions in [startRow, startRow + rows). For example, with
     * startRow 0 and 3 rows, position 3 is ignored even though its summary was built.
     */
    public void onItemClick(AdapterView paramAdapterView, View view, int i, long l) {
        this.text = buildRowText(i);
        if (this.model != null) {
            int j = this.model.rows;
            if (i >= this.model.startRow && i < j + this.model.startRow) {
                this.dialogMessage = "您是否确认终止该自动续约?";
                showDialog("停止续做确认", this.text, getContext(), this.dialogMessage, i);
            }
        }
    }

    public void onPageFinishInflate() {
    }

    public void onRemove() {
    }

    public void parseRuntimeParam(Payload paramPayload) {
    }

    /**
     * A TableResponse goes to the handler as message 5. Other packet types are ignored, and any
     * exception is only logged.
     */
    public void receive(PacketInfo paramServerResponse) {
        try {
            if ((paramServerResponse instanceof TableResponse)) {
                TableResponse tableResponse = (TableResponse) paramServerResponse;
                Message localMessage = new Message();
                localMessage.what = 5;
                localMessage.obj = tableResponse;
                this.handler.sendMessage(localMessage);
                return;
            }
            if ((paramServerResponse instanceof ErrorResponse)) {
                this.text = ((ErrorResponse) paramServerResponse).getContent();
                FloatingToast.makeText(getContext(), this.text, 2000, 0).show();
                // After the error toast, the list is requested again only when a stop request was
                // sent, so an error to the list query itself does not trigger another query.
                if (this.stopRequested) {
                    this.stopRequested = false;
                    requestStop();
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void request() {
        requestStop();
    }

    public void requestHelp(PacketInfo paramServerResponse) {
    }

    /**
     * Posts the dialog task on this view's queue with the row position, so the answer comes back
     * to notifyDialogClick() for that row.
     */
    public void showDialog(String paramString1, String paramString2, Context paramContext,
                           String paramString3, int paramInt) {
        post(new StopPageDialogTask(this, paramString1, paramString2, paramString3, paramInt));
    }

    public void unlock() {
    }
}
