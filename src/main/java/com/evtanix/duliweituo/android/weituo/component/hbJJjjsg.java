/*
 * Presents an order form with a code field and an amount field, each served by its own in-app
 * keyboard panel instead of the system keyboard, and sends the entered values to the server. When
 * the page is shown, request() either starts the login flow or asks for the page's initial data.
 * Replies arrive in receive(), which turns errors into a toast or a dialog and hands control
 * updates to the QueryMessageHandler built around this view. Confirm validates the inputs and
 * submits them, and cancel closes the keyboards and sends a clear-state message. Static accessors
 * at the end expose private fields and methods to code outside the class.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.ClientRegistry;
import unnamed.CodeInputWatcher;
import unnamed.ConfirmDialogRunnable2;
import unnamed.ErrorResponse;
import unnamed.ErrorToastRunnable;
import unnamed.HideQueryKeyboardTask;
import unnamed.IdRes;
import unnamed.ItemHolder;
import unnamed.KeyboardHelper;
import unnamed.PacketDetail;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.QueryMessageHandler;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.StringRes;
import unnamed.ValueMessage;

/**
 * 货币基金申购
 */
public class hbJJjjsg extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener,
		PageLifecycle, PacketReceiver {

	/**
	 * Frame id sent with every request from this page, paired with one of the page ids below.
	 */
	public static final int FRAME_ID = 2678;
	/** 初始请求、代码查询、申购、确认 */
	public static final int INIT_PAGE_ID = 20400, QUERY_PAGE_ID = 20401, SUBMIT_PAGE_ID = 20402;

	/**
	 * Message codes (what) this view sends to its QueryMessageHandler: control data to show, login
	 * needed first, and clearing the form after error 3004.
	 */
	public static final int UPDATE_CTRL_DATA = 4;
	public static final int HANDLER_LOGIN_FIRST = 6;
	public static final int CLEAR_DATA = 7;

	/**
	 * Created in initViews with this view, so request and receive rely on inflation having
	 * finished.
	 */
	private QueryMessageHandler handler;

	private Button confirmButton;
	private Button cancelButton;
	/**
	 * Holds ItemHolder entries that pair each input field with its KeyboardHelper and a position;
	 * the list is raw, so entries are cast back when read.
	 */
	private ArrayList keyBoardList;

	private EditText codeEdit;
	private EditText amountEdit;
	private TextView nameView;
	private TextView valueView;
	private TextView balanceView;

	/** Set when the code is short of six characters, so the next full code is queried once. */
	private boolean ready = true;

	/**
	 * Code passed in through parseRuntimeParam and held until the next control update writes it
	 * into the code field; empty means none is waiting.
	 */
	private String pendingCode = "";
	/**
	 * Title and content of the last ErrorResponse, kept after receive returns; the content can be
	 * read through getErrorMessage.
	 */
	private String title;
	private String message;

	public hbJJjjsg(Context context) {
		super(context);
	}

	public hbJJjjsg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// findViewById can return the child views only once the layout has been inflated, which is
		// why the lookups run here.
		initViews();
		super.onFinishInflate();
	}

	private void initViews() {
		handler = new QueryMessageHandler(this);
		confirmButton = (Button) findViewById(IdRes.confirm_btn);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(IdRes.cancel_btn);
		cancelButton.setOnClickListener(this);
		nameView = (TextView) findViewById(IdRes.stock_name_view);
		valueView = (TextView) findViewById(IdRes.stock_value_view);
		balanceView = (TextView) findViewById(IdRes.balance_value);
		amountEdit = (EditText) findViewById(IdRes.amount_edit);
		amountEdit.setOnFocusChangeListener(this);
		amountEdit.setOnClickListener(this);
		// TYPE_NULL keeps the system soft keyboard from opening for these fields, so input comes
		// only from the keyboard panels bound below.
		amountEdit.setInputType(InputType.TYPE_NULL);
		codeEdit = (EditText) findViewById(IdRes.stock_code_edit);
		codeEdit.setInputType(InputType.TYPE_NULL);
		codeEdit.setOnClickListener(this);
		codeEdit.setOnFocusChangeListener(this);
		// The watcher fires on every text change, including the code that fillFields writes.
		codeEdit.addTextChangedListener(new CodeInputWatcher(this));
		initKeyBoardList();
	}

	/**
	 * The code field uses keyboard 0 (position 0), the amount field keyboard 1 (position 2).
	 */
	private void initKeyBoardList() {
		// The list is cleared and rebuilt on each call, so onForeground can run this again without
		// duplicate entries; every call makes new KeyboardHelper objects and binds them again.
		if (keyBoardList == null) {
			keyBoardList = new ArrayList();
		}
		keyBoardList.clear();
		KeyboardHelper kb = new KeyboardHelper(getContext(), 0);
		kb.bindEditText(codeEdit);
		ItemHolder item = new ItemHolder(this, null);
		item.view = codeEdit;
		item.config = kb;
		item.position = 0;
		keyBoardList.add(item);

		kb = new KeyboardHelper(getContext(), 1);
		kb.bindEditText(amountEdit);
		item = new ItemHolder(this, null);
		item.view = amountEdit;
		item.config = kb;
		item.position = 2;
		keyBoardList.add(item);
	}

	/**
	 * Shows the keyboard bound to view and hides any other that is showing, returning the position
	 * of the last one hidden, or -1 if none. Example: tapping the amount field while the code
	 * keyboard is up hides that keyboard and returns 0.
	 */
	private int showKeyBoardFor(View view) {
		int ret = -1;
		if (keyBoardList == null || keyBoardList.size() <= 0) {
			return ret;
		}
		for (int i = 0; i < keyBoardList.size(); i++) {
			ItemHolder item = (ItemHolder) keyBoardList.get(i);
			if (item == null) continue;
			KeyboardHelper panel = item.config;
			if (panel == null) continue;
			if (item.view == view) {
				// The hiding task is posted, so it runs on the UI thread after the current click
				// or focus event has been handled.
				post(new HideQueryKeyboardTask(this, view));
				if (!panel.isShowing()) {
					panel.show(true, getContext());
				}
				// Below API level 14 the field's raw input type is also set to 0.
				if (Build.VERSION.SDK_INT < 14) {
					if (view instanceof AutoCompleteTextView) {
						((AutoCompleteTextView) view).setRawInputType(0);
					} else if (view instanceof EditText) {
						((EditText) view).setRawInputType(0);
					}
				}
			} else if (panel.isShowing()) {
				panel.hide();
				ret = item.position;
			}
		}
		return ret;
	}

	/**
	 * Hides and dismisses every panel but keeps the list, so onForeground can rebuild it with
	 * fresh panels.
	 */
	private void dismissKeyBoards() {
		if (keyBoardList == null || keyBoardList.size() <= 0) {
			return;
		}
		for (int i = 0; i < keyBoardList.size(); i++) {
			ItemHolder item = (ItemHolder) keyBoardList.get(i);
			if (item == null || item.config == null) continue;
			item.config.hide();
			item.config.dismiss();
		}
	}

	/**
	 * Hides the first custom keyboard showing; true when one was hidden.
	 */
	public boolean checkForSoftKeyBoards() {
		if (keyBoardList == null) {
			return false;
		}
		for (int i = 0; i < keyBoardList.size(); i++) {
			ItemHolder item = (ItemHolder) keyBoardList.get(i);
			if (item != null && item.config != null && item.config.isShowing()) {
				item.config.hide();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed when it only closed a keyboard panel; otherwise it goes on to normal
		// dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && checkForSoftKeyBoards()) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Registers this view with ClientRegistry and returns the id it gives, which is used as the
	 * receiver of each request; on RegistryException the trace is printed and -1 is returned and
	 * sent as is.
	 */
	private int queryAccountId() {
		int id = -1;
		try {
			id = ClientRegistry.register(this);
		} catch (RegistryException exception) {
			exception.printStackTrace();
		}
		return id;
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		if (viewID == IdRes.confirm_btn) {
			// The checks run in order and stop at the first failure with a toast: empty code, an
			// empty amount or exactly "0", a dot as the first character, then a second dot.
			String codeStr = codeEdit.getText().toString();
			String amountStr = amountEdit.getText().toString();
			if (codeStr.equals("")) {
				Toast.makeText(getContext(), getResources().getString(StringRes.empty_code), 4000).show();
				return;
			}
			if (amountStr.equals("") || amountStr.equals("0")) {
				Toast.makeText(getContext(), getResources().getString(StringRes.empty_amount), 4000).show();
				return;
			}
			int points = 0;
			// Dots are counted during the scan; for "1.2.3" the second dot at index 3 raises the
			// count to 2 and stops the submit.
			for (int i = 0; i < amountStr.length(); i++) {
				if (amountStr.charAt(i) == '.') {
					if (i == 0) {
						Toast.makeText(getContext(), getResources().getString(StringRes.decimal_input_illegal_1), 4000).show();
						return;
					}
					points++;
				}
				if (points > 1) {
					Toast.makeText(getContext(), getResources().getString(StringRes.decimal_input_illegal_2), 4000).show();
					return;
				}
			}
			// A code shorter than six characters sends nothing and shows no message; a longer one
			// is cut to its first six, so "1234567" is sent as "123456".
			if (codeStr.length() >= 6) {
				// The body is newline-separated key=value lines: a count of 2, then control 2102
				// with the code and control 36621 with the amount exactly as typed.
				StringBuffer dataStr = new StringBuffer();
				dataStr.append("ctrlcount=2\n");
				dataStr.append("ctrlid_0=").append(2102).append("\n");
				dataStr.append("ctrlvalue_0=").append(codeStr.substring(0, 6)).append("\n");
				dataStr.append("ctrlid_1=").append(36621).append("\n");
				dataStr.append("ctrlvalue_1=").append(amountStr);
				RequestSender.sendRequest(FRAME_ID, SUBMIT_PAGE_ID, queryAccountId(), dataStr.toString());
			}
		} else if (viewID == IdRes.amount_edit || viewID == IdRes.stock_code_edit) {
			// Both fields are set to TYPE_NULL again before the panel opens, so the system
			// keyboard stays closed.
			amountEdit.setInputType(InputType.TYPE_NULL);
			codeEdit.setInputType(InputType.TYPE_NULL);
			showKeyBoardFor(v);
		} else if (viewID == IdRes.cancel_btn) {
			// Cancel leaves the typed text in place; it only closes the panels and sends
			// ClearStateMessage(1).
			dismissKeyBoards();
			RequestSender.send(new ClearStateMessage(1));
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus opens a panel; losing focus leaves the panels as they are.
		if (hasFocus) {
			amountEdit.setInputType(InputType.TYPE_NULL);
			codeEdit.setInputType(InputType.TYPE_NULL);
			showKeyBoardFor(v);
		}
	}

	@Override
	public void request() {
		// Without a logged-in user, the handler gets HANDLER_LOGIN_FIRST and a disabled
		// ValueMessage(0, 2602) is sent; otherwise the initial page request goes out with no body.
		if (!AppFrameHolder.getAppFrame().getUserInfo().isLoggedIn()) {
			Message msg = new Message();
			msg.what = HANDLER_LOGIN_FIRST;
			handler.sendMessage(msg);
			ValueMessage login = new ValueMessage(0, 2602);
			login.setEnabled(false);
			RequestSender.send(login);
		} else {
			RequestSender.sendRequest(FRAME_ID, INIT_PAGE_ID, queryAccountId(), null);
		}
	}

	@Override
	public void receive(PacketInfo packet) {
		if (packet instanceof ErrorResponse) {
			ErrorResponse error = (ErrorResponse) packet;
			title = error.getTitle();
			message = error.getContent();
			// Nothing is shown unless both title and content are present, while the 3004 check
			// below runs either way.
			if (title != null && message != null) {
				// A failed login only gives a toast; other errors ask in a dialog.
				if (getResources().getString(StringRes.login_fail_title).equals(message)) {
					// The runnables are posted so that the toast or dialog appears on the UI
					// thread, whichever thread delivered the packet.
					post(new ErrorToastRunnable(this));
				} else {
					post(new ConfirmDialogRunnable2(this, title, message));
				}
			}
			if (3004 == error.getErrorCode()) {
				handler.sendEmptyMessage(CLEAR_DATA);
			}
		} else if (packet instanceof PacketDetail) {
			// Control updates go through the handler instead of being applied to the views here.
			Message msg = new Message();
			msg.what = UPDATE_CTRL_DATA;
			msg.obj = packet;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Fills the name (2116), net value (2103), available cash (36678) and amount (36677) from a
	 * control update; a code passed in from another page is written into the code field once.
	 */
	private void fillFields(PacketDetail detail) {
		// An absent or empty value leaves its field as it was, so a partial update changes only
		// what it carries; kept values are trimmed.
		if (detail == null) {
			return;
		}
		String amount = detail.getValue(36677);
		if (amount != null && !amount.equals("")) {
			amount = amount.trim();
			// The literal text "null" from the server clears the amount field.
			amountEdit.setText("null".equals(amount) ? "" : amount);
		}
		String name = detail.getValue(2116);
		if (name != null && !name.equals("")) {
			nameView.setText(name.trim());
		}
		String value = detail.getValue(2103);
		if (value != null && !value.equals("")) {
			valueView.setText(value.trim());
		}
		String balance = detail.getValue(36678);
		if (balance != null && !balance.equals("")) {
			balanceView.setText(balance.trim());
		}
		// The code is written last and only once: setText fires CodeInputWatcher, and clearing the
		// pending value stops later updates from overwriting what the user types.
		if (pendingCode != null && !"".equals(pendingCode)) {
			codeEdit.setText(pendingCode);
			pendingCode = "";
		}
	}

	@Override
	public void parseRuntimeParam(Payload data) {
		// Only payload id 0 carries a code; other ids and a null code leave pendingCode unchanged.
		if (data != null && data.getId() == 0) {
			String code = (String) data.getData();
			if (code != null) {
				pendingCode = code;
			}
		}
	}

	@Override
	public void onForeground() {
		// Runs each time the page comes to the front, giving it new keyboard panels after
		// onBackground dismissed the old ones.
		initKeyBoardList();
	}

	@Override
	public void onBackground() {
		dismissKeyBoards();
	}

	@Override
	public void onRemove() {
		// Undoes the registration made through queryAccountId.
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	public int OnNotifyProcess(String caption) {
		return 0;
	}

	public static int getReceiver(hbJJjjsg c) {
		// Registers again on each call, in the same way as the requests sent by this page.
		return c.queryAccountId();
	}

	public static EditText getCodeInput(hbJJjjsg c) {
		return c.codeEdit;
	}

	public static EditText getAmountEdit(hbJJjjsg c) {
		return c.amountEdit;
	}

	public static TextView getNameView(hbJJjjsg c) {
		return c.nameView;
	}

	public static TextView getValueView(hbJJjjsg c) {
		return c.valueView;
	}

	public static TextView getBalanceView(hbJJjjsg c) {
		return c.balanceView;
	}

	public static String getErrorMessage(hbJJjjsg c) {
		return c.message;
	}

	public static boolean isReady(hbJJjjsg c) {
		return c.ready;
	}

	public static void setReady(hbJJjjsg c, boolean ready) {
		c.ready = ready;
	}

	/** Clears the shown result of the last code query. */
	public static void clearResult(hbJJjjsg c) {
		// Only the three result views are cleared; the code and amount fields keep their text.
		c.nameView.setText("");
		c.valueView.setText("");
		c.balanceView.setText("");
	}

	public static void applyResponse(hbJJjjsg c, PacketDetail detail) {
		// Hands the update to fillFields, so the same rules for null and empty values apply.
		c.fillFields(detail);
	}
}
