/*
 * Implements a stock buy-or-sell order form as a RelativeLayout; the isBuy attribute picks the
 * side, and the child views are bound once after inflation. When the code edit notifies this view,
 * or request() runs with a full-length code, a quote request is sent. Replies reach receive and
 * are forwarded as Message objects to a TransactionHandler3. The static handleQuote and
 * handleDialogMessage are the entry points that apply a quote packet through updateQuote or show a
 * notice dialog. The step buttons and seek bar adjust whichever price or volume field last gained
 * focus, and the order button validates all three inputs before sending a key=value order request.
 */
package com.evtanix.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Message;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.view.FiveGearsTable;
import com.evtanix.ui.view.TransactionEdit;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppGateway;
import unnamed.AttrIds;
import unnamed.ClientRegistry;
import unnamed.ClearStateMessage;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.ErrorResponse;
import unnamed.KeyValuePair;
import unnamed.NotifyListener;
import unnamed.PacketDetail;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.TransactionDismissListener3;
import unnamed.TransactionFocusListener;
import unnamed.TransactionHandler3;
import unnamed.TransactionRequest;
import unnamed.TransactionState3;
import unnamed.TransactionTextTask;
import unnamed.TransactionTextWatcher;

public class Transaction extends RelativeLayout implements View.OnClickListener,
		View.OnFocusChangeListener, SeekBar.OnSeekBarChangeListener, PacketReceiver, PageLifecycle, NotifyListener{
	private TransactionEdit stockCodeEdit;
	private TransactionEdit stockPriceEdit;
	private TransactionEdit stockVolumeEdit;

	private TextView stockNameView;
	private Button buyButton;
	private Button backButton;
	private TextView limitDownView;
	private TextView limitUpView;

	private TextView seekMaxView;
	private SeekBar seekBar;

	private TextView minusBigView;
	private TextView minusMediumView;
	private TextView minusSmallView;
	private TextView plusSmallView;
	private TextView plusMediumView;
	private TextView plusBigView;

	private FiveGearsTable buyTable;
	private FiveGearsTable sellTable;

	/**
	 * Watches the stock code edit; it is added after the edit's own listener, so it runs second.
	 */
	private TextWatcher codeWatcher;

	/**
	 * True for the buy form and false for sell, from readAttributes. It decides volume units (lots
	 * of 100 when buying), which validation runs and which frame and page ids requests go to.
	 */
	private boolean isBuy;

	/**
	 * The price or volume edit that last gained focus, and so the target of onNotifyEditChange; it
	 * stays null until a TransactionEdit is focused.
	 */
	private TransactionEdit focusedEdit;

	/**
	 * Holds the id from the most recent getRequestId call, or -1 if registration threw.
	 */
	private int requestId;

	private TransactionHandler3 handler;

	/**
	 * Code prefixes for which getMarketType returns 3 decimal places; any other code gets 2.
	 */
	private String[] stockCodes;

	/**
	 * Makes initViews run its body once, so listeners are not attached twice if onFinishInflate
	 * runs again.
	 */
	private boolean initialized = false;

	public static final int FRAMEID_WEITUO_BUY = 2682;
	public static final int FRAMEID_WEITUO_SALE = 2604;
	public static final int PAGEID_WEITUO_BUY = 1804;
	public static final int HANDLER_CLEAR_DATA = 6;

	public Transaction(Context context) {
		this(context, null);
	}

	public Transaction(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Transaction(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attributes are read in the constructor, so isBuy is set before onFinishInflate binds
		// views.
		readAttributes(context, attrs, defStyle);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		// Must follow initViews, which assigns stockCodeEdit; called first, this line would
		// dereference null.
		registerNotifyListener();
	}

	private void initViews() {
		if (!initialized) {
			initialized = true;

			handler = new TransactionHandler3(this);

			// The prefix list is a colon-separated resource, so "1846:500" becomes {"1846",
			// "500"}; the array literal below is used if the lookup yields null.
			String strCodes = getContext().getResources().getString(
					R.string.stock_codes);
			if (strCodes == null) {
				stockCodes = new String[] { "1846", "1847", "500", "201",
						"202", "15", "16", "51", "58", "03", "9" };
			} else {
				stockCodes = strCodes.split(":");
			}

			codeWatcher = new TransactionTextWatcher(this);

			seekBar = (SeekBar) findViewById(R.id.seekbar);
			seekBar.setOnSeekBarChangeListener(this);
			// Zero max keeps the seek bar inert until updateQuote reads a maximum volume from a
			// quote.
			seekBar.setMax(0);

			stockCodeEdit = (TransactionEdit) findViewById(R.id.stockcode);
			stockCodeEdit.setOnFocusChangeListener(this);
			// The code edit is registered as a listener on its own text, ahead of codeWatcher.
			stockCodeEdit.addTextChangedListener(stockCodeEdit);

			stockCodeEdit.addTextChangedListener(codeWatcher);

			stockPriceEdit = (TransactionEdit) findViewById(R.id.stockprice);
			stockPriceEdit.setOnFocusChangeListener(this);

			stockVolumeEdit = (TransactionEdit) findViewById(R.id.stockvolume);
			stockVolumeEdit.setOnFocusChangeListener(this);

			stockNameView = (TextView) findViewById(R.id.stockname);
			limitDownView = (TextView) findViewById(R.id.dietingprice);
			limitUpView = (TextView) findViewById(R.id.zhangtingprice);
			seekMaxView = (TextView) findViewById(R.id.seek_max);

			minusBigView = (TextView) findViewById(R.id.minus_big);
			minusBigView.setOnClickListener(this);

			minusMediumView = (TextView) findViewById(R.id.minus_medium);
			minusMediumView.setOnClickListener(this);

			minusSmallView = (TextView) findViewById(R.id.minus_small);
			minusSmallView.setOnClickListener(this);

			plusBigView = (TextView) findViewById(R.id.plus_big);
			plusBigView.setOnClickListener(this);

			plusMediumView = (TextView) findViewById(R.id.plus_medium);
			plusMediumView.setOnClickListener(this);

			plusSmallView = (TextView) findViewById(R.id.plus_small);
			plusSmallView.setOnClickListener(this);

			buyButton = (Button) findViewById(R.id.buy_button);
			buyButton.setOnClickListener(this);
			buyTable = (FiveGearsTable) findViewById(R.id.buy_table);
			sellTable = (FiveGearsTable) findViewById(R.id.sell_table);

			backButton = (Button)findViewById(R.id.back);
			backButton.setOnClickListener(this);

		}
	}

	private void readAttributes(Context context, AttributeSet attr, int defStyle) {
		TypedArray array = context.obtainStyledAttributes(attr,
				AttrIds.attrGroup57);
		// Index 1 in the styled attribute group is the buy flag; if it is absent the form acts as
		// the sell side.
		isBuy = array.getBoolean(1, false);
		array.recycle();
	}

	/**
	 * Dispatches by identity against the bound views. The order button either posts a "what=4"
	 * notice with focus index 0 when no code is typed, or clears focus, hides the keyboard and
	 * submits for the current side. The six step views map to actions 1 to 6, from big decrease to
	 * big increase.
	 */
	public void onClick(View v) {
		// Created on every click but only sent when the code is empty.
		TransactionState3 state = new TransactionState3(this);
		Message msg = new Message();

		if (v == buyButton) {
			String code = stockCodeEdit.getText().toString();
			if (code == null || code.length() == 0) {
				TransactionState3.setValue(state, 0);
				TransactionState3.setText(state, getContext().getResources().getString(
						R.string.stock_input_first));

				msg.what = 4;
				msg.obj = state;
				handler.sendMessage(msg);
			} else {
				stockCodeEdit.clearFocus();
				stockPriceEdit.clearFocus();
				stockVolumeEdit.clearFocus();

				dismissDropDown();
				Log.i("Transaction", "clearFocus=onclick");
				if (isBuy) {
					submitBuyOrder();
				} else {
					submitSaleOrder();
				}
			}
		} else if (v == minusBigView) {
			onNotifyEditChange(1);
		} else if (v == minusMediumView) {
			onNotifyEditChange(2);
		} else if (v == minusSmallView) {
			onNotifyEditChange(3);
		} else if (v == plusSmallView) {
			onNotifyEditChange(4);
		} else if (v == plusMediumView) {
			onNotifyEditChange(5);
		} else if (v == plusBigView) {
			onNotifyEditChange(6);
		}else if(v == backButton){
			ClearStateMessage message = new ClearStateMessage(
					1, null);
			AppGateway.postMessage(message);
		}
	}

	/**
	 * Only gaining focus matters: losing focus leaves focusedEdit unchanged, so step buttons still
	 * act on the last focused field.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if ((v instanceof TransactionEdit) && hasFocus) {
			focusedEdit = (TransactionEdit) v;
			// The edit derives its decimal count from its current text, and the step labels are
			// relabelled to match.
			focusedEdit.setMantissaLength(focusedEdit.getText().toString());

			int mantissaLength = focusedEdit.getMantissaLength();
			setStepButtonLabels(mantissaLength);

		}
	}

	/**
	 * For a buy, progress counts lots of 100, so progress 12 writes "1200"; for a sell it is the
	 * raw share count.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (stockVolumeEdit != null) {
			if (isBuy) {
				stockVolumeEdit.setText("" + progress * 100);
			} else {
				stockVolumeEdit.setText("" + progress);
			}
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public TransactionHandler3 getHandler() {
		return handler;
	}

	/**
	 * Hides the soft keyboard for this view's window; nothing happens if the input service is
	 * unavailable.
	 */
	public void dismissDropDown() {
		InputMethodManager imManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imManager != null) {
			imManager.hideSoftInputFromWindow(getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 0 selects volume steps of 100, 200 and 500; 2 and 3 select price steps at two or three
	 * decimals. Any other value leaves the labels as they were.
	 */
	private void setStepButtonLabels(int mantissaLength) {
		switch (mantissaLength) {
		case 0:
			minusBigView.setText("-500");
			minusMediumView.setText("-200");
			minusSmallView.setText("-100");
			plusSmallView.setText("+100");
			plusMediumView.setText("+200");
			plusBigView.setText("+500");
			break;

		case 2:
			minusBigView.setText("-1");
			minusMediumView.setText("-0.1");
			minusSmallView.setText("-0.01");
			plusSmallView.setText("+0.01");
			plusMediumView.setText("+0.1");
			plusBigView.setText("+1");
			break;

		case 3:
			minusBigView.setText("-0.1");
			minusMediumView.setText("-0.01");
			minusSmallView.setText("-0.001");
			plusSmallView.setText("+0.001");
			plusMediumView.setText("+0.01");
			plusBigView.setText("+0.1");
			break;

		default:
			break;
		}
	}

	/**
	 * Accepts only a positive integer without a leading zero: "100" matches, "0", "0100" and "" do
	 * not.
	 */
	public boolean isDigital(String str) {
		String regex = "[1-9]\\d*";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * Pads or truncates to mantissaLength decimals, and returns data unchanged when it is null or
	 * mantissaLength is 3. Example with 2: "12.3" keeps up to index 4 and pads to "12.30";
	 * "12.345" cuts to "12.34"; "12" becomes "12.00".
	 */
	private String formatPrice(String data, int mantissaLength) {
		if (data != null && mantissaLength != 3) {
			int pos = data.indexOf(".");
			StringBuffer sb = new StringBuffer();
			if (pos > 0) {
				sb.append(data.substring(0, Math.min(data.length(), pos + mantissaLength + 1)));
				while (sb.length() < pos + mantissaLength + 1) {
					sb.append("0");
				}
			} else if (pos < 0) {
				sb.append(data).append(".");
				for (int i = 0; i < mantissaLength; i++) {
					sb.append("0");
				}
			} else {
				sb.append("0.");
				for (int i = 0; i < mantissaLength; i++) {
					sb.append("0");
				}
			}
			data = sb.toString();
		}

		return data;
	}

	/**
	 * Each field is read by numeric id as a newline-separated string, and the second line is the
	 * one displayed. Ids 36620 and 36614 both set the volume maximum; when both are present 36614
	 * wins, since it runs later.
	 */
	private void updateQuote(PacketDetail struct) {
		if (struct != null) {
			// Moves the cursor in the code edit back to its start.
			Selection.setSelection(stockCodeEdit.getText(), 0);

			String data = struct.getStringValue(2103);
			if (data != null) {
				String[] splitData = data.split("\n");
				if (splitData.length > 0) {
					data = splitData[1];
				}
				if (stockNameView != null) {
					stockNameView.setText(data);
				}
			}

			// Stays 3 only if the code edit is missing; otherwise the code's market type decides
			// whether limit prices get padded to two decimals.
			int mantissaLength = 3;
			if (stockCodeEdit != null) {
				mantissaLength = getMarketType(stockCodeEdit.getText()
						.toString());
			}

			data = struct.getStringValue(36617);
			if (data != null) {
				String[] splitData = data.split("\n");
				if (splitData.length > 0) {
					// With a two-decimal market, a limit of "9.5" is shown as "9.50", which
					// onNotifyEditChange later parses as the lower clamp.
					data = formatPrice(splitData[1], mantissaLength);
				}
				if (limitDownView != null) {
					limitDownView.setText(data);
				}
			}

			data = struct.getStringValue(36616);
			if (data != null) {
				String[] splitData = data.split("\n");
				String temp = data;
				if (splitData.length > 0) {
					temp = formatPrice(splitData[1], mantissaLength);
					data = temp;
				}
				if (limitUpView != null) {
					limitUpView.setText(data);
				}
			}

			data = struct.getStringValue(36620);
			if (data != null) {
				String[] splitData = data.split("\n");
				if (splitData.length > 0) {
					data = splitData[1];
				}
				if (seekMaxView != null) {
					seekMaxView.setText(data);
				}

				if (seekBar != null) {
					// An unparsable maximum leaves 0, which disables the seek bar.
					Integer maxValue = 0;
					try {
						maxValue = Integer.parseInt(data);
					} catch (NumberFormatException e) {
					} catch (Exception e) {
					}
					seekBar.setMax(maxValue);
				}
			}

			data = struct.getStringValue(36614);
			if (data != null) {
				String[] splitData = data.split("\n");
				if (splitData.length > 0) {
					data = splitData[1];
				}
				if (seekMaxView != null) {
					seekMaxView.setText(data);
				}

				if (seekBar != null) {
					Integer maxValue = 0;

					try {
						maxValue = Integer.parseInt(data);
					} catch (NumberFormatException e) {

					} catch (Exception e) {

					}
					// This maximum is a share count, while buy-side progress counts lots, so 5000
					// shares gives a max of 50; integer division drops any remainder.
					seekBar.setMax(maxValue / 100);
				}
			}

			data = struct.getStringValue(2127);
			if (data != null) {
				String[] splitData = data.split("\n");
				if (splitData.length > 0) {
					data = splitData[1];
				}
				if (stockPriceEdit != null) {
					stockPriceEdit.setText(data);
				}
			}

			String buyArray = struct.getStringValue(36619);
			buyArray = struct.getStringValue(36619);
			if (buyArray != null && buyTable != null) {
				buyTable.setTableContent(buyArray);
			}

			String saleArray = struct.getStringValue(36618);
			if (saleArray != null && sellTable != null) {
				sellTable.setTableContent(saleArray);
			}
		}
	}

	public static void handleQuote(Transaction p, PacketDetail request) {
		p.updateQuote(request);
	}

	public static void handleDialogMessage(Transaction p, Object obj) {
		p.handleDialogObject(obj);
	}

	private void handleDialogObject(Object obj) {
		if (obj instanceof TransactionState3) {
			showNoticeDialog((TransactionState3) obj);
		}
	}

	/**
	 * The state's value is handed to the OK button's listener as a field index, 0 for code, 1 for
	 * price and 2 for volume, as set by the validation paths.
	 */
	private void showNoticeDialog(TransactionState3 state) {
		final int focusIndex = TransactionState3.getValue(state);
		String infomation = TransactionState3.getText(state);
		Resources res = getContext().getResources();

		AlertDialog alertDialog = new AlertDialog.Builder(getContext())
				.setTitle(res.getString(R.string.system_notice))
				.setMessage(infomation)
				.setNegativeButton(res.getString(R.string.label_ok_key),
						new TransactionFocusListener(this, focusIndex)).create();
		alertDialog.setOnDismissListener(new TransactionDismissListener3(this));
		alertDialog.show();
	}

	/**
	 * Builds a quote request as key=value lines, for example
	 * "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=<code>\nreqctrl=4491". It is used
	 * by request() and produces the same text as buildStockRequestAlt.
	 */
	private String buildStockRequest(String requestStock) {
		String stockCode = stockCodeEdit.getText().toString();

		StringBuilder sb = new StringBuilder();
		sb.append("reqtype=").append(262144).append("\n");
		sb.append("ctrlcount=").append(1).append("\n");
		sb.append("ctrlid_0=").append(2102).append("\n");
		sb.append("ctrlvalue_0=").append(stockCode).append("\n");
		sb.append("reqctrl=").append(requestStock);

		return sb.toString();
	}

	private String buildStockRequestAlt(String stockBuy) {
		String stockCode = stockCodeEdit.getText().toString();

		StringBuilder sb = new StringBuilder();
		sb.append("reqtype=").append(262144).append("\n");
		sb.append("ctrlcount=").append(1).append("\n");
		sb.append("ctrlid_0=").append(2102).append("\n");
		sb.append("ctrlvalue_0=").append(stockCode).append("\n");
		sb.append("reqctrl=").append(stockBuy);

		return sb.toString();
	}

	/**
	 * Returns the order text only when code, price and volume all pass; otherwise it posts a
	 * "what=4" notice and returns null, so callers must skip sending on null. The isBuy parameter
	 * shadows the field, but each submit passes the same value as the field.
	 */
	private String buildOrderRequest(String bsArray, String bsCode,
			boolean isBuy) {
		String stockCode = stockCodeEdit.getText().toString();
		String stockPrice = stockPriceEdit.getText().toString();
		String stockVolume = stockVolumeEdit.getText().toString();

		stockCodeEdit.clearFocus();
		stockPriceEdit.clearFocus();
		stockVolumeEdit.clearFocus();
		dismissDropDown();

		Log.i("Transaction", "clearFocus=getRequestStock");

		Resources res = getContext().getResources();
		TransactionState3 state = new TransactionState3(this);
		Message msg = new Message();
		msg.what = 4;

		String request = null;

		// Checks run in order (code, then price, then volume), so only the first failure is
		// reported.
		if (!isStockCodeValid(stockCode)) {
			TransactionState3.setValue(state, 0);
			TransactionState3.setText(state, res.getString(R.string.stock_not_exist));
			msg.obj = state;
			handler.sendMessage(msg);
		} else {
			int type = getMarketType(stockCode);

			// Only state 3 means the price is acceptable; states 0, 1 and 2 choose the notice text
			// below.
			int checkPriceState = validatePrice(stockPrice, type);
			if (checkPriceState == 3) {

				if (isVolumeValid(stockVolume)) {
					StringBuilder sb = new StringBuilder();
					// Three controls go out: the code under 2102, the price under 2127 and the
					// volume under the side-specific id passed in as bsArray.
					sb.append("ctrlcount=").append(3).append("\n");
					sb.append("ctrlid_0=").append(2102)
							.append("\n");
					sb.append("ctrlvalue_0=").append(stockCode).append("\n");
					sb.append("ctrlid_1=").append(2127)
							.append("\n");
					sb.append("ctrlvalue_1=").append(stockPrice).append("\n");
					sb.append("ctrlid_2=").append(bsArray).append("\n");
					sb.append("ctrlvalue_2=").append(stockVolume).append("\n");
					sb.append("reqctrl=").append(bsCode);

					request = sb.toString();
				} else {
					TransactionState3.setValue(state, 2);
					if (isBuy) {
						// checkBuyVolume is re-evaluated for each branch; 1 means over the cap, 2
						// not a multiple of 100, 0 not a positive integer.
						if (checkBuyVolume(stockVolume) == 1) {
							TransactionState3.setText(state, res
									.getString(R.string.transaction_volume_notice));
						} else if (checkBuyVolume(stockVolume) == 2) {
							TransactionState3.setText(state, res
									.getString(R.string.buy_volume_notice1));
						} else if (checkBuyVolume(stockVolume) == 0) {
							TransactionState3.setText(state, res
									.getString(R.string.buy_volume_notice));
						}
					} else {
						if (checkSaleVolume(stockVolume) == 1) {
							TransactionState3.setText(state, res
									.getString(R.string.transaction_volume_notice));
						} else if (checkSaleVolume(stockVolume) == 0) {
							TransactionState3.setText(state, res
									.getString(R.string.buy_volume_notice));
						}
					}

					msg.obj = state;
					handler.sendMessage(msg);
				}
			} else {
				TransactionState3.setValue(state, 1);
				if (checkPriceState == 0) {
					if (isBuy) {
						TransactionState3.setText(state, res.getString(R.string.buy_price_notice));
					} else {
						TransactionState3.setText(state, res
								.getString(R.string.sale_price_notice));
					}
				} else if (checkPriceState == 1) {
					TransactionState3.setText(state, res
							.getString(R.string.transaction_price_notice1));
				} else if (checkPriceState == 2) {
					// For a 3-decimal market the format notice differs from the 2-decimal one,
					// matching the two regexes in validatePrice.
					if (type == 3) {
						TransactionState3.setText(state, res
								.getString(R.string.transaction_price_notice2));
					} else {
						TransactionState3.setText(state, res
								.getString(R.string.transaction_price_notice3));
					}
				}
				msg.obj = state;
				handler.sendMessage(msg);
			}
		}

		return request;
	}

	/**
	 * A code is accepted only if it is all word characters and exactly as long as the edit's input
	 * maximum, so a partial code fails.
	 */
	private boolean isStockCodeValid(String code) {
		if (code != null) {
			if (Pattern.compile("\\w+").matcher(code).matches()
					&& code.length() == stockCodeEdit.getInputMax()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns 0 when the price or either limit view is null, 2 on bad format, 1 outside (0, 1000]
	 * and 3 when acceptable. For a 2-decimal market "12.345" fails both patterns and gives 2; "0"
	 * matches the digits pattern but is not above 0, so 1; "12.34" gives 3. The limit views are
	 * only null-checked, not compared.
	 */
	private int validatePrice(String price, int markType) {
		boolean priceMatched = false;
		int priceState = -1;

		String regex = "[0-9]+";// 这个是匹配全是数字的
		Pattern p = Pattern.compile(regex);
		int priceFloorMax = 1000;// 最大的价格
		int priceFloorMin = 0;// 最小的价格
		if (price != null && limitDownView != null && limitUpView != null) {
			String regexFloat;
			if (markType == 2) {
				regexFloat = "[0-9]\\d*\\.\\d{1,2}";// 保留小数点后两位
			} else {
				regexFloat = "[0-9]\\d*\\.\\d{1,3}";// 保留小数点后三位
			}

			Pattern pFloat = Pattern.compile(regexFloat);
			Matcher mFloat = p.matcher(price);
			Matcher m = pFloat.matcher(price);
			priceMatched = mFloat.matches() || m.matches();
			if (!priceMatched) {
				priceState = 2;
			} else {
				if (Float.parseFloat(price) <= priceFloorMin
						|| Float.parseFloat(price) > priceFloorMax) {
					priceState = 1;
				} else {
					priceState = 3;
				}
			}
		} else {
			priceState = 0;
		}

		return priceState;
	}

	/**
	 * Delegates to the side's volume check; only result 3 counts as valid.
	 */
	private boolean isVolumeValid(String volume) {
		if (volume != null) {
			if (isBuy) {
				if (checkBuyVolume(volume) == 3) {
					return true;
				}
			} else {
				if (checkSaleVolume(volume) == 3) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The result is a decimal count: 3 for an empty code or when no prefix list is loaded, and 3
	 * or 2 by prefix match. With the fallback list, "150001" starts with "15" and gives 3, while
	 * "600000" matches no prefix and gives 2.
	 */
	private int getMarketType(String code) {
		int mantissaLength = 3;

		if (code == null || code.length() == 0) {
			return mantissaLength;
		}

		if (stockCodes == null || stockCodes.length == 0) {
			return mantissaLength;
		}

		for (String item : stockCodes) {
			if (code.startsWith(item)) {
				return mantissaLength;
			}
		}

		mantissaLength = 2;
		return mantissaLength;
	}

	/**
	 * Buy volumes must be positive, at most 1000000 and a whole number of 100-share lots: "150"
	 * gives 2, "200" gives 3, "2000000" gives 1. Digit strings too long for int fail to parse and
	 * fall through to 0.
	 */
	private int checkBuyVolume(String volume) {
		if (isDigital(volume)) {
			try {
				int stockVolume = Integer.parseInt(volume);
				if (stockVolume > 1000000) {
					return 1;
				} else {
					if (stockVolume % 100 != 0) {
						return 2;
					} else {
						return 3;
					}
				}
			} catch (NumberFormatException e) {
				Log.d("txn_dev", "NumberFormatException===>Can't change String to Integer!");
			} catch (Exception e) {
				Log.d("txn_dev", "Exception===>Can't change String to Integer!");
			}
		}
		return 0;
	}

	/**
	 * Like checkBuyVolume but without the lot rule, so a sell of "150" is valid; it never returns
	 * 2.
	 */
	private int checkSaleVolume(String volume) {
		if (isDigital(volume)) {
			try {
				int stockVolume = Integer.parseInt(volume);
				if (stockVolume > 1000000) {
					return 1;
				} else {
					return 3;
				}
			} catch (NumberFormatException e) {
				Log.d("txn_dev", "NumberFormatException===>Can't change String to Integer!");
			} catch (Exception e) {

			}
		}
		return 0;
	}

	private void submitBuyQuery() {
		// Buy-side quote lookup, sent when the code edit notifies; the sell side uses a different
		// reqctrl, frame and page.
		String request = buildStockRequestAlt("4491");
		if (request != null) {
			AppGateway.sendRequestPlain(FRAMEID_WEITUO_BUY,
					PAGEID_WEITUO_BUY, getRequestId(), request);
		}
	}

	private void submitSaleQuery() {
		String request = buildStockRequestAlt("4514");
		if (request != null) {
			AppGateway.sendRequestPlain(FRAMEID_WEITUO_SALE,
					1805, getRequestId(),
					request);
		}
	}

	/**
	 * Sends the order only if every check passed; a null request means a notice was already
	 * posted.
	 */
	private void submitBuyOrder() {
		String request = buildOrderRequest("36615",
				"4507", true);
		if (request != null) {
			dismissDropDown();
			AppGateway.sendRequestPlain(FRAMEID_WEITUO_BUY,
					PAGEID_WEITUO_BUY, getRequestId(), request);
		}
	}

	private void submitSaleOrder() {
		String request = buildOrderRequest("36621",
				"4530", false);
		if (request != null) {
			AppGateway.sendRequestPlain(FRAMEID_WEITUO_SALE,
					1805, getRequestId(),
					request);
		}
	}

	/**
	 * Registers this view with the client registry on every call and returns the id it gives, or
	 * -1 if registration throws.
	 */
	private int getRequestId() {
		requestId = -1;
		try {
			requestId = ClientRegistry.register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return requestId;
	}

	/**
	 * Results are not applied here but passed to the handler as messages: what=1 with the decoded
	 * packet, what=5 for error 3000 and what=2 with the error text for other error types.
	 */
	public void receive(PacketInfo struct) {
		Log.e("Transaction", "struct=" + struct);
		if (struct instanceof PacketDetail) {
			PacketDetail decoded = (PacketDetail) struct;
			Message msg = new Message();
			msg.what = 1;
			msg.obj = decoded;
			handler.sendMessage(msg);
		} else if (struct instanceof ErrorResponse) {
			ErrorResponse error = (ErrorResponse) struct;
			int type = error.getType();
			Log.e("Transaction", "type=" + type);
			switch (type) {
			// For these two error types the error is wrapped in a TransactionRequest and sent as a
			// packet to a side-specific frame, 2617 for buy and 2618 for sell.
			case 3016:
			case 3020:
				int frameId = isBuy ? 2617 : 2618;
				ValueMessage request = new ValueMessage(0, frameId);
				TransactionRequest errorRequest = new TransactionRequest(this, struct, this);
				Payload param = new Payload(3, errorRequest);
				request.addParam(param);
				request.setNoReply(false);
				AppGateway.sendPacket(request);
				break;
			case 3000:
				Message msg2 = new Message();
				msg2.what = 5;
				handler.sendMessage(msg2);

				ValueMessage ts_request = new ValueMessage(0, 2602);
				ts_request.setNoReply(false);
				AppGateway.sendPacket(ts_request);
				break;
			default:
				TransactionState3 state = new TransactionState3(this);
				TransactionState3.setValue(state, 0);
				TransactionState3.setText(state, error.getMessage());

				Message msg = new Message();
				msg.what = 2;
				msg.obj = state;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Both operands go through their decimal string form and BigDecimal, so 0.1 plus 0.2 gives 0.3
	 * rather than 0.30000000000000004.
	 */
	private static double add2(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	private static double subtract2(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * Applies step action 1 to 6 to the focused price or volume field; the code field is never
	 * stepped. Prices move by the focused edit's decimal scale and are clamped to the displayed
	 * limit prices. Volumes move by 100, 200 or 500, never drop below 0 and are capped at the seek
	 * bar maximum.
	 */
	public void onNotifyEditChange(int requestAction) {
		if (focusedEdit != null && focusedEdit != stockCodeEdit) {
			String editData = focusedEdit.getText().toString();
			int mantissaLength = focusedEdit.getMantissaLength();
			boolean isNotNull = false;
			// An empty volume field is treated as 0 in both branches: with a positive maximum the
			// later parse of "" fails and leaves integerData at 0.
			if ((focusedEdit == stockVolumeEdit)
					&& (editData == null || "".equals(editData))) {
				if (seekBar.getMax() > 0) {
					isNotNull = true;
				} else {
					editData = "0";
					isNotNull = false;
				}
			}

			if (isNotNull || (editData != null && !"".equals(editData))) {
				double limitDown = 0;
				double limitUp = 0;
				int integerData = 0;
				double floatData = 0;

				try {
					limitDown = Double.parseDouble(limitDownView.getText()
							.toString());
					limitUp = Double.parseDouble(limitUpView.getText()
							.toString());
				} catch (Exception e) {
				}

				try {
					if (mantissaLength == 0) {
						integerData = Integer.parseInt(editData);
					} else {
						floatData = Double.parseDouble(editData);
					}
				} catch (NumberFormatException e) {
					Log.d("kop", "Can't change String to float!");
				} catch (Exception e) {
				}

				// Buy-side progress counts lots, so the share cap is max times 100: a max of 50
				// caps buy volume at 5000, and 4800 plus 500 becomes 5000.
				int max = seekBar.getMax();
				if (isBuy) {
					max *= 100;
				}

				switch (requestAction) {
				case 1:
					if (mantissaLength == 2) {
						floatData = subtract2(floatData, 1);
						// Example with two decimals: 10.50 minus 1 gives 9.5, raised to a
						// limit-down of 9.80 if lower.
						floatData = floatData < limitDown ? limitDown
								: floatData;
					} else if (mantissaLength == 3) {
						floatData = subtract2(floatData, 0.1);
						floatData = floatData < limitDown ? limitDown
								: floatData;
					} else if (mantissaLength == 0) {
						if (integerData >= 500) {
							integerData -= 500;
						} else {
							integerData = 0;
						}
					}
					break;

				case 2:
					if (mantissaLength == 2) {
						floatData = subtract2(floatData, 0.1);
						floatData = floatData < limitDown ? limitDown
								: floatData;
					} else if (mantissaLength == 3) {
						floatData = subtract2(floatData, 0.01);
						floatData = floatData < limitDown ? limitDown
								: floatData;
					} else if (mantissaLength == 0) {
						if (integerData >= 200) {
							integerData -= 200;
						} else {
							integerData = 0;
						}
					}
					break;

				case 3:
					if (mantissaLength == 2) {
						floatData = subtract2(floatData, 0.01);
						floatData = floatData < limitDown ? limitDown
								: floatData;
					} else if (mantissaLength == 3) {
						floatData = subtract2(floatData, 0.001);
						floatData = floatData < limitDown ? limitDown
								: floatData;
					} else if (mantissaLength == 0) {
						if (integerData >= 100) {
							integerData -= 100;
						} else {
							integerData = 0;
						}
					}
					break;

				case 6:
					if (mantissaLength == 2) {
						floatData = add2(floatData, 1);
						floatData = floatData > limitUp ? limitUp : floatData;
					} else if (mantissaLength == 3) {
						floatData = add2(floatData, 0.1);
						floatData = floatData > limitUp ? limitUp : floatData;
					} else if (mantissaLength == 0) {
						if (integerData + 500 <= max) {
							integerData += 500;
						} else {
							integerData = max;
						}
					}
					break;

				case 5:
					if (mantissaLength == 2) {
						floatData = add2(floatData, 0.1);
						floatData = floatData > limitUp ? limitUp : floatData;
					} else if (mantissaLength == 3) {
						floatData = add2(floatData, 0.01);
						floatData = floatData > limitUp ? limitUp : floatData;
					} else if (mantissaLength == 0) {
						if (integerData + 200 <= max) {
							integerData += 200;
						} else {
							integerData = max;
						}
					}
					break;

				case 4:
					if (mantissaLength == 2) {
						floatData = add2(floatData, 0.01);
						floatData = floatData > limitUp ? limitUp : floatData;
					} else if (mantissaLength == 3) {
						floatData = add2(floatData, 0.001);
						floatData = floatData > limitUp ? limitUp : floatData;
					} else if (mantissaLength == 0) {
						if (integerData + 100 <= max) {
							integerData += 100;
						} else {
							integerData = max;
						}
					}
					break;

				default:
					break;
				}

				// Volume changes also move the seek bar to match, in lots when buying; this fires
				// onProgressChanged, which writes the same value back.
				if (mantissaLength == 0) {
					String temp = integerData + "";
					focusedEdit.setText(temp);

					if (isBuy) {
						seekBar.setProgress(integerData / 100);
					} else {
						seekBar.setProgress(integerData);
					}

				} else {
					// The price is written as a plain double string, so 11.00 becomes "11.0".
					focusedEdit.setText("" + floatData);
				}
			}
		}
	}

	/**
	 * Resets the form to its placeholder labels, empty inputs, an empty seek bar and empty tables.
	 */
	public void clear() {
		stockNameView.setText("股票名称");
		limitDownView.setText("跌停价");
		limitUpView.setText("涨停价");
		seekBar.setMax(0);
		seekMaxView.setText("-");
		buyTable.clear();
		sellTable.clear();
		stockCodeEdit.setText(null);
		stockPriceEdit.setText(null);
		stockVolumeEdit.setText(null);
		clearFocus();
		seekBar.setProgress(0);
		seekBar.postInvalidate();
	}

	/**
	 * Static accessors give code holding a Transaction reference access to the private edit
	 * fields.
	 */
	public static TransactionEdit getStockCodeEdit(Transaction p) {
		return p.stockCodeEdit;
	}

	public static TransactionEdit getStockPriceEdit(Transaction p) {
		return p.stockPriceEdit;
	}

	public static TransactionEdit getStockVolumeEdit(Transaction p) {
		return p.stockVolumeEdit;
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void request() {
		if (stockCodeEdit.getText().toString() != null
				&& stockCodeEdit.getText().toString().length()==stockCodeEdit.getInputMax()){
			if (isBuy) {
				AppGateway.sendRequestBasic(FRAMEID_WEITUO_BUY,
						PAGEID_WEITUO_BUY, getRequestId(),
						buildStockRequest("4491"));
			} else {
				AppGateway.sendRequestBasic(FRAMEID_WEITUO_SALE,
						1805, getRequestId(),
						buildStockRequest("4514"));
			}
		}
	}

	/**
	 * Undoes the registration made by getRequestId.
	 */
	@Override
	public void onRemove() {
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void lock() {
		
	}

	@Override
	public void parseRuntimeParam(Payload data) {
		if (data != null) {
			Object obj = data.getData();
			if (obj instanceof KeyValuePair) {
				String stockCode = ((KeyValuePair) obj).value;
				if (stockCodeEdit != null && stockCode != null) {
					post(new TransactionTextTask(this, stockCode));
				}
			}
		}
		
	}

	@Override
	public int OnNotifyProcess(String requestCode) {
		return 0;
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onForeground() {
		
	}

	@Override
	public void unlock() {
		
	}

	@Override
	public void screenChange() {
		
	}

	/**
	 * Lets the code edit call onNotifyRequest on this view.
	 */
	private void registerNotifyListener() {
		stockCodeEdit.registerOnNotifyRequestListener(this);
	}

	@Override
	public void onNotifyRequest() {
		stockVolumeEdit.requestFocus();
		if (isBuy) {
			submitBuyQuery();
		} else {
			submitSaleQuery();
		}
	}
}
