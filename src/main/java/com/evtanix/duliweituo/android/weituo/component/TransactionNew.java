/*
 * An order-entry panel for buying or selling one stock, with buyMode read once from the layout
 * attribute and never changed afterwards. A stock is chosen by typing a code, by tapping a
 * suggestion, a search-history row or a holdings row, or through notifySelectStock or
 * parseRuntimeParam. Each of these paths asks StockWDMMView for real-time data and posts a message
 * to the TransactionNewHandler. Server replies arrive in receive(), which only wraps them as
 * handler messages, and the static bridge methods let other classes reach the private update and
 * dialog methods. The quote fills the limit prices that gate validatePrice and clamp the price
 * step buttons, and submit validates code, price and quantity before sending a key=value request
 * text through RequestSender. The focusBindings list, rebuilt in onForeground, pairs each of the
 * three inputs with its custom keyboard, so focus, clicks, touches and the back key can open or
 * close them.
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
import android.text.InputType;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AmountTextWatcher;
import unnamed.AnimRes;
import unnamed.AnimationFocusListener;
import unnamed.AppFrameHolder;
import unnamed.AttrIds;
import unnamed.ButtonBgRes;
import unnamed.ClickNoOpListenerAlt;
import unnamed.CodeTextWatcher;
import unnamed.ColorRes;
import unnamed.PageLifecycle;
import unnamed.ConfirmLogClickListener;
import unnamed.PacketDetail;
import unnamed.DismissDialogClickListener;
import unnamed.DismissEnableClickListener;
import unnamed.DismissRefreshListener;
import unnamed.EditChangeListener;
import unnamed.ErrorResponse;
import unnamed.FocusClickListener;
import unnamed.HideKeyboardRunnable;
import unnamed.IdRes;
import unnamed.InfoItem;
import unnamed.InfoListAdapter;
import unnamed.NetUtils;
import unnamed.ClientRegistry;
import unnamed.KeyboardHelper;
import unnamed.LayoutRes;
import unnamed.Logger2;
import unnamed.NamedValue;
import unnamed.Payload;
import unnamed.PriceChangeClient;
import unnamed.PriceInputWatcher2;
import unnamed.PriceSelectListener;
import unnamed.RegistryException;
import unnamed.RecordAdapter;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.SoftKeyboardHider;
import unnamed.StockSearchAdapter;
import unnamed.StockSelectListener;
import unnamed.StringRes;
import unnamed.StyleRes;
import unnamed.TableResponse;
import unnamed.TransactionNewDismissListener;
import unnamed.TransactionNewHandler;
import unnamed.TransactionNewItemHolder;
import unnamed.TransactionState;
import unnamed.ValueMessage;

/**
 * Implements the listener interfaces itself, so every input, button and list in the layout routes
 * its events to this one object, and each handler method tells the sources apart by comparing the
 * view or its id.
 */
public class TransactionNew extends RelativeLayout implements PriceSelectListener, StockSelectListener, View.OnClickListener,
		View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener, AdapterView.OnItemClickListener,
		SoftKeyboardHider, PageLifecycle, PacketReceiver, EditChangeListener {

	// 请求编号
	private static int requestId = 2604;

	// 买入模式
	private boolean buyMode;
	// 确认对话框中的继续按钮
	private Button dialogSubmitButton;

	// 用于校验正整数的正则表达式
	private static final Pattern positiveIntPattern = Pattern.compile("[1-9]\\d*");
	// 用于减少委托价的按钮
	private Button decreaseButton;
	// 用于增加委托价的按钮
	private Button increaseButton;
	// 显示可买卖的股票数量
	private TextView availableSellText, availableBuyText;
	// 显示委托金额（价格乘数量）
	private TextView balanceText;
	// 委托价输入框
	private EditText priceInput;
	// 数量输入框
	private EditText quantityInput;
	// 下单按钮
	private Button submitButton;
	// 带提示的证券代码输入框
	private AutoCompleteTextView codeInput;
	// 与输入框关联的建议的股票列表的适配器
	private StockSearchAdapter suggestAdapter;
	// 搜索记录列表的适配器
	private RecordAdapter searchLogAdapter;
	// 持仓列表的适配器
	private InfoListAdapter positionAdapter;
	// 下单确认对话框的操作按钮
	private Button dialogActionButton;
	// 显示当前证券的名称
	private TextView stockNameText;
	// 显示当前证券的跌停价和涨停价
	private TextView limitDownText, limitUpText;
	// 记录并显示持仓记录的列表
	private WeiTuoChicangStockList positionList;
	// 用于快速搜索和持仓记录共享的列表显示
	private ListView logListView;
	// 搜索记录区的动画
	private Animation slideAnimation;
	// 最近一次获取的实例编号
	private int statusCode;
	// 当前选定的个股信息
	private NamedValue selectedStock = null;
	// 当前选定个股的名称
	private String stockName;
	// 当前选定个股的涨停价和跌停价
	private String limitUpPrice, limitDownPrice;
	// 当前选定个股最大可买卖的股数
	private String availableQuantity;
	// 下单确认对话框
	private Dialog confirmDialog;

	/**
	 * Holds TransactionNewItemHolder entries in the order code (position 0), price (1) and
	 * quantity (2). It stays null until bindFocusViews runs in onForeground, and until then
	 * handleFocusView and releaseInputs do nothing.
	 */
	private ArrayList focusBindings;

	/**
	 * Created in initViews. Every method that posts a message uses it, so those calls depend on
	 * onFinishInflate having run first.
	 */
	private TransactionNewHandler handler;

	/**
	 * Formats the stepped price from the +/- buttons with two decimals, for example 9.5 becomes
	 * "9.50".
	 */
	public DecimalFormat priceFormat = new DecimalFormat("#0.00");

	// 显示当前股票的五档行情信息的股票显示区
	private StockWDMMView stockWdmmView;

	/**
	 * In the shown code this field is set and read only through the static setCallback and
	 * getCallback bridges.
	 */
	private PriceChangeClient callback;

	// 收起行情区时的右边距
	private int collapsedMargin;
	// 显示行情区时的右边距
	private int expandedMargin;
	// 纯数字的正则表达式
	private static final Pattern digitsPattern = Pattern.compile("[0-9]*");
	// 小数的正则表达式
	private static Pattern decimalPattern = Pattern.compile("[0-9]\\d*\\.\\d{1,3}");

	/**
	 * Control ids split from a colon-separated string resource, or taken from the built-in list
	 * when that string is null. Filled once in initViews.
	 */
	private String[] fieldIds = null;

	/**
	 * Guards initViews, so a repeated onFinishInflate does not rebind the listeners or recreate
	 * the handler and adapters.
	 */
	private boolean initialized = false;
	// 待处理的代码
	private String pendingValue = null;

	// 是否在后台
	private boolean inBackground = false;

	/**
	 * Does not call init, so buyMode keeps Java's default of false and the view behaves in sell
	 * mode.
	 */
	public TransactionNew(Context context) {
		super(context);
	}

	/**
	 * Reads buyMode from the styled attributes. The child views themselves are wired later, in
	 * onFinishInflate.
	 */
	public TransactionNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Same as the two-argument constructor, with a default style also passed to the superclass.
	 */
	public TransactionNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Resets the stock labels and inputs, and passing true also empties the code field. Nulling
	 * both limit prices makes validatePrice return 0 until a new quote arrives, so no trade
	 * request can be built in between. The trade service's selected stock is cleared as well.
	 */
	public void clear(boolean flag) {
		stockNameText.setText("股票名称");
		limitDownText.setText("跌停价");
		limitUpText.setText("涨停价");
		this.limitDownPrice = null;
		this.limitUpPrice = null;
		availableSellText.setVisibility(INVISIBLE);
		availableBuyText.setVisibility(INVISIBLE);
		if (flag) {
			codeInput.setText(null);
		}
		priceInput.setText(null);
		quantityInput.setText(null);
		this.clearFocus();
		AppFrameHolder.getAppFrame().getTradeService().setSelectedStock((NamedValue) null);
	}

	/**
	 * Opens the custom keyboard for view and closes every other keyboard that is showing. It
	 * returns the position of the last keyboard it closed, or -1 if none was open. Passing null
	 * closes all of them; for example, with only the price keyboard open it returns 1. The
	 * back-key handler in onKey relies on that index.
	 */
	private int handleFocusView(View view) {
		int requestIndex = -1;
		if (focusBindings != null && focusBindings.size() > 0) {
			KeyboardHelper ih;
			TransactionNewItemHolder holder;
			for (int i = 0; i < focusBindings.size(); i++) {
				holder = (TransactionNewItemHolder) focusBindings.get(i);
				if (holder != null) {
					ih = holder.binding;
					if (ih != null) {
						if (holder.view == view) {
							// Queues HideKeyboardRunnable on this view's message queue, so it runs
							// after the current event rather than inside it.
							post(new HideKeyboardRunnable(this, view));
							// 显示自定义键盘
							showInputKeyboard(ih);
							// if system is less than 4.0
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
								if (view instanceof AutoCompleteTextView) {
									AutoCompleteTextView acTextView = (AutoCompleteTextView) view;
									acTextView.setRawInputType(InputType.TYPE_NULL); // 隐藏系统键盘
								} else if (view instanceof EditText) {
									((EditText) view).setRawInputType(InputType.TYPE_NULL); // 隐藏系统键盘
								}
							}
						} else if (releaseInput(ih)) {
							// Only keyboards that were actually showing count, so a later closed
							// keyboard overwrites the index of an earlier one.
							requestIndex = holder.position;
						}
					}
				}
			}
		}
		return requestIndex;
	}

	/**
	 * Sell-quantity check. Returns 0 when s is not a positive integer without leading zeros, or
	 * does not fit an int (for example "0", "012" or "9999999999"), 1 above 1,000,000, and 3
	 * otherwise. There is no lot rule, so "150" gives 3. s must not be null, since the regex
	 * matcher is built from it.
	 */
	private int checkQuantity(String s) {
		int state = 0;
		if (isDigital(s)) {
			try {
				// parseInt throws for digit strings beyond the int range, which leaves state at 0.
				int e = Integer.parseInt(s);
				if (e > 1000000)
					state = 1;
				else {
					state = 3;
				}
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return state;
	}

	/**
	 * Returns 0 when s is empty or either limit price is unknown, 2 when s is neither plain digits
	 * nor digits-dot-digits, 1 outside the range (0, 1000], and 3 otherwise. For example "12.345"
	 * gives 3, "0" gives 1 and "1.2.3" gives 2. The limit prices only decide whether checking
	 * runs; the value itself is compared with the fixed range.
	 */
	private int validatePrice(String s, int digit) {
		int state = 0;
		if (s != null && s.length() > 0 && limitUpPrice != null && limitUpPrice.length() > 0 && limitDownPrice != null
				&& limitDownPrice.length() > 0) {

			// 更新用于校验小数的正则表达式
			decimalPattern = Pattern.compile("[0-9]\\d*\\." + "\\d+");

			// 判断输入是否为纯数字
			Matcher m = digitsPattern.matcher(s);
			// 判断输入是否为小数
			Matcher s2 = decimalPattern.matcher(s);
			// 符合数字行为的输入，进一步逻辑判断
			if (m.matches() || s2.matches()) {
				// A parse failure here is treated as valid (state 3).
				try {
					float e = Float.parseFloat(s);
					if (e <= 0.0F || e > 1000.0F) {
						state = 1;
					} else {
						state = 3;
					}
				} catch (Exception e) {
					state = 3;
				}

			} else {
				state = 2;
			}
		}

		return state;
	}

	/**
	 * Buy-quantity check, like checkQuantity but with the 100-share lot rule. "300" gives 3, "250"
	 * gives 2, "2000000" gives 1, and "abc" or "" gives 0.
	 */
	private int checkTradeQuantity(String s) {
		int state = 0;
		if (isDigital(s)) {
			try {
				int e = Integer.parseInt(s);
				if (e > 1000000) {
					state = 1;
				} else if (e % 100 == 0) {
					state = 3;
				} else {
					state = 2;
				}
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return state;
	}

	/**
	 * Static bridges like this one expose private fields and methods to other classes that hold an
	 * instance.
	 */
	public static AutoCompleteTextView getCodeInput(TransactionNew temp) {
		return temp.codeInput;
	}

	/**
	 * Validates code, then price, then quantity, and stops at the first failure. It posts a what=4
	 * message whose TransactionState carries the failed field (0 code, 1 price, 2 quantity) and
	 * the text to show, then returns null so no request is sent. ctrlid names the quantity control
	 * and reqctrl the request, which differ between buy and sell.
	 */
	private String buildTradeRequest(String ctrlid, String reqctrl, boolean isBuy) {
		String code = codeInput.getText().toString();
		String price = priceInput.getText().toString();
		String quantity = quantityInput.getText().toString();
		TransactionState ts = new TransactionState(this);
		Message msg = new Message();
		msg.what = 4;
		StringBuilder sb;
		if (!isValidCode(code)) {
			TransactionState.setState(ts, 0);
			TransactionState.setMessage(ts, getResources().getString(StringRes.transaction_stock_null));
			msg.obj = ts;
			handler.sendMessage(msg);
		} else {
			int digit = getDecimalDigits(code);
			int result = validatePrice(price, digit);
			if (result != 3) {
				TransactionState.setState(ts, 1);
				if (result == 0) {
					if (isBuy) {
						TransactionState.setMessage(ts, getResources().getString(StringRes.transaction_buyprice_null));
					} else {
						TransactionState.setMessage(ts, getResources().getString(StringRes.transaction_sellprice_null));
					}

				} else if (result == 1) {
					TransactionState.setMessage(ts, getResources().getString(StringRes.transaction_price_null));
				} else if (result == 2) {
					// getDecimalDigits returns 3 for every code, so a format error picks the
					// three-digit message.
					int d2 = digit;

					if (d2 == 3) {
						TransactionState.setMessage(ts, getResources().getString(StringRes.transaction_sellprice_threedigits));

					} else {
						TransactionState.setMessage(ts, getResources().getString(StringRes.transaction_sellprice_twodigits));
					}
				}
				msg.obj = ts;
				handler.sendMessage(msg);

			} else {
				// Buy quantities must also be a multiple of 100; sell quantities need only be a
				// positive integer up to 1,000,000.
				if (!isValidQuantity(quantity)) {

					// 仅对买入数量作整手的检验
					TransactionState.setState(ts, 2);
					if (isBuy) {
						// checkTradeQuantity has no side effects, so re-running it in each branch
						// yields the same state every time.
						if (checkTradeQuantity(quantity) == 1) {
							TransactionState.setMessage(ts, getResources().getString(StringRes.transaction_quantity_null));
						} else if (checkTradeQuantity(quantity) == 2) {
							TransactionState.setMessage(ts, getResources().getString(StringRes.transaction_buyquantity_hundreds));
						} else if (checkTradeQuantity(quantity) == 0) {
							TransactionState.setMessage(ts, getResources().getString(StringRes.transaction_buyquantity_null));
						}
					} else {
						// For sell, an invalid quantity can only be state 0 or 1, since
						// checkQuantity never returns 2.
						if (checkQuantity(quantity) == 1) {
							TransactionState.setMessage(ts, getResources().getString(StringRes.transaction_quantity_null));
						} else if (checkQuantity(quantity) == 0) {
							TransactionState.setMessage(ts, getResources().getString(StringRes.transaction_sellquantity_null));
						}
					}

					msg.obj = ts;
					handler.sendMessage(msg);

				} else {
					// Example for a buy with code 123456, price 10.50 and quantity 200:
					// ctrlcount=3, ctrlid_0=2102, ctrlvalue_0=123456, ctrlid_1=2127,
					// ctrlvalue_1=10.50, ctrlid_2=36615, ctrlvalue_2=200 and reqctrl=4507. Each
					// pair is on its own line, with no trailing newline.
					sb = new StringBuilder();

					sb.append("ctrlcount=3").append("\n");
					// 2102 : stock code
					sb.append("ctrlid_0=2102").append("\n");
					sb.append("ctrlvalue_0=").append(code).append("\n");
					// 2127 : stock price
					sb.append("ctrlid_1=2127").append("\n");
					sb.append("ctrlvalue_1=").append(price).append("\n");
					// quantity
					sb.append("ctrlid_2=").append(ctrlid).append("\n");
					sb.append("ctrlvalue_2=").append(quantity).append("\n");
					sb.append("reqctrl=").append(reqctrl);
					// Makes submit unclickable once a request is built. onClick makes it clickable
					// again from the two confirm-dialog buttons.
					submitButton.setClickable(false);
					return sb.toString();
				}
			}
		}
		return null;
	}

	/**
	 * Runs once after inflation. It computes the two margins, loads the field ids and creates the
	 * handler, then finds each child view and registers this object as its listener. buyMode
	 * decides what the shared log list shows: the search history in buy mode, with the frame
	 * hidden when it is empty, or an initially empty holdings adapter in sell mode.
	 */
	private void initViews() {
		if (!initialized) {
			initialized = true;
			Resources resources = getContext().getResources();
			DisplayMetrics dm = resources.getDisplayMetrics();
			// At scaledDensity 2.0 the margins are (int)(8+1)=9 and (int)(20+1)=21 pixels.
			collapsedMargin = (int) (4.0F * dm.scaledDensity + 1.0F);
			expandedMargin = (int) (10.0F * dm.scaledDensity + 1.0F);
			String fieldArrayStr = resources.getString(StringRes.transaction_field_id_array);
			if (fieldArrayStr == null) {
				fieldIds = new String[] { "1846", "1847", "500",
						"201", "202", "15", "16", "51", "58",
						"03", "9" };
			} else {
				fieldIds = fieldArrayStr.split(":");
			}

			this.handler = new TransactionNewHandler(this);
			stockWdmmView = (StockWDMMView) findViewById(IdRes.transaction_stockviewer);
			// Price picks from the five-level view come back through notifySelectPrice.
			stockWdmmView.addStockWDMMSelectChangeListner(this);

			codeInput = (AutoCompleteTextView) findViewById(IdRes.transaction_code);
			codeInput.setOnKeyListener(this);
			codeInput.setOnFocusChangeListener(this);
			codeInput.setOnItemClickListener(this);
			codeInput.setOnClickListener(this);
			codeInput.addTextChangedListener(new CodeTextWatcher(this));
			suggestAdapter = new StockSearchAdapter(getContext(), null, true);
			suggestAdapter.setMessagesEnabled(true);
			suggestAdapter.setKeyboardController(this);
			codeInput.setAdapter(suggestAdapter);

			stockNameText = (TextView) findViewById(IdRes.transaction_stockname);
			logListView = (ListView) findViewById(IdRes.transaction_loglist);
			logListView.setOnItemClickListener(this);
			logListView.setOnTouchListener(this);
			// The cursor is fetched in both modes but attached to the list only in buy mode.
			Cursor logCursor = getSearchLogCursor();
			searchLogAdapter = new RecordAdapter(getContext(), logCursor);
			if (buyMode) {
				logListView.setAdapter(searchLogAdapter);
			}
			if (buyMode) {
				if (searchLogAdapter.getCount() <= 0) {
					LinearLayout linear = (LinearLayout) findViewById(IdRes.transaction_logframe);
					linear.setVisibility(View.GONE);
				}
			} else {
				positionAdapter = new InfoListAdapter(getContext());
				logListView.setAdapter(positionAdapter);
			}
			slideAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.one);
			decreaseButton = (Button) findViewById(IdRes.transaction_reduce_button);
			increaseButton = (Button) findViewById(IdRes.transaction_add_button);
			decreaseButton.setOnClickListener(this);
			increaseButton.setOnClickListener(this);
			availableSellText = (TextView) findViewById(IdRes.transaction_available_sell);
			availableBuyText = (TextView) findViewById(IdRes.transaction_available_buy);
			balanceText = (TextView) findViewById(IdRes.transaction_balance);
			limitDownText = (TextView) findViewById(IdRes.transaction_limit_quantity_down);
			limitUpText = (TextView) findViewById(IdRes.transaction_limit_quantity_up);
			quantityInput = (EditText) findViewById(IdRes.transaction_input_quantity);
			quantityInput.setOnKeyListener(this);
			quantityInput.setOnFocusChangeListener(this);
			quantityInput.setOnClickListener(this);
			quantityInput.addTextChangedListener(new AmountTextWatcher(this));

			submitButton = (Button) findViewById(IdRes.transaction_buy_confirm_button);
			submitButton.setOnClickListener(this);

			// Holdings-list picks reach this view through its StockSelectListener method
			// notifySelectStock.
			positionList = (WeiTuoChicangStockList) findViewById(IdRes.transaction_poss_list);
			positionList.setInTransaction(true);
			positionList.addItemClickStockSelectListner(this);

			priceInput = (EditText) findViewById(IdRes.transaction_input_price);
			priceInput.setOnKeyListener(this);
			priceInput.setOnFocusChangeListener(this);
			priceInput.setOnClickListener(this);
			priceInput.addTextChangedListener(new PriceInputWatcher2(this));
		}
	}

	/**
	 * Shows a validation failure from buildTradeRequest or onClick, and hands the failed-field
	 * state to the cancel button's FocusClickListener. In sell mode it also sets the static
	 * requestId, which all instances share, to 2682.
	 */
	private void showErrorDialog(TransactionState messagea) {
		if (messagea != null) {
			int state = TransactionState.getState(messagea);
			String msg = TransactionState.getMessage(messagea);
			Resources res = getResources();
			AlertDialog dialog = (new AlertDialog.Builder(getContext())).setTitle(res.getString(StringRes.transaction_dialog_title))
					.setMessage(msg).setNegativeButton(res.getString(StringRes.component_dialog_cancel), new FocusClickListener(this, state))
					.create();
			if (!buyMode) {
				requestId = 2682;
			}
			dialog.setOnDismissListener(new TransactionNewDismissListener(this));
			dialog.show();
		}
	}

	/**
	 * Applies a quote reply. Each control value is split on newlines and the second part is taken
	 * as the value, so "x\nName" shows Name; a value with no newline is used whole. The limit
	 * prices stored here feed validatePrice and the price step buttons.
	 */
	private void updateQuote(PacketDetail message) {
		if (message != null) {
			// 1. update stock information
			stockName = message.getControlValue(2103); // 股票名称
			if (stockName != null) {
				String temp[] = stockName.split("\n");
				if (temp.length > 1) {
					stockName = temp[1];
				}
				if (stockNameText != null) {
					stockNameText.setText(stockName);
				}
			}
			String code = "";
			// The default of 3 makes formatPrice a pass-through when the code field is missing;
			// getDecimalDigits also returns 3.
			int digit = 3;
			if (codeInput != null) {
				code = codeInput.getText().toString();
				digit = getDecimalDigits(code);
			}

			// 2. update limit price;
			limitDownPrice = message.getControlValue(36617); // 跌停价
			if (limitDownPrice != null) {
				String temp[] = limitDownPrice.split("\n");
				if (temp.length > 1) {
					limitDownPrice = formatPrice(temp[1], digit);
				}
				if (limitDownText != null) {
					limitDownText.setText("跌停" + limitDownPrice);
				}
			}
			limitUpPrice = message.getControlValue(36616); // 涨停价
			if (limitUpPrice != null) {
				String temp[] = limitUpPrice.split("\n");
				if (temp.length > 1) {
					limitUpPrice = formatPrice(temp[1], digit);
				}
				if (limitUpText != null) {
					limitUpText.setText("涨停" + limitUpPrice);
				}
			}
			availableQuantity = message.getControlValue(36620); // 可卖股数
			if (availableQuantity != null) {
				String temp[] = availableQuantity.split("\n");
				if (temp.length > 0) {
					// A missing or empty second part counts as zero, since "x\n".split("\n") has
					// one element and the text then reads 可卖0股.
					availableQuantity = (temp.length < 2 || temp[1] == null || "".equals(temp[1])) ? "0" : temp[1];
				}
				if (availableSellText != null) {
					availableSellText.setText("可卖" + availableQuantity + "股");
					availableSellText.setVisibility(View.VISIBLE);
				}
			}
			// The buy-available value is also written to availableSellText. When both controls are
			// present it replaces the sell text, and availableQuantity ends as the later of the
			// two.
			availableQuantity = message.getControlValue(36614); // 可买股数
			if (availableQuantity != null) {
				String temp[] = availableQuantity.split("\n");
				if (temp.length > 0) {
					availableQuantity = (temp.length < 2 || temp[1] == null || "".equals(temp[1])) ? "0" : temp[1];
				}
				if (availableSellText != null) {
					availableSellText.setText("可买" + availableQuantity + "股");
					availableSellText.setVisibility(View.VISIBLE);
				}
			}
			// 价格
			String priceStr = message.getControlValue(2127);
			// The quoted price pre-fills the price input, and the setText call also fires the
			// price TextWatcher.
			if (priceStr != null) {
				String priceFields[] = priceStr.split("\n");
				if (priceFields.length > 1) {
					priceStr = formatPrice(priceFields[1], digit);
				}

				if (priceInput != null) {
					priceInput.setText(priceStr);
				}
			}
			// 3. update stock real-time data
			priceStr = message.getControlValue(36619);
			if (priceStr != null) {
				// Controls 36619 and 36618 are passed to the five-level view as table types 1 and
				// 2.
				stockWdmmView.getTableInterpret(priceStr, 1);
			}
			priceStr = message.getControlValue(36618);
			if (priceStr != null) {
				stockWdmmView.getTableInterpret(priceStr, 2);
			}

			// Moves focus to quantity; when the bindings exist, onFocusChange then opens the
			// quantity keyboard.
			quantityInput.requestFocus();

		}
	}

	/**
	 * Rebuilds the holdings adapter from a table reply, using columns 2103 and 2102. Items are
	 * cleared only when rows arrive, so an empty reply keeps the old list. A missing column stores
	 * null for that field, and a null cell stores an empty string. Each column is expected to hold
	 * at least rowCount entries.
	 */
	private void updatePositions(TableResponse message) {
		if (positionAdapter != null && message != null) {
			int[] ids = { 2103, 2102 };// 股票名称、证券代码 列id

			ArrayList items = positionAdapter.getItems();
			if (items != null) {
				int rowCount = message.getRowCount();
				if (rowCount > 0) {
					items.clear();
				}
				InfoItem item;
				for (int i = 0; i < rowCount; i++) {
					item = new InfoItem(positionAdapter);
					for (int j = 0; j < ids.length; j++) {
						String contents[] = message.getColumnValues(ids[j]);
						String value = null;
						if (contents != null && contents.length > 0) {
							value = contents[i];
							if (value == null) {
								value = "";
							}
						}
						item.setFieldByKey(ids[j], value);
					}
					items.add(item);
				}
				positionAdapter.notifyDataSetChanged();
			}
		}
	}

	public static WeiTuoChicangStockList getPositionList(TransactionNew temp) {
		return temp.positionList;
	}

	public static int getCurrentStatus(TransactionNew temp) {
		return temp.queryStatus();
	}

	/**
	 * Error codes 3016 and 3020 open the custom confirm dialog, whose action button is labelled
	 * and styled for buy or sell. Any other code stops the real-time quote and shows a plain
	 * alert. Nothing is shown unless both title and message are present.
	 */
	private void showTradeDialog(ErrorResponse response) {
		if (response != null) {
			int errorNumber = response.getErrorCode();
			String title = response.getTitle();
			String message = response.getMessage();
			if (title != null && message != null) {
				Resources res = getResources();
				if (errorNumber == 3016 || errorNumber == 3020) {

					res.getColor(ColorRes.blue);
					res.getColor(ColorRes.secondary);
					String buttonName = buyMode ? "买入" : "卖出";
					int buttonBackground;
					if (buyMode) {
						buttonBackground = ButtonBgRes.dialog_buy_button_selector;
					} else {
						buttonBackground = ButtonBgRes.dialog_sell_button_selector;
					}

					// The dialog and its two buttons are kept in fields because onClick identifies
					// them by reference.
					confirmDialog = new Dialog(getContext(), StyleRes.confirm_dialog);
					confirmDialog.setContentView(LayoutRes.transatcion_confirm_layout);
					dialogSubmitButton = (Button) confirmDialog.findViewById(IdRes.transaction_dialog_buy_continue);
					if (dialogSubmitButton instanceof Button) {
						dialogSubmitButton.setOnClickListener(this);
					}
					dialogActionButton = (Button) confirmDialog.findViewById(IdRes.trasaction_dialog_buy_info);

					if (dialogActionButton instanceof Button) {
						dialogActionButton.setText(buttonName);
						dialogActionButton.setBackgroundResource(buttonBackground);
						dialogActionButton.setOnClickListener(this);
					}
					TextView dialogActionText = (TextView) confirmDialog.findViewById(IdRes.trasaction_dialog_action);
					if (dialogActionText != null) {
						dialogActionText.setText(buttonName);
					}
					TextView dialogcontentText = (TextView) confirmDialog.findViewById(IdRes.trasaction_dialog_message);
					if (dialogcontentText != null) {
						dialogcontentText.setText(message);
					}
					confirmDialog.setOnDismissListener(new DismissEnableClickListener(this));
					confirmDialog.show();
				} else {
					stockWdmmView.requestStopRealTimeData();
					AlertDialog dialog = (new AlertDialog.Builder(getContext())).setTitle(title).setMessage(message)
							.setNegativeButton(res.getString(StringRes.component_dialog_cancel), new ClickNoOpListenerAlt(this)).create();
					dialog.setOnDismissListener(new DismissRefreshListener(this));
					dialog.show();
				}
			}
		}
	}

	/**
	 * Opens the keyboard only when it is closed, so repeated focus events do not reopen it.
	 */
	private void showInputKeyboard(KeyboardHelper helper) {
		if (!helper.isShowing()) {
			helper.setShowing(true, getContext());
		}
	}

	public static boolean toggleStockViewFor(TransactionNew temp, boolean flag) {
		return temp.toggleStockView(flag);
	}

	/**
	 * True only for a positive integer without leading zeros: "100" matches, while "0" and "0100"
	 * do not.
	 */
	public boolean isDigital(String s) {
		Matcher m = positiveIntPattern.matcher(s);
		return m.matches();
	}

	public static InfoListAdapter getPositionAdapter(TransactionNew temp) {
		return temp.positionAdapter;
	}

	/**
	 * Accepts any six-character string. The characters are not checked, so "ABC123" passes.
	 */
	private boolean isValidCode(String code) {
		return code != null && code.length() == 6;
	}

	/**
	 * Builds one KeyboardHelper per input, with a type argument equal to its position. Only the
	 * code keyboard gets this view as its EditChangeListener. Because it is called from
	 * onForeground, the helpers are replaced each time the page returns to the foreground.
	 */
	private void bindFocusViews() {
		if (focusBindings == null) {
			focusBindings = new ArrayList();
		}
		focusBindings.clear();

		KeyboardHelper codeDialog = new KeyboardHelper(getContext(), 0);
		codeDialog.bindView(codeInput);
		codeDialog.setListener((EditChangeListener) this);
		TransactionNewItemHolder holder = new TransactionNewItemHolder(this, null);
		holder.view = codeInput;
		holder.binding = codeDialog;
		holder.position = 0;
		focusBindings.add(holder);

		KeyboardHelper priceDialog = new KeyboardHelper(getContext(), 1);
		priceDialog.bindView(priceInput);
		holder = new TransactionNewItemHolder(this, null);
		holder.view = priceInput;
		holder.binding = priceDialog;
		holder.position = 1;
		focusBindings.add(holder);

		KeyboardHelper quantityDialog = new KeyboardHelper(getContext(), 2);
		quantityDialog.bindView(quantityInput);
		holder = new TransactionNewItemHolder(this, null);
		holder.view = quantityInput;
		holder.position = 2;
		holder.binding = quantityDialog;
		focusBindings.add(holder);
	}

	/**
	 * Only when the five-level view is GONE does it show the stock panel, replay the log-list
	 * animation and return true; otherwise nothing changes and it returns false.
	 */
	private boolean toggleStockView(boolean flag) {
		boolean result = false;
		if (stockWdmmView.getVisibility() == View.GONE) {
			showStockPanel();
			animateLogList(flag);
			result = true;
		}
		return result;
	}

	public static boolean isBuyMode(TransactionNew temp) {
		return temp.buyMode;
	}

	public static TextView getAvailableSellText(TransactionNew temp) {
		return temp.availableSellText;
	}

	public static TextView getAvailableBuyText(TransactionNew temp) {
		return temp.availableBuyText;
	}

	public static TextView getBalanceView(TransactionNew temp) {
		return temp.balanceText;
	}

	public static void updateQuoteFor(TransactionNew temp, PacketDetail message) {
		temp.updateQuote(message);
	}

	public static void showErrorDialogFor(TransactionNew temp, TransactionState message) {
		temp.showErrorDialog(message);
	}

	public static void updatePositionsFor(TransactionNew temp, TableResponse message) {
		temp.updatePositions(message);
	}

	public static EditText getPriceInput(TransactionNew temp) {
		return temp.priceInput;
	}

	public static EditText getQuantityInput(TransactionNew temp) {
		return temp.quantityInput;
	}

	public static void showTradeDialogFor(TransactionNew temp, ErrorResponse message) {
		temp.showTradeDialog(message);
	}

	public static void submitSelectionFor(TransactionNew temp, String value) {
		temp.submitSelection(value);
	}

	/**
	 * value is only null-checked; the request itself reads the code from codeInput.
	 */
	private void submitSelection(String value) {
		if (codeInput == null || value == null) {
			return;
		}
		if (buyMode) {
			requestBuyCode();
		} else {
			requestSellCode();
		}
	}

	public static void setCallback(TransactionNew temp, PriceChangeClient callback) {
		temp.callback = callback;
	}

	public static PriceChangeClient getCallback(TransactionNew temp) {
		return temp.callback;
	}

	public static Button getSubmitButton(TransactionNew temp) {
		return temp.submitButton;
	}

	// 代码输入框的请求行情回调
	private void requestQuote(String code, int number) {
		// Closes all custom keyboards before the quote is requested.
		handleFocusView(null);
		NamedValue key = new NamedValue(null, code);
		stockWdmmView.setStockInfo(key);
		stockWdmmView.request();

		// A null code still requests the stock view but posts no message.
		if (code != null) {
			Message msg = new Message();
			msg.what = number;
			msg.obj = code;
			handler.sendMessage(msg);
		}
	}

	// 请求查询买入的行情
	private void requestBuyCode() {
		String requestValue = buildCodeRequest("4491");
		if (requestValue != null) {
			// Buy queries and orders share the pair 2682/1804, and sell ones use 2604/1805.
			// queryStatus registers this view again before each send.
			RequestSender.send(2682, 1804, queryStatus(), requestValue);
		}
	}

	// 请求查询卖出的行情
	private void requestSellCode() {
		String requestValue = buildCodeRequest("4514");
		if (requestValue != null) {
			RequestSender.send(2604, 1805, queryStatus(), requestValue);
		}
	}

	/**
	 * Offers 继续买入 or 取消 for the server message, and shows nothing when there is no message.
	 */
	private void showContinueBuyDialog(ErrorResponse response) {
		if (response != null) {
			String message = response.getMessage();
			if (message != null) {
				(new AlertDialog.Builder(getContext())).setTitle(getResources().getString(StringRes.transaction_dialog_info)).setMessage(message)
						.setPositiveButton("继续买入", new ConfirmLogClickListener(this)).setNegativeButton("取消", new DismissDialogClickListener(this))
						.create().show();
			}
		}
	}

	public static void showContinueBuyDialogFor(TransactionNew temp, ErrorResponse response) {
		temp.showContinueBuyDialog(response);
	}

	public static void setAvailableQuantity(TransactionNew temp, String result) {
		temp.availableQuantity = result;
	}

	public static String getAvailableQuantity(TransactionNew temp) {
		return temp.availableQuantity;
	}

	/**
	 * Returns false for null. Buy mode needs checkTradeQuantity state 3 (a positive lot of 100 up
	 * to 1,000,000), and sell mode needs checkQuantity state 3.
	 */
	private boolean isValidQuantity(String quantityString) {
		boolean flag = false;
		if (quantityString != null) {
			if (buyMode) {
				flag = checkTradeQuantity(quantityString) == 3;
			} else {
				flag = checkQuantity(quantityString) == 3;
			}
		}
		return flag;
	}

	/**
	 * Reverses hideSearchPanel when the stock-info area is INVISIBLE, then plays the slide
	 * animation on the log frame if it is visible. The flag is passed on to the
	 * AnimationFocusListener.
	 */
	private void animateLogList(boolean flag) {
		RelativeLayout stockLayout = (RelativeLayout) findViewById(IdRes.transaction_stock_info);
		if (stockLayout.getVisibility() == View.INVISIBLE) {
			stockLayout.setVisibility(View.VISIBLE);
			RelativeLayout logframe = (RelativeLayout) findViewById(IdRes.transaction_log_frame);
			logframe.setVisibility(View.VISIBLE);
		}
		LinearLayout l = (LinearLayout) findViewById(IdRes.transaction_logframe);
		if (l.getVisibility() == View.VISIBLE) {
			slideAnimation.setAnimationListener(new AnimationFocusListener(this, l, flag));
			l.startAnimation(slideAnimation);
		}
	}

	private void requestBuy() {
		String ctrlCode = "36615";// 输入委托数量控件id(买/卖）
		String reqCode = "4507";// 买入请求
		// 36615 is the buy quantity control and 4507 the buy request. Nothing is sent when
		// validation fails.
		String requestValue = buildTradeRequest(ctrlCode, reqCode, true);
		if (requestValue != null) {
			RequestSender.send(2682, 1804, queryStatus(), requestValue);

		}
	}

	/**
	 * Posts what=5 and then sends request 2602; request() calls this while the trade service is
	 * not ready yet.
	 */
	private void requestStockList() {
		Message msg = new Message();
		msg.what = 5;
		handler.sendMessage(msg);
		ValueMessage rsmsg = new ValueMessage(0, 2602);
		rsmsg.setEnabled(false);
		RequestSender.sendRequest(rsmsg);
	}

	private void requestSell() {
		String ctrlCode = "36621";// 输入委托数量控件id(买/卖）
		String reqCode = "4530";// 卖出请求
		// Sell uses quantity control 36621 and request 4530.
		String requestValue = buildTradeRequest(ctrlCode, reqCode, false);
		if (requestValue != null) {
			RequestSender.send(2604, 1805, queryStatus(), requestValue);
		}

	}

	private void clearStockData() {
		stockWdmmView.clearData();
	}

	/**
	 * Closes the suggestion cursor and empties the search log when the page goes to the
	 * background.
	 */
	private void refreshAdapters() {
		if (suggestAdapter != null)
			suggestAdapter.closeCursor();
		if (searchLogAdapter != null) {
			searchLogAdapter.clear();
			searchLogAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Unlike handleFocusView, this hides and resets every keyboard, whether or not it is showing.
	 */
	private void releaseInputs() {
		if (focusBindings != null && focusBindings.size() > 0) {
			KeyboardHelper ih;
			TransactionNewItemHolder holder;
			for (int i = 0; i < focusBindings.size(); i++) {
				holder = (TransactionNewItemHolder) focusBindings.get(i);
				if (holder != null) {
					ih = holder.binding;
					if (ih != null) {
						ih.hide();
						ih.reset();
					}
				}
			}
		}
	}

	/**
	 * Saves code to the search log and re-queries it, so the history list shows the new entry.
	 */
	private void saveSearchLog(String code) {
		if (code != null) {
			RequestSender.saveSearch(code);
			searchLogAdapter.setCursor(getSearchLogCursor());
		}
	}

	/**
	 * Shows the quote area and sets the close area's right margin to expandedMargin;
	 * hideStockPanel reverses both, using collapsedMargin.
	 */
	private void showStockPanel() {
		stockWdmmView.setVisibility(View.VISIBLE);
		stockNameText.setVisibility(View.VISIBLE);
		// 调整右边距
		RelativeLayout click4Close = (RelativeLayout) findViewById(IdRes.trsaction_click4close);

		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) click4Close.getLayoutParams();
		l.rightMargin = expandedMargin;
		click4Close.setLayoutParams(l);
	}

	private void hideStockPanel() {
		stockWdmmView.setVisibility(GONE);
		stockNameText.setVisibility(GONE);
		// 调整右边距
		RelativeLayout click4Close = (RelativeLayout) findViewById(IdRes.trsaction_click4close);

		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) click4Close.getLayoutParams();
		l.rightMargin = collapsedMargin;
		click4Close.setLayoutParams(l);
	}

	/**
	 * Hides the stock-info and log areas while the code is being edited. Buy mode reloads the
	 * search history; sell mode sends request 2605/1808 with empty content, and its reply comes
	 * back through receive.
	 */
	private void hideSearchPanel() {
		RelativeLayout layout = (RelativeLayout) findViewById(IdRes.transaction_stock_info);
		layout.setVisibility(INVISIBLE);
		RelativeLayout logFrame = (RelativeLayout) findViewById(IdRes.transaction_log_frame);
		logFrame.setVisibility(INVISIBLE);
		if (buyMode) {
			refreshSearchLog();
		} else {
			String content = "";
			RequestSender.send(2605, 1808, queryStatus(), content);
		}

	}

	/**
	 * Reveals the log frame once entries exist but never hides it; in the shown code only
	 * initViews hides it.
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
			LinearLayout linear = (LinearLayout) findViewById(IdRes.transaction_logframe);
			linear.setVisibility(View.VISIBLE);
		}
	}

	public static void setPendingValue(TransactionNew temp, String value) {
		temp.pendingValue = value;
	}

	/**
	 * Passes 10 to RequestSender.querySearchLog and returns its cursor as received.
	 */
	public Cursor getSearchLogCursor() {
		Cursor logCursor = RequestSender.querySearchLog(10);
		return logCursor;
	}

	/**
	 * Builds a quote query for the typed code. For example, code 123456 with ctrlid 4491 gives
	 * reqtype=262144, ctrlcount=1, ctrlid_0=2102, ctrlvalue_0=123456 and reqctrl=4491, each on its
	 * own line.
	 */
	private String buildCodeRequest(String ctrlid) {
		String code = "";

		code = codeInput.getText().toString();
		StringBuilder sb = new StringBuilder();

		sb.append("reqtype=").append(262144).append("\n");
		sb.append("ctrlcount=1").append("\n");
		sb.append("ctrlid_0=").append(2102).append("\n");
		sb.append("ctrlvalue_0=").append(code).append("\n");
		sb.append("reqctrl=").append(ctrlid);
		return sb.toString();
	}

	// 价格的小数位数
	private int getDecimalDigits(String code) {
		// Returns 3 for any code, which makes formatPrice return prices unchanged.
		return 3;
	}

	/**
	 * Registers this view with ClientRegistry on every call and returns the id, or -1 when
	 * registration throws. The value is also kept in statusCode.
	 */
	private int queryStatus() {
		int status = -1;
		try {
			status = ClientRegistry.register(this);
		} catch (RegistryException ex) {
			ex.printStackTrace();
		}
		statusCode = status;
		return status;
	}

	/**
	 * Returns true only if it actually closed a showing keyboard.
	 */
	private boolean releaseInput(KeyboardHelper helper) {
		if (helper.isShowing()) {
			helper.hide();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reads attribute index 0 as buyMode, defaulting to true, and recycles the TypedArray.
	 */
	public void init(Context context, AttributeSet attrs) {

		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.transaction_new);
		buyMode = a.getBoolean(0, true);
		a.recycle();
	}

	/**
	 * initViews needs the child views, which exist only once inflation has finished.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * With rawValue 3 the string is returned as is. Otherwise a dotted value is cut to rawValue
	 * decimals, so "12.3456" with 2 gives "12.34". A value without a dot gets zeros, so "12" gives
	 * "12.00". A leading dot yields "0." plus zeros, so ".5" gives "0.00". Null is returned
	 * unchanged.
	 */
	private String formatPrice(String str, int rawValue) {
		if (str != null && rawValue != 3) {
			int pos = str.indexOf(".");
			StringBuffer buf = new StringBuffer();
			if (pos > 0) {
				buf.append(str.substring(0, pos + rawValue + 1));
			} else if (pos < 0) {
				buf.append(str).append(".");
				for (int i = 0; i < rawValue; i++) {
					buf.append("0");
				}
			} else {
				buf.append("0.");
				for (int i = 0; i < rawValue; i++) {
					buf.append("0");
				}
			}
			str = buf.toString();
		}
		return str;
	}

	/**
	 * Only converts replies into handler messages. Quote details become what=1 and are dropped
	 * while in the background, error 3047 becomes what=9, other errors become what=2, and table
	 * replies become what=7. Any other packet type is ignored.
	 */
	@Override
	public void receive(PacketInfo serverResponse) {
		if (serverResponse instanceof PacketDetail) {
			if (!inBackground) {
				PacketDetail message = (PacketDetail) serverResponse;
				Message msg = new Message();
				msg.what = 1;
				msg.obj = message;
				handler.sendMessage(msg);
			}
		} else if (serverResponse instanceof ErrorResponse) {
			ErrorResponse response = (ErrorResponse) serverResponse;
			int errorCode = response.getErrorCode();
			Message messageObj;
			switch (errorCode) {
			case 3047:
				messageObj = new Message();
				messageObj.what = 9;
				messageObj.obj = response;
				handler.sendMessage(messageObj);
				break;
			default:
				Message msg = new Message();
				msg.what = 2;
				msg.obj = response;
				handler.sendMessage(msg);
			}

		} else if (serverResponse instanceof TableResponse) {
			TableResponse tableRespone = (TableResponse) serverResponse;
			Message msg = new Message();
			msg.what = 7;
			msg.obj = tableRespone;
			handler.sendMessage(msg);

		}
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	/**
	 * Marks the page as background so quote replies are dropped, shows the stock panel again if it
	 * was hidden, closes and resets all keyboards, and releases the adapters' data.
	 */
	@Override
	public void onBackground() {
		inBackground = true;
		toggleStockView(false);
		releaseInputs();
		refreshAdapters();
	}

	@Override
	public void onActivity() {
	}

	/**
	 * Refreshes holdings only when the last load did not succeed. It then replays the log
	 * animation, drops focus and rebuilds the keyboard bindings that handleFocusView needs.
	 */
	@Override
	public void onForeground() {
		inBackground = false;
		if (!positionList.isReceiveDataSuccess()) { // 避免多次刷新
			positionList.requestByRefresh();
		}
		animateLogList(false);
		clearFocus();
		bindFocusViews();
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	/**
	 * Ignores null, empty and "--" prices. Otherwise it fills the price, focuses the field and
	 * moves the cursor to the end so typing appends.
	 */
	@Override
	public void notifySelectPrice(String price) {
		if (price != null && !"".equals(price) && !"--".equals(price)) {
			priceInput.setText(price);
			priceInput.requestFocus();
			Editable ea = priceInput.getText();
			if (ea != null) {
				String ss = ea.toString();
				if (ss != null) {
					Selection.setSelection(ea, ss.length());
				}
			}
		}
	}

	/**
	 * Requests real-time data for the chosen stock, drops focus from the inputs and posts what=3
	 * with the stock's raw value.
	 */
	@Override
	public void notifySelectStock(NamedValue key) {
		selectedStock = key;
		stockWdmmView.setStockInfo(selectedStock);
		stockWdmmView.request();
		this.clearFocus();
		Message msg = new Message();
		msg.what = 3;
		msg.obj = key.rawValue;
		handler.sendMessage(msg);
	}

	@Override
	public boolean hideSoftKeyboard() {
		// Closes all custom keyboards and always reports false.
		handleFocusView(null);
		return false;
	}

	@Override
	public void onPageFinishInflate() {
	}

	/**
	 * Acts only when the code field's action id is 7. With suggestions present, the first
	 * suggestion is logged and quoted. Without any, the typed text is quoted only if it passes
	 * NetUtils.isValid.
	 */
	@Override
	public void onImeAction(int imeActionId) {
		if (codeInput != null) {
			if (codeInput.getImeActionId() == 7) {
				if (this.suggestAdapter.getCount() > 0) {
					// Any exception from the suggestion lookup, the log save or the quote request
					// is discarded.
					try {
						String code = this.suggestAdapter.getCodeAt(0);
						saveSearchLog(code);
						requestQuote(code, 6);
					} catch (Exception e) { // 异常不处理
					}
				} else { // 没有联想的情况下，进行行情查询验证
					String code = codeInput.getText().toString();
					if (NetUtils.isValid(code)) {
						requestQuote(code, 8);
					}

				}

			}
		}
	}

	/**
	 * Repeats the selection steps of notifySelectStock for a NamedValue payload, without clearing
	 * focus, and adds two log lines. Other payloads are ignored.
	 */
	@Override
	public void parseRuntimeParam(final Payload param) {
		if (param != null) {
			Object obj = param.getData();
			if (obj instanceof NamedValue) {
				selectedStock = (NamedValue) obj;
				stockWdmmView.setStockInfo(selectedStock);
				stockWdmmView.request();
				Message msg = new Message();
				msg.what = 3;
				msg.obj = selectedStock.rawValue;
				handler.sendMessage(msg);
				Logger2.info("KOP", "stock " + selectedStock.rawValue + toString());
				Logger2.info("KOP", "isBuyState " + buyMode);
			}
		}
	}

	/**
	 * Dispatches by id or by view reference: the submit buttons, the three inputs, the two
	 * confirm-dialog buttons and the price step buttons.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		TransactionState state = new TransactionState(this);
		Message msg = new Message();
		if (id == IdRes.transaction_buy_confirm_button || id == IdRes.transaction_sell_confirm_button) {
			handleFocusView(null);

			String code = codeInput.getText().toString();
			if (code == null || "".equals(code)) {
				TransactionState.setState(state, 0);
				TransactionState.setMessage(state, getResources().getString(StringRes.transaction_code_null));
				msg.what = 4;
				msg.obj = state;
				handler.sendMessage(msg);
			} else {
				if (buyMode) {
					// The limit query goes to the trade service before the order request is built
					// and sent.
					AppFrameHolder.getAppFrame().getTradeService().queryBuyLimit(code);
					requestBuy();
				} else {
					AppFrameHolder.getAppFrame().getTradeService().querySellLimit(code);
					requestSell();
				}
				// The quantity is cleared after requestBuy or requestSell has read it, and also
				// when validation failed.
				quantityInput.setText(null);
			}
		} else if (view == codeInput) {
			hideStockPanel();
			handleFocusView(view);
			hideSearchPanel();
		} else if (view == priceInput || view == quantityInput) {
			handleFocusView(view);
		} else if (view == dialogActionButton) {
			// Re-enables submit and sends the follow-up: for buy, 2617/1820 with control 36641 set
			// to 1 and reqctrl 2001; for sell, 2618/1821 with reqctrl 4626. It then clears the
			// quote, all inputs including the code, and the selection.
			submitButton.setClickable(true);
			if (buyMode) {
				String ctrlCode = "36641";
				String reqCtrl = "2001";
				String selectValue = "1";
				int count = 1;
				String requestValue = "reqctrl=" + reqCtrl + "\n" + "ctrlcount=" + count + "\n" + "ctrlid_0=" + ctrlCode + "\n" + "ctrlvalue_0="
						+ selectValue;
				RequestSender.send(2617, 1820, queryStatus(), requestValue);
			} else {
				String reqCtrl = "4626";
				String requestValue = "reqctrl=" + reqCtrl;
				RequestSender.send(2618, 1821, queryStatus(), requestValue);
			}

			clearStockData();
			clear(true);
			selectedStock = null;
			if (confirmDialog != null) {
				confirmDialog.dismiss();
			}
		} else if (view == dialogSubmitButton) {
			if (confirmDialog != null) {
				confirmDialog.dismiss();
			}
			submitButton.setClickable(true);
			// A code under six characters posts the state with msg.what left at 0; otherwise
			// what=3 re-requests the code.
			if (codeInput.getText().toString().length() < 6) {
				TransactionState.setState(state, 0);
				TransactionState.setMessage(state, getResources().getString(StringRes.transaction_stock_null));
				msg.obj = state;
				handler.sendMessage(msg);
			} else {
				msg.what = 3;
				msg.obj = codeInput.getText().toString();
				handler.sendMessage(msg);
			}
		} else if (view == decreaseButton) {
			// Steps the price down by 0.01 and floors it at the known limit-down price. For
			// example, 10.00 becomes 9.99, while 9.50 with a limit of 9.50 stays 9.50. The
			// lone-dot check keeps "." from being parsed.
			String priceStr = priceInput.getText().toString();
			if (priceStr != null && !"".equals(priceStr) && !".".equals(priceStr)) {
				priceInput.requestFocus();
				// limitDownPrice
				double price = Double.parseDouble(priceStr);
				price = price - 0.01;
				if (limitDownPrice != null) {
					double limitDownPricea = Double.parseDouble(limitDownPrice);
					if (price <= limitDownPricea) {
						price = limitDownPricea;
					}
				}
				priceInput.setText(priceFormat.format(price));
				Editable ea = priceInput.getText();
				if (ea != null) {
					String ss = ea.toString();
					if (ss != null) {
						Selection.setSelection(ea, ss.length());
					}
				}

			}
		} else if (view == increaseButton) {
			// Steps the price up by 0.01 and caps it at the known limit-up price. For example,
			// 10.98 with a limit of 11.00 becomes 10.99, and 11.00 stays 11.00.
			String priceStr = priceInput.getText().toString();
			if (priceStr != null && !"".equals(priceStr) && !".".equals(priceStr)) {
				priceInput.requestFocus();
				// limitUpPrice
				double price = Double.parseDouble(priceStr);
				price = price + 0.01;
				if (limitUpPrice != null) {
					double limitUpPricea = Double.parseDouble(limitUpPrice);
					if (price >= limitUpPricea) {
						price = limitUpPricea;
					}
				}
				priceInput.setText(priceFormat.format(price));
				Editable ea = priceInput.getText();
				if (ea != null) {
					String ss = ea.toString();
					if (ss != null) {
						Selection.setSelection(ea, ss.length());
					}
				}

			}

		}

	}

	/**
	 * Only key-down events are handled. Back closes any open keyboard. If none was open (-1) or
	 * the one closed was the code keyboard (0), the result is whether toggleStockView reopened the
	 * stock panel; otherwise the key is consumed.
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean performed = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			performed = super.onKeyDown(keyCode, event);
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				int index = handleFocusView(null);
				if (index == -1 || index == 0) {
					performed = toggleStockView(false);
				} else {
					performed = true;
				}
			}
		}
		return performed;
	}

	@Override
	public void onRemove() {
		// Points the suggestion adapter back at this view as its keyboard controller.
		if (suggestAdapter != null) {
			suggestAdapter.setKeyboardController(this);
		}

	}

	/**
	 * Gaining focus opens that field's keyboard. For the code field it also moves the cursor to
	 * the end and hides both panels. Losing focus does nothing.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			handleFocusView(v);
			if (v == codeInput) {
				Editable ea = (Editable) codeInput.getText();
				if (ea != null) {
					String ss = ea.toString();
					if (ss != null) {
						Selection.setSelection(ea, ss.length());
					}
				}
				hideStockPanel();
				hideSearchPanel();
			}
		}
	}

	/**
	 * A drag on the log list closes the keyboards; returning false lets the list still scroll.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int actionId = event.getAction();
		if (view == logListView && MotionEvent.ACTION_MOVE == actionId) {
			handleFocusView(null);
		}
		return false;
	}

	/**
	 * A log-list row is a search-history entry in buy mode, re-saved to the log, or a holdings row
	 * in sell mode. Any other source is the suggestion list, whose code is saved to the log. Every
	 * path ends in requestQuote with what=6.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String rawValue = null;
		if (parent == this.logListView) {
			if (buyMode) { // 买入搜索浏览记录
				if (searchLogAdapter == null) {
					return;
				}
				rawValue = searchLogAdapter.getItemTitle(position);
				saveSearchLog(rawValue);
			} else {
				if (positionAdapter == null) {
					return;
				}
				rawValue = positionAdapter.getItemTitle(position);
			}
		} else {
			if (searchLogAdapter == null) {
				return;
			}
			rawValue = this.suggestAdapter.getCodeAt(position);
			saveSearchLog(rawValue);
		}
		requestQuote(rawValue, 6);

	}

	@Override
	public void request() {
		String code = codeInput.getText().toString();
		// While the trade service is not ready the stock list is loaded first; otherwise the quote
		// for the selected stock, if any, is requested again.
		if (!AppFrameHolder.getAppFrame().getTradeService().isReady()) {
			// 先行判断业务实例是否被初始化了

			requestStockList();
		} else {
			if (selectedStock != null) {
				stockWdmmView.setStockInfo(selectedStock);
				stockWdmmView.request();
				Message msg = new Message();
				msg.what = 3;
				msg.obj = selectedStock.rawValue;
				handler.sendMessage(msg);
			}
		}
	}

}
