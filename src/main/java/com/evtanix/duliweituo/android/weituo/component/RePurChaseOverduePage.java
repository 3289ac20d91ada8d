/*
 * A page that shows a table of rows fetched with a single fixed request. The request has no
 * parameters. request() registers the page and sends it. receive() passes each TableResponse to
 * the handler as message 5, and updateTable copies it into a new model for the list adapter. An
 * ErrorResponse is shown at once as a floating toast. The static accessors let the handler and
 * runnable objects built with this page reach its private state.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.ClientRegistry;
import unnamed.RePurChaseOverdueHandler;
import unnamed.RePurChaseOverdueRefreshRunnable;
import unnamed.RePurChaseOverdueTableModel;
import unnamed.RePurChaseOverdueToastRunnable;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.PacketInfo;
import unnamed.SimpleListAdapter;
import unnamed.TableResponse;
import unnamed.ErrorResponse;
import unnamed.FloatingToast;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;

public class RePurChaseOverduePage extends ColumnDragableTable implements
        View.OnClickListener, PageLifecycle, PacketReceiver {

    /**
     * Built in initViews and used by receive() to move table responses onto the handler's thread.
     */
    private RePurChaseOverdueHandler handler;

    private Button backButton; // 返回按钮

    private String[] titles = null;
    private int[] rowFlags;
    private int[] selectedIndexes;

    /**
     * Keeps the text of the most recent ErrorResponse.
     */
    private String message;

    public RePurChaseOverduePage(Context context) {
        super(context);
    }

    public RePurChaseOverduePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void request() {
        // Unlike a date-range page, it sends no payload, so every call asks for the same data.
        RequestSender.sendRequest(2973, 2009, queryRequestId(), null);
    }

    /**
     * Registers the page as a packet receiver on each call and returns the id, or -1 when
     * registration throws; the id is not stored.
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

    /**
     * Looks up the back button, list view and header and makes this page their listener; it must
     * run after inflation, before responses arrive.
     */
    private void initViews() {
        handler = new RePurChaseOverdueHandler(this);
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
        header.setSortable(false);
        header.setMhandler(uiHandler);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        // Calls initViews before super so the child views exist for findViewById.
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
     * Rebuilds the table from a column-keyed response and does nothing when getColumnIds returns
     * null.
     */
    private void updateTable(TableResponse tr) {
        int rows = tr.getRowCount();
        int total = tr.getTotalCount();
        String[] tmpTitles = tr.getTitles();
        int[] tmpColumns = tr.getColumnIds();

        if (tmpColumns != null) {
            // Holds one flag per column, each set to -1.
            rowFlags = new int[tmpColumns.length];
            for (int i = 0; i < tmpColumns.length; i++) {
                rowFlags[i] = -1;
            }

            // With 4 rows and 2 columns the arrays are 4x2, and cell [r][c] takes row r of the
            // column whose id is tmpColumns[c].
            int[][] tmpColors = new int[rows][tmpColumns.length];
            String[][] tmpArray = new String[rows][tmpColumns.length];
            if (!(rows < 0)) {
                for (int columnIndex = 0; columnIndex < tmpColumns.length; columnIndex++) { // 第i列

                    int columnId = tmpColumns[columnIndex]; // 列号
                    String[] columnData = tr.getColumnData(columnId); // 列数据
                    int[] columnColors = tr.getColumnColors(columnId); // 列数据字体颜色
                    int count;
                    // A column missing its data or colors stays null text and color 0 in every
                    // row.
                    if (columnData != null && columnColors != null) {
                        for (count = 0; count < rows; count++) {
                            tmpArray[count][columnIndex] = columnData[count];
                            tmpColors[count][columnIndex] = columnColors[count];
                        }
                    }
                }

                RePurChaseOverdueTableModel model = new RePurChaseOverdueTableModel(this);
                model.columnIds = tmpColumns;
                model.rows = rows;
                model.totalRows = total;
                model.values = tmpArray;
                model.colors = tmpColors;
                model.titles = tmpTitles;
                model.rows = rows;
                model.startRow = 0;
                // The new model replaces the old one in both the adapter and the inherited field,
                // and the visible refresh runs later on uiHandler.
                simpleListAdapter.setModel(model);
                this.model = model;
                uiHandler.post(new RePurChaseOverdueRefreshRunnable(this, model, tmpTitles));
                // The toast runnable is posted only when the row count or the total is zero.
                if (rows != 0 && total != 0)
                    return;
                post(new RePurChaseOverdueToastRunnable(this));
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled, by dispatching a ValueMessage.
        if (view.getId() == ResourceId.btn_back) {
            RequestSender
                    .dispatch(new ValueMessage(1, 2978));
        }
    }

    @Override
    public void receive(PacketInfo data) {
        try {
            // Table responses go to the handler as message 5, not applied here; exceptions are
            // printed and dropped.
            if (data instanceof TableResponse) {
                TableResponse tr = (TableResponse) data;
                Message msg = new Message();
                msg.what = 5;
                msg.obj = tr;
                handler.sendMessage(msg);
            } else if (data instanceof ErrorResponse) {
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

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Static accessors for the handler, the table model and the header update.
     */
    public static void updateTable(RePurChaseOverduePage page, TableResponse tr) {
        page.updateTable(tr);
    }

    public static int[] getRowFlags(RePurChaseOverduePage page) {
        return page.rowFlags;
    }

    public static int[] getSelectedIndexes(RePurChaseOverduePage page) {
        return page.selectedIndexes;
    }

    public static String[] getTitles(RePurChaseOverduePage page) {
        return page.titles;
    }
}
