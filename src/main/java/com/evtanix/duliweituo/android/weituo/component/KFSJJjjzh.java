/*
 * Builds and sends a fund conversion order: the user picks a held fund to convert out, a fund to
 * convert into and a charge mode, then enters an amount. request() asks for the holdings, a
 * SearchRequest reply fills the transfer-in list on the UI thread, and other packets reach
 * receive, which passes tables and control updates to UiHandler2 by message code. Picker and
 * keyboard state lives in parallel arrays and indexes that dialogs and handlers change through the
 * static accessors. submit() checks the form in order and sends the order as control id and value
 * lines.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppFrameHolder;
import unnamed.BaseReceiver;
import unnamed.ChoiceClickListener2;
import unnamed.ClearStateMessage;
import unnamed.ClientRegistry;
import unnamed.DismissClickListener5;
import unnamed.ErrorResponse;
import unnamed.FundCodeTextWatcher;
import unnamed.FundDetail;
import unnamed.FundOption;
import unnamed.HideKeyboardTask3;
import unnamed.IdRes;
import unnamed.KeyboardHelper;
import unnamed.ListItemHolder2;
import unnamed.OnDismissHandler;
import unnamed.PacketDetail;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ResponseListener;
import unnamed.SearchRequest;
import unnamed.ShowConfirmDialogTask3;
import unnamed.ShowPaymentModeChoiceTask;
import unnamed.ShowRetMsgTask2;
import unnamed.ShowTransferInChoiceTask;
import unnamed.ShowTransferOutDialogTask;
import unnamed.StringRes;
import unnamed.TableResponse;
import unnamed.TransferCodeWatcher;
import unnamed.UiHandler2;
import unnamed.ValueMessage;

/**
 * 基金转换：从持仓基金（转出）转入同公司的另一只基金，选择收费方式
 */
public class KFSJJjjzh extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener,
		PageLifecycle, PacketReceiver, ResponseListener {

	public static final int FRAME_ID = 2604;
	/** 持仓（可转出）基金、转入基金查询、转换委托 */
	public static final int INIT_PAGE_ID = 2027, SEARCH_PAGE_ID = 2029, SUBMIT_PAGE_ID = 2030;

	/**
	 * Message codes understood by UiHandler2; receive, submit, resetView and onForeground send
	 * them.
	 */
	public static final int UPDATE_TABLE_DATA = 1, SHOW_WAIT = 3, CLEAR_DATA = 4, UPDATE_CTRL_DATA = 5;

	/** Columns of the holdings table. */
	public static final int COL_CODE = 2606, COL_NAME = 2607, COL_TYPE = 2147, COL_DATE = 2125,
			COL_COMPANY = 2609, COL_MANAGER = 2610;
	/** Columns of the transfer-in table; the options column holds charge modes as key|text|key|text... */
	public static final int COL_VALUE = 2616, COL_OPTIONS = 2619;
	/** Controls of the conversion order. */
	public static final int CTRL_OUT_CODE = 36676, CTRL_AMOUNT = 36677, CTRL_LARGE_REDEEM = 36687,
			CTRL_IN_CODE = 36688, CTRL_CHARGE_MODE = 36689;

	/** A value kept for the transfer-out manager field, written into it once by ClearFieldsTask. */
	public String zhuanChuFundValue = null;

	/**
	 * Created first in bindViews, so every message sent after inflation has a handler.
	 */
	private UiHandler2 handler;
	/**
	 * Three ListItemHolder2 entries, one per input field, each holding the KeyboardHelper bound to
	 * that field.
	 */
	private ArrayList keyboardBindings;

	private Button backButton;
	private Button submitButton;
	private Button outFundButton;
	private Button inFundButton;
	private Button paymentButton;

	private EditText holdingCodeEdit;
	private TextView fundNameView;
	private TextView fundCompanyView;
	private TextView fundManagerView;
	private TextView fundTypeView;
	private EditText transferCodeEdit;
	private TextView labelView;
	private TextView modeValueView;
	private TextView valueView;
	private EditText amountEdit;
	private CheckBox optionCheckBox;

	/** Held funds that can be converted out, with their codes in the same order. */
	private List funds;
	private String[] fundCodes;
	/**
	 * fundIndex, transferIndex and paymentIndex pass their start value, 0, to the three choice
	 * listeners; later changes go through the static setters and syncSelection.
	 */
	private int fundIndex = 0;
	private FundDetail fundDetail;

	/** Funds the chosen holding can be converted into, with codes and labels in the same order. */
	private List modeOptions;
	private String[] modeCodes;
	private String[] transferItems;
	private int transferIndex = 0;
	private FundOption fundOption;

	/** Charge modes of the chosen transfer-in fund: keys sent, texts shown. */
	private String[] fundKeys;
	private String[] paymentItems;
	private int paymentIndex = 0;

	private ChoiceClickListener2 choiceListener;
	private ChoiceClickListener2 transferListener;
	private ChoiceClickListener2 paymentListener;

	private SearchRequest request;

	private String retMsgTitle;
	private String retMsgContent;

	public KFSJJjjzh(Context context) {
		super(context);
	}

	public KFSJJjjzh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		bindViews();
		super.onFinishInflate();
	}

	private void bindViews() {
		handler = new UiHandler2(this);
		backButton = (Button) findViewById(IdRes.back_button);
		backButton.setOnClickListener(this);
		submitButton = (Button) findViewById(IdRes.submit_button);
		submitButton.setOnClickListener(this);
		outFundButton = (Button) findViewById(IdRes.out_fund_button);
		outFundButton.setOnClickListener(this);
		inFundButton = (Button) findViewById(IdRes.in_fund_button);
		inFundButton.setOnClickListener(this);
		paymentButton = (Button) findViewById(IdRes.payment_button);
		paymentButton.setOnClickListener(this);

		holdingCodeEdit = (EditText) findViewById(IdRes.out_code_edit);
		fundNameView = (TextView) findViewById(IdRes.out_name_text);
		fundCompanyView = (TextView) findViewById(IdRes.out_company_text);
		fundManagerView = (TextView) findViewById(IdRes.out_manager_text);
		fundTypeView = (TextView) findViewById(IdRes.out_type_text);
		transferCodeEdit = (EditText) findViewById(IdRes.in_code_edit);
		labelView = (TextView) findViewById(IdRes.in_name_text);
		modeValueView = (TextView) findViewById(IdRes.in_value_text);
		valueView = (TextView) findViewById(IdRes.payment_text);
		amountEdit = (EditText) findViewById(IdRes.amount_edit);
		optionCheckBox = (CheckBox) findViewById(IdRes.redeem_checkbox);

		// TYPE_NULL on all three fields keeps the system keyboard down; each field gets its own
		// in-app keyboard in initKeyboards.
		EditText[] edits = { holdingCodeEdit, transferCodeEdit, amountEdit };
		for (int i = 0; i < edits.length; i++) {
			edits[i].setInputType(InputType.TYPE_NULL);
			edits[i].setOnClickListener(this);
			edits[i].setOnFocusChangeListener(this);
		}
		holdingCodeEdit.addTextChangedListener(new FundCodeTextWatcher(this));
		transferCodeEdit.addTextChangedListener(new TransferCodeWatcher(this));

		// The last argument, 1, 2 or 3, is the only thing that tells these three listeners apart.
		choiceListener = new ChoiceClickListener2(this, fundIndex, 1);
		transferListener = new ChoiceClickListener2(this, transferIndex, 2);
		paymentListener = new ChoiceClickListener2(this, paymentIndex, 3);
		initKeyboards();
	}

	/**
	 * The two code fields use keyboard 0 (positions 0 and 1), the amount field keyboard 1
	 * (position 2).
	 */
	private void initKeyboards() {
		if (keyboardBindings == null) {
			keyboardBindings = new ArrayList();
		}
		keyboardBindings.clear();
		EditText[] edits = { holdingCodeEdit, transferCodeEdit, amountEdit };
		// Each field still gets its own helper, so three helpers exist even though two of them
		// share type 0.
		int[] types = { 0, 0, 1 };
		for (int i = 0; i < edits.length; i++) {
			KeyboardHelper keyboard = new KeyboardHelper(getContext(), types[i]);
			keyboard.bindEditText(edits[i]);
			ListItemHolder2 holder = new ListItemHolder2(this, null);
			holder.view = edits[i];
			holder.item = keyboard;
			holder.position = i;
			keyboardBindings.add(holder);
		}
	}

	/**
	 * Returns the position of the last other keyboard it hid, or -1 when none was showing.
	 * Example: with the amount keyboard open, a tap on the holding code field hides it and returns
	 * 2. The callers in this class ignore the value.
	 */
	private int showKeyboardFor(View view) {
		int ret = -1;
		if (keyboardBindings == null) {
			return ret;
		}
		for (int i = 0; i < keyboardBindings.size(); i++) {
			ListItemHolder2 holder = (ListItemHolder2) keyboardBindings.get(i);
			if (holder == null || holder.item == null) continue;
			if (holder.view == view) {
				// Posted, so the task runs after this handler returns, while the custom keyboard
				// is shown at once.
				post(new HideKeyboardTask3(this, view));
				if (!holder.item.isShowing()) {
					holder.item.show(true, getContext());
				}
				if (Build.VERSION.SDK_INT < 14) {
					if (view instanceof AutoCompleteTextView) {
						((AutoCompleteTextView) view).setRawInputType(0);
					} else if (view instanceof EditText) {
						((EditText) view).setRawInputType(0);
					}
				}
			} else if (holder.item.isShowing()) {
				holder.item.hide();
				ret = holder.position;
			}
		}
		return ret;
	}

	/**
	 * Hides and disposes every helper but keeps the entries, so initKeyboards must run before the
	 * keyboards are used again, as onForeground does.
	 */
	private void hideAllKeyboards() {
		if (keyboardBindings == null) {
			return;
		}
		for (int i = 0; i < keyboardBindings.size(); i++) {
			ListItemHolder2 holder = (ListItemHolder2) keyboardBindings.get(i);
			if (holder != null && holder.item != null) {
				holder.item.hide();
				holder.item.dispose();
			}
		}
	}

	/**
	 * Hides only the first showing keyboard and returns true; false lets dispatchKeyEvent pass the
	 * back key on.
	 */
	public boolean checkForSoftKeyBoards() {
		if (keyboardBindings == null) {
			return false;
		}
		for (int i = 0; i < keyboardBindings.size(); i++) {
			ListItemHolder2 holder = (ListItemHolder2) keyboardBindings.get(i);
			if (holder != null && holder.item != null && holder.item.isShowing()) {
				holder.item.hide();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && checkForSoftKeyBoards()) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Registers this page with ClientRegistry on every call and returns its id, or -1 when
	 * registering throws.
	 */
	private int registerId() {
		int id = -1;
		try {
			id = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.back_button) {
			hideAllKeyboards();
			RequestSender.send(new ClearStateMessage(1));
		} else if (id == IdRes.out_fund_button) {
			// The pickers unlock in order: the holdings need fundCodes, the transfer-in funds need
			// transferItems and the charge modes need paymentItems.
			if (fundCodes == null || fundCodes.length == 0) {
				Toast.makeText(getContext(), "无持仓基金", 3000).show();
				return;
			}
			post(new ShowTransferOutDialogTask(this));
		} else if (id == IdRes.in_fund_button) {
			if (transferItems == null || transferItems.length == 0) {
				Toast.makeText(getContext(), "请先选择转出基金", 3000).show();
				return;
			}
			post(new ShowTransferInChoiceTask(this));
		} else if (id == IdRes.payment_button) {
			if (paymentItems == null || paymentItems.length == 0) {
				Toast.makeText(getContext(), "请先选择转入基金", 3000).show();
				return;
			}
			post(new ShowPaymentModeChoiceTask(this));
		} else if (id == IdRes.submit_button) {
			// Any other click comes from one of the three input fields, the only other views given
			// this listener.
			submit();
		} else if (v instanceof EditText) {
			((EditText) v).setInputType(InputType.TYPE_NULL);
			showKeyboardFor(v);
		}
	}

	/**
	 * Checks the form in turn (transfer-out fund, transfer-in fund, amount), then sends the order.
	 */
	private void submit() {
		// Checks stop at the first failure, so only one toast is shown per attempt.
		if (fundDetail == null) {
			Toast.makeText(getContext(), "请选择转出基金", 3000).show();
			return;
		}
		if (fundOption == null) {
			Toast.makeText(getContext(), "请选择转入基金", 3000).show();
			return;
		}
		String amount = amountEdit.getText().toString();
		// Only the exact strings "" and "0" count as empty; "0.0" or "00" pass on to the point
		// checks.
		if (amount.equals("") || amount.equals("0")) {
			Toast.makeText(getContext(), getResources().getString(StringRes.amount_empty), 4000).show();
			return;
		}
		// Example: "12.5" passes; ".5" is refused at index 0 for a leading point; "1.2.3" is
		// refused when the second point is counted.
		int points = 0;
		for (int i = 0; i < amount.length(); i++) {
			if (amount.charAt(i) == '.') {
				if (i == 0) {
					Toast.makeText(getContext(), getResources().getString(StringRes.amount_leading_point), 4000).show();
					return;
				}
				points++;
			}
			if (points > 1) {
				Toast.makeText(getContext(), getResources().getString(StringRes.amount_multiple_points), 4000).show();
				return;
			}
		}
		// Stays empty when no charge modes were loaded or paymentIndex falls outside fundKeys.
		String chargeMode = "";
		if (fundKeys != null && paymentIndex >= 0 && paymentIndex < fundKeys.length && fundKeys[paymentIndex] != null) {
			chargeMode = fundKeys[paymentIndex];
		}
		// The request body is newline-separated key=value lines; ctrlcount must equal the five id
		// and value pairs that follow, numbered 0 to 4.
		StringBuffer buffer = new StringBuffer("reqctrl=2026\nctrlcount=5");
		buffer.append("\nctrlid_0=").append(CTRL_OUT_CODE).append("\nctrlvalue_0=").append(holdingCodeEdit.getText().toString());
		buffer.append("\nctrlid_1=").append(CTRL_AMOUNT).append("\nctrlvalue_1=").append(amount);
		buffer.append("\nctrlid_2=").append(CTRL_IN_CODE).append("\nctrlvalue_2=").append(transferCodeEdit.getText().toString());
		buffer.append("\nctrlid_3=").append(CTRL_CHARGE_MODE).append("\nctrlvalue_3=").append(chargeMode);
		// The checkbox goes out as 1 when checked and 0 when not.
		buffer.append("\nctrlid_4=").append(CTRL_LARGE_REDEEM).append("\nctrlvalue_4=").append(optionCheckBox.isChecked() ? 1 : 0);
		// Keyboards are closed and the wait state shown before the order goes out with a freshly
		// registered id.
		hideAllKeyboards();
		handler.sendEmptyMessage(SHOW_WAIT);
		RequestSender.sendRequest(FRAME_ID, SUBMIT_PAGE_ID, registerId(), buffer.toString());
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only the three input fields get this listener, so the cast to EditText always holds.
		if (hasFocus) {
			((EditText) v).setInputType(InputType.TYPE_NULL);
			showKeyboardFor(v);
		}
	}

	@Override
	public void request() {
		// Without a logged-in user only the disabled ValueMessage carrying 2602 is sent; no
		// holdings are requested.
		if (!AppFrameHolder.getAppFrame().getUserInfo().isLoggedIn()) {
			ValueMessage message = new ValueMessage(0, 2602);
			message.setEnabled(false);
			RequestSender.send(message);
		} else {
			// An empty body asks for the holdings; the reply reaches receive.
			RequestSender.sendRequest(FRAME_ID, INIT_PAGE_ID, registerId(), "");
		}
	}

	/** Replies to the transfer-in search (SearchRequest). */
	@Override
	public void onResponse(PacketInfo packet, BaseReceiver receiver) {
		if (packet instanceof TableResponse) {
			final TableResponse table = (TableResponse) packet;
			// Posted so that reading the list and the toast for an empty list happen on the UI
			// thread.
			post(new Runnable() {
				public void run() {
					readTransferInFunds(table);
				}
			});
		} else {
			receive(packet);
		}
	}

	@Override
	public void receive(PacketInfo packet) {
		if (packet instanceof ErrorResponse) {
			ErrorResponse error = (ErrorResponse) packet;
			retMsgTitle = error.getTitle();
			retMsgContent = error.getContent();
			// A dialog needs both title and content; error code 3016 gets a confirm dialog, any
			// other code the result dialog.
			if (retMsgTitle != null && retMsgContent != null) {
				if (3016 == error.getErrorCode()) {
					post(new ShowConfirmDialogTask3(this, retMsgTitle, retMsgContent));
				} else {
					post(new ShowRetMsgTask2(this));
				}
			}
			// Checked apart from the dialog, so a 3004 error clears the form even when it carries
			// no text.
			if (3004 == error.getErrorCode()) {
				handler.sendEmptyMessage(CLEAR_DATA);
			}
		} else if (packet instanceof TableResponse) {
			// Tables and control updates go to the handler instead of being applied here, so the
			// view work runs on the handler's thread.
			Message msg = new Message();
			msg.what = UPDATE_TABLE_DATA;
			msg.obj = packet;
			handler.sendMessage(msg);
		} else if (packet instanceof PacketDetail) {
			Message msg = new Message();
			msg.what = UPDATE_CTRL_DATA;
			msg.obj = packet;
			handler.sendMessage(msg);
		}
	}

	/**
	 * The result dialog of an order; closing it resets the form and loads the holdings again.
	 */
	public void showRetMsgDialog(String title, String content) {
		AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content)
				.setPositiveButton("确定", new DismissClickListener5(this)).create();
		// As a dismiss listener it runs however the dialog closes, not only from the positive
		// button.
		dialog.setOnDismissListener(new OnDismissHandler(this));
		dialog.show();
	}

	private static String[] columnOf(TableResponse table, int id) {
		return table.getColumnValues(id);
	}

	private static String cell(String[] column, int row) {
		// Returns null when the column is missing or shorter than row, so a partial table gives
		// null fields instead of an exception.
		return (column != null && row < column.length) ? column[row] : null;
	}

	/** Reads the held funds that can be converted out. */
	private void readHoldings(TableResponse table) {
		int rows = table.getRowCount();
		String[] codes = columnOf(table, COL_CODE);
		String[] names = columnOf(table, COL_NAME);
		String[] types = columnOf(table, COL_TYPE);
		String[] companies = columnOf(table, COL_COMPANY);
		String[] managers = columnOf(table, COL_MANAGER);
		String[] dates = columnOf(table, COL_DATE);
		List list = new ArrayList();
		// Codes are kept in a separate array in the same order as funds, so index i of each refers
		// to the same holding.
		String[] codeList = new String[rows];
		for (int i = 0; i < rows; i++) {
			FundDetail detail = new FundDetail(this);
			detail.setCode(cell(codes, i));
			detail.setName(cell(names, i));
			detail.setType(cell(types, i));
			detail.setCompany(cell(companies, i));
			detail.setManager(cell(managers, i));
			detail.setDate(cell(dates, i));
			list.add(detail);
			codeList[i] = cell(codes, i);
		}
		funds = list;
		fundCodes = codeList;
		// The empty lists are still stored, so the out-fund button also reports no holdings
		// afterwards.
		if (rows == 0) {
			Toast.makeText(getContext(), "无持仓基金", 3000).show();
		}
	}

	/** Reads the funds the chosen holding converts into, each with its charge modes. */
	private void readTransferInFunds(TableResponse table) {
		int rows = table.getRowCount();
		String[] codes = columnOf(table, COL_CODE);
		String[] names = columnOf(table, COL_NAME);
		String[] values = columnOf(table, COL_VALUE);
		String[] options = columnOf(table, COL_OPTIONS);
		List list = new ArrayList();
		String[] codeList = new String[rows];
		String[] labels = new String[rows];
		for (int i = 0; i < rows; i++) {
			FundOption option = new FundOption(this);
			option.setCode(cell(codes, i));
			option.setLabel(cell(names, i));
			option.setValue(cell(values, i));
			String text = cell(options, i);
			// A missing options cell becomes an empty string rather than null.
			option.setOptions(text == null ? "" : text);
			list.add(option);
			// Read back from the option after setCode and setLabel, so codes and labels stay in
			// the same order as modeOptions.
			codeList[i] = option.code;
			labels[i] = option.label;
		}
		modeOptions = list;
		modeCodes = codeList;
		transferItems = labels;
		if (rows == 0) {
			Toast.makeText(getContext(), "该基金没有可转入的基金", 3000).show();
		}
	}

	/**
	 * Fills the amount from a control update; the literal "null" clears it.
	 */
	private void applyControls(PacketDetail detail) {
		// An absent or empty value leaves the amount as it was; " 500 " is trimmed and shown as
		// "500".
		String amount = detail.getValue(CTRL_AMOUNT);
		if (amount != null && !"".equals(amount)) {
			amount = amount.trim();
			amountEdit.setText("null".equals(amount) ? "" : amount);
		}
	}

	/** Points the pickers at the funds now chosen, so reopening them shows the choice. */
	private void syncSelection() {
		// indexOf compares with equals; when the chosen fund is not in the current list, the old
		// index is kept.
		if (funds != null && fundDetail != null && funds.indexOf(fundDetail) >= 0) {
			fundIndex = funds.indexOf(fundDetail);
		}
		if (modeOptions != null && fundOption != null && modeOptions.indexOf(fundOption) >= 0) {
			transferIndex = modeOptions.indexOf(fundOption);
		}
	}

	@Override
	public void parseRuntimeParam(Payload data) {
	}

	@Override
	public void onForeground() {
		initKeyboards();
		// Each return to the foreground rebuilds the keyboards and clears the form.
		handler.sendEmptyMessage(CLEAR_DATA);
	}

	@Override
	public void onBackground() {
		hideAllKeyboards();
	}

	@Override
	public void onRemove() {
		// Drops the registration made by registerId.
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

	public int OnNotifyProcess(String s) {
		return 0;
	}

	/**
	 * Static entry points through which helper classes holding this page apply replies and read or
	 * change its private state.
	 */
	public static void handleTableResponse(KFSJJjjzh c, TableResponse table) {
		c.readHoldings(table);
	}

	public static void handleControlUpdate(KFSJJjjzh c, PacketDetail detail) {
		c.applyControls(detail);
	}

	public static void refreshSelection(KFSJJjjzh c) {
		c.syncSelection();
	}

	/** Clears the form and the amount. */
	public static void resetView(KFSJJjjzh c) {
		c.amountEdit.setText("");
		// The amount is cleared here directly; the rest of the form is left to the CLEAR_DATA
		// message.
		c.handler.sendEmptyMessage(CLEAR_DATA);
	}

	public static int getRequestKey(KFSJJjjzh c) {
		// Each call registers again through registerId.
		return c.registerId();
	}

	public static SearchRequest getRequest(KFSJJjjzh c) {
		return c.request;
	}

	public static void setRequest(KFSJJjjzh c, SearchRequest request) {
		c.request = request;
	}

	public static String getRetMsgTitle(KFSJJjjzh c) {
		return c.retMsgTitle;
	}

	public static String getRetMsgContent(KFSJJjjzh c) {
		return c.retMsgContent;
	}

	public static EditText getHoldingCodeEdit(KFSJJjjzh c) {
		return c.holdingCodeEdit;
	}

	public static TextView getFundNameView(KFSJJjjzh c) {
		return c.fundNameView;
	}

	public static TextView getFundCompanyView(KFSJJjjzh c) {
		return c.fundCompanyView;
	}

	public static TextView getFundManagerView(KFSJJjjzh c) {
		return c.fundManagerView;
	}

	public static TextView getFundTypeView(KFSJJjjzh c) {
		return c.fundTypeView;
	}

	public static EditText getTransferCodeEdit(KFSJJjjzh c) {
		return c.transferCodeEdit;
	}

	public static TextView getLabelView(KFSJJjjzh c) {
		return c.labelView;
	}

	public static TextView getModeValueView(KFSJJjjzh c) {
		return c.modeValueView;
	}

	public static TextView getValueView(KFSJJjjzh c) {
		return c.valueView;
	}

	public static CheckBox getOptionCheckBox(KFSJJjjzh c) {
		return c.optionCheckBox;
	}

	public static List getFunds(KFSJJjjzh c) {
		return c.funds;
	}

	public static void setFunds(KFSJJjjzh c, List funds) {
		c.funds = funds;
	}

	public static String[] getFundCodes(KFSJJjjzh c) {
		return c.fundCodes;
	}

	public static int getFundIndex(KFSJJjjzh c) {
		return c.fundIndex;
	}

	public static void setFundIndex(KFSJJjjzh c, int index) {
		c.fundIndex = index;
	}

	public static FundDetail getFundDetail(KFSJJjjzh c) {
		return c.fundDetail;
	}

	public static void setFundDetail(KFSJJjjzh c, FundDetail detail) {
		c.fundDetail = detail;
	}

	public static List getModeOptions(KFSJJjjzh c) {
		return c.modeOptions;
	}

	public static String[] getModeCodes(KFSJJjjzh c) {
		return c.modeCodes;
	}

	public static String[] getTransferItems(KFSJJjjzh c) {
		return c.transferItems;
	}

	public static int getTransferIndex(KFSJJjjzh c) {
		return c.transferIndex;
	}

	public static void setTransferIndex(KFSJJjjzh c, int index) {
		c.transferIndex = index;
	}

	public static void setFundOption(KFSJJjjzh c, FundOption option) {
		c.fundOption = option;
	}

	public static String[] getFundKeys(KFSJJjjzh c) {
		return c.fundKeys;
	}

	public static void setFundKeys(KFSJJjjzh c, String[] keys) {
		c.fundKeys = keys;
	}

	public static String[] getPaymentItems(KFSJJjjzh c) {
		return c.paymentItems;
	}

	public static void setPaymentItems(KFSJJjjzh c, String[] items) {
		c.paymentItems = items;
	}

	public static int getPaymentIndex(KFSJJjjzh c) {
		return c.paymentIndex;
	}

	public static void setPaymentIndex(KFSJJjjzh c, int index) {
		c.paymentIndex = index;
	}

	public static ChoiceClickListener2 getChoiceListener(KFSJJjjzh c) {
		return c.choiceListener;
	}

	public static ChoiceClickListener2 getTransferListener(KFSJJjjzh c) {
		return c.transferListener;
	}

	public static ChoiceClickListener2 getPaymentListener(KFSJJjjzh c) {
		return c.paymentListener;
	}
}
