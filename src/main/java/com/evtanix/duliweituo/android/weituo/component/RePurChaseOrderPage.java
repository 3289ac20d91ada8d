/*
 * Shows a table of items that can be bought back, and sends a reserve order for the row the user
 * picks. request() sends the table query. receive() passes each TableResponse to the page's
 * handler. updateTable() turns the response into the list model and rebuilds itemList in the same
 * row order. A row click runs onItemClick, then notifySelectStock (a date picker), then
 * showDialog. Confirming leads to notifyDialogClick, which sends the order for that row using the
 * picked date from repurchaseList.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.Payload;
import unnamed.RePurchaseItemData;
import unnamed.RegistryException;
import unnamed.ClientRegistry;
import unnamed.RePurChaseOrderDialog;
import unnamed.RePurChaseOrderHandler;
import unnamed.RePurChaseOrderRefreshRunnable;
import unnamed.RePurChaseOrderTableModel;
import unnamed.RePurChaseOrderToastRunnable;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.IdRes;
import unnamed.ResourceId;
import unnamed.PacketInfo;
import unnamed.SimpleListAdapter;
import unnamed.TableResponse;
import unnamed.ErrorResponse;
import unnamed.AppWindow;
import unnamed.FloatingToast;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.PurchaseListCallback;

/**
 * 回购下单页面
 */
public class RePurChaseOrderPage extends ColumnDragableTable implements
        View.OnClickListener, PageLifecycle, PacketReceiver, PurchaseListCallback {
    /**
     * Holds the reserve date as yyyyMMdd text. The date picker callback writes it, and
     * notifyDialogClick reads it back when it builds the order.
     */
    private RePurchaseList repurchaseList;

    /**
     * Has one RePurchaseItemData per table row, at the same index as the model row. It is cleared
     * and rebuilt on every updateTable.
     */
    private List itemList = new ArrayList();
    private RePurChaseOrderHandler handler;

    private Button backButton; // 返回按钮

    private String[] titles = null;
    /**
     * Sized to the column count of the last response and filled with -1. Other classes read it
     * through getRowFlags.
     */
    private int[] rowFlags;
    private int[] selectedIndexes;
    private String message;

    public RePurChaseOrderPage(Context context) {
        super(context);
    }

    public RePurChaseOrderPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void request() {
        // Sends with a null payload. The query and the order in notifyDialogClick use the same
        // 2981/2005 pair and differ only in that payload.
        RequestSender.sendRequest(2981, 2005, queryRequestId(), null);
    }

    /**
     * Registers this page again on every call and returns the new id. If register throws
     * RegistryException, the stack trace is printed and -1 is returned, so the request still goes
     * out with id -1.
     */
    private int queryRequestId() {
        int result = -1;
        try {
            result = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void initViews() {
        // The handler is created here, so receive() must not be called before inflation has
        // finished.
        handler = new RePurChaseOrderHandler(this);
        // 返回按钮
        backButton = (Button) this.findViewById(ResourceId.btn_back);
        backButton.setOnClickListener(this);
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) this.findViewById(ResourceId.listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) this.findViewById(ResourceId.header);
        // Sorting is turned off. Since startRow stays 0, the list positions match the model rows
        // and itemList indexes.
        header.setSortable(false);
        header.setMhandler(uiHandler);
        // The list that keeps the reserve date (read by notifyDialogClick).
        repurchaseList = (RePurchaseList) this.findViewById(IdRes.repurchaseList);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        // Views are looked up here because the child views can only be found once inflation is
        // complete.
        initViews();
        super.onFinishInflate();
    }

    public int OnNotifyProcess(String text) {
        return 0;
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onBackground() {

    }

    /**
     * Turns the column-wise response into row-wise arrays. For example, with 3 rows and column ids
     * [2102, 2103], column 2102's entry for row r lands in tmpArray[r][0] and column 2103's in
     * tmpArray[r][1]. The same mapping fills tmpColors.
     */
    private void updateTable(TableResponse tr) {
        int rows = tr.getRowCount();
        int total = tr.getTotalCount();
        String[] tmpTitles = tr.getTitles();
        int[] tmpColumns = tr.getColumnIds();

        if (tmpColumns != null) {
            rowFlags = new int[tmpColumns.length];
            for (int i = 0; i < tmpColumns.length; i++) {
                rowFlags[i] = -1;
            }

            int[][] tmpColors = new int[rows][tmpColumns.length];
            String[][] tmpArray = new String[rows][tmpColumns.length];
            if (!(rows < 0)) {
                for (int columnIndex = 0; columnIndex < tmpColumns.length; columnIndex++) { // 第i列

                    int columnId = tmpColumns[columnIndex]; // 列号
                    String[] columnData = tr.getColumnData(columnId); // 列数据
                    int[] columnColors = tr.getColumnColors(columnId); // 列数据字体颜色
                    int count;
                    // A column is copied only when both its data and its colors are present.
                    // Otherwise its cells stay null and its colors stay 0. Each array must have at
                    // least rows entries.
                    if (columnData != null && columnColors != null) {
                        for (count = 0; count < rows; count++) {
                            tmpArray[count][columnIndex] = columnData[count];
                            tmpColors[count][columnIndex] = columnColors[count];
                        }
                    }
                }

                RePurChaseOrderTableModel model = new RePurChaseOrderTableModel(this);
                model.columnIds = tmpColumns;
                model.rows = rows;
                model.totalRows = total;
                model.values = tmpArray;
                model.colors = tmpColors;
                model.titles = tmpTitles;
                model.rows = rows;
                // Because startRow is 0, onItemClick accepts positions 0 through rows - 1.
                model.startRow = 0;
                simpleListAdapter.setModel(model);
                this.model = model;
                // notifyDialogClick takes the row's item from itemList.
                itemList.clear();
                // Each item takes its code from column 2102 and its name from column 2103 of the
                // same row, so itemList.get(pos) lines up with model row pos.
                for (int row = 0; row < rows; row++) {
                    RePurchaseItemData item = new RePurchaseItemData();
                    item.setCode(model.getValue(row, 2102));
                    item.setName(model.getValue(row, 2103));
                    itemList.add(item);
                }
                // The list refresh is posted to uiHandler and not done inline.
                uiHandler.post(new RePurChaseOrderRefreshRunnable(this, model, tmpTitles));
                // The toast runnable is posted only when rows or total is 0. For example, rows=5
                // and total=5 returns early, while rows=0 shows the toast.
                if (rows != 0 && total != 0)
                    return;
                post(new RePurChaseOrderToastRunnable(this));
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceId.btn_back) {
            // The back button sends ValueMessage(1, 2978). The page does not close itself.
            RequestSender
                    .dispatch(new ValueMessage(1, 2978));
        }
    }

    @Override
    public void receive(PacketInfo data) {
        // Table responses are not handled here. They go to the handler as a message with what=5
        // and the response as obj. Error responses show their text as a floating toast. Any
        // exception is printed and swallowed.
        try {
            if (data instanceof TableResponse) {
                TableResponse tr = (TableResponse) data;
                Message msg = new Message();
                msg.what = 5;
                msg.obj = tr;
                handler.sendMessage(msg);
            } else if (data instanceof ErrorResponse) {
                // Keeps the text of the last error response.
                this.message = ((ErrorResponse)data).getContent();
                FloatingToast.makeText(this.getContext(), message, 2000, 0).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void parseRuntimeParam(Payload param) {

    }

    @Override
    public void onActivity() {

    }

    /**
     * 显示对话框
     */
    public void showDialog(String stockCode, String datetime, Context context, String offer,
            int position) {
        // The dialog runnable is posted to this view's queue. It is given the row position so the
        // confirm callback can find the row again.
        post(new RePurChaseOrderDialog(this, stockCode, datetime, offer, position));
    }

    /**
     * 回调购回委托请求
     */
    @Override
    public void requestHelp(PacketInfo data) {

    }

    /**
     * 回调购回委托确认按钮
     */
    @Override
    public void notifyDialogClick(boolean confirm, int pos) {
        // pos must lie within the current rows, because it indexes both itemList and the model.
        RePurchaseItemData item = (RePurchaseItemData)itemList.get(pos);
        if (confirm) {
            Calendar now = Calendar.getInstance();
            StringBuffer sb = new StringBuffer();
            // Builds the order as CRLF-separated key=value lines. ctrlcount must match the five
            // id/value pairs: the row's 2102, 2141 and 2130 values, the reserve date, and the
            // current time. For example, 9h 5m 3s is formatted as "09:05:03".
            sb.append("\r\nreqctrl=5113\r\n")
                    .append("ctrlcount=5\r\n")// 5个参数
                    .append("ctrlid_0=2102\r\n")
                    .append("ctrlvalue_0=").append(model.getValue(pos, 2102)).append("\r\n")
                    .append("ctrlid_1=36672\r\n")
                    .append("ctrlvalue_1=").append(model.getValue(pos, 2141)).append("\r\n")
                    .append("ctrlid_2=36673\r\n")
                    .append("ctrlvalue_2=").append(model.getValue(pos, 2130)).append("\r\n")
                    .append("ctrlid_3=36674\r\n")
                    .append("ctrlvalue_3=").append(repurchaseList.getDateTime()).append("\r\n")
                    .append("ctrlid_4=36675\r\n")
                    .append("ctrlvalue_4=").append(String.format("%02d:%02d:%02d",
                            now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                            now.get(Calendar.SECOND)));
            RequestSender.sendRequest(2981, 2005, queryRequestId(), sb.toString());
        }
    }

    @Override
    public void notifySelectStock(int position) {
        try {
            // The session is told that a stock was selected before the picker opens. A null
            // session skips only this step.
            AppWindow session = RequestSender.getSession();
            if (session != null) {
                session.notifyStockSelected();
            }
            // The chosen row's reserve date is asked for, then its confirm dialog (showDialog)
            // opens.
            final int row = position;
            Calendar today = Calendar.getInstance();
            new DatePickerDialog(getContext(), (picker, year, month, day) -> {
                // DatePickerDialog gives months from 0, hence month + 1. Month index 0 with day 5
                // becomes "01" and "05" in the eight-digit string, which is stored before
                // showDialog reads it back.
                repurchaseList.setDateTime(String.format("%04d%02d%02d", year, month + 1, day));
                showDialog(model.getValue(row, 2102), repurchaseList.getDateTime(), getContext(), "您是否确认预约购回该产品?", row);
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * 条目点击事件
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Ignores clicks before the first table arrives (model is null) and positions outside
        // startRow to startRow + rows. For example, with startRow 0 and rows 4, only positions 0
        // to 3 go on.
        if (model == null || (position < model.startRow)
                || (position >= model.startRow + model.rows)) {
            return;
        } else {
            notifySelectStock(position);
        }
    }

    /**
     * Static accessors for the handler, the table model and the header update.
     */
    public static void updateTable(RePurChaseOrderPage page, TableResponse tr) {
        // Hands the response unchanged to the private conversion, which then runs on whatever
        // thread made this call.
        page.updateTable(tr);
    }

    public static int[] getRowFlags(RePurChaseOrderPage page) {
        // Returns the page's own array, not a copy, so changes made by the caller show in the
        // page.
        return page.rowFlags;
    }

    public static int[] getSelectedIndexes(RePurChaseOrderPage page) {
        return page.selectedIndexes;
    }

    public static String[] getTitles(RePurChaseOrderPage page) {
        return page.titles;
    }
}
