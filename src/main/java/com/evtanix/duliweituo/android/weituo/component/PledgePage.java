/*
 * Table page that asks for one fixed data set and lists the reply. request() registers the page
 * with ClientRegistry and sends request code 2976 for page 2039 with no body. Each TableResponse
 * goes to PledgeMessageHandler as message 7. setQueryResult copies the column-stored response into
 * a row-major model for the adapter and posts a header update, plus a notice when nothing came
 * back. The pledge button only sends action 2978. onFinishInflate must run before any request,
 * because initViews creates messageHandler.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import unnamed.ClientRegistry;
import unnamed.Payload;
import unnamed.PledgeHeaderUpdateRunnable;
import unnamed.PledgeListModel;
import unnamed.PledgeMessageHandler;
import unnamed.PledgeToastRunnable;
import unnamed.RegistryException;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.PacketInfo;
import unnamed.SimpleListAdapter;
import unnamed.TableResponse;

public class PledgePage extends ColumnDragableTable implements View.OnClickListener, PageLifecycle, PacketReceiver
{
	private Button pledgeButton;

	private PledgeMessageHandler messageHandler;

	private String[] columnNames = null;

	/**
	 * One entry per data id, reset to -1 on each response; null before the first response with
	 * data ids.
	 */
	private int[] rowIndexes;

	private int[] columnIndexes;

	public PledgePage(Context context)
	{
		super(context);
	
	}
	
	public PledgePage(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	
	}

	/**
	 * If the response has no data ids, the table stays unchanged. Otherwise each data id's text
	 * and colour arrays are copied into column i of row-major arrays; columns missing either array
	 * stay as null and 0. Each column array must hold at least row entries, or the copy throws.
	 */
	private void setQueryResult(TableResponse rr)
	{
		int row = rr.getRowCount();//返回数据的行数
		int totoalnumber = rr.getTotalCount();//返回数据的总行数
		String captionNames[] = rr.getTitles();
		int[] ids = rr.getDataIds();

		if (ids != null)
		{
			rowIndexes = new int[ids.length];
			for (int i = 0; i < ids.length; i++)
			{
				rowIndexes[i] = -1;
			}

			String[][] strings = new String[row][ids.length];
			int[][] ints = new int[row][ids.length];

			if (row >= 0)
			{
				// iLimit equals ids.length, so this runs once per column.
				for (int i = 0, iLimit = ids.length; i < iLimit && i < ids.length; i++)
				{
					int t = ids[i];
					String test[] = rr.getData(t);
					int test1[] = rr.getDataColors(t);
					if (test != null && test1 != null)
					{
						for (int j = 0; j < row; j++)
						{
							strings[j][i] = test[j];
							ints[j][i] = test1[j];
						}
					}
				}

				PledgeListModel newModel = new PledgeListModel(this);
				newModel.columnIds = ids;
				newModel.rows = row;
				newModel.totalRows = totoalnumber;
				newModel.values = strings;
				newModel.colors = ints;
				newModel.titles = captionNames;
				newModel.rows = row;
				newModel.startRow = 0;

				// The adapter and the page's model field share this new model.
				simpleListAdapter.setModel(newModel);

				model = newModel;
				// The header is updated in a runnable posted to uiHandler.
				uiHandler.post(new PledgeHeaderUpdateRunnable(this, newModel, captionNames));

				// A notice is posted when either the row count or the total count is zero.
				if (row == 0 || totoalnumber == 0)
				{
					post(new PledgeToastRunnable(this));
				}
			}
		}
	}

	/**
	 * 初始化各个创建好的组件
	 */
	private void initViews()
	{
		// Created first, because receive() sends to it.
		messageHandler = new PledgeMessageHandler(this);
		pledgeButton = (Button) findViewById(ResourceId.pledgeButton);
		pledgeButton.setOnClickListener(this);
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(ResourceId.dragableListView);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);

		listview.setDragableListViewTouchListener(this);

		header = (DragableListViewItemExt) findViewById(ResourceId.listHeader);

		// Sorting by header is turned off.
		header.setSortable(false);

		header.setMhandler(uiHandler);

	}

	/**
	 * Returns the id from registering this page, or -1 if ClientRegistry throws RegistryException.
	 */
	private int queryAccountId()
	{
		int accountid = -1;
		try
		{
			accountid = ClientRegistry.register(this);
		}
		catch (RegistryException e1)
		{
			e1.printStackTrace();
		}
		return accountid;
	}

	@Override
	public void onRemove()
	{
	}

	@Override
	public void lock()
	{

	}

	@Override
	public void unlock()
	{

	}

	@Override
	public void onBackground()
	{
		
	}

	@Override
	public void onForeground()
	{
		
	}

	@Override
	public void onActivity()
	{
	}

	public int OnNotifyProcess(String ssExtramessage)
	{
		return 0;
	}

	@Override
	public void onPageFinishInflate()
	{

	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == ResourceId.pledgeButton)
		{
			// Sends action 2978 with flag 1; the button starts no query.
			ValueMessage request = new ValueMessage(1, 2978);
			RequestSender.sendAction(request);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	@Override
	protected void onFinishInflate()
	{
		// initViews runs before the superclass callback, so its fields are set by the time the
		// superclass's onFinishInflate runs.
		initViews();
		super.onFinishInflate();
	}

	@Override
	public void parseRuntimeParam(Payload param)
	{

	}

	@Override
	public void receive(PacketInfo msg)
	{
		// Only table responses are handled, and they are passed on through the handler and not in
		// this callback.
		if (msg instanceof TableResponse)
		{
			TableResponse rr = (TableResponse) msg;
			
			Message netMsg = new Message();
			// Message code 7 marks a table response for PledgeMessageHandler.
			netMsg.what = 7;
			netMsg.obj = rr;
			
			messageHandler.sendMessage(netMsg);
		}
	}

	@Override
	public void request()
	{
		int code = 2976;
		int page = 2039;
		// The registration id is sent as the account argument; a failed registration sends -1.
		int accountid = queryAccountId();
		// The request carries no body text.
		RequestSender.sendRequest(code, page, accountid, null);
	}

	public static void setQueryResult(PledgePage pledgePage, TableResponse rr) {
		pledgePage.setQueryResult( rr);
	}

	public static String[] getColumnNames(PledgePage pledgePage) {
		return pledgePage.columnNames;
	}

	public static int[] getRowIndexes(PledgePage pledgePage) {
		return pledgePage.rowIndexes;
	}

	public static int[] getColumnIndexes(PledgePage pledgePage) {
		
		return pledgePage.columnIndexes;
	}

}
