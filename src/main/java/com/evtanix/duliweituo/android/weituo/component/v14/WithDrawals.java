/*
 * A page that shows server table rows in a list, with a confirm button, and turns server error
 * replies into dialogs or text. After inflation, onFinishInflate wires the adapter, list and
 * button. Each time the page comes to the foreground it hides the tip and sends a refresh request.
 * Replies come back through receive(): a TableResponse becomes a grid of values and colors for the
 * adapter, and an ErrorResponse is routed by its code. The static accessors let the listener and
 * task classes reach the private views, adapter and requests.
 */
package com.evtanix.duliweituo.android.weituo.component.v14;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.CancelDialogTask;
import unnamed.PageLifecycle;
import unnamed.ErrorResponse;
import unnamed.IdRes;
import unnamed.ClientRegistry;
import unnamed.Payload;
import unnamed.ParamCode;
import unnamed.RegistryException;
import unnamed.RefreshWithdrawalsTask;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.ShowConfirmDialogTask;
import unnamed.TableAdapter;
import unnamed.TableResponse;
import unnamed.ValueMessage;
import unnamed.WithdrawalClickListener;
import unnamed.WithdrawalItemClickListener;
import unnamed.WithdrawalTextUpdater;

public class WithDrawals extends WeiTuoActionbarFrame implements PacketReceiver,
		PageLifecycle {

	public static final String TAG = "WithDrawals";
	/**
	 * Field ids read from each TableResponse, in column order; the array length sets the column
	 * count of the grid built in receive, so adding an id adds a column.
	 */
	private int[] fieldIds = new int[] { 2103, 2140, 2127, 2129, 2126, 2128,
			2109, 2105, 2102 };
	private ListView listView;
	private Button confirmButton;

	private Dialog dialog;
	private Button firstButton;
	private Button secondButton;
	private TextView tipView;

	private TableAdapter adapter;
	private int state = 0;

	public WithDrawals(Context context) {
		super(context);
	}

	public WithDrawals(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WithDrawals(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Nulls both rows and colors before notifying, so the list redraws empty; reached through
	 * resetAdapter.
	 */
	private void clearAdapterData() {
		adapter.setRows(null);
		adapter.setColors(null);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Registers this page with ClientRegistry on every call and returns the id it gives. On
	 * RegistryException the trace is printed and 0 is returned, so the request is still sent, with
	 * id 0.
	 */
	private int getCurrentId() {
		int id = 0;
		try {
			id = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Runs from onFinishInflate, when the child views can be found; the adapter is created here,
	 * so it exists before any reply posts rows into it.
	 */
	private void initViews() {
		adapter = new TableAdapter(this);
		listView = (ListView) findViewById(IdRes.withdrawalsList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WithdrawalItemClickListener(this));
		confirmButton = (Button) findViewById(IdRes.withdrawalsButton);
		confirmButton.setOnClickListener(new WithdrawalClickListener(this));
		tipView = (TextView) findViewById(IdRes.withdrawalsTip);
	}

	/**
	 * Posts the confirm dialog task to the view's queue so it runs on the UI thread; value carries
	 * the error code, 3008 or 3009, from receive.
	 */
	private void postResult(String title, String text, int value) {
		post(new ShowConfirmDialogTask(this, title, text, value));
	}

	/**
	 * Reached through requestInitData; the only request here whose text carries "reqctrl=4630".
	 */
	private void requestConfig() {
		int id = 1822;
		int currentId = getCurrentId();
		RequestSender.sendRequest(2619, id, currentId, "reqctrl=4630");
	}

	/**
	 * Uses the same 2683 and 1806 pair as sendSelectIndex, but with empty text.
	 */
	private void sendRefreshRequest() {
		int id = 1806;
		int currentId = getCurrentId();
		RequestSender.sendRequest(2683, id, currentId, "");
	}

	public int OnNotifyProcess(String paramString) {
		return 0;
	}

	public void lock() {
	}

	public void onActivity() {
	}

	public void onBackground() {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * The tip is hidden before the request goes out, so an old message is not left on screen while
	 * the new reply is pending.
	 */
	public void onForeground() {
		tipView.setVisibility(View.GONE);
		sendRefreshRequest();
	}

	public void onPageFinishInflate() {
	}

	/**
	 * Unregisters from ClientRegistry so replies stop being routed to the removed page.
	 */
	public void onRemove() {
		ClientRegistry.unregisterClient(this);
	}

	public void parseRuntimeParam(Payload payload) {
		// Only payload id 30 is cast to ParamCode; other ids return first, and codes other than
		// 6812 and 6813 do nothing.
		if (payload.getId() != 30) {
			return;
		}
		ParamCode param = (ParamCode) payload.getData();
		switch (param.getCode()) {
		case 6812:
			RequestSender.dispatch(new ValueMessage(1, 1722));
			break;
		case 6813:
			sendRefreshRequest();
			break;
		}
	}

	public void receive(PacketInfo response) {
		if (response instanceof TableResponse) {
			TableResponse data = (TableResponse) response;
			// The grid is rows by fieldIds.length, so every reply gives nine columns; a cell stays
			// null, with color 0, when its field is absent.
			int rows = data.getRowCount();
			int cols = this.fieldIds.length;
			int[][] colors = new int[rows][cols];
			String[][] values = new String[rows][cols];
			for (int i = 0; i < cols && i < this.fieldIds.length; i++) {
				int fieldId = this.fieldIds[i];
				String[] str = data.getValues(fieldId);
				int[] color = data.getColors(fieldId);
				// A field missing either its values or its colors leaves its whole column empty.
				// For example, with 3 rows and no data for 2140, column 1 stays null in all three
				// rows. When both arrays are present, each must hold at least getRowCount entries.
				if ((str != null) && (color != null)) {
					for (int j = 0; j < rows; j++) {
						values[j][i] = str[j];
						colors[j][i] = color[j];
					}
				}
			}
			// The adapter takes the new rows on the UI thread, where its list reads them (through the
			// frame's handler, made on that thread, which runs it even before the page is attached).
			this.handler.post(() -> {
				this.adapter.setRows(values);
				this.adapter.setColors(colors);
				// Runs inside the posted block after setRows and setColors, so the task sees the
				// new data.
				new RefreshWithdrawalsTask(this).run();
			});

		} else if (response instanceof ErrorResponse) {
			ErrorResponse data = (ErrorResponse) response;
			int errorCode = data.getCode();
			// 3024 posts a cancel dialog with the content, 3000 dispatches a disabled
			// ValueMessage, 3008 and 3009 post a confirm dialog carrying the code, and every other
			// code is handed to WithdrawalTextUpdater on the UI thread.
			switch (errorCode) {
			case 3024:
				showDialog(data.getTitle(), data.getContent(), getContext());
				break;
			case 3000:
				ValueMessage valueMessage = new ValueMessage(0, 2602);
				valueMessage.setEnabled(false);
				RequestSender.dispatch(valueMessage);
				break;
			case 3008:
			case 3009:
				postResult(data.getTitle(), data.getContent(), errorCode);
				break;
			default:
				this.post(new WithdrawalTextUpdater(this, data));
				break;
			}
		}
	}

	public void request() {
	}

	/**
	 * Posts a CancelDialogTask carrying the text, so the dialog work runs on the UI thread.
	 */
	public void showDialog(String title, String text, Context context) {
		post(new CancelDialogTask(this, text));
	}

	public void unlock() {
	}

	/**
	 * These static accessors give the listener and task classes access to the private adapter,
	 * views, dialog and requests of a given instance.
	 */
	public static TableAdapter getAdapter(WithDrawals withDrawals) {
		return withDrawals.adapter;
	}

	public static void resetAdapter(WithDrawals withDrawals) {
		withDrawals.clearAdapterData();
	}

	public static void requestInitData(WithDrawals withDrawals) {
		withDrawals.requestConfig();
	}

	public static void requestRefresh(WithDrawals withDrawals) {
		withDrawals.sendRefreshRequest();
	}

	public static Button getFirstButton(WithDrawals withDrawals) {
		return withDrawals.firstButton;
	}

	public static void setFirstButton(WithDrawals withDrawals, Button btn) {
		withDrawals.firstButton = btn;
	}

	public static Button getSecondButton(WithDrawals withDrawals) {
		return withDrawals.secondButton;
	}

	public static void setSecondButton(WithDrawals withDrawals, Button btn) {
		withDrawals.secondButton = btn;
	}

	public static Dialog getDialog(WithDrawals withDrawals) {
		return withDrawals.dialog;
	}

	public static void setDialog(WithDrawals withDrawals, Dialog dialog) {
		withDrawals.dialog = dialog;
	}

	public static TextView getTipView(WithDrawals withDrawals) {
		return withDrawals.tipView;
	}

	/**
	 * Builds CRLF-separated key=value text; a selectIndex of 2 ends the text with "index=2\r\n".
	 * It is sent with the same ids as the refresh request.
	 */
	public void sendSelectIndex(int selectIndex) {
		StringBuilder str = new StringBuilder();
		str.append("reqtype=196608\r\nkeydown=ok\r\nctrlcount=1\r\nindex=");
		str.append(selectIndex).append("\r\n");
		RequestSender.sendRequest(2683, 1806, getCurrentId(), str.toString());
	}
}
