/*
 * Shows a table of entries in a list, filled from a server response. request sends the page's
 * basic request and refreshRequest sends a plain one, and each registers this layout with
 * ClientRegistry for a sequence number. receive copies the requested columns of a TableResponse
 * into text and color grids indexed by row and column. It then posts them, with an adapter
 * refresh, to the handler. An ErrorResponse with code 3000 jumps to another frame, and any other
 * code shows a dialog. The static getters expose the adapter and grids outside the class.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.AppGateway;
import unnamed.PacketReceiver;
import unnamed.RegistryException;
import unnamed.ClientRegistry;
import unnamed.PageLifecycle;
import unnamed.RefreshClickListener3;
import unnamed.CurdayAdapterRefresher;
import unnamed.ResultDialogRunnable;
import unnamed.ResultTableAdapter;
import unnamed.PacketInfo;
import unnamed.TableResponse;
import unnamed.ErrorResponse;

public class CurdayWeituoLayout extends RelativeLayout implements  View.OnClickListener  ,PacketReceiver,PageLifecycle{
	public static final String TAG = "CurdayWeituoLayout";
	public static final int PAGEID = 1811;
	public static final int FRAMEID = 2610;
	/**
	 * Column ids read from each TableResponse; position i in this array is column i in both data
	 * and dataIds.
	 */
	private int[] requestIds = {2103,2140,2127,2129,2126,2128,2109,2105,2102};
	private ListView codeList;
	private ResultTableAdapter adapter;
	/**
	 * dataIds stays null until the first table arrives, while data starts as an empty grid with no
	 * rows.
	 */
	private int dataIds[][];
	private String[][] data = new String[0][0];
	private Button backButton;
	private Button refreshButton;
	/**
	 * A Handler built with no argument uses the looper of the thread that constructs this view,
	 * which is where the posts in receive run.
	 */
	private Handler handler = new Handler();
	
	public CurdayWeituoLayout(Context context) {
		super(context);
	}
	
	public CurdayWeituoLayout(Context context, AttributeSet attrs){
		super(context,attrs);
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button uses this listener; the refresh button gets its own listener in
		// onFinishInflate.
		if(v.getId() == R.id.back_btn){
			ValueMessage data=new ValueMessage(0,2680);
			AppGateway.gotoFrame(data);
		}
		
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adapter =  new ResultTableAdapter(this);
		codeList = (ListView)findViewById(R.id.codelist);
		codeList.setAdapter(adapter);
		backButton = (Button)findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		refreshButton  = (Button)findViewById(R.id.refresh_btn);
		refreshButton.setOnClickListener(new RefreshClickListener3(this));
	}
	
	@Override
	public void request() {
		// The sequence may be -1 when registration fails, and it is sent on unchanged.
		AppGateway.sendRequestBasic(FRAMEID, PAGEID, getRequestSeq(),null);
	}
	
	public void refreshRequest() {
		AppGateway.sendRequestPlain(FRAMEID, PAGEID, getRequestSeq(),null);
	}
	
	/**
	 * Registers this layout on each call, and it falls back to -1 if ClientRegistry throws
	 * RegistryException.
	 */
	private int getRequestSeq(){
		int seq = -1;
		try {
			seq = ClientRegistry.register(this);
		}
		catch (RegistryException e) {
			// registration failed, keep -1
		}
		return seq;
	}
	

	@Override
	public void lock() {
		
	}

	@Override
	public void unlock() {
		
	}

	@Override
	public int OnNotifyProcess(String jsonStr) {
		return 0;
	}

	@Override
	public void onRemove() {
		
	}

	@Override
	public void parseRuntimeParam(Payload rtParams) {
		
	}

	@Override
	public void screenChange() {
		
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void onForeground() {
		
	}

	@Override
	public void onBackground() {
	
	}

	@Override
	public void onPageFinishInflate() {
		
	}
	
	@Override
	public void receive(PacketInfo packet) {
        if (packet instanceof TableResponse) {
            TableResponse frame = (TableResponse) packet;
            int datasize = frame.getRowCount();
            // The grids are built locally and only assigned to the fields inside the posted block,
            // so the fields never hold a half-filled grid.
            int[][] dataIds = new int[datasize][requestIds.length];
            String[][] data = new String[datasize][requestIds.length];
            for (int i = 0; i < requestIds.length; i++) {
            	if(i>=requestIds.length){
            		break;
            	}
            	int id = requestIds[i];
            	String[] columnData = frame.getColumnData(id);
            	int[] columnDataIds = frame.getColumnColors(id);
            	// A column missing its text or its colors is skipped, leaving nulls in data and
            	// zeros in dataIds for that column. Each returned column must hold at least
            	// getRowCount() entries.
            	if (columnData == null || columnDataIds == null) {
            		continue;
            	}
            	// Fills column i across all rows; for example, with 3 rows the third id, 2127,
            	// fills data[0][2] through data[2][2].
            	for (int j = 0; j < datasize; j++) {
            		data[j][i] = columnData[j];
            		dataIds[j][i] = columnDataIds[j];
            	}
            }
            // The new grids and the adapter refresh are posted because receive may run off the UI
            // thread, where the adapter reads the grids.
            handler.post(() -> {
            	this.data = data;
            	this.dataIds = dataIds;
            	new CurdayAdapterRefresher(this).run();
            });
        }
		// This is checked independently of the table case, so one packet could take both paths if
		// it were both types.
		if (packet instanceof ErrorResponse) {
			ErrorResponse err = (ErrorResponse) packet;
			switch (err.getCode()) {
			// Code 3000 leads to a frame jump with the flag cleared instead of an error dialog.
			case 3000:
				ValueMessage data = new ValueMessage(0,2602);
				data.setFlag(false);
				AppGateway.gotoFrame(data);
				break;
			default:
				showDialog(err.getTitle(), err.getContent());
			}
		}
	}
	
    public void showDialog(String title, String errorMsg) {
        // The dialog is posted to the view's UI queue because receive may run on another thread.
        post(new ResultDialogRunnable(this,title,errorMsg));
    }
	
	public static ResultTableAdapter getAdapter(CurdayWeituoLayout layout) {
		return layout.adapter;
	}
	
	public static int[][] getDataIds(CurdayWeituoLayout layout) {
		return layout.dataIds;
	}
	
	public static String[][] getData(CurdayWeituoLayout layout) {
		return layout.data;
	}
}
