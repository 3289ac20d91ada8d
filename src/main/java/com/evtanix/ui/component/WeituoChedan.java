/*
 * Lists entries fetched from the server and lets the user pick one, refresh the list or leave the
 * page. request and refreshList ask for frame 2683 and page 1806 with the id from getInstanceId,
 * and selectIndex sends the same request with a text body that names the chosen row. receive
 * copies nine table columns into text and int grids and hands them to the adapter on the UI
 * thread. For an ErrorResponse it acts on the code: it shows a notice, empties the list or opens
 * another frame. The static methods give outside callers the adapter and the refresh and back
 * actions.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evtanix.app.AndroidAppFrame;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.ChedanAdapterRefreshTask;
import unnamed.ChedanCancelClickListener;
import unnamed.ChedanDialogTask;
import unnamed.ChedanItemClickListener;
import unnamed.ChedanListRefreshTask;
import unnamed.ChedanQueryClickListener;
import unnamed.ChedanResultAdapter;
import unnamed.ClientRegistry;
import unnamed.ClearStateMessage;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.ErrorResponse;
import unnamed.Logger2;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.RegistryException;
import unnamed.Payload;
import unnamed.TableResponse;

public class WeituoChedan extends RelativeLayout implements PacketReceiver, PageLifecycle {
	/**
	 * PAGEID and FRAMEID equal the ids that the requests in this class send, which are written
	 * there as literals.
	 */
	public static final int PAGEID = 1806;
	public static final String TAG = "WeituoChedan";
	/**
	 * WEITUOCONFIRMFRAMEID equals the frame that receive opens for error code 3024, written there
	 * as the literal 2619.
	 */
	public static final int WEITUOCONFIRMFRAMEID = 2619;
	public static final int WEITUOCONFIRMPAGEID = 1822;
	public static final int FRAMEID = 2683;
	private ChedanResultAdapter adapter;
	private ListView codeList;
	private Button refreshButton;
	private Button backButton;
	private Handler handler = new Handler();
	/**
	 * Column ids copied from each table answer. An id's position here is its column index in the
	 * grids given to the adapter.
	 */
	private int columnIds[] = { 2103, 2140, 2127, 2129, 2126, 2128, 2109, 2105, 2102 };

	public WeituoChedan(Context context) {
		super(context);
	}

	public WeituoChedan(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	public WeituoChedan(Context context, AttributeSet attributes, int defStyle) {
		super(context, attributes, defStyle);
	}

	public static ChedanResultAdapter getAdapter(WeituoChedan chedan) {
		return chedan.adapter;
	}

	/**
	 * Connects the list to a new adapter and to an item click listener, and each button to its own
	 * listener. All three view ids must exist in the inflated layout.
	 */
	private void initViews() {
		Logger2.debug("WeituoChedan", "onFinishInflate");
		this.adapter = new ChedanResultAdapter(this);
		this.codeList = this.findViewById(R.id.codelist);
		this.codeList.setAdapter(this.adapter);
		this.codeList.setOnItemClickListener(new ChedanItemClickListener(this));
		this.refreshButton = this.findViewById(R.id.refresh_btn);
		this.refreshButton.setOnClickListener(new ChedanQueryClickListener(this));
		this.backButton = this.findViewById(R.id.back_btn);
		this.backButton.setOnClickListener(new ChedanCancelClickListener(this));
	}

	private void showNotice(String title, String message) {
		// Posted to the view's queue, so the task runs on the UI thread even when receive calls
		// this from another thread.
		this.post(new ChedanDialogTask(this, title, message));
	}

	private void closePage() {
		// Leaving the page sends a state-clearing control message. Nothing is sent to the server
		// for this list.
		AppGateway.sendControlMessage(new ClearStateMessage(1, null));
	}

	public static void onRefreshClick(WeituoChedan chedan) {
		chedan.refreshList();
	}

	private void refreshList() {
		AppGateway.sendRequestPlain(2683, 1806, this.getInstanceId(), null);
	}

	public static void onBackClick(WeituoChedan chedan) {
		chedan.closePage();
	}

	/**
	 * Registers again on each call and returns 0 if registration throws.
	 */
	private int getInstanceId() {
		int id = 0;
		try {
			id = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}

		return id;
	}

	public int OnNotifyProcess(String text) {
		return 0;
	}

	public void selectIndex(int index) {
		// Builds a body of key=value lines, each ending in \r\n. For example, index 2 gives
		// reqtype=196608, keydown=ok, ctrlcount=1 and index=2.
		StringBuilder str_builder = new StringBuilder();
		str_builder.append("reqtype=");
		str_builder.append(196608);
		str_builder.append("\r\n");
		str_builder.append("keydown=ok");
		str_builder.append("\r\n");
		str_builder.append("ctrlcount=");
		str_builder.append(1);
		str_builder.append("\r\n");
		str_builder.append("index=");
		str_builder.append(index);
		str_builder.append("\r\n");
		// Uses sendRequestPlain, like refreshList. request uses sendRequestBasic instead.
		AppGateway.sendRequestPlain(2683, 1806, this.getInstanceId(), str_builder.toString());
	}

	public void lock() {
	}

	public void onActivity() {
	}

	public void onBackground() {
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		this.initViews();
	}

	public void onForeground() {
	}

	public void onPageFinishInflate() {
	}

	public void onRemove() {
		ClientRegistry.unregisterClient(this);
	}

	public void parseRuntimeParam(Payload param) {
	}

	public void receive(PacketInfo packet) {
		Logger2.debug("WeituoChedan", "receive");
		if (packet instanceof TableResponse) {
			TableResponse frame = (TableResponse) packet;
			int rowCount = frame.getRowCount();
			int columnCount = this.columnIds.length;
			// Grids are indexed by row and then column. Cells of a column that is not copied stay
			// null and 0.
			int[][] mIds = new int[rowCount][columnCount];
			String[][] mStrings = new String[rowCount][columnCount];
			int column;
			for (column = 0; column < columnCount && column < this.columnIds.length; ++column) {
				int columnId = this.columnIds[column];
				// Columns are looked up by their id directly. A column is copied only when both
				// its text array and its int array exist.
				String mStringCol[] = frame.getStringColumn(columnId);
				int[] mIntegerCol = frame.getIntColumn(columnId);
				if (mStringCol != null && mIntegerCol != null) {
					int row;
					for (row = 0; row < rowCount; ++row) {
						mStrings[row][column] = mStringCol[row];
						mIds[row][column] = mIntegerCol[row];
					}
				}
			}
			// The adapter takes the new texts on the UI thread, where its list reads them.
			handler.post(() -> {
				adapter.setTexts(mStrings);
				adapter.setColors(mIds);
				new ChedanListRefreshTask(this).run();
			});
		} else {
			if (!(packet instanceof ErrorResponse)) {
				return;
			}
			ErrorResponse errMessage = (ErrorResponse) packet;
			int code = errMessage.getCode();
			String title = errMessage.getTitle();
			String message = errMessage.getMessage();
			// Codes not listed here are ignored.
			switch (code) {
				case 0:
					this.showNotice(title, message);
					String stringx = "没有撤单信息";
					// The notice is shown first. If the message also starts with the fixed
					// no-records text, the adapter gets a 0 by 0 text grid, which empties the
					// list.
					if (message.startsWith(stringx)) {
						int[] lengths = new int[2];
						lengths[0] = 0;
						lengths[1] = 0;
						handler.post(() -> {
							this.adapter.setTexts(new String[lengths[0]][lengths[1]]);
							new ChedanAdapterRefreshTask(this).run();
						});
					}
					break;
				case 3000:
					// Code 3000 clears the UI selection and opens frame 2602 with a kind-3 payload
					// that has no data.
					AndroidAppFrame absApp = AndroidAppFrame.getInstance();
					absApp.getUiManager().setSelected(false);
					ValueMessage logoutFrame = new ValueMessage(0, 2602);
					logoutFrame.setFlag(false);
					logoutFrame.setParam(new Payload(3, null));
					AppGateway.openFrame(logoutFrame);
					break;
				case 3008:
				case 3009:
					this.showNotice(title, message);
					break;
				case 3024:
					// Code 3024 passes the whole error as payload data, which is the form that
					// WeituoChedanConfirm.parseRuntimeParam reads.
					ValueMessage confirmFrame = new ValueMessage(0, 2619);
					confirmFrame.setParam(new Payload(3, errMessage));
					confirmFrame.setFlag(false);
					AppGateway.openFrame(confirmFrame);
					break;
			}
		}
	}

	public void request() {
		Logger2.debug("WeituoChedan", "request");
		// Sends a null body through sendRequestBasic.
		AppGateway.sendRequestBasic(2683, 1806, this.getInstanceId(), null);
	}

	public void screenChange() {
	}

	public void unlock() {
	}
}
