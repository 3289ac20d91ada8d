/*
 * Builds and submits stock orders from a form with stock-code, price and quantity inputs, a
 * market-order checkbox that swaps the limit-price panel for a price-type panel, and a quote view
 * beside the inputs. The integer tradeType read from the layout attribute (1 to 4) picks the
 * request function id, which panels exist and which confirm requests go out. Outgoing requests go
 * through RequestSender; replies arrive in receive() and are passed to uiHandler as Messages,
 * whose handling calls back through the static accessors at the end. The XML constructors run
 * init() first, then onFinishInflate() runs initViews() once, and onForeground() builds the
 * per-field keyboard holders that activateField() and resetFields() rely on.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import unnamed.RzrqHideKeyboardTask;
import unnamed.LayoutAnimationListener;
import unnamed.DelayedRefreshTask;
import unnamed.DelayedRefreshTaskDebt;
import unnamed.SubmitEnableDismissListener;
import unnamed.NegativeClickListener;
import unnamed.SelectionListener;
import unnamed.FieldWatcherHolder;
import unnamed.UiHandler;
import unnamed.RzrqTransactionQuote;
import unnamed.ParamHolder;
import unnamed.PriceSelectListener;
import unnamed.StockSelectListener;
import unnamed.AppFrameHolder;
import unnamed.SelectionState;
import unnamed.ClearStateMessage;
import unnamed.ValueMessage;
import unnamed.DefaultParam;
import unnamed.Payload;
import unnamed.NamedValue;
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
import unnamed.ColorRes;
import unnamed.ButtonBgRes;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringRes;
import unnamed.StyleRes;
import unnamed.AttrIds;
import unnamed.SoftKeyboardHider;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.InfoListAdapter;
import unnamed.InfoItem;
import unnamed.RecordAdapter;
import unnamed.KeyboardHelper;
import unnamed.EditChangeListener;
import unnamed.ListActionListener;
import unnamed.TransactionInputWatcher;
import unnamed.TransactionDismissListener4;
import unnamed.TransactionFocusClickListener2;
import unnamed.TransactionCloseListener;
import unnamed.ShiJiaRunnable;
import unnamed.QuantityWatcher;
import unnamed.PriceWatcher;

public class RzrqTransaction extends RelativeLayout implements PriceSelectListener, StockSelectListener,
		View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, SoftKeyboardHider,
		PageLifecycle, PacketReceiver, EditChangeListener, ListActionListener {

	private final int[] columnIdsOne = { 2103, 2125, 3850, 3643, 3642, 2112, 2195, 2196 };

	private final int[] columnIdsTwo = { 2103, 2131, 3664, 2128, 3642, 3663, 2143, 3668 };

	private String[] columnNames;

	private String[] columnCodes;

	public DecimalFormat priceFormat = new DecimalFormat("#0.00");

	/**
	 * Used by isDigital: "100" matches, while "0", "0100" and "" do not, because the first digit
	 * must be 1 to 9.
	 */
	private static final Pattern positiveIntPattern = Pattern.compile("[1-9]\\d*");

	private static final Pattern digitsPattern = Pattern.compile("[0-9]*");

	private static Pattern decimalPattern = Pattern.compile("[0-9]\\d*\\.\\d{1,3}");

	/**
	 * FieldWatcherHolder entries built by rebuildWatchers() in the order stock code, price,
	 * quantity, with index 0, 1 and 2; null until the first onForeground().
	 */
	private ArrayList inputWatchers;

	/**
	 * Second line of control 2167 from the last quote; applyPriceType() reads "0" as the sell list
	 * and "1" as the buy list, and any other value changes nothing.
	 */
	private String priceTypeFlag;

	private StockSearchAdapter stockSearchAdapter;

	private RecordAdapter searchLogAdapter;

	/**
	 * Set by init() from tradeType (1951, 1952, 1954 or 1953 for types 1 to 4) and sent with order
	 * and name requests.
	 */
	private int functionId;

	/**
	 * The id actually sent with the last order: functionId, or its market-order replacement from
	 * mapFunctionId().
	 */
	private int resolvedFunctionId;

	private TextView stockNameText;

	private TextView downLimitText;

	private TextView upLimitText;

	private TextView changePercentText;

	private TextView debtTotalText;

	private TextView unpaidTotalText;

	private TextView tipText;

	private TextView actionHintText;

	private ListView searchLogList;

	/**
	 * Read from attribute index 0 with default 1; every branch in the class tests for values 1 to
	 * 4, and orderLabels is indexed by tradeType - 1.
	 */
	private int tradeType;

	private Dialog confirmDialog;

	private AutoCompleteTextView stockCodeEdit;

	private EditText priceEdit;

	private EditText quantityEdit;

	private RzrqFinancingMark financingMark;

	private RzrqDebtQueryPage debtQueryPage;

	private Button priceDownButton;

	private Button priceUpButton;

	private TextView availableText;

	private TextView maxCountText;

	private Button searchButton;

	private Button priceTypeButton;

	private Button selectButton;

	private Button backButton;

	private Button submitButton;

	private Button dialogQueryButton;

	private Button dialogOkButton;

	private CheckBox modeCheckBox;

	/**
	 * True for trade types 1 and 4; showErrorResponse() uses it to choose the confirm button
	 * background.
	 */
	private boolean useAltBackground;

	/**
	 * Set only by parseRuntimeParam(); along with isDbpSell it changes the confirm request ids,
	 * the select-button query, the hint field and the confirm dialog title.
	 */
	private boolean isDbpBuy;

	private boolean isDbpSell;

	private UiHandler uiHandler;

	/**
	 * Set by showLoading(); while true, onForeground() and onRemove() leave the market-order
	 * checkbox and SelectionState out of sync on purpose, skipping both the restore and the save.
	 */
	private boolean isPanelShown;

	private RelativeLayout queryPanel;

	private String stockCode;

	private String stockName;

	/**
	 * Three-decimal text from control 36617; the price-down button clamps to it, and clear() sets
	 * it to null, which turns clamping off.
	 */
	private String limitDownValue;

	private String limitUpValue;

	/**
	 * Kept as text; after a quote it holds the trimmed second line of control 36614, or the raw
	 * multi-line value if there was no second line.
	 */
	private String canBuyValue;

	private String canSellValue;

	private String searchText;

	private StockWDMMView stockView;

	private SelectionListener selectionListener;

	private RzrqTransactionQuote transactionQuote;

	private RelativeLayout mainPanel;

	private RelativeLayout alternatePanel;

	private RelativeLayout debtPanel;

	private LinearLayout limitPanel;

	private FrameLayout contentFrame;

	private FrameLayout loadingFrame;

	private LinearLayout headerLayout;

	private Animation slideInAnimation;

	/**
	 * Right margin in pixels for the input layout while the quote view is gone; shownMargin is
	 * used while it is visible.
	 */
	private int hiddenMargin;

	private int shownMargin;

	private InfoListAdapter quoteAdapter;

	private String[] settingParts = null;

	private boolean initialized = false;

	/**
	 * rawValue carries the stock code and description carries the last available quantity text;
	 * applyQuote() replaces it when the quoted code differs.
	 */
	private NamedValue selectedStock = null;

	private HashMap configMap = null;

	private String priceTypeCode;

	/**
	 * Confirm dialog titles picked by tradeType - 1, so the four entries cover types 1 to 4; the
	 * dbp flags replace the title with a string resource.
	 */
	private static final String[] orderLabels = { "\u878D\u8D44\u4E70\u5165\u786E\u8BA4", "\u878D\u5238\u5356\u51FA\u786E\u8BA4",
			"\u5356\u5238\u8FD8\u6B3E\u786E\u8BA4", "\u4E70\u5238\u8FD8\u5238\u786E\u8BA4", };

	/**
	 * While true, receive() drops quote packets, so applyQuote() is not run for a hidden page;
	 * error and table responses still pass.
	 */
	private boolean isBackground = false;

	/**
	 * Read and written only through setSearchActive and isSearchActive.
	 */
	private boolean forceRequest = false;

	private String pendingCode = null;

	/**
	 * Filled by parsePriceTypes(): the codes vectors line up index by index with the names
	 * vectors, and the name arrays are copies for the price-type dialog.
	 */
	private Vector buyPriceTypeCodes = new Vector();

	private Vector sellPriceTypeCodes = new Vector();

	private Vector buyPriceTypeNames = new Vector();

	private Vector sellPriceTypeNames = new Vector();

	/**
	 * Stays null when the config has no names for that side; applyPriceType() then leaves the
	 * button text as it is.
	 */
	private String[] buyPriceTypeNameArray = null;

	private String[] sellPriceTypeNameArray = null;

	/**
	 * Position in the current price-type list; applyPriceType() resets it to 0 and
	 * setPriceTypeIndex changes it without bounds checks.
	 */
	private int priceTypeIndex = 0;

	/**
	 * Set when a stock arrives through parseRuntimeParam() for the debt-style pages; the next
	 * quote packet consumes it and schedules one delayed refresh.
	 */
	private boolean pendingRefresh = false;

	/**
	 * Skips init(), so tradeType and functionId stay 0 and the price-type lists stay empty; only
	 * the attribute-based constructors set them up.
	 */
	public RzrqTransaction(Context context) {
		super(context);
	}

	public RzrqTransaction(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RzrqTransaction(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	// Function ids used instead when the market-order checkbox is checked.
	private int mapFunctionId(int functionId) {
		switch (functionId) {
		case 1951:
			functionId = 1985;
			break;

		case 1953:
			functionId = 1964;
			break;

		case 1954:
			functionId = 1976;
			break;

		case 1992:
			functionId = 1983;
			break;

		case 1994:
			functionId = 1984;
			break;
		}

		return functionId;
	}

	/**
	 * Shows the keyboard of the holder whose field is fieldView and hides every other shown
	 * keyboard; passing null hides them all. It returns the index of the last holder whose
	 * keyboard was actually hidden, or -1 if none was showing. For example, with the quantity
	 * keyboard up, activateField(null) returns 2, which onKey() uses to consume the back key.
	 */
	private int activateField(View fieldView) {
		int textSelectionTop = -1;

		if (inputWatchers != null && inputWatchers.size() > 0) {
			for (int i = 0; i < inputWatchers.size(); i++) {
				FieldWatcherHolder watcher = (FieldWatcherHolder) inputWatchers.get(i);

				if (watcher != null) {
					KeyboardHelper helper = watcher.keyboard;

					if (helper != null) {
						if (watcher.field == fieldView) {
							// Posted rather than run now, so the task runs on the view's message
							// queue after the current focus or click event finishes.
							post(new RzrqHideKeyboardTask(this, fieldView));

							showHolderKeyboard(helper);

							// Before API 14 the field's raw input type is set to TYPE_NULL (0).
							if (Build.VERSION.SDK_INT < 14) {
								if (fieldView instanceof AutoCompleteTextView)
									((AutoCompleteTextView) fieldView).setRawInputType(0);
								else if (fieldView instanceof EditText)
									((EditText) fieldView).setRawInputType(0);
							}
						} else {

							// Only holders that were actually shown count, so the result names a
							// keyboard that was visible before this call.
							if (hideHolderKeyboard(helper))
								textSelectionTop = watcher.index;
						}
					}
				}
			}
		}

		return textSelectionTop;
	}

	/**
	 * Checks the inputs in order (code, then price unless market mode, then quantity). On the
	 * first failure it posts message 4 carrying a ParamHolder whose count is the failing field's
	 * index (0, 1 or 2, as in inputWatchers) and returns null. On success it returns
	 * newline-separated key=value text and disables the submit button. For example, code "123456",
	 * price "10.50", quantity "100", ids "36615" and "5113" give
	 * "reqctrl=5113\nctrlcount=3\nctrlid_0=2102\nctrlvalue_0=123456\nctrlid_1=2127\nctrlvalue_1=10.50\nctrlid_2=36615\nctrlvalue_2=100".
	 */
	private String buildTradeParams(String stockCtrlId, String reqCtrl, boolean usePrice) {
		String tradeParams = null;
		String spellCodeStr = stockCodeEdit.getText().toString();
		String priceParamStr = priceEdit.getText().toString();
		String quantityParamStr = quantityEdit.getText().toString();

		ParamHolder nsEx = new ParamHolder(this);
		Message nsExMessage = new Message();
		nsExMessage.what = 4;

		// isValidCode needs exactly six characters, so a partly typed code fails here with the
		// invalid-code label.
		if (!isValidCode(spellCodeStr)) {
			ParamHolder.setCount(nsEx, 0);
			ParamHolder.setLabel(nsEx, getResources().getString(StringRes.invalid_stock_code));
			nsExMessage.obj = nsEx;
			uiHandler.sendMessage(nsExMessage);
		} else if (!modeCheckBox.isChecked() && ("".equals(priceParamStr) || priceParamStr == null)) {
			ParamHolder.setCount(nsEx, 1);

			// usePrice picks the buy or the sell wording for the empty-field message.
			if (usePrice)
				ParamHolder.setLabel(nsEx, getResources().getString(StringRes.empty_buy_price));
			else
				ParamHolder.setLabel(nsEx, getResources().getString(StringRes.empty_sell_price));

			nsExMessage.obj = nsEx;
			uiHandler.sendMessage(nsExMessage);
		} else if ("".equals(quantityParamStr) || quantityParamStr == null) {
			ParamHolder.setCount(nsEx, 2);

			if (usePrice)
				ParamHolder.setLabel(nsEx, getResources().getString(StringRes.empty_buy_quantity));
			else
				ParamHolder.setLabel(nsEx, getResources().getString(StringRes.empty_sell_quantity));

			nsExMessage.obj = nsEx;
			uiHandler.sendMessage(nsExMessage);
		} else {
			StringBuilder builder = new StringBuilder();

			// Market mode sends four controls with no reqctrl line: the price control carries -1
			// and control 2213 carries priceTypeCode from the price-type selection.
			if (modeCheckBox.isChecked())
				builder.append("ctrlcount=4\nctrlid_0=2102\nctrlvalue_0=").append(spellCodeStr)
						.append("\nctrlid_1=2127").append("\n").append("ctrlvalue_1=").append("-1").append("\n")
						.append("ctrlid_2=").append(stockCtrlId).append("\n").append("ctrlvalue_2=")
						.append(quantityParamStr).append("\nctrlid_3=2213").append("\nctrlvalue_3=")
						.append(priceTypeCode);
			else
				builder.append("reqctrl=").append(reqCtrl).append("\nctrlcount=3\nctrlid_0=2102\nctrlvalue_0=")
						.append(spellCodeStr).append("\nctrlid_1=2127").append("\n").append("ctrlvalue_1=")
						.append(priceParamStr).append("\n").append("ctrlid_2=").append(stockCtrlId)
						.append("\n").append("ctrlvalue_2=").append(quantityParamStr);

			tradeParams = builder.toString();
			// It stays unclickable until the confirm OK or query button, or the confirm dialog's
			// dismiss listener, turns it back on.
			submitButton.setClickable(false);
		}

		return tradeParams;
	}

	/**
	 * Each config value is a "|"-separated list of code and name pairs. For "A|x|B|y", the codes
	 * become [A, B] and the names [x, y]. "marketdeicde1" fills the buy vectors and
	 * "marketdeicde0" fills the sell vectors; an odd count leaves one more code than names.
	 */
	private void parsePriceTypes() {
		String sellTypeCodes = (String) configMap.get("marketdeicde0");
		String sellTypeNames = (String) configMap.get("marketdeicde1");

		if (sellTypeNames != null) {
			String[] splits = sellTypeNames.split("\\|");
			for (int i = 0; i < splits.length; i++) {
				if (i % 2 == 0) {
					buyPriceTypeCodes.add(splits[i]);
				} else {
					buyPriceTypeNames.add(splits[i]);
				}
			}
		}

		if (sellTypeCodes != null) {
			String[] splits = sellTypeCodes.split("\\|");
			for (int i = 0; i < splits.length; i++) {
				if (i % 2 == 0) {
					sellPriceTypeCodes.add(splits[i]);
				} else {
					sellPriceTypeNames.add(splits[i]);
				}
			}
		}

		// The arrays are built only when at least one name was parsed, so they are either null or
		// non-empty.
		if (buyPriceTypeNames != null && buyPriceTypeNames.size() > 0) {
			buyPriceTypeNameArray = new String[buyPriceTypeNames.size()];
			buyPriceTypeNames.toArray(buyPriceTypeNameArray);
		}

		if (sellPriceTypeNames != null && sellPriceTypeNames.size() > 0) {
			sellPriceTypeNameArray = new String[sellPriceTypeNames.size()];
			sellPriceTypeNames.toArray(sellPriceTypeNameArray);
		}
	}

	/**
	 * The count, which is the index of the offending field, is handed to the OK-button listener
	 * and the dismiss listener is added; nothing is shown for a null holder.
	 */
	private void showErrorDialog(ParamHolder nsEx) {
		if (nsEx != null) {
			int count = ParamHolder.getCount(nsEx);

			String label = ParamHolder.getLabel(nsEx);

			AlertDialog alertDialog = new AlertDialog.Builder(getContext())
					.setTitle(getResources().getString(StringRes.prompt_title))
					.setMessage(label)
					.setNegativeButton(getResources().getString(StringRes.ok_button),
							new TransactionFocusClickListener2(this, count))
					.create();

			alertDialog.setOnDismissListener(new TransactionCloseListener(this));
			alertDialog.show();
		}
	}

	/**
	 * Each control value is multi-line text with the value on the second line; when there is no
	 * second line, most fields keep the raw text. The price-type flag (2167) is read before the
	 * code (2102) so that applyPriceType() sees the new flag. Later steps depend on earlier ones:
	 * latestPrice from 2127 is the floor that the current or display price must beat, and
	 * selectedStock must exist before the available-quantity steps write into it.
	 */
	private void applyQuote(PacketDetail quote) {
		if (quote != null) {
			double latestPrice = -1.0D;

			String rawField = quote.getCtrlValue(2167);
			if (rawField != null) {
				String[] splits = rawField.split("\n");
				if (splits != null && splits.length > 1) {
					priceTypeFlag = splits[1];
				}
			}

			stockCode = quote.getCtrlValue(2102);
			if (stockCode != null) {
				String[] splits = stockCode.split("\n");
				if (splits.length > 1) {
					stockCode = splits[1];
					applyPriceType();
				}

			}

			stockName = quote.getCtrlValue(2103);
			if (stockName != null) {
				String[] splits = stockName.split("\n");
				if (splits.length > 1) {
					stockName = splits[1];
				}
				if (stockNameText != null) {
					stockNameText.setText(stockName);
				}
			}

			// A new NamedValue is made when there is none or its code differs; one whose rawValue
			// is null is kept.
			if (selectedStock == null || (selectedStock.rawValue != null && !selectedStock.rawValue.equals(stockCode))) {
				selectedStock = new NamedValue(stockName, stockCode);
			}

			limitDownValue = quote.getCtrlValue(36617);

			if (limitDownValue != null) {
				String[] splits = limitDownValue.split("\n");
				if (splits.length > 1) {
					limitDownValue = formatDecimals(splits[1], 3);
				}
				if (downLimitText != null) {
					downLimitText.setText("\u8DCC\u505C" + limitDownValue);
				}

			}

			limitUpValue = quote.getCtrlValue(36616);
			if (limitUpValue != null) {
				String[] splits = limitUpValue.split("\n");
				if (splits.length > 1) {
					limitUpValue = formatDecimals(splits[1], 3);
				}
				if (upLimitText != null) {
					upLimitText.setText("\u6DA8\u505C" + limitUpValue);
				}

			}

			canSellValue = quote.getCtrlValue(36620);
			if (canSellValue != null) {
				// First shows the previous description rounded down to whole hundreds (for example
				// "1250" becomes 1200), then overwrites it with the quote's value when the second
				// line is non-empty.
				if (selectedStock.description != null && !"".equals(selectedStock.description)
						&& availableText != null) {
					availableText.setText("\u53EF\u5356" + roundDownHundred(selectedStock.description) + "\u80A1");
					availableText.setVisibility(0);
				}

				String[] splits = canSellValue.split("\n");
				if (splits.length > 1 && splits[1] != null && !"".equals(splits[1])) {
					canSellValue = splits[1].trim();
					if (canSellValue != null && !"".equals(canSellValue) && availableText != null) {
						availableText.setText("\u53EF\u5356" + canSellValue + "\u80A1");
						availableText.setVisibility(0);
						selectedStock.description = canSellValue;
					}
				}

			}

			canBuyValue = quote.getCtrlValue(36614);
			if (canBuyValue != null) {
				if (selectedStock.description != null && !"".equals(selectedStock.description)
						&& availableText != null) {
					availableText.setText("\u53EF\u4e70" + roundDownHundred(selectedStock.description) + "\u80A1");
					availableText.setVisibility(0);
				}

				String[] splits = canBuyValue.split("\n");
				if (splits.length > 1 && !"".equals(splits[1]) && splits[1] != null) {
					canBuyValue = splits[1].trim();
					if (canBuyValue != null && !"".equals(canBuyValue) && availableText != null) {
						availableText.setText("\u53EF\u4e70" + canBuyValue + "\u80A1");
						availableText.setVisibility(0);
						selectedStock.description = canBuyValue;
					}
				}

			}

			// Controls 36615 and 36621 are the same ids buildTradeParams() sends for the quantity,
			// and a literal "null" is not copied into the field.
			String availableField = quote.getCtrlValue(36615);
			if (availableField != null) {
				String[] splits = availableField.split("\n");

				if (splits.length > 1 && quantityEdit != null) {
					if (!"null".equals(splits[1])) {
						quantityEdit.setText(splits[1]);
					}
				}

			}

			availableField = quote.getCtrlValue(36621);
			if (availableField != null) {
				String[] splits = availableField.split("\n");

				if (splits.length > 1 && quantityEdit != null) {
					if (!"null".equals(splits[1])) {
						quantityEdit.setText(splits[1]);
					}
				}

			}

			// latestPrice stays -1 when this control is absent, so any positive current or display
			// price later replaces the price text.
			availableField = quote.getCtrlValue(2127);
			if (availableField != null) {
				String[] splits = availableField.split("\n");

				if (splits.length > 1) {
					availableField = formatDecimals(splits[1], 3);
					latestPrice = Double.parseDouble(availableField);
				}

				if (priceEdit != null) {
					priceEdit.setText(availableField);
				}

			}

			availableField = quote.getCtrlValue(36648);

			if (availableField != null) {
				String[] splits = availableField.split("\n");

				if (splits != null && splits.length > 1) {
					String changeRate = formatDecimals(splits[1], 3);

					if (!"".equals(changeRate) && changeRate != null) {
						double changeRateValue = -1.0D;

						// A trailing "%" is dropped before parsing, and the label adds it back.
						// Text that does not parse leaves -1, which falls into the first colour
						// branch (at most 150).
						if ("%".equals(changeRate.substring(changeRate.length() - 1))) {
							changeRate = changeRate.substring(0, changeRate.length() - 1);
						}
						try {
							changeRateValue = Double.parseDouble(changeRate);
						} catch (Exception e) {
						}
						if (changePercentText != null) {

							changePercentText.setText(changeRate + "%");

							if (changeRateValue <= 150.0D) {
								changePercentText.setTextColor(-65536);
							} else if ((changeRateValue > 150.0D) && (changeRateValue <= 300.0D)) {
								changePercentText.setTextColor(-1);
							} else if (changeRateValue > 300.0D)
								changePercentText.setTextColor(-16588044);
						}

					}

				}

			}

			// Hint text comes from control 36646 for dbp buy and from 36650 otherwise, on type 1
			// and on non-dbp type 2.
			if ((tradeType == 1) || ((tradeType == 2) && (!isDbpSell))) {
				int tipFieldId = isDbpBuy ? 36646 : 36650;

				String tipFieldValue = quote.getCtrlValue(tipFieldId);

				if (tipFieldValue != null) {
					String[] splits = tipFieldValue.split("\n");

					if ((splits != null) && (splits.length > 1)) {
						actionHintText = ((TextView) findViewById(IdRes.action_hint_text));
						actionHintText.setText(splits[1]);
					}
				}

			}

			// On non-dbp type 2 the down-limit label shows control 2124 instead. The price field
			// is raised to that value if it is above latestPrice, and to control 36649 only when
			// 2124 is absent. For example, with latestPrice 10.00 and 2124 at 10.05 the price
			// becomes 10.05; with no 2124 and 36649 at 9.90 it stays 10.00.
			if ((tradeType == 2) && (!isDbpSell)) {
				String currentPriceValue = quote.getCtrlValue(2124);
				double currentPrice = -1.0D;

				if (currentPriceValue != null) {
					String[] splits = currentPriceValue.split("\n");

					if ((splits.length > 1)) {
						currentPriceValue = formatDecimals(splits[1], 3);
						currentPrice = Double.parseDouble(currentPriceValue);
					}

					if (downLimitText != null) {
						downLimitText.setText("\u73B0\u4EF7" + currentPriceValue);
					}

				}

				String displayPriceValue = quote.getCtrlValue(36649);
				double displayPrice = -1.0D;

				if (displayPriceValue != null) {
					String[] splits = displayPriceValue.split("\n");

					if (splits.length > 1) {
						displayPriceValue = formatDecimals(splits[1], 3);
						displayPrice = Double.parseDouble(displayPriceValue);
					}

				}

				if (priceEdit != null)
					if (currentPrice != -1.0D) {
						if (currentPrice > latestPrice)
							priceEdit.setText(currentPriceValue);
					} else if ((displayPrice != -1.0D) && (displayPrice > latestPrice)) {
						priceEdit.setText(displayPriceValue);
					}

			}

			// Only type 3 fills the debt and unpaid totals; those labels exist only when
			// initViews() ran with tradeType 3.
			if (tradeType == 3) {
				String debtTotalValue = quote.getCtrlValue(36696);

				if (debtTotalValue != null) {
					String[] splits = debtTotalValue.split("\n");

					if ((splits.length > 1)) {
						if (debtTotalText != null) {
							debtTotalText.setText("\u8d1f\u503a\u603b\u989d\uff1a" + splits[1]);
						}
					}
				}

				debtTotalValue = quote.getCtrlValue(36697);
				if (debtTotalValue != null) {
					String[] splits = debtTotalValue.split("\n");

					if ((splits.length > 1)) {
						if (unpaidTotalText != null) {
							unpaidTotalText.setText("\u5c1a\u6b20\u603b\u91d1\u989d\uff1a" + splits[1]);
						}
					}
				}
			}

			// Called on every non-null quote, so the quantity field takes focus and
			// activateField() shows its keyboard through onFocusChange().
			quantityEdit.requestFocus();
		}
	}

	/**
	 * Skipped for type 4, and quoteAdapter exists only for type 3, so in practice only the debt
	 * list is filled. Rows take columns 2103 and 2102. The old items are cleared only when the
	 * response has rows, so an empty table keeps the previous list. A missing column stores null
	 * for that key and a null cell stores "".
	 */
	private void applyTableData(TableResponse rawTableData) {
		if (tradeType != 4) {
			if ((quoteAdapter != null) && (rawTableData != null)) {
				int[] fields = { 2103, 2102 };
				int rowCount = 0;

				ArrayList items = quoteAdapter.getItems();
				if (items != null) {

					rowCount = rawTableData.getRowCount();
					if (rowCount > 0) {
						items.clear();
					}

					for (int i = 0; i < rowCount; i++) {
						InfoItem item = new InfoItem(quoteAdapter);

						for (int j = 0; j < fields.length; j++) {
							String[] tableRow = rawTableData.getColumnValues(fields[j]);
							String valueText = null;

							if ((tableRow != null) && (tableRow.length > 0)) {
								valueText = tableRow[i];
								if (valueText == null) {
									valueText = "";
								}
							}
							item.setFieldByKey(fields[j], valueText);
						}

						items.add(item);
					}

					quoteAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Errors 3016, 3020 and 3056 open the custom confirm dialog whose OK button sends the final
	 * confirm request in onClick(). Any other error stops real-time data and shows a plain alert.
	 * When both title and content are null, nothing happens.
	 */
	private void showErrorResponse(ErrorResponse rawResp) {
		if (rawResp != null) {
			int errorCode = rawResp.getId();
			String errorTitle = rawResp.getTitle();
			String errorMessage = rawResp.getContent();

			if ((errorTitle != null) || (errorMessage != null)) {
				Resources r = getResources();

				if ((errorCode == 3016) || (errorCode == 3020) || (errorCode == 3056)) {
					int startColor = r.getColor(ColorRes.confirm_title_color);
					int endColor = r.getColor(ColorRes.confirm_text_color);

					if (useAltBackground) {

					}

					int id = 0;

					if (useAltBackground) {
						id = ButtonBgRes.buy_button_bg;
					} else {
						id = ButtonBgRes.sell_button_bg;
					}

					// tradeType must be 1 to 4 here, otherwise the index falls outside
					// orderLabels.
					String titleText = orderLabels[(tradeType - 1)];

					if (isDbpBuy)
						titleText = getContext().getResources().getString(StringRes.dbp_buy_confirm_title);
					else if (isDbpSell) {
						titleText = getContext().getResources().getString(StringRes.dbp_sell_confirm_title);
					}

					confirmDialog = new Dialog(getContext(), StyleRes.confirm_dialog_theme);
					confirmDialog.setContentView(LayoutRes.trade_confirm_dialog);
					dialogQueryButton = ((Button) confirmDialog.findViewById(IdRes.dialog_query_button));
					// instanceof is false for null, so these checks also skip wiring when the
					// layout has no such button.
					if ((dialogQueryButton instanceof Button)) {

						dialogQueryButton.setOnClickListener(this);
					}
					dialogOkButton = ((Button) confirmDialog.findViewById(IdRes.dialog_ok_button));
					if ((dialogOkButton instanceof Button)) {
						dialogOkButton.setText("\u786e\u5b9a");
						dialogOkButton.setBackgroundResource(id);
						dialogOkButton.setOnClickListener(this);
					}

					TextView titleTextView = (TextView) confirmDialog.findViewById(IdRes.dialog_title_text);
					if (titleTextView != null) {
						titleTextView.setText(titleText);
					}

					TextView messageText = (TextView) confirmDialog.findViewById(IdRes.dialog_message_text);
					if (messageText != null) {
						messageText.setText(errorMessage);
					}

					// The dismiss listener receives this view; the submit button is also
					// re-enabled directly in the OK and query branches of onClick().
					confirmDialog.setOnDismissListener(new SubmitEnableDismissListener(this));
					confirmDialog.show();
				} else {
					stockView.requestStopRealTimeData();

					AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setTitle(errorTitle)
							.setMessage(errorMessage)
							.setNegativeButton(r.getString(StringRes.ok_button), new NegativeClickListener(this))
							.create();
					alertDialog.setOnDismissListener(new TransactionDismissListener4(this));
					alertDialog.show();
				}
			}
		}
	}

	private void showHolderKeyboard(KeyboardHelper holder) {
		if (!holder.isShowing())
			holder.show(true, getContext());
	}

	/**
	 * Hides every keyboard, points the quote view at the code with no name and asks it for data,
	 * then posts msgType with the code. Callers use 6 for a chosen list entry or suggestion and 8
	 * for a typed keyword. A null code still updates the quote view but posts nothing.
	 */
	private void sendStockMessage(String spellCode, int msgType) {
		activateField(null);

		NamedValue selectedStockValue = new NamedValue(null, spellCode);

		stockView.setStockInfo(selectedStockValue);
		stockView.requestXYWD();

		if (spellCode != null) {
			Message msg = new Message();
			msg.what = msgType;
			msg.obj = spellCode;
			uiHandler.sendMessage(msg);
		}
	}

	/**
	 * Only length is checked: "12345" and "1234567" fail, while "ABCDEF" passes.
	 */
	private boolean isValidCode(String code) {
		return (code != null) && (code.length() == 6);
	}

	/**
	 * Acts only when the quote view is GONE (8): it shows the quote view and the search panels and
	 * returns true, which onKey() uses to consume the back key.
	 */
	private boolean expandStockView(boolean rechargeQuote) {
		boolean expanded = false;

		if (stockView.getVisibility() == 8) {
			showStockView();
			showSearchPanel(rechargeQuote);

			expanded = true;
		}

		return expanded;
	}

	// Three decimal places leave the value unchanged.
	private String formatDecimals(String rawStr, int decimalPlaces) {
		String result = rawStr;

		if ((rawStr != null) && (decimalPlaces != 3)) {
			int dotIndex = rawStr.indexOf(".");

			StringBuffer buffer = new StringBuffer();

			// For other place counts, "5" with 2 becomes "5.00", ".5" becomes "0.00" and "1.2345"
			// becomes "1.23".
			if (dotIndex > 0) {
				buffer.append(rawStr.substring(0, dotIndex + decimalPlaces + 1));
			} else if (dotIndex < 0) {
				buffer.append(rawStr).append(".");

				for (int i = 0; i < decimalPlaces; i++) {
					buffer.append("0");
				}
			} else {
				buffer.append("0.");

				for (int j = 0; j < decimalPlaces; j++) {
					buffer.append("0");
				}
			}

			result = buffer.toString();
		}

		return result;
	}

	/**
	 * Runs once, after inflation, so tradeType from init() is already known. Views that exist only
	 * for some trade types (debt panel, limit panel, change label, debt query page) stay null
	 * otherwise, which is why later code null-checks them. The margins round down after adding 1:
	 * at scaledDensity 2.0, hiddenMargin = (int) 9.0 = 9 and shownMargin = (int) 21.0 = 21.
	 */
	private void initViews() {
		if (!initialized) {
			initialized = true;

			Resources r = getContext().getResources();
			DisplayMetrics metrics = r.getDisplayMetrics();

			hiddenMargin = (int) (4.0F * metrics.scaledDensity + 1.0F);

			shownMargin = (int) (metrics.scaledDensity * 10.0F + 1.0F);

			Cursor logCursor = null;

			String settingStr = r.getString(StringRes.trade_settings);

			if (settingStr == null) {
				settingParts = new String[] { "20", "1", "500", "51", "58", "03", "9" };
			} else {
				settingParts = settingStr.split(":");
			}

			queryPanel = ((RelativeLayout) findViewById(IdRes.query_panel));
			uiHandler = new UiHandler(this);
			stockView = ((StockWDMMView) findViewById(IdRes.stock_wdmm_view));
			stockView.addStockWDMMSelectChangeListner(this);
			stockCodeEdit = ((AutoCompleteTextView) findViewById(IdRes.stock_code_edit));
			stockCodeEdit.setOnKeyListener(this);
			stockCodeEdit.setOnFocusChangeListener(this);
			stockCodeEdit.setOnItemClickListener(this);
			stockCodeEdit.setOnClickListener(this);
			stockCodeEdit.addTextChangedListener(new TransactionInputWatcher(this));
			stockSearchAdapter = new StockSearchAdapter(getContext(), null, true);
			stockSearchAdapter.setMessagesEnabled(false);
			stockSearchAdapter.setKeyboardController(this);
			stockCodeEdit.setAdapter(stockSearchAdapter);
			stockNameText = ((TextView) findViewById(IdRes.stock_name_text));
			priceTypeButton = ((Button) findViewById(IdRes.price_type_button));
			priceTypeButton.setOnClickListener(this);
			modeCheckBox = ((CheckBox) findViewById(IdRes.market_order_checkbox));
			modeCheckBox.setOnCheckedChangeListener(this);

			mainPanel = ((RelativeLayout) findViewById(IdRes.main_panel));
			alternatePanel = ((RelativeLayout) findViewById(IdRes.alternate_panel));

			searchLogList = ((ListView) findViewById(IdRes.search_log_list));
			searchLogList.setOnItemClickListener(this);
			searchLogList.setOnTouchListener(this);
			logCursor = getSearchLogCursor();
			searchLogAdapter = new RecordAdapter(getContext(), logCursor);

			// Type 3 reuses the history list view to show quoteAdapter rows from the table
			// request; the other types show the search history and hide its layout when it is
			// empty.
			if (tradeType != 3) {
				searchLogList.setAdapter(searchLogAdapter);

				if (searchLogAdapter.getCount() <= 0) {
					((LinearLayout) findViewById(IdRes.search_log_layout)).setVisibility(8);
				}

			} else {
				debtPanel = ((RelativeLayout) findViewById(IdRes.debt_panel));
				debtTotalText = ((TextView) findViewById(IdRes.debt_total_text));
				unpaidTotalText = ((TextView) findViewById(IdRes.unpaid_total_text));

				quoteAdapter = new InfoListAdapter(getContext());
				searchLogList.setAdapter(quoteAdapter);
			}

			slideInAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.slide_in);

			priceDownButton = ((Button) findViewById(IdRes.price_down_button));
			priceUpButton = ((Button) findViewById(IdRes.price_up_button));
			priceDownButton.setOnClickListener(this);
			priceUpButton.setOnClickListener(this);

			availableText = ((TextView) findViewById(IdRes.available_text));
			maxCountText = ((TextView) findViewById(IdRes.max_count_text));
			downLimitText = ((TextView) findViewById(IdRes.down_limit_text));

			upLimitText = ((TextView) findViewById(IdRes.up_limit_text));

			quantityEdit = ((EditText) findViewById(IdRes.quantity_edit));
			quantityEdit.setOnKeyListener(this);
			quantityEdit.setOnFocusChangeListener(this);
			quantityEdit.setOnClickListener(this);
			quantityEdit.addTextChangedListener(new QuantityWatcher(this));

			searchButton = ((Button) findViewById(IdRes.query_button));
			searchButton.setOnClickListener(this);

			selectButton = ((Button) findViewById(IdRes.select_button));
			selectButton.setOnClickListener(this);
			selectionListener = new SelectionListener(this, 1);

			// Types 3 and 4 hide the select button, so its click branch only runs for types 1 and
			// 2, and limitPanel and changePercentText are looked up only for those.
			if ((tradeType == 3) || (tradeType == 4)) {
				selectButton.setVisibility(View.GONE);
			} else {
				limitPanel = ((LinearLayout) findViewById(IdRes.limit_panel));
				changePercentText = ((TextView) findViewById(IdRes.change_percent_text));
			}

			backButton = ((Button) findViewById(IdRes.back_button));
			backButton.setOnClickListener(this);

			submitButton = ((Button) findViewById(IdRes.submit_button));

			submitButton.setOnClickListener(this);

			loadingFrame = ((FrameLayout) findViewById(IdRes.loading_frame));
			contentFrame = ((FrameLayout) findViewById(IdRes.content_frame));

			// Type 1 leaves debtQueryPage null; onForeground() only uses it for type 2 with dbp
			// sell and for types 3 and 4.
			if (tradeType != 1) {
				if (tradeType == 2) {
					debtQueryPage = ((RzrqDebtQueryPage) findViewById(IdRes.debt_query_page));
					debtQueryPage.setTableModel(13);
				} else if (tradeType == 3) {
					debtQueryPage = ((RzrqDebtQueryPage) findViewById(IdRes.debt_query_page));
					debtQueryPage.setTableModel(12);
				} else if (tradeType == 4) {
					debtQueryPage = ((RzrqDebtQueryPage) findViewById(IdRes.debt_query_page));
					debtQueryPage.setTableModel(6);
				}

			}
            priceEdit = (EditText) findViewById(IdRes.price_edit);
            priceEdit.setOnKeyListener(this);
            priceEdit.setOnFocusChangeListener(this);
            priceEdit.setOnClickListener(this);
            priceEdit.addTextChangedListener(new PriceWatcher(this));
		}
	}

	/**
	 * Saves the keyword, then swaps in a fresh cursor so the new entry shows; a null keyword is
	 * ignored.
	 */
	private void recordSearch(String keyword) {
		if (keyword != null) {
			RequestSender.saveSearchLog(keyword);
			searchLogAdapter.setCursor(getSearchLogCursor());
		}
	}

	/**
	 * Acts only if the query panel is INVISIBLE (4), the state hideQueryPanels() leaves. The
	 * alternate panel reappears only in market mode. The slide-in runs only on a visible history
	 * layout, and the listener gets the refresh flag.
	 */
	private void showSearchPanel(boolean refresh) {
		if (queryPanel.getVisibility() == 4) {
			queryPanel.setVisibility(0);

			if (modeCheckBox.isChecked()) {
				alternatePanel.setVisibility(0);
			}

			if (limitPanel != null) {
				limitPanel.setVisibility(0);
			}

			if (tradeType == 3) {
				debtPanel.setVisibility(0);
			}

			if (tradeType != 1) {
				((RelativeLayout) findViewById(IdRes.query_page_layout)).setVisibility(0);
			}

		}

		LinearLayout layout = (LinearLayout) findViewById(IdRes.search_log_layout);

		if (layout.getVisibility() == 0) {
			slideInAnimation.setAnimationListener(new LayoutAnimationListener(this, layout, refresh));
			layout.startAnimation(slideInAnimation);
		}
	}

	/**
	 * Reports whether a keyboard was actually visible, which is how activateField() builds its
	 * return value.
	 */
	private boolean hideHolderKeyboard(KeyboardHelper holder) {
		boolean result = false;

		if (holder.isShowing()) {
			holder.hide();
			result = true;
		}

		return result;
	}

	/**
	 * Swaps the content frame for the loading frame and posts message 11; parseRuntimeParam()
	 * reverses the swap for dbp sell.
	 */
	private void showLoading() {
		isPanelShown = true;

		contentFrame.setVisibility(8);
		loadingFrame.setVisibility(0);

		uiHandler.sendEmptyMessage(11);
	}

	/**
	 * The passed code only gates the call; queryStockName() reads the text field itself.
	 */
	private void onCodeChanged(String code) {
		if ((stockCodeEdit != null) && (code != null)) {
			queryStockName();
		}
	}

	/**
	 * Text that does not parse counts as 0. Java's % keeps the sign, so "1250" gives 1200 and
	 * "-150" gives -100.
	 */
	private int roundDownHundred(String countStr) {
		int result = 0;

		try {
			result = Integer.parseInt(countStr);
		} catch (Exception e) {
		}

		result -= result % 100;

		return result;
	}

	/**
	 * Used for types 1 and 4: the quantity goes under control 36615 with the buy labels, and in
	 * market mode the function id goes through mapFunctionId().
	 */
	private void submitOrderTypeA() {
		String params = buildTradeParams("36615", "5113", true);

		if (params != null) {
			resolvedFunctionId = functionId;

			if (modeCheckBox.isChecked()) {
				resolvedFunctionId = mapFunctionId(functionId);
			}

			RequestSender.sendRequest(2604, resolvedFunctionId, getAccountId(), params);
		}
	}

	/**
	 * Used for types 2 and 3: the same flow with quantity control 36621 and the sell labels.
	 */
	private void submitOrderTypeB() {
		String params = buildTradeParams("36621", "5113", false);

		if (params != null) {
			resolvedFunctionId = functionId;

			if (modeCheckBox.isChecked()) {
				resolvedFunctionId = mapFunctionId(functionId);
			}

			RequestSender.sendRequest(2604, resolvedFunctionId, getAccountId(), params);
		}
	}

	/**
	 * Posts message 5 first, then sends action 2602 with its flag cleared; request() uses this
	 * when SelectionState reports no login.
	 */
	private void sendAccountQuery() {
		Message accountMessage = new Message();
		accountMessage.what = 5;
		uiHandler.sendMessage(accountMessage);

		ValueMessage accountRequest = new ValueMessage(0, 2602);
		accountRequest.setFlag(false);

		RequestSender.executeAction(accountRequest);
	}

	/**
	 * Hides and releases every keyboard but keeps the holders in the list, so rebuildWatchers() in
	 * onForeground() must run before they are used again.
	 */
	private void resetFields() {
		if (inputWatchers != null) {
			if (inputWatchers.size() > 0) {
				for (int i = 0; i < inputWatchers.size(); i++) {
					FieldWatcherHolder watcher = (FieldWatcherHolder) inputWatchers.get(i);

					if (watcher != null) {
						KeyboardHelper helper = watcher.keyboard;

						if (helper != null) {
							helper.hide();
							helper.release();
						}

					}

				}

			}

		}
	}

	/**
	 * Closes the suggestion adapter's cursor and empties the history adapter; initViews() does not
	 * run again, and the history is reloaded by refreshSearchLog() through setCursor().
	 */
	private void refreshAdapters() {
		if (stockSearchAdapter != null) {
			stockSearchAdapter.closeCursor();
		}

		if (searchLogAdapter != null) {
			searchLogAdapter.clear();
			searchLogAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Gives the input layout the smaller right margin while the quote view and name label are
	 * GONE; showStockView() restores the wider one.
	 */
	private void hideStockView() {
		stockView.setVisibility(8);
		stockNameText.setVisibility(8);

		RelativeLayout inputHolder = (RelativeLayout) findViewById(IdRes.input_layout);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputHolder.getLayoutParams();
		params.rightMargin = hiddenMargin;
		inputHolder.setLayoutParams(params);
	}

	private void showStockView() {
		stockView.setVisibility(0);
		stockNameText.setVisibility(0);

		RelativeLayout inputHolder = (RelativeLayout) findViewById(IdRes.input_layout);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputHolder.getLayoutParams();
		params.rightMargin = shownMargin;
		inputHolder.setLayoutParams(params);
	}

	/**
	 * Uses INVISIBLE (4) so layout space is kept and showSearchPanel() can detect this state. Type
	 * 3 then requests the debt table (2605, function 0x7da = 2010), whose TableResponse fills
	 * quoteAdapter; other types reload the search history.
	 */
	private void hideQueryPanels() {
		queryPanel.setVisibility(4);

		if (modeCheckBox.isChecked()) {
			alternatePanel.setVisibility(4);
		}

		if (limitPanel != null) {
			limitPanel.setVisibility(4);
		}

		if (tradeType == 3) {
			debtPanel.setVisibility(4);
		}

		if (tradeType != 1) {
			((RelativeLayout) findViewById(IdRes.query_page_layout)).setVisibility(4);
		}

		if (tradeType != 3) {
			refreshSearchLog();
		} else {
			RequestSender.sendRequest(2605, 0x7da, getAccountId(), "");
		}
	}

	/**
	 * Creates the adapter if it is missing, and shows the history layout when it has entries; it
	 * never hides it.
	 */
	private void refreshSearchLog() {
		Cursor logCursor = getSearchLogCursor();
		if (searchLogAdapter != null) {
			searchLogAdapter.setCursor(logCursor);
		} else {
			searchLogAdapter = new RecordAdapter(getContext(), logCursor);
			searchLogAdapter.notifyDataSetChanged();
		}

		if (searchLogAdapter.getCount() > 0) {
			((LinearLayout) findViewById(IdRes.search_log_layout)).setVisibility(0);
		}
	}

	/**
	 * Builds one keyboard per input, with types 0, 1 and 2 and the same indexes. Only the
	 * stock-code keyboard reports edits back, which is how onImeAction() gets called.
	 */
	private void rebuildWatchers() {
		if (inputWatchers == null) {
			inputWatchers = new ArrayList();
		}

		inputWatchers.clear();

		KeyboardHelper stockCodeKeyboard = new KeyboardHelper(getContext(), 0);

		stockCodeKeyboard.bindEditText(stockCodeEdit);
		stockCodeKeyboard.setEditChangeListener((EditChangeListener) this);

		FieldWatcherHolder stockCodeWatcher = new FieldWatcherHolder(this, null);
		stockCodeWatcher.field = stockCodeEdit;
		stockCodeWatcher.keyboard = stockCodeKeyboard;
		stockCodeWatcher.index = 0;

		inputWatchers.add(stockCodeWatcher);

		KeyboardHelper priceKeyboard = new KeyboardHelper(getContext(), 1);
		priceKeyboard.bindEditText(priceEdit);

		FieldWatcherHolder priceWatcher = new FieldWatcherHolder(this, null);
		priceWatcher.field = priceEdit;
		priceWatcher.index = 1;
		priceWatcher.keyboard = priceKeyboard;
		inputWatchers.add(priceWatcher);

		KeyboardHelper quantityKeyboard = new KeyboardHelper(getContext(), 2);
		quantityKeyboard.bindEditText(quantityEdit);

		FieldWatcherHolder quantityWatcher = new FieldWatcherHolder(this, null);
		quantityWatcher.field = quantityEdit;
		quantityWatcher.index = 2;
		quantityWatcher.keyboard = quantityKeyboard;
		inputWatchers.add(quantityWatcher);
	}

	private void clearStockData() {
		stockView.clearData();
	}

	/**
	 * buildStockNameRequest() always returns text, so the name query is sent whenever this runs;
	 * the parameters are built again inline with the same content.
	 */
	private void queryStockName() {
		String requestText = buildStockNameRequest();

		if (requestText != null) {
			String paramText = "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0="
					+ stockCodeEdit.getText().toString();
			RequestSender.sendRequest(2604, functionId, getAccountId(), paramText);
		}
	}

	private String buildStockNameRequest() {
		String spellCode = stockCodeEdit.getText().toString();

		StringBuilder requestBuilder = new StringBuilder();

		requestBuilder.append("reqtype=262144").append("\n").append("ctrlcount=1").append("\n")
				.append("ctrlid_0=2102").append("\n").append("ctrlvalue_0=").append(spellCode);

		return requestBuilder.toString();
	}

	/**
	 * A registry failure is printed and -1 is returned, and that -1 is passed on as the client id
	 * of the request.
	 */
	private int getAccountId() {
		int accountId = -1;

		try {
			accountId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}

		return accountId;
	}

	/**
	 * Flag "0" selects the first sell price type and "1" the first buy price type, setting both
	 * the button text and priceTypeCode; a missing list changes nothing.
	 */
	private void applyPriceType() {
		if (priceTypeFlag != null) {
			if (priceTypeFlag.equals("0")) {
				priceTypeIndex = 0;

				if (sellPriceTypeNameArray != null) {
					priceTypeButton.setText(sellPriceTypeNameArray[priceTypeIndex]);
					priceTypeCode = (String) sellPriceTypeCodes.elementAt(priceTypeIndex);
				}
			} else if (priceTypeFlag.equals("1")) {
				priceTypeIndex = 0;

				if (buyPriceTypeNameArray != null) {
					priceTypeButton.setText(buyPriceTypeNameArray[priceTypeIndex]);
					priceTypeCode = (String) buyPriceTypeCodes.elementAt(priceTypeIndex);
				}
			}
		}
	}

	/**
	 * Each call makes a new single-thread scheduler and runs the refresh task 100 ms later on that
	 * thread, not the UI thread. Type 4 uses the debt variant.
	 */
	private void scheduleDelayedRefresh() {
		ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

		if (tradeType != 4)
			scheduler.schedule(new DelayedRefreshTask(this), 100L, TimeUnit.MILLISECONDS);
		else
			scheduler.schedule(new DelayedRefreshTaskDebt(this), 100L, TimeUnit.MILLISECONDS);
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	/**
	 * Puts labels back to their default text (the down-limit label depends on non-dbp type 2),
	 * nulls both limits so the step buttons stop clamping, hides the count labels, empties the
	 * inputs (the code only when clearCode is true) and removes the shared selected stock.
	 * onClick() and onCheckedChanged() compare the name label and price-type button with these
	 * default strings to tell whether a stock is loaded.
	 */
	public void clear(boolean clearCode) {
		stockNameText.setText("\u80A1\u7968\u540D\u79F0");

		if ((tradeType == 2) && (!isDbpSell))
			downLimitText.setText("\u73B0\u4EF7");
		else {
			downLimitText.setText("\u8DCC\u505C\u4EF7");
		}

		priceTypeButton.setText("\u4E0D\u652F\u6301\u5E02\u4EF7\u59D4\u6258");

		upLimitText.setText("\u6DA8\u505C\u4EF7");

		limitDownValue = null;
		limitUpValue = null;

		if (debtTotalText != null) {
			debtTotalText.setText("\u8d1f\u503a\u603b\u989d\uff1a");
		}

		if (unpaidTotalText != null) {
			unpaidTotalText.setText("\u5C1A\u6B20\u603B\u91D1\u989D\uff1A");
		}

		availableText.setVisibility(4);
		maxCountText.setVisibility(4);

		if (clearCode) {
			stockCodeEdit.setText(null);
		}

		priceEdit.setText(null);

		quantityEdit.setText(null);

		clearFocus();

		SelectionState holder = AppFrameHolder.getAppFrame().getSelectionState();
		holder.setSelectedStock((NamedValue) null);
	}

	public Cursor getSearchLogCursor() {
		return RequestSender.getSearchLogCursor(10);
	}

	/**
	 * Returns false even after hiding keyboards, so the caller does not treat the event as
	 * consumed.
	 */
	@Override
	public boolean hideSoftKeyboard() {
		activateField(null);

		return false;
	}

	/**
	 * Must run before initViews(); the XML constructors call it, so tradeType is set by
	 * onFinishInflate(). A tradeType outside 1 to 4 leaves functionId at 0. The price types are
	 * parsed only when SelectionState has a config map.
	 */
	public void init(Context context, AttributeSet attributeSet) {
		TypedArray ta = context.obtainStyledAttributes(attributeSet, AttrIds.rzrq_transaction);

		tradeType = ta.getInt(0, 1);

		if (tradeType == 1) {
			useAltBackground = true;
			functionId = 1951;
		} else if (tradeType == 2) {
			functionId = 1952;
			useAltBackground = false;
		} else if (tradeType == 3) {
			functionId = 1954;
			useAltBackground = false;
		} else if (tradeType == 4) {
			functionId = 1953;
			useAltBackground = true;
		}

		ta.recycle();

		configMap = AppFrameHolder.getAppFrame().getSelectionState().getConfigMap();

		if (configMap != null)
			parsePriceTypes();
	}

	public boolean isDigital(String rawDigits) {
		return positiveIntPattern.matcher(rawDigits).matches();
	}

	@Override
	public void lock() {
	}

	@Override
	public void notifyDialogClick(boolean fullSync, int errorCode) {
	}

	/**
	 * Uses columnNames as the code and columnCodes as the available-quantity description, then
	 * loads the quote and posts search message 3 with the code.
	 */
	@Override
	public void notifySelectColumn(int selectedColumnIndex) {
		if ((columnNames != null) && (columnCodes != null)
				&& (selectedColumnIndex <= columnNames.length) && (selectedColumnIndex <= columnCodes.length)) {
			this.selectedStock = new NamedValue(null, columnNames[selectedColumnIndex]);
			this.selectedStock.description = columnCodes[selectedColumnIndex];

			this.stockView.setStockInfo(this.selectedStock);
			this.stockView.requestXYWD();

			clearFocus();

			Message searchMessage = new Message();
			searchMessage.what = 3;
			searchMessage.obj = this.selectedStock.rawValue;

			this.uiHandler.sendMessage(searchMessage);
		}
	}

	/**
	 * Ignores null, empty and "--" prices; otherwise it fills the price field, focuses it and puts
	 * the cursor at the end.
	 */
	@Override
	public void notifySelectPrice(String priceString) {
		if (priceString != null) {
			if (!"".equals(priceString )) {
				if ("--".equals(priceString)) {
					return;
				}
				priceEdit.setText(priceString);
				priceEdit.requestFocus();
				Editable priceEditable = priceEdit.getText();
				if (priceEditable != null) {
					String priceText = priceEditable.toString();
					if (priceText != null)
						Selection.setSelection(priceEditable, priceText.length());
				}

			}

		}
	}

	/**
	 * Same flow as a column pick: the quote view requests data, focus is dropped and message 3
	 * carries the code.
	 */
	@Override
	public void notifySelectStock(NamedValue selectedStock) {
		this.selectedStock = selectedStock;

		this.stockView.setStockInfo(this.selectedStock);
		this.stockView.requestXYWD();

		clearFocus();

		Message searchMessage = new Message();
		searchMessage.what = 3;
		searchMessage.obj = selectedStock.rawValue;

		this.uiHandler.sendMessage(searchMessage);
	}

	@Override
	public void onActivity() {
	}

	/**
	 * Restores the quote view without recharging, releases every keyboard and frees the adapters'
	 * data; receive() drops quotes until onForeground().
	 */
	@Override
	public void onBackground() {
		this.isBackground = true;

		expandStockView(false);
		resetFields();
		refreshAdapters();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		// In market mode the price type is re-applied only when a stock is loaded, shown by the
		// name label no longer holding the text clear() writes.
		if (checked) {
			if (!stockNameText.getText().equals("\u80A1\u7968\u540D\u79F0")) {
				applyPriceType();
			}
			hideSoftKeyboard();
			mainPanel.setVisibility(8);
			alternatePanel.setVisibility(0);
		} else {
			mainPanel.setVisibility(0);
			alternatePanel.setVisibility(8);
		}

	}

	@Override
	public void onClick(View view) {
		ValueMessage requestMessage = null;
		DefaultParam param0 = null;

		int viewId = view.getId();

		ParamHolder nsEx = new ParamHolder(this);
		Message nsExMessage = new Message();

		// The submit and confirm buttons share this path. Keyboards are hidden first, an empty
		// code or an unsupported market price type (the button still shows the text clear()
		// writes) posts error message 4, and otherwise the order goes out. The quantity field is
		// cleared after every attempt, including ones that buildTradeParams() rejected.
		if ((viewId == IdRes.submit_button) || (viewId == IdRes.confirm_button)) {

			activateField(null);

			String spellCode = stockCodeEdit.getText().toString();

			if ((spellCode == null) || ("".equals(spellCode))) {
				ParamHolder.setCount(nsEx, 0);
				ParamHolder.setLabel(nsEx, getResources().getString(StringRes.empty_stock_code));
				nsExMessage.what = 4;
				nsExMessage.obj = nsEx;
				uiHandler.sendMessage(nsExMessage);
			} else if ((alternatePanel.getVisibility() != 8)
					&& (priceTypeButton.getText().toString().equals("\u4e0d\u652f\u6301\u5e02\u4ef7\u59d4\u6258"))) {
				ParamHolder.setCount(nsEx, 0);
				ParamHolder.setLabel(nsEx, getResources().getString(StringRes.market_order_unsupported));
				nsExMessage.what = 4;
				nsExMessage.obj = nsEx;
				uiHandler.sendMessage(nsExMessage);
			} else {
				if (tradeType == 1) {
					submitOrderTypeA();
				} else if (tradeType == 2) {
					submitOrderTypeB();
				} else if (tradeType == 3) {
					submitOrderTypeB();
				} else if (tradeType == 4) {
					submitOrderTypeA();
				}

				quantityEdit.setText(null);
			}
		} else if (view == this.stockCodeEdit) {
			hideStockView();
			activateField(view);
			hideQueryPanels();
		} else if ((view == this.priceEdit) || (view == this.quantityEdit)) {
			activateField(view);
		} else if (view == this.dialogOkButton) {
			this.submitButton.setClickable(true);

			if (this.tradeType == 1) {
				if (this.isDbpBuy) {
					if (this.modeCheckBox.isChecked())
						RequestSender.sendRequest(2604, 1983, getAccountId(), "reqctrl=5122");
					else
						RequestSender.sendRequest(2604, 1993, getAccountId(), "");
				} else if (this.modeCheckBox.isChecked())
					RequestSender.sendRequest(2604, 1985, getAccountId(), "reqctrl=5122");
				else
					RequestSender.sendRequest(2604, 1955, getAccountId(), "");
			} else if (this.tradeType == 2) {
				if (this.isDbpSell) {
					if (this.modeCheckBox.isChecked())
						RequestSender.sendRequest(2604, 1984, getAccountId(), "reqctrl=5122");
					else
						RequestSender.sendRequest(2604, 1995, getAccountId(), "");
				} else {
					RequestSender.sendRequest(2604, 1956, getAccountId(), "");
				}
			} else if (this.tradeType == 3) {
				if (this.modeCheckBox.isChecked())
					RequestSender.sendRequest(2604, 1976, getAccountId(), "reqctrl=5122");
				else
					RequestSender.sendRequest(2604, 1958, getAccountId(), "");
			} else if (this.tradeType == 4) {
				if (this.modeCheckBox.isChecked())
					RequestSender.sendRequest(2604, 1964, getAccountId(), "reqctrl=5122");
				else {
					RequestSender.sendRequest(2604, 1957, getAccountId(), "");
				}

			}

			clearStockData();

			clear(true);

			this.selectedStock = null;

			if (this.confirmDialog != null)
				this.confirmDialog.dismiss();
		} else if (view == this.dialogQueryButton) {
			if (this.confirmDialog != null) {
				this.confirmDialog.dismiss();
			}
			this.submitButton.setClickable(true);

			String spellCode = this.stockCodeEdit.getText().toString();

			if (spellCode.length() < 6) {
				ParamHolder.setCount(nsEx, 0);
				ParamHolder.setLabel(nsEx, getResources().getString(StringRes.invalid_stock_code));
				nsExMessage.obj = nsEx;
				this.uiHandler.sendMessage(nsExMessage);
			} else {
				nsExMessage.what = 3;
				nsExMessage.obj = this.stockCodeEdit.getText().toString();
				this.uiHandler.sendMessage(nsExMessage);
			}
		} else if (view == this.priceDownButton) {
			String priceValue = this.priceEdit.getText().toString();
			if ((priceValue != null) && (!"".equals(priceValue)) && (!".".equals(priceValue))) {
				this.priceEdit.requestFocus();

				// The price steps by 0.01 and is clamped to the limit price, then shown with two
				// decimals. For example, 10.00 with a down limit of 10.00 stays 10.00. Text that is
				// not a number is left as it is, and a limit that is not a number clamps nothing.
				double price;
				try {
					price = Double.parseDouble(priceValue) - 0.01D;
				} catch (NumberFormatException e) {
					return;
				}

				if (this.limitDownValue != null) {
					try {
						double limitDown = Double.parseDouble(this.limitDownValue);
						if(price <= limitDown) {
							price = limitDown;
						}
					} catch (NumberFormatException e) {
					}
				}
				this.priceEdit.setText(this.priceFormat.format(price));
				Editable editable = this.priceEdit.getText();
				if (editable != null) {
					String editableText = editable.toString();
					if (editableText != null) {
						Selection.setSelection(editable, editableText.length());
					}
				}
			}
		} else if (view == this.priceUpButton) {
			String priceValue = this.priceEdit.getText().toString();
			if ((priceValue != null) && (!"".equals(priceValue)) && (!".".equals(priceValue))) {
				this.priceEdit.requestFocus();

				double price;
				try {
					price = Double.parseDouble(priceValue) + 0.01D;
				} catch (NumberFormatException e) {
					return;
				}

				if (this.limitUpValue != null) {
					try {
						double limitUp = Double.parseDouble(this.limitUpValue);
						if(price >= limitUp){
							price = limitUp;
						}
					} catch (NumberFormatException e) {
					}
				}
				this.priceEdit.setText(this.priceFormat.format(price));
				Editable editable = this.priceEdit.getText();
				if (editable != null) {
					String editableText = editable.toString();
					if (editableText != null) {
						Selection.setSelection(editable, editableText.length());
					}
				}
			}
		} else if (viewId == IdRes.select_button) {
			requestMessage = new ValueMessage(0, 2670);

			if (this.tradeType == 1) {
				if (this.isDbpBuy) {
					param0 = new DefaultParam(0, 2659);
					requestMessage.setPageId(2658);
				} else {
					param0 = new DefaultParam(5, 2670);
				}
			} else if (this.tradeType == 2) {
				if (this.isDbpSell) {
					param0 = new DefaultParam(0, 2660);
					requestMessage.setPageId(2658);
				} else {
					param0 = new DefaultParam(5, 2671);
				}

			}

			requestMessage.setParam(param0);
			RequestSender.executeAction(requestMessage);
		} else if (viewId == IdRes.back_button) {
			if (this.queryPanel.getVisibility() == View.VISIBLE)	{
				resetFields();
				RequestSender.executeClearAction(new ClearStateMessage(1));
			} else {
				activateField(null);
				expandStockView(true);
				clear(true);
				clearFocus();
			}
		} else if (viewId == IdRes.query_button) {
			String spellCode = this.stockCodeEdit.getText().toString();
			if ((spellCode != null) && (spellCode.length() == 6)) {
				this.stockCodeEdit.setText(spellCode);
				nsExMessage.what = 3;
				nsExMessage.obj = spellCode;
				this.uiHandler.sendMessage(nsExMessage);
			}
		} else if (viewId == IdRes.price_type_button) {
			if ((!this.stockNameText.getText().equals("\u80A1\u7968\u540D\u79F0")) &&
					((this.alternatePanel.getVisibility() == View.GONE) || (!this.priceTypeButton.
							getText().toString().equals("\u4E0D\u652F\u6301\u5E02\u4EF7\u59D4\u6258"))))
				showShiJiaDialog();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initViews();
	}

	/**
	 * Gaining focus on an input shows its keyboard; for the code field the cursor moves to the end
	 * and the quote view and query panels hide so the history or suggestion list has room.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activateField(view);
			if (view == stockCodeEdit) {
				Editable editable = stockCodeEdit.getText();

				if (editable != null) {
					String rawContent = editable.toString();

					if (rawContent != null) {
						Selection.setSelection(editable, rawContent.length());
					}
				}

				hideStockView();
				hideQueryPanels();
			}
		}
	}

	/**
	 * Refreshes the debt query page for types 3 and 4 and for dbp sell, and the financing mark for
	 * plain type 2. It rebuilds the keyboard holders that onBackground() released, then restores
	 * the market-order checkbox from SelectionState unless the loading panel was shown. setChecked
	 * fires onCheckedChanged() when the state changes.
	 */
	@Override
	public void onForeground() {
		isBackground = false;

		if ((tradeType == 2) && isDbpSell) {
			debtQueryPage.sendRefreshRequest();
			expandStockView(false);
		} else if ((tradeType == 3) || (tradeType == 4)) {
			debtQueryPage.sendRefreshRequest();
			expandStockView(false);
		}

		if ((tradeType == 2) && !isDbpSell) {
			financingMark = ((RzrqFinancingMark) findViewById(IdRes.financing_mark));
			financingMark.sendRefreshRequest();
		}

		clearFocus();

		rebuildWatchers();

		if (!isPanelShown) {
			if (AppFrameHolder.getAppFrame().getSelectionState().isMarketOrderChecked()) {
				mainPanel.setVisibility(8);
				alternatePanel.setVisibility(0);
				modeCheckBox.setChecked(true);
			} else {
				mainPanel.setVisibility(0);
				alternatePanel.setVisibility(8);
				modeCheckBox.setChecked(false);
			}

		}

	}

	/**
	 * The actionId argument is not used; the code field's own IME action id 7 is checked. The
	 * first suggestion wins, and any error while reading it is swallowed. With no suggestions, a
	 * keyword that passes NetUtils.isValid is posted as message 8.
	 */
	@Override
	public void onImeAction(int actionId) {
		if (stockCodeEdit != null) {
			if (stockCodeEdit.getImeActionId() == 7) {
				String resultCode;

				if (stockSearchAdapter.getCount() > 0) {
					try {
						resultCode = this.stockSearchAdapter.getCodeAt(0);
						recordSearch(resultCode);

						sendStockMessage(resultCode, 6);
					} catch (Exception e) {
					}
				} else {
					String rawKeyword = stockCodeEdit.getText().toString();

					if (NetUtils.isValid(rawKeyword)) {
						sendStockMessage(rawKeyword, 8);
					}
				}
			}
		}
	}

	/**
	 * Three sources: a history row (recorded again), a type-3 debt row (not recorded) or an
	 * autocomplete suggestion; each ends in message 6.
	 */
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		String selectedCode = null;

		if (adapterView == this.searchLogList) {
			if (this.tradeType != 3) {
				if (this.searchLogAdapter == null)
					return;
				selectedCode = this.searchLogAdapter.getItemTitle(position);
				recordSearch(selectedCode);
			} else {
				if (this.quoteAdapter == null)
					return;
				selectedCode = this.quoteAdapter.getItemTitle(position);
			}
		} else {
			if (this.stockSearchAdapter == null)
				return;
			selectedCode = this.stockSearchAdapter.getCodeAt(position);
			recordSearch(selectedCode);
		}

		sendStockMessage(selectedCode, 6);
	}

	/**
	 * Handles only key-down (action 0). On back, a hidden keyboard with index above 0 (price or
	 * quantity) consumes the key. Index 0 or -1 falls through to expandStockView(), so with the
	 * stock-code keyboard up, back also leaves search mode when the quote view was hidden.
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean isHandled = false;

		int keyAction = event.getAction();

		if (keyAction == 0) {
			isHandled = super.onKeyDown(keyCode, event);
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				int textSelectionTop = activateField(null);
				isHandled = ((textSelectionTop != -1) && (textSelectionTop != 0)) ? true : expandStockView(false);
			}
		}

		return isHandled;
	}

	@Override
	public void onPageFinishInflate() {
	}

	/**
	 * Unregisters from ClientRegistry and saves the checkbox state into SelectionState for
	 * onForeground(), except while the loading panel was shown.
	 */
	@Override
	public void onRemove() {
		if (stockSearchAdapter != null) {
			stockSearchAdapter.setKeyboardController(this);
		}

		ClientRegistry.unregisterClient(this);

		if (!this.isPanelShown) {
			SelectionState holder = AppFrameHolder.getAppFrame().getSelectionState();
			if (modeCheckBox.isChecked())
				holder.setMarketOrderChecked(true);
			else {
				holder.setMarketOrderChecked(false);
			}
		}
	}

	/**
	 * Only a move (action 2) on the history list hides the keyboards; returning false lets the
	 * list keep scrolling.
	 */
	@Override
	public boolean onTouch(View sourceView, MotionEvent event) {
		int eventAction = event.getAction();

		if ((sourceView == searchLogList) && (2 == eventAction)) {
			activateField(null);
		}

		return false;
	}

	/**
	 * Payload id 5 carries an Integer account type, id 6 a "NAME=VALUE" string and id 0 a
	 * NamedValue stock. For id 6, "DBPSELL=123456" sets dbp sell and selects code 123456, while
	 * text that does not split into exactly two parts is ignored.
	 */
	@Override
	public void parseRuntimeParam(Payload payload) {
		if (payload != null)
			if (5 == payload.getId()) {
				int accountType = ((Integer) payload.getData()).intValue();

				if (accountType == 2656) {
					isDbpBuy = true;
					uiHandler.sendEmptyMessage(10);
				} else if (accountType == 2657) {
					isDbpSell = true;

					contentFrame.setVisibility(View.VISIBLE);
					loadingFrame.setVisibility(View.GONE);

					uiHandler.sendEmptyMessage(10);
				} else if (accountType == 2650) {
					showLoading();
				}
			} else if (6 == payload.getId()) {
				String expressionStr = (String) payload.getData();
				String[] parts = expressionStr.split("=");
				if (parts != null && parts.length == 2) {
					String paramName = parts[0];

					String paramValue = parts[1];

					if ("DBPSELL".equals(paramName)) {
						isDbpSell = true;
						uiHandler.sendEmptyMessage(10);
					} else if ("DBPBUY".equals(paramName)) {
						isDbpBuy = true;
						uiHandler.sendEmptyMessage(10);
					}

					selectedStock = new NamedValue(null, paramValue);
				}
			} else if (payload.getId() == 0) {
				Object rawData = payload.getData();

				if ((rawData instanceof NamedValue)) {
					NamedValue data = (NamedValue) rawData;
					if (data != null)
						this.selectedStock = data;
					// The debt-style pages mark pendingRefresh so the first quote packet also
					// schedules the delayed refresh; plain type 2 shows the loading frame and
					// posts message 6 instead.
					if (((tradeType == 2) && isDbpSell) || (tradeType == 3) || (tradeType == 4)) {
						this.pendingRefresh = true;

						this.stockView.setStockInfo(this.selectedStock);
						this.stockView.requestXYWD();

						Message searchMessage = new Message();
						searchMessage.what = 3;
						searchMessage.obj = this.selectedStock.rawValue;

						this.uiHandler.sendMessage(searchMessage);
					}
					if ((tradeType == 2) && (!isDbpSell)) {
						showLoading();

						this.stockView.setStockInfo(this.selectedStock);
						this.stockView.request();

						Message searchMessage = new Message();
						searchMessage.what = 6;
						searchMessage.obj = this.selectedStock.rawValue;

						this.uiHandler.sendMessage(searchMessage);
					}
				}
			}
	}

	/**
	 * Forwards each response to uiHandler as a Message: 1 for a quote, 2 for an error, 7 for a
	 * table. A quote dropped in the background keeps pendingRefresh set for a later packet.
	 */
	@Override
	public void receive(PacketInfo baseResp) {
		PacketDetail rawQuote;
		Message quoteMessage;
		if ((baseResp instanceof PacketDetail)) {
			if (!this.isBackground) {
				rawQuote = (PacketDetail) baseResp;

				quoteMessage = new Message();
				quoteMessage.what = 1;
				quoteMessage.obj = rawQuote;
				this.uiHandler.sendMessage(quoteMessage);

				if (this.pendingRefresh) {
					scheduleDelayedRefresh();
					this.pendingRefresh = false;
				}
			}
		} else if ((baseResp instanceof ErrorResponse)) {
			ErrorResponse rawResp = (ErrorResponse) baseResp;

			rawResp.getId();

			quoteMessage = new Message();
			quoteMessage.what = 2;
			quoteMessage.obj = rawResp;
			this.uiHandler.sendMessage(quoteMessage);
		} else if ((baseResp instanceof TableResponse)) {
			TableResponse rawTableData = (TableResponse) baseResp;
			quoteMessage = new Message();
			quoteMessage.what = 7;
			quoteMessage.obj = rawTableData;
			this.uiHandler.sendMessage(quoteMessage);
		}
	}

	/**
	 * Before login only the account query is sent; with a selected stock its quote and search run.
	 * Type 1 with no stock sends request 20111 directly.
	 */
	@Override
	public void request() {
		String spellCode = this.stockCodeEdit.getText().toString();

		if (!AppFrameHolder.getAppFrame().getSelectionState().isLoggedIn()) {
			sendAccountQuery();
		} else if (this.selectedStock != null) {
			this.stockView.setStockInfo(this.selectedStock);
			this.stockView.requestXYWD();

			Message searchMessage = new Message();
			searchMessage.what = 3;
			searchMessage.obj = selectedStock.rawValue;
			this.uiHandler.sendMessage(searchMessage);
		} else if (this.tradeType == 1) {
			int accountId = getAccountId();
			RequestSender.sendRequestDirectly(2604, 20111, accountId, "");
		}
	}

	@Override
	public void requestHelp(PacketInfo baseResp) {
	}

	@Override
	public void requestNextPage(int rows) {
	}

	/**
	 * Posted so the price-type dialog opens after the current click handling ends.
	 */
	public void showShiJiaDialog() {
		post(new ShiJiaRunnable(this));
	}

	@Override
	public void unlock() {
	}

	// Accessors used by the helper classes of this component.
	public static TextView getAmountHintView(RzrqTransaction transaction) {
		return transaction.availableText;
	}

	/**
	 * "Available" maps to canBuyValue and "secondary" to canSellValue.
	 */
	public static String getAvailableAmount(RzrqTransaction transaction) {
		return transaction.canBuyValue;
	}

	public static void setAvailableAmount(RzrqTransaction transaction, String value) {
		transaction.canBuyValue = value;
	}

	public static String getSecondaryAmount(RzrqTransaction transaction) {
		return transaction.canSellValue;
	}

	public static void setSecondaryAmount(RzrqTransaction transaction, String value) {
		transaction.canSellValue = value;
	}

	public static int getPageId(RzrqTransaction transaction) {
		return transaction.functionId;
	}

	public static AutoCompleteTextView getSearchInput(RzrqTransaction transaction) {
		return transaction.stockCodeEdit;
	}

	public static EditText getPriceInput(RzrqTransaction transaction) {
		return transaction.priceEdit;
	}

	public static EditText getQuantityInput(RzrqTransaction transaction) {
		return transaction.quantityEdit;
	}

	public static Button getSubmitButton(RzrqTransaction transaction) {
		return transaction.submitButton;
	}

	public static void setSearchActive(RzrqTransaction transaction, boolean active) {
		transaction.forceRequest = active;
	}

	public static boolean isSearchActive(RzrqTransaction transaction) {
		return transaction.forceRequest;
	}

	/**
	 * Only stores the text; nothing in this class reads pendingCode.
	 */
	public static void setPreviousText(RzrqTransaction transaction, String text) {
		transaction.pendingCode = text;
	}

	public static void saveSearchHistory(RzrqTransaction transaction, String code) {
		transaction.recordSearch(code);
	}

	public static void postMessage(RzrqTransaction transaction, String code, int what) {
		transaction.sendStockMessage(code, what);
	}

	public static void applyQuoteFor(RzrqTransaction transaction, PacketDetail quote) {
		transaction.applyQuote(quote);
	}

	public static void showErrorResponseFor(RzrqTransaction transaction, ErrorResponse response) {
		transaction.showErrorResponse(response);
	}

	public static void showErrorDialogFor(RzrqTransaction transaction, ParamHolder holder) {
		transaction.showErrorDialog(holder);
	}

	public static void applyTableDataFor(RzrqTransaction transaction, TableResponse table) {
		transaction.applyTableData(table);
	}

	public static void queryStockFor(RzrqTransaction transaction, String code) {
		transaction.onCodeChanged(code);
	}

	public static boolean expandStockViewFor(RzrqTransaction transaction, boolean rechargeQuote) {
		return transaction.expandStockView(rechargeQuote);
	}

	public static FrameLayout getContentFrame(RzrqTransaction transaction) {
		return transaction.contentFrame;
	}

	public static FrameLayout getLoadingFrame(RzrqTransaction transaction) {
		return transaction.loadingFrame;
	}

	public static RzrqDebtQueryPage getDebtQueryPage(RzrqTransaction transaction) {
		return transaction.debtQueryPage;
	}

	public static RzrqTransactionQuote getTransactionQuote(RzrqTransaction transaction) {
		return transaction.transactionQuote;
	}

	public static void setTransactionQuote(RzrqTransaction transaction, RzrqTransactionQuote quote) {
		transaction.transactionQuote = quote;
	}

	public static SelectionListener getSelectionListener(RzrqTransaction transaction) {
		return transaction.selectionListener;
	}

	public static String getPriceTypeFlag(RzrqTransaction transaction) {
		return transaction.priceTypeFlag;
	}

	public static String[] getBuyPriceTypeNames(RzrqTransaction transaction) {
		return transaction.buyPriceTypeNameArray;
	}

	public static String[] getSellPriceTypeNames(RzrqTransaction transaction) {
		return transaction.sellPriceTypeNameArray;
	}

	public static Vector getBuyPriceTypeCodes(RzrqTransaction transaction) {
		return transaction.buyPriceTypeCodes;
	}

	public static Vector getSellPriceTypeCodes(RzrqTransaction transaction) {
		return transaction.sellPriceTypeCodes;
	}

	public static int getPriceTypeIndex(RzrqTransaction transaction) {
		return transaction.priceTypeIndex;
	}

	/**
	 * Neither setter checks the value against the price-type lists, and applyPriceType()
	 * overwrites both on the next quote.
	 */
	public static void setPriceTypeIndex(RzrqTransaction transaction, int index) {
		transaction.priceTypeIndex = index;
	}

	public static void setPriceTypeCode(RzrqTransaction transaction, String code) {
		transaction.priceTypeCode = code;
	}

	public static Button getPriceTypeButton(RzrqTransaction transaction) {
		return transaction.priceTypeButton;
	}
}
