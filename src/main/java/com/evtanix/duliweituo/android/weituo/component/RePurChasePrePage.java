/*
 * Shows a server-supplied table in a column-draggable list and lets the user confirm an action on
 * one row through a dialog. request() either posts message 5 and dispatches action 2602, or sends
 * request 2979/2004 without a body. receive() passes each TableResponse to the handler as message
 * 5 and shows an ErrorResponse's content as a floating toast. fillData() turns the column-wise
 * response into a row-major model, which the adapter, buildRowText() and notifyDialogClick() all
 * read. Tapping a row posts a confirmation dialog, and a positive answer sends that row's fields
 * back on 2979/2004.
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

import unnamed.AppFrameHolder;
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
import unnamed.PrePageDialogTask;
import unnamed.PrePageHeaderUpdater;
import unnamed.PrePageToastTask;
import unnamed.PrePageModel;
import unnamed.PrePageHandler;
import unnamed.PurchaseListCallback;

public class RePurChasePrePage extends ColumnDragableTable implements View.OnClickListener, PageLifecycle,
        PacketReceiver, PurchaseListCallback {
    /**
     * Created in initViews(). Both requestData() and receive() send messages through it, so
     * onFinishInflate() must have run before either is called.
     */
    private PrePageHandler handler;
    private Button confirmButton;
    private String dialogMessage;
    private String text;
    /**
     * Holds one entry per data column, and every fillData() resets each entry to -1. Helper
     * classes read it through getRowStates().
     */
    private int[] rowStates;
    private int[] columnTypes;
    private String[] titles = null;

    public RePurChasePrePage(Context paramContext) {
        super(paramContext);
    }

    public RePurChasePrePage(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * Builds the numbered six-line summary shown in the dialog from the row's values for ids 2102,
     * 2103, 2141, 2131, 2276 and 2277. It returns null when no model is loaded yet. It also
     * returns null when any lookup throws, because the exception is swallowed before rowText is
     * assigned.
     */
    private String buildRowText(int paramInt) {
        String rowText = null;
        try {
            if (this.model != null)
                rowText = new StringBuilder().append("1.产品代码:  ")
                        .append(this.model.getValue(paramInt, 2102)).append("\n2.产品名称:  ")
                        .append(this.model.getValue(paramInt, 2103)).append("\n3.预约日期:  ")
                        .append(this.model.getValue(paramInt, 2141)).append("\n4.购回金额:  ")
                        .append(this.model.getValue(paramInt, 2131)).append("\n5.到期年收益:  ")
                        .append(this.model.getValue(paramInt, 2276)).append("\n6.提前终止年收益率:  ")
                        .append(this.model.getValue(paramInt, 2277)).toString();
        } catch (Exception localException) {
        }
        return rowText;
    }

    /**
     * Copies the column-oriented response into row-major arrays, where values[m][j] and
     * colors[m][j] hold row m of the column whose id is dataIds[j]. For example, 3 rows and ids
     * {2102, 2103} give 3x2 arrays. Nothing at all happens when dataIds is null.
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
            // Passing two dimensions to Array.newInstance yields a rectangular array of rows by
            // columns, the same shape as the values array on the next line.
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
                    // A column whose values or colors come back null is skipped, so its cells stay
                    // null in the values array and 0 in the colors array.
                    if ((arrayOfString2 != null) && (arrayOfInt2 != null)) {
                        // Reads exactly l entries from each column. Each column array must
                        // therefore hold at least getRowCount() entries, or an index exception
                        // escapes fillData().
                        for (int m = 0; m < l; m++) {
                            arrayOfString[m][j] = arrayOfString2[m];
                            arrayOfInt1[m][j] = arrayOfInt2[m];
                        }
                    }
                }
                PrePageModel localPrePageModel = new PrePageModel(this);
                localPrePageModel.columnIds = arrayOfInt;
                localPrePageModel.rows = l;
                localPrePageModel.totalRows = i1;
                localPrePageModel.values = arrayOfString;
                localPrePageModel.colors = arrayOfInt1;
                localPrePageModel.titles = arrayOfString1;
                localPrePageModel.rows = l;
                localPrePageModel.startRow = 0;
                // The model is put on the adapter and stored in this.model before the header task
                // is posted. This way buildRowText() and notifyDialogClick() index the same rows
                // the list draws.
                this.simpleListAdapter.setModel(localPrePageModel);
                this.model = localPrePageModel;
                uiHandler.post(new PrePageHeaderUpdater(this, localPrePageModel, arrayOfString1));
                // The toast task is posted only when the row count or the total is 0. For example,
                // 5 rows with a total of 5 returns here without a toast.
                if ((l != 0) && (i1 != 0))
                    return;
                post(new PrePageToastTask(this));
                return;
            } else
                return;
        }
    }

    // Accessors used by the page's helper classes.
    public static void dispatchTableData(RePurChasePrePage page, TableResponse tableResponse) {
        page.fillData(tableResponse);
    }

    public static int[] getColumnTypes(RePurChasePrePage page) {
        return page.columnTypes;
    }

    public static String[] getTitles(RePurChasePrePage page) {
        return page.titles;
    }

    public static int[] getRowStates(RePurChasePrePage page) {
        return page.rowStates;
    }

    /**
     * Each call registers this page with ClientRegistry again and returns the id it hands back. On
     * RegistryException the error is only logged and -1 is returned, so the request still goes out
     * with -1.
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
     * Looks up the confirm button, the list and the column header in the inflated layout. The list
     * sends its scroll, item-click and drag-touch events to this page.
     */
    private void initViews() {
        this.handler = new PrePageHandler(this);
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
     * Used by request() when the session is not logged in. It sends message 5 with no response
     * attached, so obj stays null, then dispatches action 2602 with its enabled flag cleared.
     */
    private void requestData() {
        Message localMessage = new Message();
        localMessage.what = 5;
        this.handler.sendMessage(localMessage);
        ValueMessage localValueMessage = new ValueMessage(0, 2602);
        localValueMessage.setEnabled(false);
        RequestSender.dispatchAction(localValueMessage);
    }

    public int OnNotifyProcess(String paramString) {
        return 0;
    }

    public void lock() {
    }

    /**
     * Receives the dialog's answer and the row the dialog was opened for, and a negative answer
     * does nothing. On confirm it builds a CRLF-separated key=value body with reqctrl 5113 and
     * ctrlcount 3, matching the three id/value pairs 2102, 36672 and 36673. For example,
     * ctrlvalue_0 is that row's value for id 2102. The body is sent on 2979/2004.
     */
    public void notifyDialogClick(boolean paramBoolean, int paramInt) {
        if (paramBoolean) {
            String str = "\r\nreqctrl=5113\r\nctrlcount=3\r\nctrlid_0=2102\r\nctrlvalue_0=" + this.model.getValue(
                    paramInt, 2102) + "\r\nctrlid_1=36672\r\nctrlvalue_1=" + this.model.getValue(paramInt,
                    36672) + "\r\nctrlid_2=36673\r\nctrlvalue_2=" + this.model.getValue(paramInt,
                    36673);
            RequestSender.sendRequest(2979, 2004, getAccountId(), str);
        }
    }

    public void notifySelectStock(int paramInt) {
    }

    public void onActivity() {
    }

    public void onBackground() {
    }

    /**
     * The confirm button does not send the row request. It dispatches action 2978.
     */
    public void onClick(View paramView) {
        if (paramView.getId() == IdRes.confirm_button)
            RequestSender.dispatchAction(new ValueMessage(1, 2978));
    }

    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
    }

    /**
     * initViews() runs here because it needs the layout's children, which exist only once
     * inflation has finished.
     */
    protected void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }

    public void onForeground() {
    }

    /**
     * The summary is built for every tap, but the dialog opens only for positions in [startRow,
     * startRow + rows). With startRow 0 and 5 rows, positions 0 to 4 open it and position 5 does
     * not.
     */
    public void onItemClick(AdapterView paramAdapterView, View view, int position, long id) {
        text = buildRowText(position);
        if (this.model != null) {
            int i = this.model.rows;
            if (position >= this.model.startRow && position < i + this.model.startRow) {
                this.dialogMessage = "您是否确定提前购回该产品?";
                showDialog("提前购回确认", this.text, getContext(), this.dialogMessage, position);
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
     * A TableResponse goes to the handler as message 5 with the response attached. For an
     * ErrorResponse, its content overwrites text before the toast is shown. Other packet types are
     * ignored, and any exception is only logged.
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
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The not-logged-in branch uses requestData(). Otherwise the list is requested on 2979/2004
     * with no body, the same ids that notifyDialogClick() uses with a body.
     */
    public void request() {
        if (!AppFrameHolder.getAppFrame().getSession().isLoggedIn())
            requestData();
        else
            RequestSender.sendRequest(2979, 2004, getAccountId(), null);
    }

    public void requestHelp(PacketInfo paramServerResponse) {
    }

    /**
     * Posts a task that shows the dialog on this view's message queue. The task carries the row
     * position, so the dialog's answer can reach notifyDialogClick() for the same row.
     */
    public void showDialog(String paramString1, String paramString2, Context paramContext,
                           String paramString3, int paramInt) {
        post(new PrePageDialogTask(this, paramString1, paramString2, paramString3, paramInt));
    }

    public void unlock() {
    }
}
