/*
 * Table that lists the transfer or fund flow records returned by the server. It asks for a first
 * page itself in request and also accepts later results pushed in through setData; both paths,
 * like receive, wrap a TableResponse in an UPDATE_TABLE_DATA message for updateHandler.
 * updateTable turns the response into row-by-column text and color grids, installs them as the
 * adapter's model and posts a header refresh through uiHandler. An empty result also posts a toast
 * task. notifyRequest clears the current rows when a new query starts.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;

import unnamed.PageLifecycle;
import unnamed.DataReceiver2;
import unnamed.IdRes;
import unnamed.ClientRegistry;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.SimpleListAdapter;
import unnamed.StockAndBKTransferHistoryEmptyToast;
import unnamed.StockAndBKTransferHistoryHandler;
import unnamed.StockAndBKTransferHistoryUpdateTask;
import unnamed.TableResponse;
import unnamed.StockAndBKTransferHistoryListModel;

/**
 * 
 * @description: 银证转账流水、资金流水，内部划转流水 table组件
 * 
 */
public class DYHStockAndBKTransferHistory extends ColumnDragableTable implements PageLifecycle,
        AdapterView.OnItemClickListener, PacketReceiver, DataReceiver2 {
    /**
     * Created in initViews, so receive and setData must not run before inflation.
     */
    private StockAndBKTransferHistoryHandler updateHandler;

    // 都是表头的数据
    private int[] sortIndexes;

    private String[] titles = null;

    // 没啥意义的变量
    private int[] columnIds;

    /**
     * Stays -1 until getInstanceid stores a registry id.
     */
    private int instanceId = -1;

    /**
     * UPDATE_TABLE_DATA is the what value used for every table reply sent to updateHandler.
     */
    public static final int UPDATE_TABLE_DATA = 1;
    public static final int HANDLER_LOGIN_FIRST = 2;

    public DYHStockAndBKTransferHistory(Context context) {
        super(context);
    }

    public DYHStockAndBKTransferHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void receive(PacketInfo response) {
        if (response instanceof TableResponse) {
            Message msg = new Message();
            msg.what = UPDATE_TABLE_DATA;
            msg.obj = response;
            updateHandler.sendMessage(msg);
        }
    }

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    /**
     * Calls ClientRegistry.register on every call; on RegistryException the previous id is kept
     * and returned.
     */
    public int getInstanceid() {
        try {
            instanceId = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }

        return instanceId;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void onScroll(AbsListView view, int first, int visibleCount, int total) {
    }

    public void onScrollStateChanged(AbsListView view, int state) {
    }

    public void onPageFinishInflate() {
    }

    private void initViews() {
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(IdRes.transfer_history_list);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);

        // The header is set unsortable and shares the inherited uiHandler.
        header = (DragableListViewItemExt) findViewById(IdRes.transfer_history_header);
        header.setSortable(false);
        header.setMhandler(uiHandler);

        updateHandler = new StockAndBKTransferHistoryHandler(this);
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void onActivity() {
    }

    /**
     * 界面第一次进页面请求的数据
     */
    @Override
    public void request() {
        // The first load always uses function 2907 with id 20015, whatever function the query
        // panel holds.
        RequestSender.sendRequest(2907,
                20015,
                getInstanceid(), buildParams(0));
    }

    /**
     * 接收查询组件返回的数据
     */
    @Override
    public void setData(PacketInfo resp) {
        if (resp instanceof TableResponse) {
            Message msg = new Message();
            msg.what = UPDATE_TABLE_DATA;
            msg.obj = resp;
            updateHandler.sendMessage(msg);
        }
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    /**
     * 更新表格内容
     * 
     * @param table
     *            接服务器的数据
     */
    private void updateTable(TableResponse table) {
        int rowCount = table.getRowCount();
        int totalCount = table.getTotalCount();
        String[] headers = table.getHeaders();
        int[] colIds = table.getColumnIds();

        if (colIds == null)
            return;

        // Every column's sort index is reset to -1 on each update.
        sortIndexes = new int[colIds.length];
        for (int i = 0; i < colIds.length; i++)
            sortIndexes[i] = -1;

        int colCount = colIds.length;

        // The grids are filled column by column from getColumnTexts and getColumnColors. A column
        // lacking either stays null text and color 0. Each column array must hold at least
        // rowCount entries, or the copy throws.
        int[][] clrs = new int[rowCount][colCount];
        String[][] texts = new String[rowCount][colCount];

        if (rowCount >= 0) {
            int colIndex;
            for (colIndex = 0; colIndex < colCount && colIndex < colCount; colIndex++) {
                int colId = colIds[colIndex];
                String[] txts = table.getColumnTexts(colId);
                int[] clors = table.getColumnColors(colId);
                if (txts == null || clors == null)
                    continue;

                for (int i = 0; i < rowCount; i++) {
                    texts[i][colIndex] = txts[i];
                    clrs[i][colIndex] = clors[i];
                }
            }

            StockAndBKTransferHistoryListModel transferList = new StockAndBKTransferHistoryListModel(this);
            transferList.columnIds = colIds;
            transferList.rows = rowCount;
            transferList.totalRows = totalCount;
            transferList.values = texts;
            transferList.colors = clrs;
            transferList.titles = headers;
            transferList.rows = rowCount;
            transferList.startRow = 0;
            // The adapter and this.model hold the same new model, starting at row 0.
            simpleListAdapter.setModel(transferList);
            this.model = transferList;

            uiHandler.post(new StockAndBKTransferHistoryUpdateTask(this, transferList, headers));

            // Either a zero row count or a zero total triggers the empty toast.
            if (rowCount == 0 || totalCount == 0)
                post(new StockAndBKTransferHistoryEmptyToast(this));
        }
    }

    /**
     * 
     * @param mode
     * @return 请求服务器的参数
     */
    private String buildParams(int mode) {
        // Initial query: both dates empty, type 0, mode as the fourth value, and the fifth id sent
        // with no value line.
        StringBuilder result = new StringBuilder();
        result.append("ctrlcount=5\r\nctrlid_0=").append(0xe23).append("\r\nctrlvalue_0=")
                .append("\r\nctrlid_1=").append(0xe24).append("\r\nctrlvalue_1=")
                .append("\r\nctrlid_2=").append(0x8f6d).append("\r\nctrlvalue_2=0")
                .append("\r\nctrlid_3=").append(36722).append("\r\nctrlvalue_3=").append(mode)
                .append("\r\nctrlid_4=").append(36723).append("\r\n");
        return result.toString();
    }

    public static void updateTableFrom(DYHStockAndBKTransferHistory history, TableResponse table) {
        history.updateTable(table);
    }

    public static String[] getTitles(DYHStockAndBKTransferHistory history) {
        return history.titles;
    }

    public static int[] getSortIndexes(DYHStockAndBKTransferHistory history) {
        return history.sortIndexes;
    }

    public static int[] getColumnIds(DYHStockAndBKTransferHistory history) {
        return history.columnIds;
    }

    /**
     * Called by the query panel before each query, so the old rows vanish until the new table
     * arrives.
     */
    public void notifyRequest() {
        simpleListAdapter.setModel(null);
        simpleListAdapter.notifyDataSetChanged();
    }

    public void parseRuntimeParam(Payload param) {
    }

    public void onRemove() {
    }
}
