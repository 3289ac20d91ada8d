/*
 * Runs an input form built from an inflated layout: a stock code field with suggestions and
 * history, a price field, an amount field, several read-only texts and an embedded debt query
 * page. Each input field is paired with a KeyboardHelper in inputHelpers, and focusInput shows the
 * helper for one view while hiding the rest. Button clicks validate the fields and send text
 * requests through RequestSender, each under a number from ClientRegistry. Replies arrive in
 * receive and, like most other UI changes, are passed to ZjhkHandler as numbered Messages. The
 * hasData flag decides which request request() sends and which controls applyFrameFields writes to
 * the views, and static accessors at the end expose private state and methods to code outside the
 * class.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ZjhkTextWatcher;
import unnamed.ZjhkDismissClickListener;
import unnamed.ZjhkAnimationListener;
import unnamed.ZjhkErrorDialogTask;
import unnamed.ZjhkMessageDialogTask;
import unnamed.HideKeyboardTask;
import unnamed.ViewHolder;
import unnamed.ZjhkHandler;
import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.PacketDetail;
import unnamed.TableResponse;
import unnamed.ErrorResponse;
import unnamed.StockSearchAdapter;
import unnamed.NetUtils;
import unnamed.AnimRes;
import unnamed.IdRes;
import unnamed.StringRes;
import unnamed.SoftKeyboardHider;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.RecordAdapter;
import unnamed.KeyboardHelper;
import unnamed.EditChangeListener;
import unnamed.ListActionListener;

/**
 * 融资融券资金偿还
 */
public class RzrqZjhk extends LinearLayout implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, SoftKeyboardHider, PageLifecycle,
		PacketReceiver, EditChangeListener, ListActionListener {

	private final int[] CONTROL_ID = {
			2103, 2131, 3664, 2128, 3642, 3663, 2143, 3668
	};
	private String stockCode;// 股票代码
	private RecordAdapter searchLogAdapter;// 历史搜索记录适配器
	private StockSearchAdapter suggestAdapter;// 股票查询适配器
	/**
	 * ViewHolder entries that pair an input view (itemView) with its KeyboardHelper (data) and a
	 * position from 0 to 2; resetHelpers rebuilds them.
	 */
	private ArrayList inputHelpers;// 键盘控制
	/**
	 * Picks one of two modes: false makes request() send the reqctrl=5118 query and makes
	 * applyFrameFields fill the name, price, balance and fill-button views; true makes request()
	 * refresh debtQueryPage and makes applyFrameFields fill the stock code, amount and rate views.
	 * parseRuntimeParam sets it.
	 */
	private boolean hasData = false;
	private boolean keepOpen = false;
	/**
	 * Decides whether applyFrameFields writes stockNameText; notifySelectColumn clears it, and
	 * setRateEnabled sets it from outside.
	 */
	private boolean rateEnabled = false;
	private String lastQuery;
	private String selectedColumn;
	private Animation slideAnimation;
	private ZjhkHandler handler;// 页面消息处理
	private String errorTitle;
	private String errorMessage;
	private ListView searchLogList;// 历史搜索列表
	/**
	 * Read with the same index in notifySelectColumn, which skips an index that lies past the end
	 * of either array.
	 */
	private String[] columnNames;
	private String[] columnKeys;
	private LinearLayout dataPanel;
	private LinearLayout detailPanel;
	private LinearLayout resultPanel;
	private LinearLayout listPanel;
	private LinearLayout searchPanel;// 股票查询
	private Button backButton;// 返回
	private Button fillButton;
	private Button queryButton;// 查询
	private Button confirmButton;// 确定
	private TextView headerText;
	private TextView nameText;
	private TextView priceText;
	private TextView balanceText;
	private TextView stockNameText;
	private TextView rateText;
	private TextView amountText;
	private RzrqDebtQueryPage debtQueryPage;// 融资融券负债查询
	private EditText priceInput;// 金额
	private EditText amountInput;// 数目
	private AutoCompleteTextView stockCodeInput;// 股票代码输入框

	public RzrqZjhk(Context context) {
		super(context);
	}

	public RzrqZjhk(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Looks up every child view and registers this as the listener, so the layout must already be
	 * inflated, which is why onFinishInflate calls it. The stock code field gets a suggestion
	 * adapter, with messages turned off and this as keyboard controller, plus a text watcher.
	 * resetHelpers comes last because it binds helpers to the input fields assigned above.
	 */
	private void initViews() {
		dataPanel = (LinearLayout) findViewById(IdRes.dataPanel);
		detailPanel = (LinearLayout) findViewById(IdRes.detailPanel);
		resultPanel = (LinearLayout) findViewById(IdRes.resultPanel);
		listPanel = (LinearLayout) findViewById(IdRes.listPanel);
		searchPanel = (LinearLayout) findViewById(IdRes.searchPanel);
		// 返回按钮
		backButton = (Button) findViewById(IdRes.backButton);
		backButton.setOnClickListener(this);
		fillButton = (Button) findViewById(IdRes.fillButton);
		fillButton.setOnClickListener(this);
		// 查询按钮
		queryButton = (Button) findViewById(IdRes.queryButton);
		queryButton.setOnClickListener(this);
		// 确定按钮
		confirmButton = (Button) findViewById(IdRes.confirmButton);
		confirmButton.setOnClickListener(this);
		headerText = (TextView) findViewById(IdRes.headerText);
		nameText = (TextView) findViewById(IdRes.nameText);
		priceText = (TextView) findViewById(IdRes.priceText);
		balanceText = (TextView) findViewById(IdRes.balanceText);
		stockNameText = (TextView) findViewById(IdRes.stockNameText);
		rateText = (TextView) findViewById(IdRes.rateText);
		amountText = (TextView) findViewById(IdRes.amountText);
		// 融资融券负债查询页面
		debtQueryPage = (RzrqDebtQueryPage) findViewById(IdRes.debtQueryPage);
		debtQueryPage.setTableModel(2653);
		// 金额输入框
		priceInput = (EditText) findViewById(IdRes.priceInput);
		priceInput.setOnClickListener(this);
		priceInput.setOnKeyListener(this);
		priceInput.setOnFocusChangeListener(this);
		// 数目输入框
		amountInput = (EditText) findViewById(IdRes.amountInput);
		amountInput.setOnClickListener(this);
		amountInput.setOnKeyListener(this);
		amountInput.setOnFocusChangeListener(this);
		// 输入股票代码
		stockCodeInput = (AutoCompleteTextView) findViewById(IdRes.stockCodeInput);
		stockCodeInput.setOnTouchListener(this);
		stockCodeInput.setOnItemClickListener(this);
		stockCodeInput.setOnKeyListener(this);
		stockCodeInput.setOnClickListener(this);
		stockCodeInput.setOnFocusChangeListener(this);
		stockCodeInput.addTextChangedListener(new ZjhkTextWatcher(this));
		suggestAdapter = new StockSearchAdapter(getContext(), null, true);
		suggestAdapter.setMessagesEnabled(false);
		suggestAdapter.setKeyboardController(this);
		stockCodeInput.setAdapter(suggestAdapter);
		// 历史搜索列表
		searchLogList = (ListView) findViewById(IdRes.searchLogList);
		// The history list starts from getSearchLogCursor, and saveSearchLog swaps in a fresh
		// cursor after each new entry.
		Cursor cursor = getSearchLogCursor();
		searchLogAdapter = new RecordAdapter(getContext(), cursor);
		searchLogList.setAdapter(searchLogAdapter);
		searchLogList.setOnItemClickListener(this);
		searchLogList.setOnTouchListener(this);
		slideAnimation = AnimationUtils.loadAnimation(getContext(),
				AnimRes.panelHide);
		handler = new ZjhkHandler(this);
		resetHelpers();
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	// 显示给定输入框的键盘，隐藏其余键盘；返回最后一个被隐藏的键盘位置，没有则为-1
	private int focusInput(View view) {
		// Example: with helpers at positions 0 to 2 and only helper 2 showing,
		// focusInput(priceInput) shows helper 1, hides helper 2 and returns 2. focusInput(null)
		// matches no entry, so it only hides helpers and returns the last hidden position, or -1
		// if none was showing.
		int pos = -1;
		if (this.inputHelpers != null && this.inputHelpers.size() > 0) {
			for (int i = 0; i < this.inputHelpers.size(); i++) {
				ViewHolder item = (ViewHolder) this.inputHelpers.get(i);
				if (item != null) {
					KeyboardHelper helper = item.data;
					if (helper != null) {
						if (item.itemView == view) {
							// HideKeyboardTask is posted, so it runs after the current event,
							// while the matching helper is shown at once, and only if it is not
							// already showing.
							this.post(new HideKeyboardTask(this, view));
							activateHelper(helper);
							// Below API level 14 the field's raw input type is set to 0
							// (InputType.TYPE_NULL), leaving text entry to the KeyboardHelper.
							if (Build.VERSION.SDK_INT < 14) {
								if ((view instanceof AutoCompleteTextView)) {
									((AutoCompleteTextView) view)
											.setRawInputType(0);
								} else if ((view instanceof EditText)) {
									((EditText) view).setRawInputType(0);
								}
							}
						} else {
							// A position is recorded only for a helper that was showing, so the
							// return value tells onKey whether Back closed a keyboard.
							if (deactivateHelper(helper)) {
								pos = item.position;
							}
						}
					}
				}
			}
		}
		return pos;
	}

	public Cursor getSearchLogCursor() {
		Cursor cursor = RequestSender.querySearchLog(10);
		return cursor;
	}

	private void activateHelper(KeyboardHelper helper) {
		if (!helper.isShowing()) {
			helper.show(true, getContext());
		}
	}

	/**
	 * Returns true only when the helper was showing and has now been hidden.
	 */
	private boolean deactivateHelper(KeyboardHelper helper) {
		boolean change = false;
		if (helper.isShowing()) {
			helper.hide();
			change = true;
		}
		return change;
	}

	/**
	 * A null name is ignored. Otherwise the name is added to the log and the adapter gets a new
	 * cursor, so the entry appears in the list.
	 */
	private void saveSearchLog(String name) {
		if (name != null) {
			RequestSender.addSearchLog(name);
			searchLogAdapter.setCursor(getSearchLogCursor());
		}
	}

	private void refreshLater(String title, String msg) {
		this.post(new ZjhkErrorDialogTask(this));
	}

	// 显示listPanel
	private boolean showListPanelIfHidden(boolean clearForm) {
		// Returns true only when the list panel was GONE, which lets onKey consume Back when it
		// reopens the list.
		boolean change = false;
		if (listPanel.getVisibility() == View.GONE) {
			animatePanelIn(clearForm);
			change = true;
		}
		return change;
	}

	/**
	 * Checks only the dots in the text. A null or empty value, a leading dot and a second dot each
	 * show their own message. Examples: ".5" fails at i=0, "1.2.3" fails at i=3 when k reaches 2,
	 * and "12.50" passes. Any failure shows a dialog and returns false.
	 */
	private boolean validateAmount(String inputMsg) {
		boolean validate = false;
		if (inputMsg != null && !"".equals(inputMsg)) {
			StringBuffer msg = new StringBuffer();
			boolean flag = false;
			int k = 0;
			for (int i = 0; i < inputMsg.length(); i++) {
				char ch = inputMsg.charAt(i);
				if (ch == '.') {
					if (i == 0) {
						msg.append(getResources().getString(StringRes.amountStartsWithDot));
						flag = true;
						break;
					}
					k++;
				}
				// This check runs on every character, so the loop stops at the first character
				// after the second dot has been counted.
				if (k > 1) {
					msg.append(getResources().getString(StringRes.amountMultipleDots));
					flag = true;
					break;
				}
			}
			if (flag) {
				showMsgDialog(0, msg.toString());
			} else {
				validate = true;
			}
		} else {
			showMsgDialog(0, (getResources().getString(StringRes.amountEmpty)));
		}
		return validate;
	}

	// 发送页面登录请求
	private void requestLogin() {
		// request() reaches this only when the user is not logged in; the handler gets message 4
		// before the page action is posted.
		Message msg = new Message();
		msg.what = 4;
		this.handler.sendMessage(msg);
		ValueMessage loginMsg = new ValueMessage(0, 2602);
		loginMsg.setEnabled(false);
		RequestSender.postPageAction(loginMsg);
	}

	// 清空显示内容并重新请求
	private void clearInputs() {
		nameText.setText("");
		priceText.setText("");
		fillButton.setText("");
		priceInput.setText("");
		balanceText.setText("");
		// Ends with request(), so clearing the form also starts a fresh login or data request.
		request();
	}

	/**
	 * Returns -1 when ClientRegistry has no id for this view; that -1 is then sent as the request
	 * number.
	 */
	private int fetchRequestNo() {
		int requestNo = -1;
		try {
			requestNo = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return requestNo;
	}

	private void postMessage(String msgObj, int what) {
		// Every custom keyboard is hidden even when msgObj is null; only an object that is not
		// null goes to the handler under the given what code.
		focusInput(null);
		if (msgObj != null) {
			Message msg = new Message();
			msg.what = what;
			msg.obj = msgObj;
			this.handler.sendMessage(msg);
		}
	}

	private void handleTradeResult(ErrorResponse responseData) {
		Message msg;
		// Codes 3016 and 3020 go to showDialog, each with its own value. Code 3006 stores the
		// error text, posts the error dialog and sends message 6 with the response. Any other code
		// sends message 8 first, then stores the text and posts the dialog.
		switch (responseData.getCode()) {
		case 3016:
			showDialog(responseData, 1967);
			break;
		case 3020:
			showDialog(responseData, 1969);
			break;
		case 3006:
			errorMessage = responseData.getTitle();
			errorTitle = responseData.getMessage();
			refreshLater(errorMessage, errorTitle);
			msg = new Message();
			msg.what = 6;
			msg.obj = responseData;
			this.handler.sendMessage(msg);
			break;
		default:
			handler.sendEmptyMessage(8);
			errorMessage = responseData.getTitle();
			errorTitle = responseData.getMessage();
			refreshLater(errorMessage, errorTitle);
			break;
		}
	}

	/**
	 * Each control value is split on newlines and only element 1 is used, so "a\nb" writes b, and
	 * most values with no newline leave their view unchanged. hasData picks which set of controls
	 * is read.
	 */
	private void applyFrameFields(PacketDetail msg) {
		if (msg != null) {
			if (!hasData) {
				String name = msg.getControlValue(36696);
				if (name != null) {
					String[] arr0 = name.split("\n");
					if (arr0.length > 1) {
						String value0 = arr0[1];
						if (value0 != null) {
							nameText.setText(value0);
						}
					}
				}
				String rate = msg.getControlValue(36700);
				if (rate != null) {
					String[] arr = rate.split("\n");
					if (arr.length > 1) {
						String value0 = arr[1];
						if (value0 != null) {
							priceText.setText(value0);
						}
					}
				}
				String amount = msg.getControlValue(36643);
				if (amount != null) {
					String[] arr1 = amount.split("\n");
					if (arr1.length > 1) {
						String value0 = arr1[1];
						if (value0 != null) {
							balanceText.setText(value0);
						}
					}
				}
				String fill = msg.getControlValue(36697);
				if (fill != null) {
					String[] arr11 = fill.split("\n");
					if (arr11.length > 1) {
						String value0 = arr11[1];
						if (value0 != null) {
							fillButton.setText(value0);
							// The fill button is made visible only when its control yields a
							// value.
							fillButton.setVisibility(View.VISIBLE);
						}
					}
				}
				String price = msg.getControlValue(36645);
				if (price != null) {
					String[] arr2 = price.split("\n");
					if (arr2.length > 1) {
						String value0 = arr2[1];
						// A value that is the literal text "null" is skipped, so the field keeps
						// what it had.
						if (value0 != null && !"null".equals(value0)) {
							priceInput.setText(value0);
						}
					}
				}
			} else {
				// When this value has no newline, stockCode keeps the whole raw value.
				stockCode = msg.getControlValue(2102);
				if (stockCode != null) {
					String[] arr = stockCode.split("\n");
					if (arr.length > 1) {
						stockCode = arr[1];
						if (stockCode != null) {
							"null".equals(stockCode);
						}
					}
				}
				String codename = msg.getControlValue(2103);
				if (codename != null) {
					String[] arr = codename.split("\n");
					if (arr.length > 1) {
						codename = arr[1];
					}
					// Unlike the other controls, this one is written even when it has no newline,
					// using the whole value, but never when it is missing or the text "null".
					if (codename != null && !"null".equals(codename)
							&& amountText != null) {
						amountText.setText(codename);
					}
				}
				String rate = msg.getControlValue(36728);
				if (rate != null) {
					String[] arr = rate.split("\n");
					if (arr.length > 1) {
						String value0 = arr[1];
						if (value0 != null) {
							rateText.setText(value0);
						}
					}
				}
				String stockName = msg.getControlValue(36638);
				// The stock name is written only while rateEnabled is true.
				if (rateEnabled && stockName != null) {
					String[] arr = stockName.split("\n");
					if (arr.length > 1) {
						String value0 = arr[1];
						if (value0 != null && !"null".equals(value0)) {
							stockNameText.setText(value0);
						}
					}
				}
				String amount = msg.getControlValue(2111);
				if (amount != null) {
					String[] arr3 = amount.split("\n");
					if (arr3.length > 1) {
						String value0 = arr3[1];
						if (value0 != null && !"null".equals(value0)) {
							amountInput.setText(value0);
						}
					}
				}
			}
		}
	}

	/**
	 * Clears the list and rebuilds three entries, for the stock code, price and amount fields, so
	 * repeated calls from onForeground never stack duplicates. Each KeyboardHelper gets the same
	 * integer as its position, and only the stock code helper gets this as its edit listener.
	 */
	private void resetHelpers() {
		if (inputHelpers == null) {
			inputHelpers = new ArrayList();
		}
		inputHelpers.clear();
		KeyboardHelper helper = new KeyboardHelper(getContext(), 0);
		helper.setEditListener(this);
		helper.bindEditText(stockCodeInput);
		ViewHolder stockCodeItem = new ViewHolder(this, null);
		stockCodeItem.itemView = stockCodeInput;
		stockCodeItem.data = helper;
		stockCodeItem.position = 0;
		inputHelpers.add(stockCodeItem);

		KeyboardHelper helper1 = new KeyboardHelper(getContext(), 1);
		helper1.bindEditText(priceInput);
		ViewHolder priceItem = new ViewHolder(this, null);
		priceItem.itemView = priceInput;
		priceItem.data = helper1;
		priceItem.position = 1;
		inputHelpers.add(priceItem);

		KeyboardHelper helper2 = new KeyboardHelper(getContext(), 2);
		helper2.bindEditText(amountInput);
		ViewHolder amountItem = new ViewHolder(this, null);
		amountItem.itemView = amountInput;
		amountItem.position = 2;
		amountItem.data = helper2;
		inputHelpers.add(amountItem);
	}

	// 释放helper
	private void releaseHelpers() {
		// Hides and releases every helper but leaves the entries in the list; onForeground builds
		// new helpers through resetHelpers.
		if ((inputHelpers != null) && (inputHelpers.size() > 0)) {
			for (int i = 0; i < inputHelpers.size(); i++) {
				ViewHolder holder = (ViewHolder) inputHelpers.get(i);
				if (holder != null) {
					KeyboardHelper helper = holder.data;
					if (helper != null) {
						helper.hide();
						helper.release();
					}
				}
			}
		}
	}

	private void closeHelpers() {
		// Only hides the helpers and keeps them usable, unlike releaseHelpers.
		if ((inputHelpers != null) && (inputHelpers.size() > 0)) {
			for (int i = 0; i < inputHelpers.size(); i++) {
				ViewHolder holder = (ViewHolder) inputHelpers.get(i);
				if (holder != null) {
					KeyboardHelper helper = holder.data;
					if (helper != null) {
						helper.hide();
					}
				}
			}
		}
	}

	// 显示listPanel，并对搜索面板播放动画
	private void animatePanelIn(boolean clearForm) {
		listPanel.setVisibility(View.VISIBLE);
		LinearLayout viewPanel = (LinearLayout) findViewById(IdRes.searchPanel);
		// The slide animation plays only while the search panel is visible; ZjhkAnimationListener
		// receives the panel and the clearForm flag.
		if (viewPanel.getVisibility() == View.VISIBLE) {
			slideAnimation.setAnimationListener(new ZjhkAnimationListener(
					this, viewPanel, clearForm));
			viewPanel.startAnimation(slideAnimation);
		}
	}

	@Override
	public boolean hideSoftKeyboard() {
		// Hides every custom keyboard and always returns false.
		focusInput(null);
		return false;
	}

	@Override
	public void lock() {
	}

	@Override
	public void notifyDialogClick(boolean flag, int i) {
	}

	@Override
	public void notifySelectColumn(int index) {
		// rateEnabled is cleared on every call, even when the index is out of range for both
		// arrays.
		rateEnabled = false;
		// The index is checked against columnNames and columnKeys before use.
		// Message 5 carries the column name.
		String columnName = null;
		if ((columnNames != null) && (columnNames.length > index)) {
			columnName = columnNames[index];
		}
		if ((columnKeys != null) && (columnKeys.length > index)) {
			selectedColumn = columnKeys[index];
		}
		if (columnName != null && !"".equals(columnName)) {
			Message message = new Message();
			message.what = 5;
			message.obj = columnName;
			handler.sendMessage(message);
		}

	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
		// Helpers are released when the page goes to the background, and onForeground rebuilds
		// them.
		releaseHelpers();
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// The price and amount fields only switch the custom keyboard. The stock code field also
		// hides the list panel, shows the search panel and moves the cursor to the end.
		if (viewId == IdRes.priceInput || viewId == IdRes.amountInput) {
			// 金额输入或者数目输入
			focusInput(view);
		} else if (viewId == IdRes.stockCodeInput) {
			// 股票代码输入
			listPanel.setVisibility(View.GONE);
			searchPanel.setVisibility(View.VISIBLE);
			focusInput(view);
			String selectedStockCode = stockCodeInput.getText().toString();
			stockCodeInput.setSelection(selectedStockCode.length());
		} else if (viewId == IdRes.fillButton) {
			// Copies the fill button's text into the price field and puts the cursor after it;
			// empty text changes nothing.
			String stock = fillButton.getText().toString();
			if (!"".equals(stock) && stock != null) {
				priceInput.setText(stock);
				Editable etext = priceInput.getText();
				if (etext != null) {
					Selection.setSelection(etext, stock.length());
				}
			}
		} else if (viewId == IdRes.queryButton) {
			// 查询
			String price = priceInput.getText().toString();
			// Once validateAmount passes, only the price is sent, as one control pair under id
			// 36645, the same id applyFrameFields reads into priceInput.
			if (validateAmount(price)) {
				int reqno = fetchRequestNo();
				RequestSender.sendRequest(
						2604,
						1966,
						reqno,
						"reqctrl=5113\nctrlcount=1\nctrlid_0=36645\nctrlvalue_0="
								+ price);
			}
		} else if (viewId == IdRes.confirmButton) {
			// 确定
			String stock = stockCodeInput.getText().toString();
			String price = amountInput.getText().toString();
			boolean error = false;
			int msgid = 0;
			// The checks run in order: empty code, empty amount, code shorter than six characters.
			// Each picks one message. The amount then goes through validateAmount, and only the
			// first six characters of the code are sent, so "600000x" sends 600000, with the
			// amount as the second control pair.
			if (stock != null && !"".equals(stock)) {
				if (price != null && !"".equals(price)) {
					if (stock.length() < 6) {
						msgid = StringRes.stockCodeTooShort;
						error = true;
					}
				} else {
					msgid = StringRes.repayAmountEmpty;
					error = true;
				}
			} else {
				msgid = StringRes.stockCodeEmpty;
				error = true;
			}
			if (error) {
				showMsgDialog(0, (getContext().getResources().getString(msgid)));
			} else {
				if (validateAmount(price)) {
					int reqno = fetchRequestNo();
					String queryString = "reqctrl=5113\nctrlcount=2\nctrlid_0=2102\nctrlvalue_0="
							+ stock.substring(0, 6)
							+ "\nctrlid_1=2111\nctrlvalue_1=" + price;
					RequestSender.sendRequest(2604, 1968, reqno, queryString);
				}
			}
		} else if (viewId == IdRes.backButton) {
			// 返回
			releaseHelpers();
			// The helpers are released before the clear-state message is posted.
			RequestSender.postClearState(new ClearStateMessage(1));
		}

	}

	@Override
	protected void onFinishInflate() {
		// initViews runs before super.onFinishInflate, when the child views already exist.
		initViews();
		super.onFinishInflate();
	}

	@Override
	public void onFocusChange(View view, boolean flag) {
		// Only gaining focus does anything. A stock code of six or more characters is selected in
		// full, so the next keystroke replaces it.
		if (flag) {
			focusInput(view);
			if (view == stockCodeInput) {
				listPanel.setVisibility(View.GONE);
				searchPanel.setVisibility(View.VISIBLE);
				String str2 = stockCodeInput.getText().toString();
				if (str2.length() >= 6) {
					stockCodeInput.selectAll();
				}
			}
		}
	}

	@Override
	public void onForeground() {
		// Helpers are rebuilt first because onBackground released them; in hasData mode the debt
		// page is refreshed as well.
		resetHelpers();
		if (hasData) {
			debtQueryPage.sendRefreshRequest();
		}
	}

	@Override
	public void onImeAction(int actionId) {
		if (stockCodeInput != null) {
			int imeActionId = stockCodeInput.getImeActionId();
			// Only IME action id 7 on the stock code field triggers a lookup, and only when
			// NetUtils.isValid accepts the text.
			if (imeActionId == 7) {
				String stockCode = stockCodeInput.getText().toString();
				if (NetUtils.isValid(stockCode)) {
					Message message = new Message();
					message.what = 7;
					message.obj = stockCode;
					handler.sendMessage(message);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int i, long l) {
		// 搜索记录
		String msg;
		// A tap in the history list takes the entry's title; any other parent is the stock code
		// dropdown, which takes the code from suggestAdapter. Both values are saved to the log and
		// sent as message 5. A null value is neither saved nor sent, but the keyboards are still
		// hidden.
		if (parent == searchLogList) {
			if ((searchLogAdapter == null)) {
				return;
			}
			msg = searchLogAdapter.getItemTitle(i);
			saveSearchLog(msg);
		} else {
			if ((suggestAdapter == null)) {
				return;
			}
			msg = suggestAdapter.getCodeAt(i);
			saveSearchLog(msg);
		}
		postMessage(msg, 5);
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean handle = false;
		// Only key-down events count. For Back (keycode 4) the event is consumed when a custom
		// keyboard was hidden; otherwise it is consumed only if the list panel was GONE and is now
		// reopened, so a later Back falls through.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			handle = super.onKeyDown(keyCode, event);
			if (keyCode == 4) {
				int index = focusInput(null);
				if (index != -1) {
					handle = true;
				} else {
					handle = showListPanelIfHidden(false);
				}
			}
		}
		return handle;
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		// Removes this view from ClientRegistry, the same registry fetchRequestNo registers it
		// with.
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		// Touching the stock code field requests focus, which leads to onFocusChange; dragging the
		// history list hides the keyboards. Always returns false, so the views still handle the
		// touch themselves.
		if (view == stockCodeInput) {
			stockCodeInput.requestFocus();
		} else if (view == searchLogList) {
			if (MotionEvent.ACTION_MOVE == action) {
				focusInput(null);
			}
		}
		return false;
	}

	@Override
	public void parseRuntimeParam(Payload payload) {
		// Payload id 5 carries an Integer: 2655 sets hasData and hands message 1 to handleMessage
		// at once instead of queueing it, and any other number clears hasData. Payload id 0
		// carries a stock code: it sets hasData and queues message 5 with that code.
		if ((payload != null) && (payload.getId() == 5)) {
			int num = (Integer) payload.getData();
			if (2655 == num) {
				hasData = true;
				Message msg = new Message();
				msg.what = 1;
				handler.handleMessage(msg);
			} else {
				hasData = false;
			}
		}
		if ((payload != null) && (payload.getId() == 0)) {
			hasData = true;
			String stockCode = (String) payload.getData();
			Message msg = new Message();
			msg.what = 5;
			msg.obj = stockCode;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void receive(PacketInfo message) {
		// Each reply type maps to a handler code: PacketDetail to 2, ErrorResponse to 3 and
		// TableResponse to 9. A null reply or any other type is dropped.
		if (message != null) {
			if ((message instanceof PacketDetail)) {
				PacketDetail cUpdateMsg = (PacketDetail) message;
				Message msg = new Message();
				msg.what = 2;
				msg.obj = cUpdateMsg;
				handler.sendMessage(msg);
			} else if ((message instanceof ErrorResponse)) {
				ErrorResponse rData = (ErrorResponse) message;
				Message msg = new Message();
				msg.what = 3;
				msg.obj = rData;
				handler.sendMessage(msg);
			} else if ((message instanceof TableResponse)) {
				TableResponse tableResponse = (TableResponse) message;
				Message msg = new Message();
				msg.what = 9;
				msg.obj = tableResponse;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void request() {
		// Three cases: a user who is not logged in triggers the login action; a logged-in user
		// without hasData gets the reqctrl=5118 query; with hasData the debt page refreshes
		// instead.
		if (!AppFrameHolder.getAppFrame().getUserInfo().isLoggedIn()) {
			requestLogin();
		} else {
			if (!hasData) {
				int reqno1 = fetchRequestNo();
				RequestSender.sendRequest(2604, 1966, reqno1, "reqctrl=5118");
			} else {
				debtQueryPage.sendRefreshRequest();
			}
		}

	}

	@Override
	public void requestHelp(PacketInfo message) {
	}

	@Override
	public void requestNextPage(int paramInt) {
	}

	public void showDialog(ErrorResponse responseData, int errorValue) {
		String title = responseData.getTitle();
		String message = responseData.getMessage();
		// Nothing is posted when both title and message are null; otherwise ZjhkMessageDialogTask
		// receives them with errorValue.
		if (title != null || message != null) {
			this.post(new ZjhkMessageDialogTask(this, title, message,
					errorValue));
		}
	}

	public void showMsgDialog(int type, String msg) {
		// Builds and shows the dialog at once. Its title comes from StringRes.dialogTitle and it
		// has a single 确定 button handled by ZjhkDismissClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		AlertDialog alertDialog = builder
				.setTitle(getResources().getString(StringRes.dialogTitle))
				.setMessage(msg)
				.setPositiveButton("确定", new ZjhkDismissClickListener(this))
				.create();// 创建对话框
		alertDialog.show();
	}

	@Override
	public void unlock() {
	}

	/**
	 * These static accessors let code that holds a RzrqZjhk reference read and change its private
	 * fields and call its private methods.
	 */
	public static String getSelectedColumn(RzrqZjhk rzrqzjhk) {
		return rzrqzjhk.selectedColumn;
	}

	public static void setLastQuery(RzrqZjhk rzrqzjhk, String lastQuery) {
		rzrqzjhk.lastQuery = lastQuery;
	}

	public static TextView getHeaderText(RzrqZjhk rzrqzjhk) {
		return rzrqzjhk.headerText;
	}

	public static void setSelectedColumn(RzrqZjhk rzrqzjhk,
			String selectedColumn) {
		rzrqzjhk.selectedColumn = selectedColumn;
	}

	public static boolean isKeepOpen(RzrqZjhk rzrqzjhk) {
		return rzrqzjhk.keepOpen;
	}

	public static void setKeepOpen(RzrqZjhk rzrqzjhk, boolean keepOpen) {
		rzrqzjhk.keepOpen = keepOpen;
	}

	public static void clearForm(RzrqZjhk rzrqzjhk) {
		rzrqzjhk.clearInputs();
	}

	/**
	 * Each call goes through ClientRegistry.register again and can return -1, as fetchRequestNo
	 * describes.
	 */
	public static int getRequestNo(RzrqZjhk rzrqzjhk) {
		return rzrqzjhk.fetchRequestNo();
	}

	public static void postMessage(RzrqZjhk rzrqzjhk, String paramString,
			int paramInt) {
		rzrqzjhk.postMessage(paramString, paramInt);
	}

	public static EditText getAmountInput(RzrqZjhk rzrqzjhk) {
		return rzrqzjhk.amountInput;
	}

	public static void applyFrame(RzrqZjhk rzrqzjhk, PacketDetail msg) {
		rzrqzjhk.applyFrameFields(msg);
	}

	public static void setRateEnabled(RzrqZjhk rzrqzjhk, boolean rateEnabled) {
		rzrqzjhk.rateEnabled = rateEnabled;
	}

	public static boolean showListPanel(RzrqZjhk rzrqzjhk, boolean clearForm) {
		return rzrqzjhk.showListPanelIfHidden(clearForm);
	}

	public static TextView getStockNameText(RzrqZjhk rzrqzjhk) {
		return rzrqzjhk.stockNameText;
	}

	public static boolean isRateEnabled(RzrqZjhk rzrqzjhk) {
		return rzrqzjhk.rateEnabled;
	}

	public static TextView getRateText(RzrqZjhk rzrqzjhk) {
		return rzrqzjhk.rateText;
	}

	public static TextView getAmountText(RzrqZjhk rzrqzjhk) {
		return rzrqzjhk.amountText;
	}

	public static String getErrorTitle(RzrqZjhk rzrqzjhk) {
		return rzrqzjhk.errorTitle;
	}

	public static String getErrorMessage(RzrqZjhk rzrqzjhk) {
		return rzrqzjhk.errorMessage;
	}

	public static void handleTradeResultFor(RzrqZjhk rzrqzjhk,
			ErrorResponse responseData) {
		rzrqzjhk.handleTradeResult(responseData);
	}

	public static void closeHelpersFor(RzrqZjhk rzrqzjhk) {
		rzrqzjhk.closeHelpers();
	}

	public static LinearLayout getDetailPanel(
			RzrqZjhk rzrqzjhk) {
		return rzrqzjhk.detailPanel;
	}

	public static LinearLayout getResultPanel(
			RzrqZjhk rzrqzjhk) {
		return rzrqzjhk.resultPanel;
	}

	public static LinearLayout getDataPanel(
			RzrqZjhk rzrqzjhk) {
		return rzrqzjhk.dataPanel;
	}

	public static ZjhkHandler getHandler(RzrqZjhk rzrqzjhk) {
		return rzrqzjhk.handler;
	}

	public static AutoCompleteTextView getStockCodeInput(
			RzrqZjhk rzrqzjhk) {
		return rzrqzjhk.stockCodeInput;
	}

}
