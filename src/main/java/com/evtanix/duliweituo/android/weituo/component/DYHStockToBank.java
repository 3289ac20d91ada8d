/*
 * Runs a form page with a spinner, three text inputs, a back button and a submit button, and talks
 * to the server through RequestSender using the id this page gets from ClientRegistry. request()
 * sends a query with an empty body. receive() then hides inputs whose control flags carry bit
 * 0x08000000, posts the newline-split text of control 36714 to a refresh task, and passes
 * ErrorResponse packets through the handler so they can become dialogs. Changing the spinner after
 * its first selection clears the inputs and sends an update for the new position. Submit checks
 * the visible inputs before sending a four-control update, and onRemove hides the keyboard,
 * unregisters the id and drops the handler.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.PacketDetail;
import unnamed.PacketReceiver;
import unnamed.ErrorResponse;
import unnamed.ClientRegistry;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.PacketInfo;
import unnamed.StringRes;
import unnamed.StockToBankConfirmListener3;
import unnamed.StockToBankDismissListener3;
import unnamed.StockToBankHandler;
import unnamed.StockToBankNoopListener;
import unnamed.StockToBankRefreshTask;
import unnamed.StockToBankSetVisibilityTask;

public class DYHStockToBank extends LinearLayout implements View.OnClickListener,
		PageLifecycle, AdapterView.OnItemSelectedListener, PacketReceiver {

	/**
	 * Always returns 0 and ignores its argument.
	 */
	public int OnNotifyProcess(String resultNotifyStr) {
		return 0;
	}

	/**
	 * Holds the id returned by ClientRegistry.register and stays -1 until registration succeeds;
	 * onRemove unregisters only when it is not -1.
	 */
	private int instanceId = -1;
	private Button backButton;
	private Button submitButton;
	private Spinner bankSpinner;
	private EditText firstEdit;
	private EditText secondEdit;
	private EditText thirdEdit;
	/**
	 * Created in onFinishInflate and set to null in onRemove; receive checks it before sending, so
	 * error packets that arrive after removal are dropped.
	 */
	private StockToBankHandler handler;
	/**
	 * Both positions start at -1, the value of AdapterView.INVALID_POSITION, so the first
	 * selection only records the position and sends nothing.
	 */
	private int currentSpinnerPosition = -1;
	private int lastSpinnerPosition = -1;
	// 监听控件的控件编号
	private static final int ctrlIds[] = { 36714, 36715, 36716 };

	public DYHStockToBank(Context context) {
		super(context);
	}

	public DYHStockToBank(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * These static bridges let callers that hold a page instance reach its private spinner, dialog
	 * method and id.
	 */
	public static Spinner getBankSpinner(DYHStockToBank page) {
		return page.bankSpinner;
	}

	public static void showInfoDialog(DYHStockToBank page, ErrorResponse infoItem) {
		page.showDialog(infoItem);
	}

	public static int getInstanceIdOf(DYHStockToBank page) {
		return page.instanceId;
	}

	/**
	 * Queues the visibility change with View.post, so it runs from the UI thread's message queue
	 * instead of inside the caller.
	 */
	private void postSetVisibility(View v, int visibility) {
		StockToBankSetVisibilityTask task = new StockToBankSetVisibilityTask(
				this, v, visibility);
		post(task);
	}

	/**
	 * Null or empty text shows nothing; any other text gets a one-button alert.
	 */
	private void showMessage(String msg) {
		if (msg != null && !"".equals(msg)) {
			AlertDialog newDiag = new AlertDialog.Builder(getContext())
					.setTitle("提示：").setMessage(msg)
					.setPositiveButton("确定", new StockToBankNoopListener(this))
					.create();
			newDiag.show();
		}
	}

	/**
	 * Nothing is shown when the item or its message is null; a missing title falls back to "提示："
	 * for ordinary messages.
	 */
	private void showDialog(ErrorResponse infoItem) {
		if (infoItem != null) {
			String title = infoItem.getTitle();
			String msg = infoItem.getMessage();
			if (msg != null) {
				if (title == null) {
					title = "提示：";
				}
				AlertDialog dialog;
				// Code 3046 gets a two-button dialog whose title and labels come from string
				// resources, so the packet's own title is not shown. Every other code gets a
				// single close button.
				if (infoItem.getCode() == 3046) {
					dialog = new AlertDialog.Builder(getContext())
							.setTitle(getResources().getString(StringRes.dialogTitle))
							.setMessage(msg)
							.setPositiveButton(
									getResources().getString(StringRes.positiveText),
									new StockToBankConfirmListener3(this))
							.setNegativeButton(
									getResources().getString(StringRes.negativeText),
									new StockToBankDismissListener3(this))
							.create();
				} else {
					// 普通提示信息
					dialog = new AlertDialog.Builder(getContext())
							.setTitle(title)
							.setMessage(msg)
							.setNegativeButton(
									getResources().getString(StringRes.closeText),
									new StockToBankNoopListener(this))
							.create();
				}
				dialog.show();
			}
		}
	}

	/**
	 * Passing true also makes the first two inputs visible again, undoing a hide applied by
	 * receive; the third input's visibility is not touched here.
	 */
	private void clearInputs(boolean rQuerySen) {
		if (rQuerySen) {
			firstEdit.setVisibility(View.VISIBLE);
			secondEdit.setVisibility(View.VISIBLE);
		}
		firstEdit.setText("");
		secondEdit.setText("");
		thirdEdit.setText("");
	}

	private void setSpinnerItems(String[] options, Spinner spinner) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_spinner_item, options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/**
	 * Lines are joined with CRLF after "ctrlcount=4". Example: position 2 with inputs "a", "b" and
	 * "c" gives ctrlvalue_0=2, ctrlvalue_1=a, ctrlvalue_2=b and ctrlvalue_3=c. Input text is
	 * inserted as typed, so text containing a line break adds extra lines to the body.
	 */
	private String buildTransferBody(int bankPosition) {
		StringBuilder sb = new StringBuilder();

		sb.append("ctrlcount=4\r\n");
		// 所选银行的序号
		sb.append("ctrlid_0=")
				.append(36717)
				.append("\r\nctrlvalue_0=")
				.append(bankPosition)
				.append("\r\nctrlid_1=")
				.append(36718)
				.append("\r\nctrlvalue_1=")
				.append(firstEdit.getText().toString())
				.append("\r\nctrlid_2=")
				.append(36719)
				.append("\r\nctrlvalue_2=")
				.append(secondEdit.getText().toString())
				.append("\r\nctrlid_3=")
				.append(2624)
				.append("\r\nctrlvalue_3=")
				.append(thirdEdit.getText().toString());

		return sb.toString();
	}

	/**
	 * Uses the same sendUpdate call as the spinner change, with this page's id and the body built
	 * for the given position.
	 */
	private void sendTransfer(int bankPosition) {
		// 股转银
		int tabId = 2903;
		int requestId = 20005;
		RequestSender.sendUpdate(tabId, requestId, instanceId,
				buildTransferBody(bankPosition));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		backButton = (Button) findViewById(ResourceId.backButton);
		backButton.setOnClickListener(this);
		submitButton = (Button) findViewById(ResourceId.submitButton);
		submitButton.setOnClickListener(this);
		bankSpinner = (Spinner) findViewById(ResourceId.bankSpinner);
		bankSpinner.setOnItemSelectedListener(this);
		firstEdit = (EditText) findViewById(ResourceId.firstEdit);
		secondEdit = (EditText) findViewById(ResourceId.secondEdit);
		thirdEdit = (EditText) findViewById(ResourceId.thirdEdit);

		handler = new StockToBankHandler(this, null);
	}

	public static void fillSpinner(DYHStockToBank page, String[] options,
			Spinner spinner) {
		page.setSpinnerItems(options, spinner);
	}

	// Spinner的事件监听
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the position from the spinner itself rather than from the callback's position
		// argument.
		currentSpinnerPosition = bankSpinner.getSelectedItemPosition();

		// Example: the first call sees last -1 and current 0, so it only stores 0. Choosing item 2
		// later gives last 0 and current 2, which clears the inputs and sends ctrlvalue_0=2.
		// Reselecting the same item sends nothing.
		if (currentSpinnerPosition != AdapterView.INVALID_POSITION
				&& lastSpinnerPosition != AdapterView.INVALID_POSITION
				&& (lastSpinnerPosition != currentSpinnerPosition)) {

			// 选中项改变，清空输入并重新请求
			clearInputs(true);
			int tabCodeValue = 2902;
			int requestCodeValue = 20022;
			// This body uses bare "\n" separators and begins with a newline, unlike the CRLF
			// bodies built by the other methods.
			String body = "\nctrlcount=1\nctrlid_0=" + "36717"
					+ "\nctrlvalue_0=" + String.valueOf((currentSpinnerPosition));

			RequestSender.sendUpdate(tabCodeValue, requestCodeValue,
					instanceId, body);
		}
		// Stored after the check, so the next call compares against this selection.
		lastSpinnerPosition = currentSpinnerPosition;
	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}

	// 按钮事件监听
	public void onClick(View v) {
		
		// 返回按钮响应
		if (v == backButton) {
			// Back sends ClearStateMessage(1) and returns without touching the inputs.
			RequestSender.sendMessage(new ClearStateMessage(1));
			return;
		}

		// 转账按钮响应
		if (v == submitButton) {
			String temp = null;
			String errorMsg = null;

			temp = firstEdit.getText().toString();
			// Each input is checked only while it is visible, so an input hidden by receive is
			// sent even when empty; the first empty visible input shows its resource hint and
			// stops the submit.
			if (firstEdit.getVisibility() == View.VISIBLE) {
				if (temp == null || "".equals(temp)) {
					errorMsg = getResources().getString(StringRes.firstEditEmptyHint);
					showMessage(errorMsg);
					return;
				}
			}

			temp = secondEdit.getText().toString();
			if (secondEdit.getVisibility() == View.VISIBLE) {
				if (temp == null || "".equals(temp)) {
					errorMsg = getResources().getString(StringRes.secondEditEmptyHint);
					showMessage(errorMsg);
					return;
				}
			}

			temp = thirdEdit.getText().toString();
			// Once all three checks pass, the update is sent and the inputs are cleared with
			// false, right away and without waiting for a reply, so hidden inputs stay hidden.
			if (thirdEdit.getVisibility() == View.VISIBLE) {
				if (temp == null || "".equals(temp)) {
					errorMsg = getResources().getString(StringRes.thirdEditEmptyHint);
					showMessage(errorMsg);
					return;
				}
			}

			// 转账
			sendTransfer(bankSpinner.getSelectedItemPosition());

			// 清除输入框内容
			clearInputs(false);
		}
	}

	public void request() {
		int tabCode = 2903;
		int requestCode = 20004;
		// getInstanceid registers the page and also stores the id in the field that this local
		// variable shadows.
		int instanceId = getInstanceid();
		// 不带参数的查询
		RequestSender.sendRequest(tabCode, requestCode, instanceId, "");
	}

	public void lock() {

	}

	public void unlock() {

	}

	public void receive(PacketInfo message) {
		if (message instanceof PacketDetail) {
			PacketDetail processMessage = (PacketDetail) message;
			int length = ctrlIds.length;
			for (int i = 0; i < length; i++) {
				// Bit 0x08000000 marks a control as hidden. Only 36715 and 36716 map to inputs, so
				// for 36714 a set bit matches no case and nothing happens.
				if ((processMessage.getControlFlags(ctrlIds[i]) & 0x08000000) == 0x08000000) {
					// 控件被标记为隐藏
					switch (ctrlIds[i]) {
					case 36715:
						postSetVisibility(firstEdit, View.GONE);
						break;
					case 36716:
						postSetVisibility(secondEdit, View.GONE);
						break;
					}
				} else {
					String text = processMessage
							.getStringValue(ctrlIds[i]);
					if (text != null) {
						// 控件文本按行拆分
						String allText[] = text.split("\n");
						// A first line that is empty or the literal "null" skips the control, so
						// the refresh task only receives arrays with real first-line text.
						if (allText.length <= 0 || allText[0] == null
								|| "".equals(allText[0])
								|| "null".equals(allText[0])) {
							continue;
						}
						switch (ctrlIds[i]) {
						case 36714:
							post(new StockToBankRefreshTask(this, allText));
							break;
						}
					}
				}
			}
		} else if (message instanceof ErrorResponse) {
			ErrorResponse infoItem = (ErrorResponse) message;
			// The packet is passed on as message what=1 with the packet as obj; the code is read
			// but not used here.
			Message msg = new Message();
			int code = infoItem.getCode();
			msg.what = 1;
			msg.obj = infoItem;
			if (handler != null) {
				handler.sendMessage(msg);
			}
		}
	}

	public void onForeground() {

	}

	public void onBackground() {

	}

	public void onActivity() {

	}

	public void onRemove() {
		// 隐藏软键盘
		View view1 = AppFrameHolder.getAppFrame().getUiManager().getActivity().getCurrentFocus();
		if (view1 != null) {
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view1.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (instanceId != -1) {
			ClientRegistry.unregister(instanceId);
		}
		// With the handler cleared, receive drops any later error packets.
		handler = null;
	}

	public void parseRuntimeParam(Payload param) {

	}

	public void onPageFinishInflate() {

	}

	/**
	 * Registers the page on every call and stores the returned id. If registration throws, the
	 * stack trace is printed and the previous id, -1 at first, is returned.
	 */
	public int getInstanceid() {
		try {
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return instanceId;
	}
}
