/*
 * Shows a table the server sends back in a list whose columns can be dragged; the table itself
 * cannot be sorted or edited. When the page is inflated it connects the query button, the list
 * view and the header. request() registers the page for a function id and asks for the table.
 * receive() does not build the table; it passes each TableResponse to the page's handler as
 * message 7. buildTable turns the response's columns into row arrays, puts them in a list model,
 * and schedules a header refresh, plus a toast when the table is empty. Public static helpers let
 * other classes read the private column fields and run buildTable.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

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
import unnamed.RePurchaseHeaderUpdateRunnable;
import unnamed.RePurchaseToastRunnable;
import unnamed.RePurchaseListModel;
import unnamed.RePurchaseMessageHandler;

public class RePurChaseAllPage extends ColumnDragableTable implements View.OnClickListener,PageLifecycle,PacketReceiver {
	
	/**
	 * Holds the id from the most recent resolveFunctionId call, or -1 when registration threw.
	 */
	private int functionId;
	private int[] columnTypes;
	private String[] titles=null;
	/**
	 * Has one entry per response column; buildTable sets every entry to -1.
	 */
	private int[] columnStates;
	private Button queryButton;
	private RePurchaseMessageHandler handler;
	
	public RePurChaseAllPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RePurChaseAllPage(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		// The handler, the listeners and the adapter are all set before the parent class runs its
		// own inflate handling.
		this.initViews();
		super.onFinishInflate();
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		handler = new RePurchaseMessageHandler(this);
		queryButton = (Button) findViewById(IdRes.query);
		queryButton.setOnClickListener(this);
		
		// The page is passed as the adapter's owner and as the list's scroll, item-click and
		// drag-touch listener.
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(IdRes.purchase_dragablelistviewext);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExt) findViewById(IdRes.purchase_header);
		header.setSortable(false);
		// The header gets the parent class's uiHandler.
		header.setMhandler(uiHandler);
	}

	@Override
	public void parseRuntimeParam(Payload paramPayload) {
		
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
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void request() {
		// resolveFunctionId registers the page again on every request, so functionId always holds
		// the id of the latest request.
		RequestSender.sendRequest(2984,
				2008, resolveFunctionId(), null);
	}

	@Override
	public void receive(PacketInfo serverResponse) {
		try {
			if (serverResponse instanceof TableResponse) {
				TableResponse tableResponse = (TableResponse) serverResponse;
				// The response goes to the handler as message 7 and is not parsed here; any
				// exception is printed and the response is dropped.
				Message msg = new Message();
				msg.what = 7;
				msg.obj = tableResponse;
				handler.sendMessage(msg);
			} 
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 解析表格数据
	 * @param tableResponse
	 */
	private void buildTable(TableResponse tableResponse) {
        final int rows = tableResponse.getRowCount();
        int totalcount = tableResponse.getTotalCount();
        final String[] header = tableResponse.getTitles();
        int[] columns = tableResponse.getColumnIndexes();
        // If the response has no column indexes, nothing is built and the earlier model stays in
        // place.
        if (columns != null) {
            int cols = columns.length;
            columnStates = new int[cols];
            for (int j = 0; j < columns.length; j++) {
                columnStates[j] = -1;
            }
            // Row-major arrays: with columns {5, 9} and 3 rows, contentArray is 3 by 2, and its
            // column 1 comes from getTextColumn(9) and getColumnColors(9).
            final String[][] contentArray = new String[rows][cols];
            final int[][] contentType = new int[rows][cols];
            if (rows >= 0) {
                for (int col = 0; col < columns.length && col < cols; col++) {
                    int colIndex = columns[col];
                    String[] contentArr = tableResponse.getTextColumn(colIndex);
                    int[] ctypeArr = tableResponse.getColumnColors(colIndex);
                    // If a column's text or colors are missing, its cells stay null and 0; when
                    // they are present, each array must hold at least rows entries.
                    if (contentArr != null && ctypeArr != null) {
                        for (int row = 0; row < rows; row++) {
                            contentArray[row][col] = contentArr[row];
                            contentType[row][col] = ctypeArr[row];
                        }
                    }
                }

                RePurchaseListModel listModel = new RePurchaseListModel(this);
                listModel.columnIds = columns;
                listModel.rows = rows;
                listModel.totalRows = totalcount;
                listModel.values = contentArray;
                listModel.colors = contentType;
                listModel.titles = header;
                listModel.rows = rows;
                listModel.startRow = 0;
                simpleListAdapter.setModel(listModel);
                // The same model is also kept in the inherited model field, so the adapter and the
                // parent share one instance.
                model=listModel;
                uiHandler.post(new RePurchaseHeaderUpdateRunnable(this,
                		listModel,header));
                // The toast runnable is posted whenever the page or the server total is empty.
                if (rows == 0 || totalcount == 0) {
                    post(new RePurchaseToastRunnable(this));
                }
            }
        }
    }
	
	/**
	 * 获取功能id
	 */
	private int resolveFunctionId() {
		int id = -1;
		try {
			// If registration throws, id stays -1, and that -1 is both stored and sent with the
			// request.
			id = ClientRegistry.register(this);
		} catch (RegistryException ex) {
			ex.printStackTrace();
		}
		functionId = id;
		return id;
	}
	
	public int OnNotifyProcess(String paramString) {
		return 0;
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void onPageFinishInflate() {

	}

	/**
	 * 查询按钮响应
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == IdRes.query){
			RequestSender.send(new ValueMessage(1, 2978));
		}
	}
	
	/** 
	 * 获取列标题
	 */
	public static String[] getTitles(RePurChaseAllPage tableAll) {
		return tableAll.titles;
	}
	/** 
	 * 获取列属性
	 */
	public static int[] getColumnTypes(RePurChaseAllPage tableAll) {
		return tableAll.columnTypes;
	}
	
	/** 
	 * 获取列状态
	 */
	public static int[] getColumnStates(RePurChaseAllPage tableAll) {
		return tableAll.columnStates;
	}
	
	/**
	 * Public entry point that runs the private buildTable on the given page.
	 */
	public static void setData(RePurChaseAllPage tableAll,
			TableResponse tableResponse) {
		tableAll.buildTable(tableResponse);
	}
}
