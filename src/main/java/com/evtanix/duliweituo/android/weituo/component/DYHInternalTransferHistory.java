/*
 * Shows the transfer history as a table. request() registers the view and sends request 2908/20017
 * with the parameters for page 0. A table response, whether it comes through receive or through
 * setData, is wrapped as an UPDATE_TABLE_DATA message for the handler. handleData, reached through
 * its static wrapper, copies the response column by column into a list model, gives it to the
 * adapter and queues it for the UI. notifyRequest empties the adapter.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.AbsListView;

import unnamed.DataReceiver2;
import unnamed.IdRes;
import unnamed.ClientRegistry;
import unnamed.InternalTransferHistoryEmptyToast;
import unnamed.InternalTransferHistoryHandler;
import unnamed.InternalTransferHistoryUpdateTask;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.SimpleListAdapter;
import unnamed.InternalTransferHistoryListModel;
import unnamed.TableResponse;

public class DYHInternalTransferHistory extends ColumnDragableTable implements
        PageLifecycle, PacketReceiver, DataReceiver2 {

    /** handler中更新表格数据的消息。 */
    public static final int UPDATE_TABLE_DATA = 1;

    /** handler中处理登陆的消息。 */
    public static final int HANDLER_LOGIN_FIRST = 2;

    /** 实例ID */
    private int instanceId = -1;

    private String[] titles = null;

    /**
     * handleData sets this to an array of -1 values, one per column index in the response.
     */
    private int[] columnIndexes = null;
    
    private int[] cellValues = null;

    private InternalTransferHistoryHandler handler;

    /** 组件关注的请求id */
    private static final int[] requestIds = { 
            2104,
            2140,
            3757,
            3617,
            3758,
            3618,
            2110
    };

    public DYHInternalTransferHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DYHInternalTransferHistory(Context context) {
        super(context);
    }

    /**
     * 初始化控件。
     * 
     */
    private void initViews() {
        // Wires the list to its adapter and to this view for scroll, click and drag-touch events.
        // The header is made non-sortable and given uiHandler. This needs the inflated children,
        // hence the call from onFinishInflate.
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(IdRes.history_list);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) findViewById(IdRes.history_header);
        header.setSortable(false);
        header.setMhandler(uiHandler);
        handler = new InternalTransferHistoryHandler(this);
    }

    /**
     * 处理数据。
     * 
     * @param data
     *            服务器返回数据
     */
    private void handleData(TableResponse data) {
        int rowCount = data.getRowCount();
        // pageCount holds the response's column count.
        int pageCount = data.getColumnCount();
        String[] titles = data.getTitles();
        int[] columnIndexes = data.getColumnIndexes();
        // Nothing is built when the response has no column indexes.
        if (columnIndexes != null) {
            this.columnIndexes = new int[columnIndexes.length];
            for (int i = 0; i < columnIndexes.length; i++) {
                this.columnIndexes[i] = -1;
            }
            int orignalColumnCount = columnIndexes.length;
            int[][] ids = new int[rowCount][orignalColumnCount];
            String[][] values = new String[rowCount][orignalColumnCount];
            if (rowCount >= 0) {
                int colCnt = columnIndexes.length;
                /** 按列取出每行的单元格值和ids */
                for (int i = 0; i < colCnt && i < orignalColumnCount; i++) {
                    int ci = columnIndexes[i];
                    String[] va = data.getColumnData(ci);
                    int[] is = data.getColumnColors(ci);
                    if (va != null && is != null) {
                        for (int j = 0; j < rowCount; j++) {
                            values[j][i] = va[j];
                            ids[j][i] = is[j];
                        }
                    }
                }
                /** 构造表格数据 */
                InternalTransferHistoryListModel tableData = new InternalTransferHistoryListModel(this);
                tableData.columnIds = columnIndexes;
                tableData.rows = rowCount;
                tableData.columnCount = pageCount;
                tableData.values = values;
                tableData.colors = ids;
                tableData.titles = titles;
                // columnCount is assigned the response's column count.
                tableData.columnCount = pageCount;
                tableData.startRow = 0;
                // The adapter and model take the new data here, then the model and titles are
                // queued on uiHandler.
                simpleListAdapter.setTableData(tableData);
                model = tableData;
                uiHandler.post(new InternalTransferHistoryUpdateTask(this, tableData, titles));
                // An empty result, with no rows or no columns, also queues a toast on this view.
                if(rowCount == 0 || pageCount == 0){
                	post(new InternalTransferHistoryEmptyToast(this));
                }
            }
        }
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
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(Payload p) {
    }

    @Override
    public void receive(PacketInfo response) {
        // Only table responses are handled. The data goes through the handler rather than being
        // applied here.
        if (response instanceof TableResponse) {
            TableResponse data = (TableResponse) response;
            Message msg = new Message();
            msg.what = UPDATE_TABLE_DATA;
            msg.obj = data;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void request() {
        // Always asks for page 0.
        RequestSender.sendRequest(2908, 20017, getInstanceid(),
                buildRequestParams(0));

    }

    public int OnNotifyProcess(String strCode) {
        return 0;
    }

    /**
     * Registers on every call and replaces the id. On failure the last id, -1 at first, is
     * returned.
     */
    public int getInstanceid() {
        try {
            instanceId = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void setData(PacketInfo response) {
        // Handles data handed in through DataReceiver2 exactly as receive does.
        if (response instanceof TableResponse) {
            TableResponse data = (TableResponse) response;
            Message msg = new Message();
            msg.what = UPDATE_TABLE_DATA;
            msg.obj = data;
            handler.sendMessage(msg);
        }
    }

    /**
     * 组建加载历史记录请求所需要参数
     * 
     * @param pageIndex
     *            从界面传递而来的页的索引
     * @return 组建之后的请求参数
     */
    private String buildRequestParams(int pageIndex) {
        // Builds CRLF-separated lines: ctrlcount=5, then id/value pairs 0 to 3, with the first two
        // values empty, the third "0" and the fourth the page index. A final ctrlid_4 line has no
        // value line. With page 0 the fourth pair ends "ctrlvalue_3=0\r\n".
        StringBuilder builder = new StringBuilder();
        builder.append("ctrlcount"); // 控件个数
        builder.append("=");
        builder.append(5);
        builder.append("\r\n");
        builder.append("ctrlid");
        builder.append("_");
        builder.append(0);
        builder.append("=");
        // 注意，以下各项的顺序必须是从0到n（n=ctrl_count-1）
        builder.append(3619);
        builder.append("\r\n");
        builder.append("ctrlvalue");
        builder.append("_");
        builder.append(0);
        builder.append("=");
        builder.append("");
        builder.append("\r\n");
        builder.append("ctrlid");
        builder.append("_");
        builder.append(1);
        builder.append("=");
        builder.append(3620);
        builder.append("\r\n");
        builder.append("ctrlvalue");
        builder.append("_");
        builder.append(1);
        builder.append("=");
        builder.append("");
        builder.append("\r\n");
        builder.append("ctrlid");
        builder.append("_");
        builder.append(2);
        builder.append("=");
        builder.append(36717);
        builder.append("\r\n");
        builder.append("ctrlvalue");
        builder.append("_");
        builder.append(2);
        builder.append("=");
        // The currency transfer view sends control 36717 with the chosen account's server index,
        // while here it is sent as 0.
        builder.append("0");
        builder.append("\r\n");
        builder.append("ctrlid");
        builder.append("_");
        builder.append(3);
        builder.append("=");
        builder.append(36722);
        builder.append("\r\n");
        builder.append("ctrlvalue");
        builder.append("_");
        builder.append(3);
        builder.append("=");
        builder.append(pageIndex);
        builder.append("\r\n");
        builder.append("ctrlid");
        builder.append("_");
        builder.append(4);
        builder.append("=");
        builder.append(36723);
        builder.append("\r\n");
        return builder.toString();
    }
    
    /**
     * Lets other classes run the private handleData on a given instance.
     */
    public static void handleData(DYHInternalTransferHistory history, TableResponse data){
        history.handleData(data);
    }
    
    public static int[] getCellValues(DYHInternalTransferHistory history){
        return history.cellValues;
    }
    
    public static String[] getTitles(DYHInternalTransferHistory history){
        return history.titles;
    }
    
    public static int[] getColumnIndexes(DYHInternalTransferHistory history){
        return history.columnIndexes;
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void notifyRequest() {
        // Empties the shown list by dropping the adapter's table data and telling the list to
        // redraw.
        simpleListAdapter.setTableData(null);
        simpleListAdapter.notifyDataSetChanged();
    }

}
