/*
 * Builds a bank-to-securities transfer form. After inflation it binds the spinner, the edit fields
 * and two buttons. A click checks the visible fields, then dispatches a CRLF-separated key=value
 * request through RequestSender under FRAME_ID and PAGE_ID. Replies arrive in receive: a
 * PacketDetail hides or fills the controls listed in ctrlIds, and an ErrorResponse goes to one of
 * two runnables chosen by its code. View changes made from receive are posted to the view's queue
 * rather than applied in place. Each call to getInstanceid registers this view with ClientRegistry
 * again, and onRemove unregisters it.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.BankToStockCancelListener;
import unnamed.BankToStockCloseListener;
import unnamed.BankToStockConfirmListener;
import unnamed.BankToStockDataRunnable;
import unnamed.BankToStockDialogClickListener;
import unnamed.BankToStockDismissListener;
import unnamed.BankToStockPriceRunnable;
import unnamed.BankToStockSplitRunnable;
import unnamed.BankToStockTextRunnable;
import unnamed.BankToStockVisibilityRunnable;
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

public class WeiTuoBankToStockLayout extends LinearLayout implements
		View.OnClickListener, PageLifecycle, PacketReceiver {

	public static final int FRAME_ID = 2621;
	public static final int PAGE_ID = 1826;

	/**
	 * Control ids checked in receive. Each is looked up in a PacketDetail and matched by the
	 * switch statements there, so an id added here has no effect without a case there.
	 */
	private static final int[] ctrlIds = new int[] { 116, 96, 97, 103, 120,
			104 };

	private Spinner bankSpinner;
	private Button transferButton;
	private Button stockOrderButton;
	private EditText transferAmountEdit;
	private EditText stockAmountEdit;
	private EditText stockPriceEdit;
	private EditText bankPasswordEdit;
	private EditText securityPasswordEdit;
	private TextView statusText;

	/**
	 * Stays -1 until a registration succeeds. A failed registration keeps whatever value was
	 * stored last.
	 */
	private int instanceId = -1;
	private int defaultMode = 0;
	private int secondMode = 1;
	/**
	 * Last non-null value of control 116 handed to BankToStockSplitRunnable; used to skip repeated
	 * values.
	 */
	private String lastStatus;

	public WeiTuoBankToStockLayout(Context context) {
		this(context, null);
	}

	public WeiTuoBankToStockLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Static accessor for the private status view. It returns null until onFinishInflate has run.
	 */
	public static TextView getStatusText(WeiTuoBankToStockLayout layout) {
		return layout.statusText;
	}

	/**
	 * Posting makes the visibility change run on the UI thread even when called from receive.
	 */
	private void setViewVisibility(final View v, final int visibility) {
		post(new BankToStockVisibilityRunnable(this, v, visibility));
	}

	/**
	 * Only an ErrorResponse opens the confirmation. Any other message type is ignored without feedback.
	 */
	private void showConfirmDialog(PacketInfo msg) {
		if (msg instanceof ErrorResponse) {
			ErrorResponse item = (ErrorResponse) msg;
			Dialog confirmDialog = new AlertDialog.Builder(getContext())
					.setTitle("银证转证券确认").setMessage(item.getMessage())
					.setPositiveButton("确定", new BankToStockConfirmListener(this))
					.setNegativeButton("取消", new BankToStockCancelListener(this))
					.create();
			// AlertDialog buttons dismiss the dialog, so either button, as well as any other way
			// of closing, fires the close listener.
			confirmDialog
					.setOnDismissListener(new BankToStockCloseListener(this));
			confirmDialog.show();
		}
	}

	/**
	 * Static bridges that let other classes reach the private dialog and spinner helpers.
	 */
	public static void showConfirmDialogOf(WeiTuoBankToStockLayout layout,
			PacketInfo msg) {
		layout.showConfirmDialog(msg);
	}

	public static void showMessageDialogOf(WeiTuoBankToStockLayout layout,
			String title, String text) {
		layout.showMessageDialog(title, text);
	}

	public static void setBankItemsOf(WeiTuoBankToStockLayout layout,
			String[] bankItems) {
		layout.setBankItems(bankItems);
	}

	private void showTip(String text) {
		showMessageDialog(null, text);
	}

	/**
	 * Shows nothing when text is null or empty. A null or empty title is replaced by a default
	 * title.
	 */
	private void showMessageDialog(String title, String text) {
		if (text != null && !"".equals(text)) {
			if (title == null || "".equals(title)) {
				title = "提示：";
			}

			Dialog dialog = new AlertDialog.Builder(getContext()).setTitle(
					title).setMessage(text).setPositiveButton("确定",
					new BankToStockDialogClickListener(this)).create();

			dialog.setOnDismissListener(new BankToStockDismissListener(this));

			dialog.show();
		}
	}

	/**
	 * Replaces the spinner adapter with one over bankItems. The selected position that onClick
	 * sends as ctrlvalue_0 is an index into this array.
	 */
	private void setBankItems(String[] bankItems) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_spinner_item, bankItems);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bankSpinner.setAdapter(adapter);
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	/**
	 * Registers this view again on every call and returns the new id. If register throws, the
	 * stack trace is printed and the id stored before, initially -1, is returned. Both send paths
	 * call this right before sending.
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
	public void lock() {
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		String request = "";
		// The selection index is read once for both buttons and sent as ctrlvalue_0 in either
		// request.
		int selIndex = bankSpinner.getSelectedItemPosition();
		if (vid == ResourceId.transfer_button) {
			String amount = transferAmountEdit.getText().toString();
			// Each check applies only to a visible field. A field hidden by receive is sent as
			// whatever text it holds, which may be empty.
			if (transferAmountEdit.getVisibility() == View.VISIBLE
					&& (amount == null || "".equals(amount))) {
				showTip(getResources().getString(StringRes.empty_amount_tip));
				return;
			}

			String bankPwd = bankPasswordEdit.getText().toString();
			if (bankPasswordEdit.getVisibility() == View.VISIBLE
					&& (bankPwd == null || "".equals(bankPwd))) {
				showTip(getResources().getString(StringRes.empty_bank_password_tip));
				return;
			}

			String securityPwd = securityPasswordEdit.getText().toString();
			if (securityPasswordEdit.getVisibility() == View.VISIBLE
					&& (securityPwd == null || "".equals(securityPwd))) {
				showTip(getResources().getString(StringRes.empty_security_password_tip));
				return;
			}

			// Example: selection 2, amount 100 and passwords p and q give ctrlcount=4, then the
			// id/value pairs 116=2, 96=100, 97=p and 98=q joined by CRLF, ending with
			// reqctrl=6011.
			request = "ctrlcount=4\r\n" + "ctrlid_0=116\r\n" + "ctrlvalue_0="
					+ selIndex + "\r\n" + "ctrlid_1=96\r\n" + "ctrlvalue_1="
					+ amount + "\r\n" + "ctrlid_2=97\r\n" + "ctrlvalue_2="
					+ bankPwd + "\r\n" + "ctrlid_3=98\r\n" + "ctrlvalue_3="
					+ securityPwd + "\r\n" + "reqctrl=6011";
			
			RequestSender.dispatch(FRAME_ID, PAGE_ID, getInstanceid(), request);

		} else if (vid == ResourceId.stock_order_button) {
			String amount = stockAmountEdit.getText().toString();
			if (stockAmountEdit.getVisibility() == View.VISIBLE
					&& (amount == null || "".equals(amount))) {
				showTip(getResources().getString(StringRes.empty_amount_tip));
				return;
			}

			String price = stockPriceEdit.getText().toString();
			if (stockPriceEdit.getVisibility() == View.VISIBLE
					&& (price == null || "".equals(price))) {
				showTip(getResources().getString(StringRes.empty_price_tip));
				return;
			}

			// Three pairs carry the selection, amount and price under ids 116, 103 and 120;
			// reqctrl is 6015.
			request = "ctrlcount=3\r\n" + "ctrlid_0=116\r\n" + "ctrlvalue_0="
					+ selIndex + "\r\n" + "ctrlid_1=103\r\n" + "ctrlvalue_1="
					+ amount + "\r\n" + "ctrlid_2=120\r\n" + "ctrlvalue_2="
					+ price + "\r\n" + "reqctrl=6015";
			
			RequestSender.dispatch(FRAME_ID, PAGE_ID, getInstanceid(), request);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// initial controls.
		bankSpinner = (Spinner) findViewById(ResourceId.bank_spinner);
		transferAmountEdit = (EditText) findViewById(ResourceId.transfer_amount_edit);
		bankPasswordEdit = (EditText) findViewById(ResourceId.bank_password_edit);
		securityPasswordEdit = (EditText) findViewById(ResourceId.security_password_edit);
		stockAmountEdit = (EditText) findViewById(ResourceId.stock_amount_edit);
		stockPriceEdit = (EditText) findViewById(ResourceId.stock_price_edit);
		statusText = (TextView) findViewById(ResourceId.status_text);

		// Both buttons share onClick, which branches on the clicked view's id.
		transferButton = (Button) findViewById(ResourceId.transfer_button);
		transferButton.setOnClickListener(this);

		stockOrderButton = (Button) findViewById(ResourceId.stock_order_button);
		stockOrderButton.setOnClickListener(this);
	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void parseRuntimeParam(Payload data) {
		// A null payload, or a payload that is not an ErrorResponse, shows nothing. An
		// ErrorResponse is shown with its own title and message.
		Object o = null;
		if (data != null) {
			o = data.getData();
		}

		if (o instanceof ErrorResponse) {
			ErrorResponse item = (ErrorResponse) o;
			String title = item.getTitle();
			String message = item.getMessage();
			showMessageDialog(title, message);
		}
	}

	@Override
	public void receive(PacketInfo msg) {
		if (msg instanceof PacketDetail) {
			PacketDetail cntlMsg = (PacketDetail) msg;
			int cnt = ctrlIds.length;
			for (int i = 0; i < cnt; i++) {
				int ctrlid = ctrlIds[i];
				// A control counts as hidden when bit 0x08000000 of its int value is set. This
				// path only ever sets GONE and never makes a view visible again.
				boolean isHide = (cntlMsg.getIntValue(ctrlIds[i]) & 0x08000000) == 0x08000000;
				if (isHide) {
					switch (ctrlid) {
					case 96:
						setViewVisibility(transferAmountEdit, View.GONE);
						break;
					case 97:
						setViewVisibility(bankPasswordEdit, View.GONE);
						break;
					case 116:
						setViewVisibility(bankSpinner, View.GONE);
						break;
					case 103:
						setViewVisibility(stockAmountEdit, View.GONE);
						break;
					case 120:
						setViewVisibility(stockPriceEdit, View.GONE);
						break;
					case 104:
						setViewVisibility(statusText, View.GONE);
						break;
					}
				} else {
					String value = cntlMsg.getStringValue(ctrlIds[i]);
					// Only controls 116 and 104 are filled from their string values; visible edit
					// fields are left as they are.
					switch (ctrlid) {
					// A new value is posted for splitting only when it is non-null and differs
					// from lastStatus. A null value leaves lastStatus unchanged.
					case 116: {
						if ((lastStatus != null && !lastStatus.equals(value))
								|| lastStatus == null) {

							if (value != null) {
								lastStatus = value;
								post(new BankToStockSplitRunnable(this, value));
							}
						}
						break;
					}
					case 104:
						if (value != null && !"".equals(value)) {

							try {
								// Takes the text between the first and second newline: for a,
								// newline, b, newline, c the indices are 1 and 3, which yields b.
								// With no second newline, substring throws and the exception is
								// swallowed, so nothing is posted.
								int indexOf = value.indexOf('\n');
								int indexOf2 = value.indexOf('\n', indexOf + 1);

								final String info = value.substring(
										indexOf + 1, indexOf2);
								// The literal text null is treated as no value.
								if (info != null && !"null".equals(info)) {
									post(new BankToStockTextRunnable(this, info));
								}

							} catch (Exception e) {
							}
						}

						break;
					}
				}
			}
		} else if (msg instanceof ErrorResponse) {
			// Code 3014 goes to the data runnable. Every other ErrorResponse code goes to the price
			// runnable.
			int isReturn3014 = ((ErrorResponse) msg).getCode();

			if (isReturn3014 == 3014) {
				post(new BankToStockDataRunnable(this, msg));
			} else {
				ErrorResponse item = (ErrorResponse) msg;
				post(new BankToStockPriceRunnable(this, item));
			}
		}
	}

	@Override
	public void request() {
		// Sends an empty request body under this page's ids, registering again through
		// getInstanceid.
		RequestSender.send(FRAME_ID, PAGE_ID, getInstanceid(), "");
	}

	@Override
	public void unlock() {

	}

}
