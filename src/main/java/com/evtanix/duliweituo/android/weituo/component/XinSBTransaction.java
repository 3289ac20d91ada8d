/*
 * Builds a trading form for one of six order kinds: the kind is read from a styled attribute and
 * maps to a request function id, a table id and a buy or sell mode. Inflation runs initOnce, which
 * sets up the handler, picks the trade kind and then binds and wires the child views. The user
 * picks a code through suggestions or a search log, edits price and quantity on custom keyboards
 * kept in inputSlots, and submits. Submission validates the fields and sends a newline-separated
 * control string through RequestSender. Server replies come in through receive and are posted to
 * the handler as Messages; the static bridge methods give other classes access to the private
 * fields and methods.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.PriceSelectListener;
import unnamed.StockSelectListener;
import unnamed.StockCodeWatcher;
import unnamed.TransactionDismissListener;
import unnamed.AmountTextWatcher2;
import unnamed.PriceTextWatcher;
import unnamed.HideKeyboardRunnable2;
import unnamed.AnimationEndListener;
import unnamed.EnableClickOnDismissListener;
import unnamed.CancelClickListener2;
import unnamed.TransactionDismissListener2;
import unnamed.TransactionFocusClickListener;
import unnamed.ListItemHolder;
import unnamed.TransactionHandler2;
import unnamed.StockPriceUpdater;
import unnamed.TransactionState2;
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
import unnamed.ErrorResponse;
import unnamed.StockSearchAdapter;
import unnamed.NetUtils;
import unnamed.ResourceIdsA;
import unnamed.ButtonBgRes;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringRes;
import unnamed.ResourceIdsB;
import unnamed.AttrIds;
import unnamed.SoftKeyboardHider;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.RecordAdapter;
import unnamed.KeyboardHelper;
import unnamed.EditChangeListener;

/**
 * Acts as the listener for its own child views, the quote view and the keyboard helpers, so most
 * callbacks below tell the source apart by view id or by reference.
 */
public class XinSBTransaction extends RelativeLayout implements PriceSelectListener,
		StockSelectListener, View.OnClickListener, View.OnFocusChangeListener,
		View.OnKeyListener, View.OnTouchListener, AdapterView.OnItemClickListener, SoftKeyboardHider, PageLifecycle ,PacketReceiver,EditChangeListener{
	
	/**
	 * Needs at least one digit and is used with matches(), so the whole string must be digits:
	 * "007" passes, "" and "12a" fail; isDigital uses it.
	 */
	private static final Pattern digitPattern = Pattern.compile("[0-9]\\d*"); //纯数字
	/**
	 * Also matches the empty string, but validatePrice rejects empty text before using it, so in
	 * practice it accepts whole-number prices such as "12".
	 */
	private static final Pattern numericPattern = Pattern.compile("[0-9]*");
	/**
	 * Needs digits, a dot and one to three decimals: "3.456" passes, while "3." and ".5" fail.
	 */
	private static Pattern pricePattern = Pattern.compile("[0-9]\\d*\\.\\d{1,3}");
	
	/**
	 * Dialog titles indexed by tradeType minus one in showErrorDialog, so tradeType 1 takes the
	 * first entry and 6 the last.
	 */
	private static final String[] tradeTypeLabels = new String[]{
		"\u610f\u5411\u4e70\u5165\u786e\u8ba4",
		"\u610f\u5411\u5356\u51fa\u786e\u8ba4",
		"\u5b9a\u4ef7\u4e70\u5165\u786e\u8ba4",
		"\u5b9a\u4ef7\u5356\u51fa\u786e\u8ba4",
		"\u6210\u4ea4\u786e\u8ba4\u4e70\u5165",
		"\u6210\u4ea4\u786e\u8ba4\u5356\u51fa" };
	
	private StockSearchAdapter suggestAdapter;
	private String lastCode;
	private RecordAdapter searchLogAdapter;
	private Animation slideAnimation;
	/**
	 * ListItemHolder entries that pair each input view with its KeyboardHelper; null until
	 * buildInputSlots runs in onForeground, and findSlotIndex and stopAllInputs both allow for
	 * null.
	 */
	private ArrayList inputSlots;
	/**
	 * Read from the styled attribute in init, with 1 as the default; applyTradeKind and the
	 * confirmation dialog title depend on it.
	 */
	private int tradeType;
	private String stockCode;
	private String stockName;
	/**
	 * The lower and upper limits come from the last quote and are reset to null by clear;
	 * validatePrice rejects any price until both are non-empty again.
	 */
	private String lowerLimit;
	private String upperLimit;
	private String buyableCount;
	private String sellableCount;
	private Dialog confirmDialog;
	private StockPriceUpdater listener;
	/**
	 * Pixel right margins for the input panel, computed in initOnce from scaledDensity; the narrow
	 * one is used in search mode and the wide one when the quote is shown.
	 */
	private int marginNarrow;
	private int marginWide;
	private RelativeLayout listPanel;
	private TransactionHandler2 handler;
	private StockWDMMView quoteView;
	private XinSBChicangList holdingList;
	private AutoCompleteTextView codeInput;
	private ListView searchLogList;
	public DecimalFormat priceFormat = new DecimalFormat("#0.00");
	private EditText priceInput = null;
	private EditText quantityInput = null;
	private EditText percentInput = null;
	private EditText volumeInput = null;
	private Button submitButton = null;
	private Button quoteButton = null;
	private Button queryButton = null;

	private Button priceDownButton = null;
	private Button priceUpButton = null;

	private Button confirmButton = null;
	private TextView nameLabel = null;
	private TextView upperLimitLabel = null;
	private TextView lowerLimitLabel = null;
	private TextView availableLabel = null;
	private TextView amountLabel = null;

	private boolean initialized = false;
	/**
	 * Kept across quote updates for the same code, so its description field carries the last
	 * buyable count from one response to the next.
	 */
	private NamedValue stockInfo = null;
	/**
	 * Set by onBackground and cleared by onForeground; while true, receive drops quote responses
	 * but still forwards error responses.
	 */
	private boolean paused = false;
	

	/**
	 * 业务处理中
	 */
	private boolean busy = false;
	
	/**
	 * 交易请求功能号
	 */
	private int requestFunctionId = 0;

	/**
	 * 交易请求表格Id
	 */
	private int tradeKind = 0;

	/**
	 * 行情面板
	 */
	private LinearLayout quotePanel = null;

	/**
	 * 购买状态
	 */
	private boolean buyMode = false;

	/**
	 * This constructor never calls init, so tradeType stays 0 and applyTradeKind falls to its
	 * default branch, which gives the same values as tradeType 1.
	 */
	public XinSBTransaction(Context context) {
		super(context);
	}

	public XinSBTransaction(Context context, AttributeSet attr) {
		super(context, attr);
		// init runs before inflation finishes, so tradeType is already set when onFinishInflate
		// reaches initOnce and applyTradeKind reads it.
		init(context, attr);
	}

	public XinSBTransaction(Context context, AttributeSet attr, int style) {
		super(context, attr, style);
		init(context, attr);
	}

	/**
	 * 清除行情数据展示面板
	 */
	private void clearStockView() {

		quoteView.clearData();

	}

	/**
	 * Registers this view with ClientRegistry on every call and returns the id it gets; when
	 * registration throws, -1 is returned and passed on as the session id.
	 */
	private int getSessionId() {
		int sessionId = -1;
		try {
			sessionId = ClientRegistry.register(this);
		} catch (final RegistryException e) {

			e.printStackTrace();
		}
		return sessionId;
	}

	/**
	 * The static methods below forward to private members, so classes outside this one, such as
	 * the handler and the listeners, can reach them.
	 */
	public static int findSlotIndex(XinSBTransaction transaction, View view) {
		
		return transaction.findSlotIndex(view);
	}
	
	public static AutoCompleteTextView getCodeInput(XinSBTransaction transaction) {
		
		return transaction.codeInput;
	}
			
	public static String getStockName(XinSBTransaction transaction, String gpdm) {
		return transaction.resolveStockName(gpdm);
	}	
	

	/**
	 * Must run after inflation because every lookup is by child id; initOnce calls it only once,
	 * after applyTradeKind has set tradeKind.
	 */
	private void bindViews() {

	
		priceInput = (EditText) findViewById(IdRes.priceInput);
		quantityInput = (EditText) findViewById(IdRes.quantityInput);
		percentInput = (EditText) findViewById(IdRes.percentInput);
		volumeInput = (EditText) findViewById(IdRes.volumeInput);
		submitButton = (Button) findViewById(IdRes.submitButton);
		quoteButton = (Button) findViewById(IdRes.quoteButton);
		queryButton = (Button) findViewById(IdRes.queryButton);
		priceDownButton = (Button) findViewById(IdRes.priceDownButton);
		priceUpButton = (Button) findViewById(IdRes.priceUpButton);
		confirmButton = (Button) findViewById(IdRes.confirmButton);
		nameLabel = (TextView) findViewById(IdRes.nameLabel);
		upperLimitLabel = (TextView) findViewById(IdRes.upperLimitLabel);
		lowerLimitLabel = (TextView) findViewById(IdRes.lowerLimitLabel);
		availableLabel = (TextView) findViewById(IdRes.availableLabel);
		amountLabel = (TextView) findViewById(IdRes.amountLabel);
		quotePanel = (LinearLayout) findViewById(IdRes.quotePanel);
		quoteView = (StockWDMMView) findViewById(IdRes.quoteView);
		codeInput = (AutoCompleteTextView) findViewById(IdRes.codeInput);
		searchLogList = (ListView) findViewById(IdRes.searchLogList);
		holdingList = (XinSBChicangList) findViewById(IdRes.holdingList);

		// applyTradeKind sets a nonzero tradeKind in every branch, so after initOnce the holding
		// list is always given its table type.
		if (tradeKind != 0) {
			holdingList.setTableType(tradeKind);
		}
		
		listPanel = (RelativeLayout) findViewById(IdRes.listPanel);
				
		quoteView.addStockWDMMSelectChangeListner(this);	
		
		codeInput.setOnKeyListener(this);
		codeInput.setOnFocusChangeListener(this);
		codeInput.setOnItemClickListener(this);
		codeInput.setOnClickListener(this);
		codeInput.addTextChangedListener(new StockCodeWatcher(this));
		// Starts without a cursor; the adapter loads its own results as StockCodeWatcher reacts to
		// typed text, and exact matching is turned on.
		suggestAdapter = new StockSearchAdapter(getContext(), null, true);
		suggestAdapter.setMessagesEnabled(false);
		suggestAdapter.setKeyboardController(this);
		suggestAdapter.setExactMatch(true);
		codeInput.setAdapter(suggestAdapter);
		searchLogList.setOnItemClickListener(this);
		searchLogList.setOnTouchListener(this);
		
		Cursor cursor = getSearchLogCursor();
		searchLogAdapter = new RecordAdapter(getContext(), cursor);
		searchLogList.setAdapter(searchLogAdapter);
		// With an empty log the log panel is hidden; refreshSearchLog shows it again once entries
		// exist.
		if (searchLogAdapter.getCount() <= 0) {
			LinearLayout logTitle = (LinearLayout) findViewById(IdRes.searchLogPanel);
			logTitle.setVisibility(View.GONE);
		}
		priceDownButton.setOnClickListener(this);
		priceUpButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		quoteButton.setOnClickListener(this);
		volumeInput.setOnClickListener(this);
		volumeInput.setOnKeyListener(this);
		volumeInput.setOnFocusChangeListener(this);
		percentInput.setOnClickListener(this);
		percentInput.setOnKeyListener(this);
		percentInput.setOnFocusChangeListener(this);

		
		quantityInput.setOnKeyListener(this);
		quantityInput.setOnFocusChangeListener(this);
		quantityInput.setOnClickListener(this);
		quantityInput.addTextChangedListener(new AmountTextWatcher2(this));
		priceInput.setOnKeyListener(this);
		priceInput.setOnFocusChangeListener(this);
		priceInput.setOnClickListener(this);
		priceInput.addTextChangedListener(new PriceTextWatcher(this));
		
	}

	/**
	 * 发消息处理警示对话框
	 */
	private void postAlertMessage(int type, String str) {
		// Posts message 4 with the type stored in the state's quantity and the text in its label;
		// showAlertDialog reads both back. Callers pass 0 for code errors, 1 for price, 2 for
		// quantity, and 3 or 4 for the account fields.
		Message message = new Message();
		message.what = 4;
		TransactionState2 state = new TransactionState2(this);
		TransactionState2.setQuantity(state, type);
		TransactionState2.setLabel(state, str);
		message.obj = state;
		handler.sendMessage(message);
	}

	/**
	 * With a null state nothing is shown; the type is handed to TransactionFocusClickListener
	 * along with the OK button, and dismissal goes to TransactionDismissListener.
	 */
	private void showAlertDialog(TransactionState2 info) {

		if (info != null) {
			Resources resources = getResources();
			int quantity = TransactionState2.getQuantity(info);
			String label = TransactionState2.getLabel(info);
			final AlertDialog dialog = new AlertDialog.Builder(getContext())
					.setTitle(
							resources
									.getString(StringRes.alertTitle))
					.setMessage(label)
					.setNegativeButton(
							resources
									.getString(StringRes.okButton),
							new TransactionFocusClickListener(this, quantity))
					.create();

			dialog.setOnDismissListener(new TransactionDismissListener(this));
			dialog.show();
		}

	}

	/**
	 * Clicking the code field enters search mode: the quote area is hidden and the input panel
	 * narrowed, keyboards are switched to the code field, and the holding list gives way to a
	 * refreshed search log.
	 */
	private void showSearchPanel(View view) {

		hideQuoteChrome();
		findSlotIndex(view);
		hideHoldingPanel();

	}

	/**
	 * Most control values come as two lines and the second one is kept, so "x\n430001" yields
	 * "430001"; a value with no newline is used as it is.
	 */
	private void applyQuoteData(PacketDetail response) {

		if (response == null)
			return;
		stockCode = response.getCtrlValue(2102);
		if (stockCode != null) {
			String[] paramString = stockCode.split("\n");
			if (paramString.length > 1) {
				stockCode = paramString[1];
			}
		}
		stockName = response.getCtrlValue(2103);
		if (stockName != null) {

			String[] paramString = stockName.split("\n");
			if (paramString.length > 1) {
				stockName = paramString[1];
			}
			if (nameLabel != null) {
				nameLabel.setText(stockName);
			}
		}
		// A new NamedValue is built only when the code changed, so a buyable count stored in
		// stockInfo.description survives repeated updates for the same stock. A missing code
		// keeps the current stockInfo when one is already set.
		if ((this.stockInfo == null)
				|| (stockCode != null && !stockCode.equals(this.stockInfo.rawValue)))
			this.stockInfo = new NamedValue(this.stockName, stockCode);
		// The limits go through formatLimitPrice with 3, which returns them unchanged, and the
		// label shows them after a fixed prefix.
		lowerLimit = response.getCtrlValue(36617);
		if (lowerLimit != null) {
			String[] paramString = lowerLimit.split("\n");
			if (paramString.length > 1) {
				lowerLimit = (String) formatLimitPrice(paramString[1], 3);
			}

			if (lowerLimitLabel != null)
				lowerLimitLabel.setText("跌停" + lowerLimit);

		}

		upperLimit = response.getCtrlValue(36616);
		if (upperLimit != null) {
			String[] paramString = upperLimit.split("\n");
			if (paramString.length > 1) {
				upperLimit = (String) formatLimitPrice(paramString[1], 3);
			}
			if (upperLimitLabel != null)
				upperLimitLabel.setText("涨停" + upperLimit);
		}

		// In sell mode the count is shown raw, without splitting on newlines; null or empty shows
		// as 0.
		if (!buyMode) {
			sellableCount = response.getCtrlValue(36620);
			if (sellableCount == null || "".equals(sellableCount))
				sellableCount = "0";
			availableLabel.setVisibility(View.VISIBLE);
			availableLabel.setText("可卖" + sellableCount + "股");
		}

		// In buy mode the stored count is shown first, rounded down to a lot, e.g. "1234" shows as
		// 1200. It is then replaced by the first line of the new value when that line is
		// non-empty; the new value is shown unrounded and stored back into description.
		buyableCount = response.getCtrlValue(36614);
		if (buyMode && buyableCount != null) {
			if (stockInfo.description != null && !"".equals(stockInfo.description) && availableLabel!= null) {
				availableLabel.setText("可买" + roundToLot(stockInfo.description) + "股");
				availableLabel.setVisibility(View.VISIBLE);
			}

			String[] paramString = buyableCount.split("\n");
			System.out.println(paramString.length + "#" + paramString[0]);
			if (paramString.length > 0 && !"".equals(paramString[0])
					&& paramString[0] != null) {
				buyableCount = paramString[0].trim();

				if (this.buyableCount != null && !"".equals(this.buyableCount)) {
					if (this.availableLabel != null) {
						this.availableLabel.setText("可买" + buyableCount + "股");
						this.availableLabel.setVisibility(View.VISIBLE);
						this.stockInfo.description = buyableCount;
					}
				}
			}
		}

		// Both ids write into the quantity field, so when both are present the second one wins;
		// the literal text "null" is skipped.
		String zdf = response.getCtrlValue(36615);
		if (zdf != null) {
			String[] paramString = zdf.split("\n");
			if ((paramString.length > 1) && (quantityInput != null)) {
				if (!"null".equals(paramString[1]))
					quantityInput.setText(paramString[1]);
			}
		}
		
		zdf = response.getCtrlValue(36621);
		if (zdf != null) {
			String[] paramString = zdf.split("\n");
			if ((paramString.length > 1) && (quantityInput != null)) {
				if (!"null".equals(paramString[1]))
					quantityInput.setText(paramString[1]);
			}
		}

		// The price is filled from the second line of its value; a value with no newline is
		// written as it is.
		String jg = response.getCtrlValue(2127);
		if (jg != null) {
			String[] paramString = jg.split("\n");
			if (paramString.length > 1)
				jg = (String) formatLimitPrice(paramString[1], 3);
			if (priceInput != null) {
				priceInput.setText(jg);
			}
		}

		// Focus moves to quantity, which through onFocusChange switches the custom keyboard to
		// that field.
		quantityInput.requestFocus();

	}

	/**
	 * Error ids 3016 and 3020 open a custom confirmation dialog whose OK and cancel buttons call
	 * back into onClick (confirmOrder and cancelDialog). Any other id stops real-time quote data
	 * and shows a plain alert with CancelClickListener2.
	 */
	private void showErrorDialog(ErrorResponse response) {
		
		if (response != null) {
			Resources resources = getResources();
			int functionId = response.getId();
			String title = response.getTitle();

			String content = response.getContent();
			if (title == null || "".equals(title))
			{
				title = "提示";
			}
			// 需要确认的功能号弹出确认框
			if (functionId == 3016
					|| functionId == 3020) {
				// The OK button background follows buyMode, so buy orders and sell orders get
				// different button styles.
				int okButtonActionButtonIconId = buyMode ? ButtonBgRes.buyButtonBg
						: ButtonBgRes.sellButtonBg;
				String tradeLabel = tradeTypeLabels[tradeType - 1];
				confirmDialog = new Dialog(getContext(), ResourceIdsB.transactionDialog);
				confirmDialog.setContentView(LayoutRes.orderConfirmDialog);

				View cancelButton = confirmDialog.findViewById(IdRes.dialogCancelButton);
				if (cancelButton instanceof Button)
					((Button) cancelButton).setOnClickListener(this);

				Button okActionButton = (Button) confirmDialog
						.findViewById(IdRes.dialogOkButton);
				if ((okActionButton instanceof Button)) {
					((Button) okActionButton).setText("确定");
					okActionButton
							.setBackgroundResource(okButtonActionButtonIconId);
					((Button) okActionButton).setOnClickListener(this);
				}

				TextView typeLabel = (TextView) confirmDialog
						.findViewById(IdRes.dialogTitleLabel);
				if (typeLabel != null)
					typeLabel.setText(tradeLabel);

				TextView orderLabel = (TextView) confirmDialog
						.findViewById(IdRes.dialogMessageLabel);
				if (orderLabel != null) {
					orderLabel.setText(content);
				}

				confirmDialog
						.setOnDismissListener(new EnableClickOnDismissListener(
								this));
				confirmDialog.show();
			} else {
				this.quoteView.requestStopRealTimeData();

				AlertDialog dialog = new AlertDialog.Builder(getContext())
						.setTitle(title).setMessage(content)
						.setNegativeButton( 
								resources.getString(StringRes.okButton),
								new CancelClickListener2(this)).create();
				dialog.setOnDismissListener(new TransactionDismissListener2(
						this));
				dialog.show();
			}
		}
	}

	public static void setListener(XinSBTransaction transaction,StockPriceUpdater listener2) {

		transaction.listener = listener2;
		
	}

	

	public static void showAlertDialog(XinSBTransaction transaction, TransactionState2 info) {
		transaction.showAlertDialog(info);	
		
	}

	public static void applyQuoteData(XinSBTransaction transaction, PacketDetail response) {
		transaction.applyQuoteData(response);	
		
	}

	public static void showErrorDialog(XinSBTransaction transaction, ErrorResponse response) {
		transaction.showErrorDialog(response);		
	}

	public static void selectStockCode(XinSBTransaction transaction, String code, int msgType) {
		transaction.selectStockCode(code, msgType);			
	}

	public static void sendPriceQuery(XinSBTransaction transaction, String code, String price,
			int requestCode) {
		transaction.sendPriceQuery(code, price, requestCode);
	}

	public static void setBusy(XinSBTransaction transaction, boolean busy) {
		transaction.busy = busy;
	}

	/**
	 * Shows the helper's keyboard only when it is not already shown, so calling it twice does not
	 * re-show it.
	 */
	private void ensureAttached(KeyboardHelper paramKeyboardHelper) {
		if (!paramKeyboardHelper.isKeyboardShown())
			paramKeyboardHelper.showKeyboard(true, getContext());
	}

	/**
	 * The quote view is always cleared; a request is sent only for a code that passes
	 * isXinSBStockCode, so invalid codes leave the view empty.
	 */
	private void loadStockInfo(String stockCode) {
		NamedValue stockInfo = new NamedValue(null, stockCode);
		clearStockView();
		if ((stockCode != null) && isXinSBStockCode(stockInfo.rawValue)) {
			quoteView.setStockInfo(stockInfo);
			quoteView.request();
		}
	}

	/**
	 * With a null view no slot's view matches once bindViews has found the fields, so every shown
	 * custom keyboard is hidden before the quote loads. msgType is 6 for a picked list entry and 8
	 * for typed text.
	 */
	private void selectStockCode(String code, int msgType) {
		findSlotIndex((View) null);
		loadStockInfo(code);
		if (code != null) {
			Message message = new Message();
			message.what = msgType;
			message.obj = code;
			handler.sendMessage(message);
		}
	}

	/**
	 * Builds a 2026 request with code and price, e.g. code 430001 and price 1.5 give
	 * "...ctrlvalue_0=430001...ctrlvalue_1=1.5". Unlike the other senders it passes the caller's
	 * requestCode instead of a session id.
	 */
	private void sendPriceQuery(String code, String price, int requestCode) {
		if ((this.tradeKind != 0) && (this.requestFunctionId != 0)
				&& (isXinSBStockCode(code))) {
			String ctrlvalueFormat = "reqctrl=2026\nctrlcount=2\nctrlid_0=36714\nctrlvalue_0=%s\nctrlid_1=36716\nctrlvalue_1=%s";
			String ctrlCode = String.format(ctrlvalueFormat, new Object[] {
					code, price });
			RequestSender.sendRequest(this.tradeKind, this.requestFunctionId,
					requestCode, ctrlCode, true, false);
		}
	}
	
	/**
	 * Order request 2027 with code, price and quantity; there is no code check here because
	 * submitOrder has already validated all three.
	 */
	private void sendOrderRequest(String code, String price, String quantity) {
		if ((tradeKind != 0) && (requestFunctionId != 0)) {
			String ctrlvalueFormat = "reqctrl=2027\nctrlcount=3\nctrlid_0=36714\nctrlvalue_0=%s\nctrlid_1=36716\nctrlvalue_1=%s\nctrlid_2=36719\nctrlvalue_2=%s";
			String ctrlCode = String.format(ctrlvalueFormat, new Object[] {
					code, price, quantity });
			RequestSender.sendCtrlRequest(tradeKind, requestFunctionId,
					getSessionId(), ctrlCode);
		}
	}
	
	/**
	 * Same as sendOrderRequest plus two more controls, filled from the percent and volume fields'
	 * text.
	 */
	private void sendFullOrderRequest(String code, String price, String quantity, String stockAccount, String share) {
		if ((tradeKind != 0) && (requestFunctionId != 0)) {
			String ctrlvalueFormat = "reqctrl=2027\nctrlcount=5\nctrlid_0=36714\nctrlvalue_0=%s\nctrlid_1=36716\nctrlvalue_1=%s\nctrlid_2=36719\nctrlvalue_2=%s\nctrlid_3=36720\nctrlvalue_3=%s\nctrlid_4=36721\nctrlvalue_4=%s";
			String ctrlCode = String.format(ctrlvalueFormat, new Object[] {
					code, price, quantity, stockAccount, share });
			RequestSender.sendCtrlRequest(tradeKind, requestFunctionId,
					getSessionId(), ctrlCode);
		}
	}

	/**
	 * Acts only in search mode, when the quote view is GONE: it restores the quote area and
	 * animates the log. The return value says whether anything changed, and onKey uses it to
	 * decide whether the back key was handled.
	 */
	private boolean toggleSearchPanel(boolean paramBoolean) {
		boolean changed = false;
		if (this.quoteView.getVisibility() == View.GONE) {
			showQuoteChrome();
			showSearchLog(paramBoolean);
			changed = true;
		}
		return changed;
	}

	/**
	 * The slot whose view is focusedView gets its keyboard shown, and every other slot has a shown
	 * keyboard hidden. The result is the position of the last slot hidden, or -1. Example: price
	 * keyboard up and the user taps quantity: slot 1 is hidden and returned, and the quantity
	 * keyboard appears.
	 */
	private int findSlotIndex(View focusedView) {
		int result = -1;
		if ((this.inputSlots != null) && (this.inputSlots.size() > 0)) {
			int i = 0;
			while (i < inputSlots.size()) {
				ListItemHolder slot = (ListItemHolder) inputSlots.get(i);
				if (slot == null || slot.item == null) {
					i++;
					continue;
				}
				if (slot.view == focusedView) {
					post(new HideKeyboardRunnable2(this, focusedView));
					ensureAttached(slot.item);
					// Below API 14 the field's input type is set to 0 (TYPE_NULL) while its custom
					// keyboard is shown.
					if (Build.VERSION.SDK_INT < 14) {
						if (focusedView instanceof AutoCompleteTextView) {
							AutoCompleteTextView autoCompleteView = (AutoCompleteTextView) focusedView;
							autoCompleteView.setRawInputType(0);
						} else if (focusedView instanceof EditText) {
							EditText editText = (EditText) focusedView;
							editText.setRawInputType(0);
						}
					}
					i++;
					continue;
				}
				if (releaseInputFocus(slot.item)) {
					result = slot.position;
				}
				i++;
			}
		}
		return result;
	}

	public static TextView getNameLabel(XinSBTransaction transaction) {
		
		return transaction.nameLabel;
	}
			
	/**
	 * Any n other than 3 pads or cuts the decimals to n places; every caller in this class passes
	 * 3, which returns the string unchanged.
	 */
	private String formatLimitPrice(String priceString, int n) {
		
		String result = priceString;
		if (priceString !=null && n != 3) {
			
			int index = priceString.indexOf(".");
			StringBuffer sb = new StringBuffer();
			if (index > 0) {
			// 小数点前有数字
			sb.append(priceString.substring(0, (index + n + 1)));
			} else if (index < 0) {
			// 没有小数点
			sb.append(priceString).append(".");
			for (int i = 0; i < n; i++) {
				sb.append("0");
			}
			} else {
			// 小数点在首位
			sb.append("0.");
			for (int i = 0; i < n; i++) {
				sb.append("0");
			}
			}
			result = sb.toString();
		}
		return result;		
	}

	/**
	 * tradeType 1 to 6 maps to function ids 20102 to 20107 and table ids 2952 to 2957, with odd
	 * types buying and even types selling; any other value behaves like 1.
	 */
	private void applyTradeKind() {
		
		switch (tradeType) {
		case 1:
			requestFunctionId = 20102;
			tradeKind = 2952; // 表格清单
			buyMode = true;
			break;
		case 2:
			requestFunctionId = 20103;
			tradeKind = 2953; // 表格清单
			
			buyMode = false;
			break;
		case 3:
			requestFunctionId = 20104;
			//功能号
			tradeKind = 2954;
			buyMode = true;
			break;
		case 4:
			requestFunctionId = 20105; // 功能号
			tradeKind = 2955;// 表格清单
			buyMode = false;
			break;
		case 5:
			requestFunctionId = 20106; // 功能号
			tradeKind = 2956;  //表格id
			buyMode = true;
			break;
		case 6:
			requestFunctionId = 20107; //功能号
			// 表格清单
			tradeKind = 2957;
			buyMode = false;
			break;
		default:
			requestFunctionId = 20102;
			//功能号
			tradeKind = 2952; // 表格清单
			buyMode = true;
			break;
		}
	}

	public static void sendStockQuery(XinSBTransaction transaction, String stockCode) {
		transaction.sendStockQuery(stockCode);
		
	}

	/**
	 * 查询与目标代码相关的信息
	 */
	private void sendStockQuery(String stockCode) {

		if ((tradeKind != 0) && (requestFunctionId != 0)
				&& isXinSBStockCode(stockCode)) {

			String ctrlFormatString = "reqctrl=2026\nctrlcount=2\nctrlid_0=36714\nctrlvalue_0=%s\nctrlid_1=36716\nctrlvalue_1=%s";
			String ctrlcodeString = String.format(ctrlFormatString, stockCode,"");
			RequestSender.sendCtrlRequest(tradeKind, requestFunctionId, getSessionId(), ctrlcodeString);
		}
	}
	
	
	/**
	 * Restores the list panel and split bar when hideHoldingPanel left them INVISIBLE, then plays
	 * the slide animation on the log panel if it is showing; AnimationEndListener receives the
	 * panel and the flag.
	 */
	private void showSearchLog(boolean toggleAutoComplete) {

		if (listPanel.getVisibility() == View.INVISIBLE) {
			listPanel.setVisibility(View.VISIBLE);
			RelativeLayout splitBar = (RelativeLayout) findViewById(IdRes.splitBar);
			splitBar.setVisibility(View.VISIBLE);
		}
		final LinearLayout searchLogPanel = (LinearLayout) findViewById(IdRes.searchLogPanel);
		if (searchLogPanel.getVisibility() == View.VISIBLE) {
			slideAnimation
					.setAnimationListener(new AnimationEndListener(this,
							searchLogPanel, toggleAutoComplete));
			searchLogPanel.startAnimation(slideAnimation);
		}

	}
	
	public static boolean toggleSearchPanel(XinSBTransaction transaction,boolean paramBoolean){
		
		return transaction.toggleSearchPanel(paramBoolean);
	}

	/**
	 * Returns true only when a keyboard was actually showing and got hidden; findSlotIndex relies
	 * on this to report a position.
	 */
	private boolean releaseInputFocus(KeyboardHelper paramKeyboardHelper) {
		boolean flag = false;
		if (paramKeyboardHelper.isKeyboardShown()) {
			paramKeyboardHelper.hideKeyboard();
			flag = true;
		}
		return flag;
	}

	public static EditText getPercentInput(XinSBTransaction transaction) {

		return transaction.percentInput;

	}

	/**
	 * The flag guards against running twice. With scaledDensity 1.5 the margins are (int)(6+1)=7
	 * and (int)(15+1)=16 pixels. The handler and animation are created before bindViews, and
	 * applyTradeKind runs first so tradeKind is set when the holding list is bound.
	 */
	private void initOnce() {

		if (initialized)
			return;
		initialized = true;
		DisplayMetrics localDisplayMetrics = getContext().getResources()
				.getDisplayMetrics();
		marginNarrow = (int) (4.0F * localDisplayMetrics.scaledDensity + 1.0F);
		marginWide = (int) (localDisplayMetrics.scaledDensity * 10.0F + 1.0F);
		handler = new TransactionHandler2(this);
		slideAnimation = AnimationUtils.loadAnimation(getContext(),
				ResourceIdsA.idOne);
		applyTradeKind();
		bindViews();
	}

	public static void setBuyableCount(XinSBTransaction transaction, String buyableCount) {
		transaction.buyableCount = buyableCount;
		
	}

	/**
	 * Same test as isXinSBStockCode, but it also posts a type 0 alert: fewer than six characters
	 * gives the too-short text ("4300"), and anything else that fails, including empty or
	 * "4300011", gives the invalid text. Only length and prefix are checked.
	 */
	private boolean validateCode(String paramString) {
		boolean isCode = false;
		if (paramString != null && paramString.length() == 6
				&& paramString.indexOf("43") == 0) {
			isCode = true;
		} else if (paramString != null && paramString.length() != 0){

			if (paramString != null && paramString.length() < 6){
				postAlertMessage(0, getResources().getString(StringRes.codeTooShort));
			}
			else
			{
				postAlertMessage(0, getResources().getString(StringRes.codeInvalid));
			}
		} else{
			postAlertMessage(0, getResources().getString(StringRes.codeInvalid));
		}
		return isCode;
	}

	public static EditText getVolumeInput(XinSBTransaction transaction) {
		
		return transaction.volumeInput;
	}

	/**
	 * Sends a bare 2028 control request under the current table and function ids.
	 */
	private void sendCancelRequest() {
		
		if ((tradeKind != 0) && (requestFunctionId != 0)) {
			RequestSender.sendCtrlRequest(tradeKind, requestFunctionId,
					getSessionId(), "reqctrl=2028");
		}
	}

	public static void setLastCode(XinSBTransaction lastCode,String str) {
		lastCode.lastCode = str;
		
	}

	/**
	 * A price needs both limits loaded, must be whole or have one to three decimals, and must lie
	 * in (0, 1000]. "12" and "0.5" pass, "0" is invalid, "1001" is too high, and "1.2345" is
	 * invalid. Every failure posts a type 1 alert; the price is not compared with the limits.
	 */
	private boolean validatePrice(String priceString) {
		boolean isPrice = false;
		if (priceString != null && priceString.length() > 0
				&& upperLimit != null && upperLimit.length() > 0
				&& lowerLimit != null && lowerLimit.length() > 0){
			
			Matcher th = numericPattern.matcher(priceString);
			Matcher gc = pricePattern.matcher(priceString);
			
			if(th.matches() || gc.matches()){
				
				try {
					if(Float.parseFloat(priceString)<=0){
						postAlertMessage(1, getResources().getString(StringRes.priceInvalid));
						return isPrice;
					}
					if(Float.parseFloat(priceString)>1000){
						postAlertMessage(1, getResources().getString(StringRes.priceTooHigh));
						return isPrice;
					}
					return true;
				} catch (Exception e) {
					// 解析失败按无效价格处理
				}
			}
		}
		postAlertMessage(1, getResources().getString(StringRes.priceInvalid));
		return isPrice;
	}

	private void sendCancelAdvancedRequest() {
		
		if ((this.tradeKind != 0) && (this.requestFunctionId != 0)) {
			RequestSender.sendCtrlRequest(this.tradeKind, this.requestFunctionId,
					getSessionId(), "reqctrl=2028");
		}
	}

	public static void recordSearchLog(XinSBTransaction transaction,String code) {
		
		transaction.recordSearchLog(code);
	}

	public static boolean isBuyMode(XinSBTransaction transaction) {
		
		return transaction.buyMode;
	}

	/**
	 * Empty or non-digit text is invalid. Values above 1,000,000, or too long for an int, are too
	 * large. In buy mode the value must also be a multiple of 100: "150" fails when buying and
	 * passes when selling. Each failure posts a type 2 alert.
	 */
	private boolean validateQuantity(String quantity) {
		
		boolean res = false;
		if(quantity == null || quantity.length() ==0){
			
			postAlertMessage(2, getResources().getString(StringRes.quantityInvalid));
			
		}else if(isDigital(quantity)){
			
			// Digit strings longer than int range are reported as too large.
			int i;
			try {
				i = Integer.parseInt(quantity);
			} catch (NumberFormatException e) {
				postAlertMessage(2, getResources().getString(StringRes.quantityTooLarge));
				return res;
			}
			if(i > 1000000){
				postAlertMessage(2, getResources().getString(StringRes.quantityTooLarge));
				
			}else if (buyMode && (i % 100 != 0)) {	
				postAlertMessage(2, getResources().getString(StringRes.quantityNotLot));
				
			}else{
				return true;
			}
				
			
		}else{
			postAlertMessage(2, getResources().getString(StringRes.quantityInvalid));
			
		}
		return res;
		
	}

	public static String getBuyableCount(XinSBTransaction transaction) {
		
		return transaction.buyableCount;
	}

	/**
	 * Hides and releases every helper; buildInputSlots creates fresh ones on the next
	 * onForeground.
	 */
	private void stopAllInputs() {
		
		if ((this.inputSlots != null) && (this.inputSlots.size() > 0)) {			
			int i = 0;
			while (i < this.inputSlots.size()){
				
				ListItemHolder localHolder = (ListItemHolder) this.inputSlots
						.get(i);
				if ((localHolder != null) && (localHolder.item != null)) {
					localHolder.item.hideKeyboard();
					localHolder.item.release();
				}
				i++;
			}
		}
	}

	/**
	 * Requires at least one digit, digits only, and at most 13 characters; empty input posts a
	 * type 3 alert and bad input a type 4.
	 */
	private boolean validateStockAccount(String stockAccount) {
		
		boolean bValid = false;
		// 股东代码校验
		if (stockAccount == null || stockAccount.length() == 0) {
			postAlertMessage(3, getResources().getString(StringRes.stockAccountEmpty));

		} else if (stockAccount == null || !isDigital(stockAccount)
				|| (stockAccount.length() < 0 || stockAccount.length() > 13)) {
			postAlertMessage(4, getResources().getString(StringRes.numberInvalid));

		} else {
			bValid = true;
		}
		return bValid;
	}

	public static TextView getAvailableLabel(XinSBTransaction transaction) {
		
		return transaction.availableLabel;
	}

	/**
	 * Called when going to the background: closes the suggestion cursor and empties the log
	 * adapter; recordSearchLog and refreshSearchLog load it again.
	 */
	private void refreshAdapters() {
		
		if (suggestAdapter != null) {

			suggestAdapter.closeCursor();
		}
		if (searchLogAdapter != null) {
			searchLogAdapter.clear();
			searchLogAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same rules as validateStockAccount, but both alerts use type 4; the text comes from the
	 * volume field.
	 */
	private boolean validateShareholderId(String paramString) {
		
		boolean bool = false;
		if ((paramString == null) || (paramString.length() == 0)) {
			postAlertMessage(4,getResources().getString(StringRes.shareholderIdEmpty));
		} else if ((paramString == null) || (!isDigital(paramString))
				|| ((paramString.length() < 0) || (paramString.length() > 13))) {
			postAlertMessage(4, getResources().getString(StringRes.numberInvalid));
		} else {
			bool = true;
		}
		return bool;
		
	}

	public static String getCodeText(XinSBTransaction transaction) {
		return transaction.getCodeText();
	}

	/**
	 * These getters return null only when the matching field was not found in bindViews.
	 */
	private String getCodeText() {
		if (codeInput != null) {
			return codeInput.getText().toString();
		}
		return null;
	}

	private String getPriceText() {

		if (priceInput != null) {
			return priceInput.getText().toString();
		}
		return null;
	}

	private String getQuantityText() {

		if (quantityInput != null) {
			return quantityInput.getText().toString();
		}
		return null;

	}

	private String getPercentText() {

		if (percentInput != null) {
			return percentInput.getText().toString();
		}
		return null;

	}

	private String getVolumeText() {

		if (volumeInput != null) {

			return volumeInput.getText().toString();
		}
		return null;

	}
	
	/**
	 * Returns a placeholder name when the code is null or empty, or when RequestSender has no name
	 * for it.
	 */
	private String resolveStockName(String stockCode){
		String stockName = "股票名称";
		if(stockCode == null || "".equals(stockCode)){
			
			return stockName;
		}
		
		stockName = RequestSender.getStockName(stockCode);
		if(stockName == null || "".equals(stockName)){
			 stockName =  "股票名称";
		}
		return stockName;
		
	}

	/**
	 * Clears the quote, the whole form and the code and account fields, then shows a short toast.
	 */
	private void resetForm() {
		
		clearStockView();
		clear(true);
		Context localContext = getContext();
		Toast.makeText(localContext, StringRes.resetHint, 0).show();
	}

	public static String getPriceText(XinSBTransaction transaction) {
		return transaction.getPriceText();
	
	}

	private void decrementPrice() {

		String price = priceInput.getText().toString();
		// Empty text or a lone dot returns before requestFocus, so the field does not take focus
		// for a button press that changes nothing.
		if (price == null || "".equals(price) || ".".equals(price)) {
			return;
		}
		priceInput.requestFocus();
		double currentPrice;
		try {
			currentPrice = Double.parseDouble(price);
		} catch (NumberFormatException e) {
			return;
		}
		// Steps by 0.01 and rewrites the field with two decimals, e.g. "3.456" becomes "3.45"; the
		// cursor is then moved to the end. Text that is not a number is left as it is.
		double changePrice = currentPrice - 0.01;
		priceInput.setText(priceFormat.format(changePrice));
		Editable et = priceInput.getText();
		if (et != null) {
			String str = et.toString();
			if (str != null) {
				Selection.setSelection(et, str.length());
			}
		}

	}

	/**
	 * Saves the code and reloads the adapter with a fresh cursor, so the new entry appears among
	 * the latest ten.
	 */
	private void recordSearchLog(String code) {
		
		if(code != null){
			
			RequestSender.saveSearchLog(code);
			Cursor cursor = getSearchLogCursor();
			searchLogAdapter.setCursor(cursor);
		}
		
	}

	/**
	 * Rounds down to a multiple of 100: "1234" gives 1200 and "abc" gives 0; a negative value
	 * moves toward zero, e.g. "-150" gives -100.
	 */
	private int roundToLot(String paramString) {
		int i = 0;
		try {
			int j = Integer.parseInt(paramString);
			i = j;
		} catch (Exception localException) {
			i = 0;
		}
		int k = i - i % 100;
		return k;
	}

	/**
	 * Mirror of decrementPrice: "9.999" plus 0.01 is 10.009, which formats as "10.01".
	 */
	private void incrementPrice() {

		String price = priceInput.getText().toString();
		if (price == null || "".equals(price) || ".".equals(price)) {
			return;
		}
		priceInput.requestFocus();
		double currentPrice;
		try {
			currentPrice = Double.parseDouble(price);
		} catch (NumberFormatException e) {
			return;
		}
		double changePrice = currentPrice + 0.01;
		priceInput.setText(priceFormat.format(changePrice));
		Editable et = priceInput.getText();
		if (et != null) {
			String str = et.toString();
			if (str != null) {

				Selection.setSelection(et, str.length());
			}
		}

	
	}

	public static void resetForm(XinSBTransaction transaction) {
		
		transaction.resetForm();
		
	}

	/**
	 * While the holding list is visible, this stops all inputs and posts ClearStateMessage(1).
	 * Otherwise it leaves search mode, keeping the form if the code is valid and clearing the form
	 * and quote if not.
	 */
	private void onSubmitClicked() {

		if (this.listPanel.getVisibility() == View.VISIBLE) {
			stopAllInputs();
			RequestSender.postAction(new ClearStateMessage(1));
			return;
		}
		if (isXinSBStockCode(getCodeText())) {
			findSlotIndex((View) null);
			toggleSearchPanel(false);
			clearFocus();
			return;
		}
		findSlotIndex((View) null);
		toggleSearchPanel(false); // 隐藏搜索面板
		clear(true); // 清除数据
		clearStockView(); // 清除行情数据
		clearFocus();
	}

	public static boolean isBusy(XinSBTransaction transaction) {
		return transaction.busy;
	
	}

	public static EditText getPriceInput(XinSBTransaction transaction) {
		
		return transaction.priceInput;
	}

	/**
	 * Only the length is checked here, not the prefix; message 3 carries the code to the handler.
	 */
	private void requestQuote() {

		Message message = new Message(); // 行情请求消息
		String stockCode = getCodeText();
		if ((stockCode != null) && (stockCode.length() == 6)) {
			message.what = 3; // 类型为3
			message.obj = stockCode; // 数据域
			handler.sendMessage(message); // 发送消息
		}
	}

	public static TextView getAmountLabel(XinSBTransaction transaction) {
		
		return transaction.amountLabel;
	}

	/**
	 * The validators are chained with &&, so checking stops at the first failure and only one
	 * alert is posted. Table ids 2956 and 2957 also need the two account fields.
	 */
	private void submitOrder() {
		
		String stockCode = getCodeText();
		String price = getPriceText();
		String quantity = getQuantityText();
		String stockAccount = getPercentText();
		String share = getVolumeText();
		switch (tradeKind) {
		case 2952:
		case 2953:
		case 2954:
		case 2955:
		
			if (validateCode(stockCode) && validatePrice(price)
					&& validateQuantity(quantity)) {
				sendOrderRequest(stockCode, price, quantity);
			}
			break;

		case 2956:
		case 2957:
			
			if (validateCode(stockCode) && validatePrice(price)
					&& validateQuantity(quantity)
					&& validateStockAccount(stockAccount)
					&& validateShareholderId(share)) {
				sendFullOrderRequest(stockCode, price, quantity, stockAccount,
						share);
			}
			break;
		}
		
	}

	public static EditText getQuantityInput(XinSBTransaction transaction) {
		
		return transaction.quantityInput;
	}

	/**
	 * Wired to the confirmation dialog's OK button: hides keyboards, sends the 2028 request for
	 * either table group, clears the form and closes the dialog.
	 */
	private void confirmOrder() {

		
		findSlotIndex((View) null);
		switch (tradeKind) {
		case 2952:
		case 2953:
		case 2954:
		case 2955:
			sendCancelRequest();
			break;
		case 2956:
		case 2957:
			sendCancelAdvancedRequest();
			break;
		}
		clear(true);
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		
	}

	public static StockPriceUpdater getListener(XinSBTransaction transaction) {
		
		return transaction.listener;
	}

	/**
	 * The cancel button only hides keyboards and closes the dialog; the form is kept.
	 */
	private void cancelDialog() {
		findSlotIndex((View) null);
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		
	}

	public static Button getConfirmButton(XinSBTransaction transaction) {
		
		return transaction.confirmButton;
	}

	/**
	 * Posts an action carrying 1 and table id 2959 through RequestSender.
	 */
	private void openQueryPage() {
		RequestSender.postAction(new ValueMessage(1, 2959));
		
	}

	public static XinSBChicangList getHoldingList(XinSBTransaction transaction) {
		
		return transaction.holdingList;
	}

	/**
	 * GONE removes the quote area from layout, and the narrow margin lets the input panel use the
	 * freed width; showQuoteChrome undoes both.
	 */
	private void hideQuoteChrome() {

		quoteView.setVisibility(View.GONE);
		quotePanel.setVisibility(View.GONE);
		nameLabel.setVisibility(View.GONE);
		RelativeLayout inputPanel = (RelativeLayout) findViewById(IdRes.inputPanel);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) inputPanel
				.getLayoutParams();
		lp.rightMargin = marginNarrow;
		inputPanel.setLayoutParams(lp);
	}

	private void showQuoteChrome() {

		quoteView.setVisibility(View.VISIBLE);
		quotePanel.setVisibility(View.VISIBLE);
		nameLabel.setVisibility(View.VISIBLE);
		RelativeLayout inputPanel = (RelativeLayout) findViewById(IdRes.inputPanel);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) inputPanel
				.getLayoutParams();
		lp.rightMargin = marginWide;
		inputPanel.setLayoutParams(lp);
	}

	/**
	 * INVISIBLE rather than GONE is used on purpose: showSearchLog checks for INVISIBLE to know it
	 * must restore the list panel.
	 */
	private void hideHoldingPanel() {
		
		listPanel.setVisibility(INVISIBLE);
		RelativeLayout splitBar = (RelativeLayout) findViewById(IdRes.splitBar);
		splitBar.setVisibility(INVISIBLE);
		refreshSearchLog();
	}

	private void refreshSearchLog() {
		
		Cursor cursor = getSearchLogCursor();
		if (searchLogAdapter != null) {
			searchLogAdapter.setCursor(cursor);
		} else {
			searchLogAdapter = new RecordAdapter(getContext(), cursor);
			searchLogAdapter.notifyDataSetChanged();
		}
		if (searchLogAdapter.getCount() > 0) {
			LinearLayout logTitle = (LinearLayout) findViewById(IdRes.searchLogPanel);
			logTitle.setVisibility(VISIBLE);
		}
		
	}

	/**
	 * Builds five slots, positions 0 to 4: code, price, quantity, percent and volume. Helper kind
	 * 0 serves the code field, 1 the price field and 2 the other three. Only the code helper
	 * reports edits back through onImeAction, and onKey treats position 0 as the code field.
	 */
	private void buildInputSlots() {

		if (inputSlots == null) {
			inputSlots = new ArrayList();
		}
		inputSlots.clear();
		KeyboardHelper helper = new KeyboardHelper(getContext(), 0);
		helper.bindEditText(codeInput);
		helper.setEditChangeListener(this);
		ListItemHolder slot = new ListItemHolder(this, null);
		inputSlots.add(slot);
		slot.view = codeInput;
		slot.item = helper;
		slot.position = 0;

		helper = new KeyboardHelper(getContext(), 1);
		helper.bindEditText(priceInput);
		slot = new ListItemHolder(this, null);
		slot.view = priceInput;
		inputSlots.add(slot);
		slot.item = helper;
		slot.position = 1;

		helper = new KeyboardHelper(getContext(), 2);
		helper.bindEditText(quantityInput);
		slot = new ListItemHolder(this, null);
		slot.view = quantityInput;
		slot.position = 2;
		inputSlots.add(slot);
		slot.item = helper;

		helper = new KeyboardHelper(getContext(), 2);
		helper.bindEditText(percentInput);
		slot = new ListItemHolder(this, null);
		slot.view = percentInput;
		slot.position = 3;
		inputSlots.add(slot);
		slot.item = helper;

		helper = new KeyboardHelper(getContext(), 2);
		helper.bindEditText(volumeInput);
		slot = new ListItemHolder(this, null);
		slot.view = volumeInput;
		slot.position = 4;
		inputSlots.add(slot);
		slot.item = helper;
		
	}

	/**
	 * Visibility 4 is INVISIBLE. Price, quantity and the limits are always cleared, and true also
	 * clears the code and account fields; the app-wide stock selection is reset to none.
	 */
	public void clear(boolean paramBoolean) {
		nameLabel.setText("股票名称");
		lowerLimitLabel.setText("跌停价");
		upperLimitLabel.setText("涨停价");
		this.lowerLimit = null;
		this.upperLimit = null;
		availableLabel.setVisibility(4);
		amountLabel.setVisibility(4);
		if (paramBoolean) {
			this.codeInput.setText(null);
			this.percentInput.setText(null);
			this.volumeInput.setText(null);
		}
		this.priceInput.setText(null);
		this.quantityInput.setText(null);
		clearFocus();
		AppFrameHolder.getAppFrame().getSelection().setStock((NamedValue) null);
	}

	public int OnNotifyProcess(String paramString) {

		return 0;
	}
	
	/**
	 * Asks RequestSender for a cursor over the latest ten search log entries.
	 */
	public Cursor getSearchLogCursor() {
		return RequestSender.getSearchLogCursor(10);
	}

	/**
	 * Hides every custom keyboard and always returns false.
	 */
	@Override
	public boolean hideSoftKeyboard() {
		findSlotIndex((View) null);
		return false;
	}

	/**
	 * Reads attribute index 0 of the group, defaulting to 1, and recycles the array so it can be
	 * reused.
	 */
	public void init(Context context, AttributeSet attr) {
		
		TypedArray localTypedArray = context.obtainStyledAttributes(attr,
				AttrIds.attrGroup64);
		tradeType = localTypedArray.getInt(0, 1);
		localTypedArray.recycle();
	}

	public boolean isDigital(String paramString) {
		return digitPattern.matcher(paramString).matches();
	}

	/**
	 * True for six characters starting with "43": "430001" passes and "830001" fails; the other
	 * characters are not checked for digits.
	 */
	public boolean isXinSBStockCode(String paramString) {
		
		return paramString != null && paramString.length() == 6
				&& paramString.indexOf("43") == 0;
	}

	@Override
	public void lock() {

	}

	@Override
	public void notifySelectPrice(String paramString) {
		// Empty text and "--" are ignored, so picking an empty quote level does not wipe the
		// price.
		if (paramString != null && !"".equals(paramString) && !"--".equals(paramString)) {
			this.priceInput.setText(paramString);
			this.priceInput.requestFocus();
			Editable etext = this.priceInput.getText();
			if (etext != null) {
				String str = etext.toString();
				if (str != null)
					Selection.setSelection(etext, str.length());
			}
		}
		
	}

	@Override
	public void notifySelectStock(NamedValue paramNamedValue) {

		// Loads the quote, drops focus and posts message 3 with the code, like a tap on a quote
		// button.
		if (paramNamedValue != null) {
			loadStockInfo(paramNamedValue.rawValue);
			clearFocus();
			Message localMessage = new Message();
			localMessage.what = 3;
			localMessage.obj = paramNamedValue.rawValue;
			this.handler.sendMessage(localMessage);
		}
	}

	@Override
	public void onActivity() {
	}

	/**
	 * Leaves search mode, releases the keyboards and empties the adapters; paused makes receive
	 * drop quote data until onForeground.
	 */
	@Override
	public void onBackground() {

		this.paused = true;
		toggleSearchPanel(false);
		stopAllInputs();
		refreshAdapters();
	}

	/**
	 * Also handles the confirmation dialog's buttons, because showErrorDialog set this as their
	 * click listener.
	 */
	@Override
	public void onClick(View view) {

		int j = view.getId();
		if (j == IdRes.submitButton) {
			onSubmitClicked();
		} else if (j == IdRes.quoteButton) {
			requestQuote();
		} else if (j == IdRes.queryButton) {
			openQueryPage();
		} else if (j == IdRes.confirmButton) {
			submitOrder();
		} else if (j == IdRes.codeInput) {

			showSearchPanel(view);
		} else if (j == IdRes.volumeInput
				|| j == IdRes.percentInput
				|| j == IdRes.priceInput
				|| j == IdRes.quantityInput) {

			this.findSlotIndex(view);
		} else if (j == IdRes.priceDownButton) {
			decrementPrice();

		} else if (j == IdRes.priceUpButton) {
			incrementPrice();
		} else if (j == IdRes.dialogOkButton) {
			confirmOrder();
		} else if (j == IdRes.dialogCancelButton) {
			cancelDialog();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initOnce();
	}

	@Override
	public void onFocusChange(View paramView, boolean paramBoolean) {
		// Only gaining focus matters: the focused field's keyboard is shown and the others are
		// hidden; the code field also moves its cursor to the end and enters search mode.
		if (paramBoolean){
			findSlotIndex(paramView);
			if (paramView == codeInput) {
								
				Editable etext = codeInput.getText();
				if (etext != null) {
					String str = etext.toString();
					if (str != null)
						Selection.setSelection(etext, str.length());
				}
				hideQuoteChrome();
				hideHoldingPanel();
			}
		}
	}

	/**
	 * Rebuilds the input slots each time, because onBackground released the previous helpers.
	 */
	@Override
	public void onForeground() {

		this.paused = false;
		showSearchLog(false);
		clearFocus();
		buildInputSlots();
	}

	@Override
	public void onImeAction(int paramInt) {
		
		// Acts only when the code field's IME action id is 7; the else belongs to the inner if.
		// With suggestions, the first one is logged and chosen with message 6; without, typed text
		// that passes NetUtils.isValid is chosen with message 8.
		if ((this.codeInput != null)
				&& (this.codeInput.getImeActionId() == 7))
			if (this.suggestAdapter.getCount() > 0) {
				try {
					String str = this.suggestAdapter.getCodeAt(0);
					recordSearchLog(str);
					selectStockCode(str, 6);
				} catch (Exception localException) {
					// 取候选代码失败时忽略
				}
			} else {
				String str = this.codeInput.getText().toString();
				if (NetUtils.isValid(str))
					selectStockCode(str, 8);
			}
		
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String code;
		// The source list decides which adapter the code comes from; either way the code is logged
		// and chosen with message 6.
		if (parent == this.searchLogList) {
			if (this.searchLogAdapter == null) {
				return;
			}
			code = this.searchLogAdapter.getItemTitle(position);
			recordSearchLog(code);
		} else {
			if (this.suggestAdapter == null) {
				return;
			}
			code = this.suggestAdapter.getCodeAt(position);
			recordSearchLog(code);
		}
		selectStockCode(code, 6);
	}

	@Override
	public boolean onKey(View paramView, int paramInt,
			KeyEvent paramKeyEvent) {

		boolean flag = true;
		// Only key-down events count; key-up returns false. super.onKeyDown runs for every key,
		// and its result is returned for keys other than back.
		if (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN){
			
			boolean handled = super.onKeyDown(paramInt, paramKeyEvent);
			if (paramInt == KeyEvent.KEYCODE_BACK) {
				int viewId = findSlotIndex((View) null);
				// Back leaves search mode when no keyboard was hidden (-1) or only the code
				// keyboard was (0); an invalid code also clears the form and quote. The result of
				// toggleSearchPanel is returned, so back passes on when nothing changed.
				if (viewId == -1 || viewId == 0) {
					if (isXinSBStockCode(getCodeText())) {
						findSlotIndex((View) null);
						flag = toggleSearchPanel(false);
					} else {
						findSlotIndex((View) null);
						flag = toggleSearchPanel(false);
						clear(true);
						clearStockView();
						clearFocus();
					}
				}
			} else {
				flag = handled;
			}
		}else {
			
			return false;
		}
		return flag;
		
	}

	@Override
	public void onPageFinishInflate() {

	}

	
	@Override
	public void onRemove() {

		if (this.suggestAdapter != null) {
			this.suggestAdapter.setKeyboardController(this);
		}
		
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {

		int i = paramMotionEvent.getAction();

		// Action 2 is ACTION_MOVE, so scrolling the log hides the keyboards; returning false lets
		// the list still scroll.
		if ((paramView == this.searchLogList) && (2 == i)) {
			findSlotIndex((View) null);
		}
		return false;
		
	}

	@Override
	public void parseRuntimeParam(Payload payload) {

		// A three-element String array whose first entry is a valid code is posted as message 10.
		// A NamedValue with a valid code is handled like notifySelectStock. Other payloads are
		// ignored.
		if (payload != null) {
			Object localObject = payload.getData();
			Message localMessage;
			if ((localObject instanceof String[])) {
				String[] arrayOfString = (String[]) localObject;
				if ((arrayOfString.length == 3)
						&& (isXinSBStockCode(arrayOfString[0]))) {
					localMessage = new Message();
					localMessage.what = 10;
					localMessage.obj = localObject;
					handler.sendMessage(localMessage);
				}
			} else if ((localObject instanceof NamedValue)) {
				NamedValue namedValue = (NamedValue) localObject;
				if (isXinSBStockCode(namedValue.rawValue)) {
					loadStockInfo(namedValue.rawValue);
					clearFocus();
					localMessage = new Message();
					localMessage.what = 3;
					localMessage.obj = namedValue.rawValue;
					handler.sendMessage(localMessage);
				}
			}
		}
	}

	@Override
	public void receive(PacketInfo serverResponse) {

		// Replies are not handled here; they are posted to the handler as message 1 for quote data
		// and message 2 for errors.
		if ((serverResponse instanceof PacketDetail)) {
			if (paused) {
				return; // paused 状态下消息丢弃
			}
			PacketDetail response = (PacketDetail) serverResponse;
			Message message = new Message();
			message.what = 1;
			message.obj = response;
			handler.sendMessage(message);
		} else if ((serverResponse instanceof ErrorResponse)) {
			ErrorResponse response = (ErrorResponse) serverResponse;
			response.getId();
			Message message = new Message();
			message.what = 2;
			message.obj = response;
			handler.sendMessage(message);
		}		
	}

	@Override
	public void request() {

		// Delegates the page request to the holding list.
		holdingList.request();
	}

	@Override
	public void unlock() {

	}


}
