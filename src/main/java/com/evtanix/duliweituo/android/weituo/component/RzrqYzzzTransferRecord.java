/*
 * Shows a column-draggable table of records loaded from the server. onFinishInflate runs
 * initViews, which wires the list, adapter and header and registers with ClientRegistry for the id
 * that tags each request. request() asks for the records, and receive() passes each TableResponse
 * to fillTable. fillTable turns the column-wise response into row-by-row arrays, installs them as
 * a TransferTableModel on the adapter, and posts a header refresh to uiHandler. onRemove
 * unregisters the instance.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Array;

import unnamed.ClientRegistry;
import unnamed.RegistryException;
import unnamed.Payload;
import unnamed.PageLifecycle;
import unnamed.TableResponse;
import unnamed.TransferHeaderRefreshTask;
import unnamed.TransferTableModel;
import unnamed.TransferRecordHelper;
import unnamed.SimpleListAdapter;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.ResourceId;
import unnamed.PacketReceiver;

/**
 * Shares the base table's listview, header, adapter, model and uiHandler fields, and this class
 * sets each of them itself.
 */
public class RzrqYzzzTransferRecord extends ColumnDragableTable implements PacketReceiver, PageLifecycle{
    private TransferRecordHelper recordHelper;
    private LinearLayout tipsLayout;
    private TextView tipsText;
    /**
     * Stays -1 until ClientRegistry.register succeeds; if registration throws, request() still
     * sends with -1.
     */
    private int instanceId = -1;
    /**
     * Rebuilt on every fillTable with one slot per response column, each slot set to -1.
     */
    private int[] columnIndexes;
    public LayoutInflater inflater;
    private String[] titles = null;
    private int[] columnTypes;

    public RzrqYzzzTransferRecord(Context context){
        super(context);
    }

    public RzrqYzzzTransferRecord(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * Returns the row count, or -1 when the response has no column ids; in that case the adapter
     * and model are left as they were.
     */
    private int fillTable(TableResponse response) {
        int rowCount = response.getRowCount();
        // The response's own column count goes to the model's columnCount, while the cell arrays
        // are sized by the number of column ids; the two can differ.
        int fixCount = response.getColumnCount();
        String[] titles = response.getTitles();
        int[] columnIds = response.getColumnIndexes();
        if(columnIds != null) {
            this.columnIndexes = new int[columnIds.length];
            int column;
            for(column = 0; column < columnIds.length; ++column) {
                this.columnIndexes[column] = -1;
            }

            // Array.newInstance with two dimensions builds a rectangular array; 3 rows and 4
            // column ids give an int[3][4] filled with 0.
            int[][] cellTypes = ((int[][]) Array.newInstance(Integer.TYPE, new int[]{rowCount, columnIds.length}));

            String[][] cellTexts = ((String[][]) Array.newInstance(String.class, new int[]{rowCount, columnIds.length}));
            int columnCount = columnIds.length;

            // the response delivers cells per column; store them row by row
            for(column = 0; column < columnCount; ++column) {
                int columnId = columnIds[column];
                // Cell data is fetched by column id, not by position, so the order of columnIds
                // sets the display order.
                String[] texts = response.getColumnData(columnId);
                int[] types = response.getColumnColors(columnId);
                // A column whose texts or colors are null keeps null texts and 0 types. Non-null
                // arrays must hold at least rowCount entries, or the copy throws
                // ArrayIndexOutOfBoundsException.
                if(texts != null && types != null) {
                    for(int row = 0; row < rowCount; ++row) {
                        cellTexts[row][column] = texts[row];
                        cellTypes[row][column] = types[row];
                    }
                }
            }

            TransferTableModel tableModel = new TransferTableModel(this);
            tableModel.columnIds = columnIds;
            tableModel.rows = rowCount;
            tableModel.columnCount = fixCount;
            tableModel.values = cellTexts;
            tableModel.colors = cellTypes;
            tableModel.titles = titles;
            // Both the adapter and the inherited model field point at the new model, so later
            // reads through either one see the same data.
            this.simpleListAdapter.setModel(tableModel);
            this.model = tableModel;
            // Posted rather than run inline, so the header update runs on uiHandler's thread
            // whatever thread delivered the packet.
            this.uiHandler.post(new TransferHeaderRefreshTask(this, tableModel,
                    titles));
            return rowCount;
        }
        return -1;
    }

    /**
     * These static accessors let helper classes read private state through a table instance.
     */
    public static int[] getColumnIndexes(RzrqYzzzTransferRecord table){
        return table.columnIndexes;
    }

    public static int[] getColumnTypes(RzrqYzzzTransferRecord table){
        return table.columnTypes;
    }

    public static String[] getTitles(RzrqYzzzTransferRecord table){
        return table.titles;
    }

    private void initViews(){
        // The adapter has to exist before setAdapter on the next lines; the header is wired to the
        // same uiHandler that fillTable posts to.
        this.simpleListAdapter = new SimpleListAdapter(this);
        this.listview = (ColumnDragableListView) this.findViewById(ResourceId.columnDragableListView);
        this.listview.setAdapter(this.simpleListAdapter);
        this.listview.setOnScrollListener(this);
        this.listview.setDragableListViewTouchListener(this);
        this.header = (DragableListViewItemExt) this.findViewById(ResourceId.columnDragableListHeader);
        this.header.setSortable(false);
        this.header.setMhandler(uiHandler);
        this.recordHelper = new TransferRecordHelper(this);
        this.tipsLayout = (LinearLayout) this.findViewById(ResourceId.tipsLayout);
        this.tipsText = (TextView) this.findViewById(ResourceId.tipsText);
        this.inflater = LayoutInflater.from(this.getContext());
        try {
            // The returned id is what request() sends, so replies can be routed back to this
            // instance.
            this.instanceId = ClientRegistry.register(this);
        }
        catch(RegistryException e) {
            e.printStackTrace();
        }
    }

    public int OnNotifyProcess(String name){
        return 0;
    }

    public void lock(){
    }

    public void onActivity(){
    }

    public void onBackground(){
    }

    protected void onFinishInflate(){
        super.onFinishInflate();
        this.initViews();
    }

    public void onForeground(){
    }

    public void onPageFinishInflate(){
    }

    public void onRemove(){
        ClientRegistry.unregisterClient(this);
    }

    public void parseRuntimeParam(Payload param){
    }

    public void receive(PacketInfo message){
        // Packets of any other type are ignored.
        if((message instanceof TableResponse)) {
            this.fillTable(((TableResponse)message));
        }
    }

    public void request(){
        // Sends a fixed request with an empty body, tagged with this instance's id.
        RequestSender.send(2606, 2011, this.instanceId, "");
    }

    public void unlock(){
    }
}
