/*
 * Builds a fund redemption page: once the user is logged in it requests a table of held funds,
 * shows it in a draggable list and a fund picker, requests detail fields for whichever fund is
 * picked, and on submit checks the amount and sends a request built from the three BUTTON_REQUEST
 * strings. Replies arrive in receive, which drops the registered request id and hands each reply
 * object to MessageHandler2 as a message tagged UPDATE_TABLE_DATA, UPDATE_CTRL_DATA or CLEAR_DATA.
 * Every request overwrites the shared requestId field, so only the latest one is unregistered. The
 * static accessors at the end give helper task classes access to private views and state.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.NamedValue;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.PacketDetail;
import unnamed.TableResponse;
import unnamed.ErrorResponse;
import unnamed.IdRes;
import unnamed.StringRes;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.KeyboardHelper;
import unnamed.SimpleListAdapter;
import unnamed.ListActionListener;
import unnamed.ErrorToastTask;
import unnamed.FundNameDialogTask;
import unnamed.ShowDialogTask;
import unnamed.RetMsgClickListener;
import unnamed.RedeemHideKeyboardTask;
import unnamed.TableLoadTask;
import unnamed.TableModel;
import unnamed.FundSelectListener;
import unnamed.ItemHolder3;
import unnamed.FundInfo;
import unnamed.MessageHandler2;

/**
 * A ColumnDragableTable page that listens for its own clicks, focus and checkbox changes, receives
 * packets, and follows the page lifecycle callbacks.
 */
public class KFSJJjjsh extends ColumnDragableTable implements View.OnClickListener, View.OnFocusChangeListener,
		CompoundButton.OnCheckedChangeListener, PageLifecycle, PacketReceiver, ListActionListener {

	// 请求码
	/**
	 * 选择基金时的请求码
	 */
	public static final String CODE_REQUEST = "reqtype=262144\n" + "ctrlcount=1\n" + "ctrlid_0="
			+ 36676
			+ "\n" + "ctrlvalue_0=";

	// 按钮点击交易码
	public static final String BUTTON_REQUEST_1 = "reqctrl=" + 2026 + "\n" + "ctrlcount=3\n" + "ctrlid_0="
			+ 36676
			+ "\nctrlvalue_0=";

	/**
	 * Goes straight after the selected fund's nameOf value in onClick and is followed by the
	 * amount. BUTTON_REQUEST_3 is then followed by checkState, so the three pieces form one
	 * three-control request.
	 */
	public static final String BUTTON_REQUEST_2 = "\nctrlid_1=" + 36677
			+ "\nctrlvalue_1=";

	public static final String BUTTON_REQUEST_3 = "\nctrlid_2=" + 36687
			+ "\nctrlvalue_2=";

	// 页面
	public static final int SHUHUI_FRAME_ID = 2604;

	/**
	 * 赎回页面ID
	 */
	public static final int SHUHUI_PAGE_ID = 2027;

	// Handler标志

	/**
	 * 更新Table数据
	 */
	public static final int UPDATE_TABLE_DATA = 1;

	/**
	 * 更新交易Controller数据
	 */
	public static final int UPDATE_CTRL_DATA = 2;

	public static final int UPDATE_TEXT_DATA = 3;

	/**
	 * Sent by promptLogin when request() runs while the user is not logged in.
	 */
	public static final int HANDLER_LOGIN_FIRST = 4;

	/**
	 * Sent from onForeground and from receive when an error carries code 3004.
	 */
	public static final int CLEAR_DATA = 5;

	// 表格数据结构
	private String[] labels;
	private final int[] columnIds = {
			2607,
			2606,
			2616,
			2626,
			2618,
			2634,
			2125,
			2147
	};

	private int[] dataIds;

	/**
	 * Filled from detail replies in updateFundInfo, as are the three value views below.
	 */
	private TextView fundCodeView;

	private TextView priceView;
	private TextView valueView;
	private TextView dateView;
	private TextView checkLabel;

	private EditText amountEdit;
	private CheckBox checkBox;
	private Button fundSelectButton;
	private Button backButton;
	private Button submitButton;
	/**
	 * Set by a list click, by a dialog pick or by matching pendingFundCode. While it is null,
	 * submit only shows a toast.
	 */
	private FundInfo selectedFund;
	private MessageHandler2 handler;
	/**
	 * Holds one FundInfo per table row, in row order. It is cleared and refilled on each table
	 * load, so list and dialog positions index straight into it.
	 */
	private List fundRows = null;
	/**
	 * Runs parallel to fundRows. Replaced only when missing or when its length differs from the
	 * new row count.
	 */
	private String[] fundCodes;
	private String[] fundNames;

	/**
	 * Reset to -1 for every column on each table load and read through getRowIndexes.
	 */
	private int[] rowIndexes;

	// 请求ID
	private int requestId;
	/**
	 * Holds the code of the last error reply, as message and title below hold its text.
	 */
	private int resultCode;
	private String message;
	private String title;

	/**
	 * Created in bindViews with argument 1 and handed out through getRefreshTask.
	 */
	private FundSelectListener refreshTask;

	// check button state , 1 : checked; 0 : not checked
	private int checkState = 0; // 1:选中 0:没有选中
	private int mode = 1;

	/**
	 * Taken from a NamedValue runtime parameter. After the next table load it triggers a detail
	 * request and preselects the matching row. Nothing here clears it, so later table loads repeat
	 * that step.
	 */
	private String pendingFundCode = null;

	private int selectedIndex = 0;

	/**
	 * Each entry is an ItemHolder3 that pairs an input view with its KeyboardHelper and a position
	 * number.
	 */
	private ArrayList keyboardBindings;

	public KFSJJjjsh(Context context) {
		super(context);
	}

	public KFSJJjjsh(Context context, AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * Copies detail reply fields into the text views and the fund button label. It is reached
	 * through pushFundInfo. A null detail leaves every view as it was.
	 */
	private void updateFundInfo(PacketDetail cum) {
		if (cum != null) {
			String fundCode = cum.getCtrlValue(36676).trim();
			if (fundCode != null) {
				fundCodeView.setText(fundCode);
			}

			String fundName = cum.getCtrlValue(36677).trim();
			if (fundName != null && !fundName.equals("")) {
				if (!"null".equals(fundName)) {
				}

			}

			String fundValue = cum.getCtrlValue(36679).trim();
			if (fundValue != null) {
				valueView.setText(fundValue);
			}

			String fundPrice = cum.getCtrlValue(36680).trim();
			if (fundPrice != null) {
				priceView.setText(fundPrice);
			}

			String fundDate = cum.getCtrlValue(36681).trim();
			if (fundDate != null) {
				dateView.setText(fundDate);
			}

			cum.getCtrlValue(36687).trim();

			String fundNameNew = cum.getCtrlValue(36686).trim();
			if (fundNameNew != null) {
				fundSelectButton.setText(fundNameNew);
			}
		}
	}

	/**
	 * Registers this page as the receiver of the next reply. If registration throws, the id
	 * becomes -1, and it is still stored and returned.
	 */
	private int allocRequestId() {
		int reqId = -1;
		try {
			reqId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}

		this.requestId = reqId;
		return reqId;
	}

	/**
	 * Turns a table reply into the list model and into fundRows, fundCodes and fundNames, then
	 * sets the fund button label. If pendingFundCode is set, it also asks for that fund's details.
	 */
	private void loadTableData(TableResponse tableData) {
		if (tableData instanceof TableResponse) {
			// 返回数据的行数
			int rowCount = tableData.getRowCount();

			// 返回数据的列数
			int columnCount = tableData.getColumnCount();

			String[] tableLabels = tableData.getHeaders();

			final int[] columnId = tableData.getColumnIds();

			if (columnId != null) {
				// Every column starts at -1 on each load.
				rowIndexes = new int[columnId.length];
				for (int i = 0; i < columnId.length; i++) {
					rowIndexes[i] = -1;
				}

				// Both matrices are rowCount by column-id count. A column whose texts or colors
				// come back null keeps null texts and 0 colors.
				int[][] values = new int[rowCount][columnId.length];

				String[][] texts = new String[rowCount][columnId.length];

				for (int i = 0; i < columnId.length && i < columnId.length; i++) {
					int id = columnId[i];

					String[] _texts = tableData.getColumnTexts(id);
					int[] _values = tableData.getColumnColors(id);
					if (_texts != null && _values != null) {
						for (int j = 0; j < rowCount; j++) {
							texts[j][i] = _texts[j];
							values[j][i] = _values[j];
						}
					}
				}

				// The same model goes to the adapter and to the model field. onItemClick uses the
				// model field to check row bounds.
				TableModel mTableModel = new TableModel(this);
				mTableModel.columnIds = columnId;
				mTableModel.rows = rowCount;
				mTableModel.columnCount = columnCount;
				mTableModel.values = texts;
				mTableModel.colors = values;
				mTableModel.titles = tableLabels;
				mTableModel.rows = rowCount;
				mTableModel.startRow = 0;
				simpleListAdapter.setModel(mTableModel);
				model = mTableModel;
				// Posted to uiHandler, so header and list refresh happen on that handler's thread.
				uiHandler.post(new TableLoadTask(this, mTableModel, tableLabels));

				// The list is reused, not replaced, so anything holding it from getRows sees the
				// new rows.
				if (fundRows == null) {
					fundRows = new ArrayList();
				}
				fundRows.clear();

				// These arrays are created when null or when their length differs from the row
				// count of the table loaded.
				if (fundCodes == null || fundCodes.length != rowCount) {
					fundCodes = new String[rowCount];
				}
				if (fundNames == null || fundNames.length != rowCount) {
					fundNames = new String[rowCount];
				}

				// 填充基金信息数据结构
				FundInfo fundInfo = null;
				// Each row's cells are routed into the FundInfo setter by column id. Ids not
				// listed here are ignored. Only the code and name columns also fill the parallel
				// arrays.
				for (int i = 0; i < rowCount; i++) {
					fundInfo = new FundInfo(this);
					for (int j = 0; j < columnId.length; j++) {
						if (2607 == columnId[j]) {
							fundInfo.setCode(texts[i][j]);
							fundCodes[i] = texts[i][j];
						} else if (2606 == columnId[j]) {
							fundInfo.setName(texts[i][j]);
							fundNames[i] = texts[i][j];
						} else if (2616 == columnId[j]) {
							fundInfo.setNetValue(texts[i][j]);
						} else if (2626 == columnId[j]) {
							fundInfo.setDayGrowth(texts[i][j]);
						} else if (2618 == columnId[j]) {
							fundInfo.setTotalValue(texts[i][j]);
						} else if (2634 == columnId[j]) {
							fundInfo.setUnitValue(texts[i][j]);
						} else if (2125 == columnId[j]) {
							fundInfo.setDate(texts[i][j]);
						} else if (2147 == columnId[j]) {
							fundInfo.setType(texts[i][j]);
						}
					}
					fundRows.add(fundInfo);
				}

				// Label choice: with a selection, the selected fund's code. With no selection and
				// at least one row, a prompt to choose. With zero rows, fundCodes has length 0 and
				// fundRows is empty, so the no-funds text shows.
				if (this.selectedFund != null) {
					fundSelectButton.setText(FundInfo.codeOf(this.selectedFund));
				} else {
					if (fundCodes != null && fundCodes.length != 0) {
						fundSelectButton.setText("请选择基金");
					} else if (fundRows.size() == 0) {
						fundSelectButton.setText("没有可赎回基金");
					}
				}
				// The detail request goes out first. The first row whose nameOf equals the pending
				// value then becomes the selection. If no row matches, the selection is left
				// unchanged.
				if (pendingFundCode != null) {
					// 回填基金信息数据
					requestId = allocRequestId();
					RequestSender.requestWithText(SHUHUI_FRAME_ID, SHUHUI_PAGE_ID, requestId, CODE_REQUEST + pendingFundCode);
					for (int i = 0; i < rowCount; i++) {
						FundInfo f = (FundInfo) fundRows.get(i);
						if (pendingFundCode.equals(FundInfo.nameOf(f))) {
							this.selectedFund = f;
							this.selectedIndex = i;
							break;
						}
					}
				}

			}
		}
	}

	/**
	 * For the binding whose view is the given one, this posts RedeemHideKeyboardTask, shows that
	 * keyboard and, below SDK 14, sets the raw input type to 0. Every other binding's keyboard is
	 * hidden if showing. The result is the position of the last keyboard hidden, or -1 if none
	 * was.
	 */
	private int activateKeyboard(View view) {
		int ret = -1;
		if (keyboardBindings != null && keyboardBindings.size() > 0) {

			for (int i = 0; i < keyboardBindings.size(); i++) {
				ItemHolder3 ih = (ItemHolder3) keyboardBindings.get(i);
				if (ih != null) {
					KeyboardHelper item = ih.item;
					if (item != null) {
						if (ih.view == view) {
							post(new RedeemHideKeyboardTask(this, view));
							showKeyboard(item);
							if (Build.VERSION.SDK_INT < 14) { // ICE_CREAM_SANDWICH
								// 屏蔽系统输入法
								if (view instanceof AutoCompleteTextView) {
									((AutoCompleteTextView) view).setRawInputType(0);
								} else if (view instanceof EditText) {
									((EditText) view).setRawInputType(0);
								}
							}
						} else {
							if (hideKeyboard(item)) {
								ret = ih.position;
							}
						}
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Returns true only when the keyboard was showing and has been hidden.
	 */
	private boolean hideKeyboard(KeyboardHelper keyboard) {
		boolean handled = false;
		if (keyboard.isShowing()) {
			keyboard.hide();
			handled = true;
		}
		return handled;
	}

	/**
	 * Runs from onFinishInflate, so every id looked up here must be in the inflated layout.
	 * handler is created here, so no message can be sent before inflation.
	 */
	private void bindViews() {

		this.refreshTask = new FundSelectListener(this, 1);

		fundCodeView = (TextView) findViewById(IdRes.fund_code_text);
		priceView = (TextView) findViewById(IdRes.price_text);
		valueView = (TextView) findViewById(IdRes.value_text);
		dateView = (TextView) findViewById(IdRes.date_text);

		backButton = (Button) findViewById(IdRes.back_button);
		backButton.setOnClickListener(this);
		submitButton = (Button) findViewById(IdRes.submit_button);
		submitButton.setOnClickListener(this);

		checkBox = (CheckBox) findViewById(IdRes.redeem_checkbox);
		checkBox.setOnCheckedChangeListener(this);

		checkLabel = (TextView) findViewById(IdRes.check_label);
		checkLabel.setOnClickListener(this);

		amountEdit = (EditText) findViewById(IdRes.amount_edit);
		amountEdit.setOnFocusChangeListener(this);
		amountEdit.setOnClickListener(this);
		fundSelectButton = (Button) findViewById(IdRes.fund_select_button);
		fundSelectButton.setOnClickListener(this);

		// This adapter is the one loadTableData later gives each new model.
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(IdRes.list_view);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);

		header = (DragableListViewItemExt) findViewById(IdRes.list_header);
		header.setSortable(false);
		header.setMhandler(uiHandler);

		handler = new MessageHandler2(this);

		// Must come after amountEdit is bound, because the keyboard attaches to it.
		initKeyboards();

	}

	private void showKeyboard(KeyboardHelper keyboard) {
		if (!keyboard.isShowing()) {
			keyboard.show(true, getContext());
		}
	}

	/**
	 * Clears and rebuilds the binding list. onBackground disposes the keyboards, which is why
	 * onForeground calls this again.
	 */
	private void initKeyboards() {
		KeyboardHelper keyboard;
		if (keyboardBindings == null) {
			keyboardBindings = new ArrayList();
		}
		keyboardBindings.clear();

		keyboard = new KeyboardHelper(getContext(), 1);
		keyboard.bindEditText(amountEdit);
		ItemHolder3 ih = new ItemHolder3(this, null);
		ih.view = amountEdit;
		ih.item = keyboard;
		// Position 1 is what activateKeyboard returns when it hides this keyboard while another
		// view gains focus.
		ih.position = 1;
		keyboardBindings.add(ih);
	}

	/**
	 * Posts the login-first message to the page handler, then sends a disabled ValueMessage
	 * through RequestSender.
	 */
	private void promptLogin() {
		Message loginFirstMsg = new Message();
		loginFirstMsg.what = HANDLER_LOGIN_FIRST;
		handler.sendMessage(loginFirstMsg);

		ValueMessage vm =
		new ValueMessage(0, 2602);
		vm.setEnabled(false);
		RequestSender.sendValueMessage(vm);
	}

	/**
	 * 显示错误对话框
	 */
	public void showDialog(String title, String errorMsg, Context context) {
		// Showing is posted to the view's queue rather than done inline, so this can be called
		// from receive.
		post(new ShowDialogTask(this, title, errorMsg));
		return;
	}

	@Override
	public void notifyDialogClick(boolean confirm, int dialogID) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activateKeyboard(v);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void lock() {

	}

	@Override
	public void onActivity() {

	}

	/**
	 * Hides and disposes every keyboard. The bindings still hold them until initKeyboards runs.
	 */
	@Override
	public void onBackground() {
		hideAllKeyboards();

	}

	/**
	 * Clears the page data through the handler, then builds fresh keyboards to replace the ones
	 * disposed in onBackground.
	 */
	@Override
	public void onForeground() {
		handler.sendEmptyMessage(CLEAR_DATA);
		initKeyboards();
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void unlock() {

	}

	/**
	 * Drops every registration this page holds, so no late reply reaches a removed page.
	 */
	@Override
	public void onRemove() {
		ClientRegistry.unregisterClient(this);
	}

	private void hideAllKeyboards() {
		KeyboardHelper keyboard;
		if (keyboardBindings != null && keyboardBindings.size() > 0) {

			for (int i = 0; i < keyboardBindings.size(); i++) {
				ItemHolder3 ih = (ItemHolder3) keyboardBindings.get(i);
				if (ih != null) {
					keyboard = ih.item;
					if (keyboard != null) {
						keyboard.hide();
						keyboard.dispose();
					}
				}
			}
		}
	}

	/**
	 * Only a NamedValue payload sets pendingFundCode. Any other payload leaves it unchanged.
	 */
	@Override
	public void parseRuntimeParam(Payload data) {
		if (data.getData() instanceof NamedValue) {
			NamedValue namedValue = (NamedValue) data.getData();
			pendingFundCode = namedValue.rawValue;
		}
	}

	/**
	 * Unregisters the current id before dispatching the reply. An error with code 3016 opens a
	 * dialog, and any other error with a non-empty title gets a toast. Code 3004 also clears the
	 * data. Detail and table replies are wrapped in handler messages rather than touching views
	 * here.
	 */
	@Override
	public void receive(PacketInfo response) {
		ClientRegistry.unregister(requestId);

		if (response instanceof ErrorResponse) {
			ErrorResponse error = (ErrorResponse) response;
			// 分发错误消息
			message = error.getMessage();
			title = error.getTitle();
			resultCode = error.getCode();
			if (3016 == error.getCode()) {
				this.showDialog(title, message, getContext());
			} else if (title != null && !"".equals(title)) {
				post(new ErrorToastTask(this));
			}
			if (3004 == error.getCode()) {
				// 错误代码为3004时清空数据
				Message msg = new Message();
				msg.what = CLEAR_DATA;
				handler.sendMessage(msg);
			}
		} else if (response instanceof PacketDetail) {
			PacketDetail cum = (PacketDetail) response;
			Message msg = new Message();
			msg.what = UPDATE_CTRL_DATA;
			msg.obj = cum;
			handler.sendMessage(msg);
		} else if (response instanceof TableResponse) {
			TableResponse showTable = (TableResponse) response;
			// 分发Table数据
			Message msg = new Message();
			msg.what = UPDATE_TABLE_DATA;
			msg.obj = showTable;
			handler.sendMessage(msg);
		}

	}

	/**
	 * When logged in, sends an empty-text request, which is the one that brings back the fund
	 * table.
	 */
	@Override
	public void request() {
		if (!AppFrameHolder.getAppFrame().getUserInfo().isLoggedIn()) {
			promptLogin();
		} else {
			requestId = allocRequestId();
			RequestSender.request(SHUHUI_FRAME_ID, SHUHUI_PAGE_ID, requestId, "");
		}
	}

	@Override
	public void requestHelp(PacketInfo response) {

	}

	@Override
	public void requestNextPage(int arg0) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			checkState = 1;
		} else {
			checkState = 0;
		}
	}

	/**
	 * Dispatches on view id. The back button hides keyboards and sends a clear-state message.
	 * Submit validates and sends. The fund button opens the picker. The amount field shows its
	 * keyboard. The label toggles the checkbox.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == IdRes.back_button) { // backButton
			hideAllKeyboards();
			RequestSender.sendClearState(new ClearStateMessage(0 + 1));
		} else if (viewId == IdRes.submit_button) {
			// submitButton
			activateKeyboard(v);
			if (this.selectedFund == null) {
				Toast.makeText(getContext(), "请选择基金", 3000).show();
				return;
			}

			String amount = amountEdit.getText().toString();
			boolean isAmountValid = false;

			// Only empty text and the exact text "0" are refused outright. After that, the scan
			// looks only at '.': one in first place, or more than one anywhere, stops submission.
			// For example, ".5" gives the leading-point message, "1.2.3" fails on its second
			// point, and "00" or "0.0" pass.
			if (amount != null && !amount.equals("") && !amount.equals("0")) {
				isAmountValid = true;

				// 检查小数点是否合法
				StringBuffer sb = null;
				boolean isValueValidfer = false;
				int numberOfPointCount = 0;
				for (int i = 0; i < amount.length(); i++) {
					char c = amount.charAt(i);
					if (c == '.') {
						if (i == 0) {
							if (sb == null) {
								sb = new StringBuffer();
							}
							sb.append(getResources().getString(StringRes.amount_leading_point));
							isValueValidfer = true;
							break;
						} else {
							numberOfPointCount++;
						}
					}
					if (numberOfPointCount > 1) {
						if (sb == null) {
							sb = new StringBuffer();
						}
						sb.append(getResources().getString(StringRes.amount_multiple_points));
						isValueValidfer = true;
						break;
					}
				}
				if (isValueValidfer) {
					Toast.makeText(getContext(), sb.toString(), 4000).show();
					return;
				}
			} else {
				isAmountValid = false;
				Toast.makeText(getContext(), getResources().getString(StringRes.amount_empty), 4000).show();

				return;
			}

			// For example, with a fund whose nameOf is "X", amount "100" and the box checked, the
			// text is BUTTON_REQUEST_1 + "X" + BUTTON_REQUEST_2 + "100" + BUTTON_REQUEST_3 + "1".
			if (isAmountValid) {
				StringBuffer strBuffer = new StringBuffer();
				// 拼接基金代码
				strBuffer.append(BUTTON_REQUEST_1).append(FundInfo.nameOf(selectedFund));
				strBuffer.append(BUTTON_REQUEST_2).append(amount);
				strBuffer.append(BUTTON_REQUEST_3).append(checkState);
				requestId = allocRequestId();
				RequestSender.requestWithText(SHUHUI_FRAME_ID, SHUHUI_PAGE_ID, requestId, strBuffer.toString());
			}

		} else if (viewId == IdRes.fund_select_button) {
			showFundNameDialog();
		} else if (viewId == IdRes.amount_edit) {
			// amountEdit
			activateKeyboard(v);
		} else if (viewId == IdRes.check_label) {
			// The checkbox change fires onCheckedChanged, which updates checkState, so the label
			// and the box stay in step.
			if (checkState == 0) {
				checkBox.setChecked(true);
			} else if (checkState == 1) {
				checkBox.setChecked(false);
			}
		}
	}

	/**
	 * Views are bound before the superclass finishes inflation.
	 */
	@Override
	protected void onFinishInflate() {
		bindViews();
		super.onFinishInflate();
	}

	/**
	 * 自定义弹框，查看持仓基金
	 */
	public void showFundNameDialog() {

		// With no table loaded or zero rows, the picker is not shown.
		if (fundCodes == null || fundCodes.length == 0) {
			Toast.makeText(getContext(), "无持仓基金", 3000).show();
			return;
		}
		post(new FundNameDialogTask(this));

	}

	/**
	 * Builds and shows an alert straight away, so it must be called on the UI thread.
	 */
	public void showRetMsgDialog(int id, String errMsg) {
		AlertDialog alertDialog;
		alertDialog = new AlertDialog.Builder(getContext()).setTitle(getResources().getString(StringRes.dialog_title))
				.setMessage(errMsg).setPositiveButton("确定", new RetMsgClickListener(this)).create();
		alertDialog.show();
	}

	/**
	 * The picker position indexes fundRows directly. The FundInfo name is sent as the control
	 * value, and the button shows it.
	 */
	@Override
	public void notifySelectColumn(int pos) { // 基金选择弹框响应函数
		selectedFund = (FundInfo) fundRows.get(pos);
		String fundCode = selectedFund.getName();

		requestId = allocRequestId();

		RequestSender.requestWithText(SHUHUI_FRAME_ID, SHUHUI_PAGE_ID, requestId, CODE_REQUEST + fundCode);
		fundSelectButton.setText(selectedFund.getName());
	}

	/**
	 * Hides only the first keyboard found showing and reports whether one was hidden.
	 */
	public boolean checkForSoftKeyBoards() {
		boolean handled = false;
		KeyboardHelper item;
		for (int i = 0; i < this.keyboardBindings.size(); i++) {
			ItemHolder3 ih = (ItemHolder3) keyboardBindings.get(i);
			if (ih != null) {
				item = ih.item;
				if (item != null) {
					if (item.isShowing()) {
						handled = true;
						item.hide();
						break;
					}
				}
			}
		}
		return handled;
	}

	/**
	 * Back is consumed when it closed a keyboard. Otherwise it goes on as usual.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (checkForSoftKeyBoards()) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	public int OnNotifyProcess(String msg) {
		return 0;
	}

	/**
	 * Clicks outside the model's rows are ignored, and fixed rows are subtracted before indexing
	 * fundRows. For example, startRow 0, rows 5, one fixed row and pos 3 gives fundRows index 2.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {

		if (model == null) {
			return;
		}
		// 标题项目单独作处理。
		if (pos < model.startRow || pos >= model.startRow + model.rows) {

			return;
		}

		int fixedRowCount = model.getFixedRowCount();

		if (fixedRowCount > 0) {
			pos -= fixedRowCount;
		}
		selectedFund = (FundInfo) fundRows.get(pos);
		String fundCode = selectedFund.getName();

		requestId = allocRequestId();

		RequestSender.requestWithText(SHUHUI_FRAME_ID, SHUHUI_PAGE_ID, requestId, CODE_REQUEST + fundCode);
		fundSelectButton.setText(selectedFund.getName());
	}

	/**
	 * Entry points from helper classes, such as the page handler, into private methods and fields.
	 */
	public static void pushTableData(KFSJJjjsh c, TableResponse table) {
		c.loadTableData(table);
	}

	public static void pushFundInfo(KFSJJjjsh c, PacketDetail detail) {
		c.updateFundInfo(detail);
	}

	/**
	 * Registers a new request id and stores it, rather than reading the current one.
	 */
	public static int getRequestId(KFSJJjjsh c) {
		return c.allocRequestId();
	}

	public static String getMessage(KFSJJjjsh c) {
		return c.message;
	}

	public static FundSelectListener getRefreshTask(KFSJJjjsh c) {
		return c.refreshTask;
	}

	public static int[] getRowIndexes(KFSJJjjsh c) {
		return c.rowIndexes;
	}

	public static EditText getAmountEdit(KFSJJjjsh c) {
		return c.amountEdit;
	}

	public static Button getFundSelectButton(KFSJJjjsh c) {
		return c.fundSelectButton;
	}

	public static TextView getFundCodeView(KFSJJjjsh c) {
		return c.fundCodeView;
	}

	public static TextView getPriceView(KFSJJjjsh c) {
		return c.priceView;
	}

	public static TextView getValueView(KFSJJjjsh c) {
		return c.valueView;
	}

	public static TextView getDateView(KFSJJjjsh c) {
		return c.dateView;
	}

	public static CheckBox getCheckBox(KFSJJjjsh c) {
		return c.checkBox;
	}

	public static String[] getFundCodes(KFSJJjjsh c) {
		return c.fundCodes;
	}

	public static String[] getFundNames(KFSJJjjsh c) {
		return c.fundNames;
	}

	public static List getRows(KFSJJjjsh c) {
		return c.fundRows;
	}

	public static int getSelectedIndex(KFSJJjjsh c) {
		return c.selectedIndex;
	}

	public static void setSelectedIndex(KFSJJjjsh c, int index) {
		c.selectedIndex = index;
	}

	public static void setSelectedFund(KFSJJjjsh c, FundInfo fund) {
		c.selectedFund = fund;
	}
}
