/*
 * Runs a stock order-entry panel in buy or sell mode, chosen by a boolean layout attribute that
 * init reads before inflation finishes. After inflation, initViews makes this object the listener
 * for the code, price and amount fields, the step buttons, the seek bar and the list. onForeground
 * then pairs each field with its own KeyboardHelper. A code choice sends a quote request through
 * RequestSender, and receive hands each reply to handler as a Message; the public static
 * forwarders let other classes reach applyControlUpdate, applyTableResponse and the dialog methods
 * on a given instance. The order button runs buildOrderRequest, which checks code, price and
 * amount in that order, and error codes 3016 or 3020 open a confirm dialog whose buttons send the
 * final confirmation or query the code again.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtanix.ui.view.FiveGearsTable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppFrameHolder;
import unnamed.AnimationHideListener;
import unnamed.AttrIds;
import unnamed.ButtonBgRes;
import unnamed.ClickNoOpListener;
import unnamed.ColorRes;
import unnamed.PageLifecycle;
import unnamed.PacketDetail;
import unnamed.DismissNoOpListener;
import unnamed.DismissNoOpListenerAlt;
import unnamed.DismissNoOpListenerSecond;
import unnamed.EditChangeListener;
import unnamed.ErrorResponse;
import unnamed.FocusFieldOnClickListener;
import unnamed.IdRes;
import unnamed.InfoItem;
import unnamed.InfoListAdapter;
import unnamed.NetUtils;
import unnamed.ClientRegistry;
import unnamed.KeyboardHelper;
import unnamed.LayoutRes;
import unnamed.NamedValue;
import unnamed.Payload;
import unnamed.PriceInputWatcher;
import unnamed.RegistryException;
import unnamed.RecordAdapter;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.ResourceIdsA;
import unnamed.SelectionState;
import unnamed.HideKeyboardTouchListener;
import unnamed.PacketInfo;
import unnamed.StockSearchAdapter;
import unnamed.StringRes;
import unnamed.TableResponse;
import unnamed.TransactionHandler;
import unnamed.TransactionItemHolder;
import unnamed.TransactionStateHolder;
import unnamed.TransactionWatcher;
import unnamed.ValueMessage;

public class Transaction extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, PageLifecycle, PacketReceiver, EditChangeListener {
    /**
     * Accepts only positive decimal integers without a leading zero: "100" matches, while "0",
     * "0100" and "" do not. isDigital uses it, so the amount checks reject zero and padded input.
     */
    private static final Pattern POSITIVE_INT_PATTERN = Pattern.compile("[1-9]\\d*");
    /**
     * Matches any run of digits, including the empty string. checkVolume uses it to accept
     * whole-number prices such as "10", which PRICE_PATTERN rejects because it needs a dot and at
     * least one decimal.
     */
    private static final Pattern DIGITS_PATTERN = Pattern.compile("[0-9]*");
    /**
     * Matches a price with a dot and one to three decimals. checkVolume replaces it before every
     * check with a two- or three-decimal version chosen by the code type, so this starting value
     * only matters until the first check.
     */
    private static Pattern PRICE_PATTERN = Pattern.compile("[0-9]\\d*\\.\\d{1,3}");
    /**
     * The list under the code field. In buy mode it shows recordAdapter's search history; in sell
     * mode it shows infoAdapter's rows, filled from table responses.
     */
    private ListView searchList;
    private RecordAdapter recordAdapter;
    private InfoListAdapter infoAdapter;
    private StockSearchAdapter searchAdapter;
    private String stockName;
    /**
     * lowerLimit and upperLimit keep the last limit prices taken from applyControlUpdate,
     * formatted for the code type. checkVolume rejects any price while either is null or empty, so
     * an order cannot pass validation before a quote with limits has arrived.
     */
    private String lowerLimit;
    private String upperLimit;
    /**
     * Set once in init from the styled attribute, defaulting to true. It selects the order button,
     * the list adapter, the request ids, and whether amounts move in steps of 100.
     */
    private boolean buyMode;
    /**
     * The confirmation dialog built for error codes 3016 and 3020. It is kept so the confirm and
     * cancel buttons can dismiss it from onClick.
     */
    private AlertDialog confirmDialog;
    /**
     * The last field that gained focus. onNotifyEditChange steps this field, and does nothing
     * while it is null or is the code field.
     */
    private View focusedView;
    private static int tradeFunctionId = 2604;
    /**
     * The last id returned by ClientRegistry.register, or -1 if registration threw. Every
     * fetchSessionId call overwrites it.
     */
    private int sessionId;
    private String lastInput;
    private Resources resources;
    /**
     * Holds the three TransactionItemHolder entries built by initInputBindings. They pair the
     * code, price and amount fields with their KeyboardHelper and with positions 0, 1 and 2.
     */
    private ArrayList focusBindings;
    /**
     * Loaded in initViews and reused by hideSearchList, which attaches a new AnimationHideListener
     * each time it starts the animation.
     */
    private Animation hideAnimation;
    /**
     * fullWidth is read from the code field in initViews and restored by expandCodeInput.
     * collapsedWidth is applied by collapseCodeInput.
     */
    private int fullWidth;
    private int collapsedWidth;
    private AutoCompleteTextView codeInput;
    private EditText priceInput;
    private EditText amountInput;
    /**
     * Holds the amount text saved when collapseCodeInput hides the field; expandCodeInput writes
     * it back.
     */
    private String savedAmount;
    /**
     * Its progress counts units of 100 in buy mode and units of 1 in sell mode. onProcessChange
     * and onNotifyEditChange convert between progress and the amount text.
     */
    private SeekBar amountSeekBar;
    /**
     * The six step buttons. onClick maps them to event ids 1 to 6, from the largest decrease to
     * the largest increase, for onNotifyEditChange.
     */
    private ImageView minusLargeButton;
    private ImageView minusMediumButton;
    private ImageView minusSmallButton;
    private ImageView plusSmallButton;
    private ImageView plusMediumButton;
    private ImageView plusLargeButton;
    private TextView lowerLimitView;
    private TextView upperLimitView;
    private TextView stockNameView;
    private TextView availableAmountView;
    private Button orderButton;
    /**
     * Buttons of the inflated confirm dialog. onClick compares the clicked view against them, and
     * each new dialog built by showErrorResponse replaces them.
     */
    private Button dialogConfirmButton;
    private Button dialogCancelButton;
    private FiveGearsTable buyGearsTable;
    private FiveGearsTable sellGearsTable;
    /**
     * Every UI reaction to input and responses goes through this handler, keyed by Message.what: 1
     * control update, 2 error response, 3 code to query, 4 validation state, 5 from requestLogin,
     * 6 picked code, 7 table response, 8 typed code.
     */
    private TransactionHandler handler;
    /**
     * Guards initViews so the wiring runs only once, even if onFinishInflate is called again.
     */
    private boolean initialized = false;
    /**
     * The stock handed in by parseRuntimeParam. request() queries it ahead of any typed code, and
     * clear and onBackground drop it.
     */
    private NamedValue currentStock = null;
    /**
     * Code prefixes whose prices use three decimals. classifyCode returns 3 for a code that starts
     * with any of them and 2 otherwise.
     */
    private String[] codeTypePrefixes;

    /**
     * Both constructors only read the mode attribute. View wiring waits for onFinishInflate,
     * because the child views do not exist yet.
     */
    public Transaction(Context context) {
        super(context);
        init(context, null);
    }

    public Transaction(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init(context, attributeset);
    }

    /**
     * Static accessors like this one give other classes access to the private fields and methods
     * of a given instance.
     */
    public static AutoCompleteTextView getCodeInput(Transaction transaction) {
        return transaction.codeInput;
    }

    /**
     * Counts the characters after the first dot: "10.50" gives 2, "9.125" gives 3, and "10", "" or
     * null give 0. onViewFocused and onNotifyEditChange apply it to the lower limit text to pick
     * the price step size.
     */
    private int countDecimals(String s1) {
        int i = 0;
        if (s1 != null && s1.length() > 0) {
            int j = s1.indexOf('.');
            if (j != -1) {
                String s2 = s1.substring(j + 1);
                return s2.length();
            }
        }
        return i;
    }

    /**
     * Pads or cuts s1 to i decimals, unless i is 3, in which case the text comes back unchanged.
     * Callers pass classifyCode's 2 or 3, so only two-decimal codes are reformatted. With i = 2,
     * "10.5" becomes "10.50", "10.567" is cut to "10.56", and "10" becomes "10.00".
     */
    private String formatPrice(String s1, int i) {
        if (s1 != null && i != 3) {
            int j = s1.indexOf(".");
            StringBuffer stringbuffer = new StringBuffer();
            if (j > 0) {
                // Keeps the integer part, the dot and at most i digits. The loop then appends
                // zeros until the text is j + i + 1 characters long.
                String s2 = s1.substring(0, Math.min(s1.length(), j + i + 1));
                stringbuffer.append(s2);
                for (int k2 = s1.length(); k2 < j + i + 1; k2++)
                    stringbuffer.append("0");
            } else if (j < 0) {
                stringbuffer.append(s1);
                stringbuffer.append(".");
                for (int k1 = 0; k1 < i; k1++)
                    stringbuffer.append("0");

            } else {
                // Reached when the dot is the first character. The digits after it are not kept,
                // so ".5" gives "0.00".
                stringbuffer.append("0.");
                for (int j1 = 0; j1 < i; j1++)
                    stringbuffer.append("0");

            }
            s1 = stringbuffer.toString();
        }
        return s1;
    }

    /**
     * Stops at the first failing field. It posts a what 4 message whose state code 0, 1 or 2 names
     * the code, price or amount field, and returns null so the caller sends nothing. Only when all
     * three pass does it build the request text and make the order button unclickable.
     */
    private String buildOrderRequest(String positionId, String focusId, boolean isBuyMode) {
        String orderRequest = null;
        String code = codeInput.getText().toString();
        String price = priceInput.getText().toString();
        String volume = amountInput.getText().toString();
        TransactionStateHolder stateHolder = new TransactionStateHolder(this);
        Message message = new Message();
        message.what = 4;
        // Only the length is checked here, so any six characters pass.
        if (!isSixDigitCode(code)) {
            TransactionStateHolder.setStateCode(stateHolder, 0);
            TransactionStateHolder.setStateText(stateHolder, resources.getString(StringRes.stockCodeInvalid));
            message.obj = stateHolder;
            handler.sendMessage(message);
            return null;
        }
        // codeType (2 or 3) sets how many price decimals are allowed, both here and in
        // formatPrice.
        int codeType = classifyCode(code);
        // The result of checkVolume selects the message: 0 means the price is empty or no limits
        // have arrived yet, 1 means outside (0, 1000], 2 means a bad decimal format, and 3 means
        // valid.
        int volumeState = checkVolume(price, codeType);
        if (volumeState != 3) {
            TransactionStateHolder.setStateCode(stateHolder, 1);
            if (volumeState == 0) {
                if (isBuyMode)
                    TransactionStateHolder.setStateText(stateHolder, resources.getString(StringRes.buyPriceInvalid));
                else
                    TransactionStateHolder.setStateText(stateHolder, resources.getString(StringRes.sellPriceInvalid));
            } else if (volumeState == 1)
                TransactionStateHolder.setStateText(stateHolder, resources.getString(StringRes.priceOutOfRange));
            else if (volumeState == 2)
                if (codeType == 3)
                    TransactionStateHolder.setStateText(stateHolder, resources.getString(StringRes.priceThreeDecimals));
                else
                    TransactionStateHolder.setStateText(stateHolder, resources.getString(StringRes.priceTwoDecimals));
            message.obj = stateHolder;
            handler.sendMessage(message);
            return null;
        }
        // The amount passes in buy mode only as a positive whole number up to 1,000,000 that is a
        // multiple of 100. In sell mode the multiple rule does not apply. The classify calls below
        // only choose the message text.
        if (!isValidPriceForMode(volume)) {
            TransactionStateHolder.setStateCode(stateHolder, 2);
            if (isBuyMode) {
                if (classifyQuantity(volume) == 1) {
                    TransactionStateHolder.setStateText(stateHolder, resources.getString(StringRes.amountTooLarge));
                } else if (classifyQuantity(volume) == 2) {
                    TransactionStateHolder.setStateText(stateHolder, resources.getString(StringRes.amountNotHundreds));
                } else if (classifyQuantity(volume) == 0) {
                    TransactionStateHolder.setStateText(stateHolder, resources.getString(StringRes.amountInvalid));
                }
            } else {
                // In sell mode only size or format can fail. A run of digits too long for an int
                // fails parseInt and reports amountInvalid rather than amountTooLarge.
                if (classifyPrice(volume) == 1) {
                    TransactionStateHolder.setStateText(stateHolder, resources.getString(StringRes.amountTooLarge));
                } else if (classifyPrice(volume) == 0) {
                    TransactionStateHolder.setStateText(stateHolder, resources.getString(StringRes.amountInvalid));
                }
            }

            message.obj = stateHolder;
            handler.sendMessage(message);
            return null;
        }
        StringBuilder stringbuilder = new StringBuilder();
        // Builds newline-separated key=value lines: ctrlcount=3, then ids 2102, 2127 and
        // positionId paired with the code, price and amount, then reqctrl=focusId. For code
        // 600000, price 10.50 and amount 200 in buy mode, the lines are ctrlcount=3,
        // ctrlid_0=2102, ctrlvalue_0=600000, ctrlid_1=2127, ctrlvalue_1=10.50, ctrlid_2=36615,
        // ctrlvalue_2=200, reqctrl=4507.
        stringbuilder.append((new StringBuilder()).append("ctrlcount=").append(3).toString()).append("\n").append((new StringBuilder()).append("ctrlid_").append(0).append("=").append(2102).toString()).append("\n").append((new StringBuilder()).append("ctrlvalue_").append(0).append("=").append(code).toString()).append("\n").append((new StringBuilder()).append("ctrlid_").append(1).append("=").append(2127).toString()).append("\n").append((new StringBuilder()).append("ctrlvalue_").append(1).append("=").append(price).toString()).append("\n").append((new StringBuilder()).append("ctrlid_").append(2).append("=").append(positionId).toString()).append("\n").append((new StringBuilder()).append("ctrlvalue_").append(2).append("=").append(volume).toString()).append("\n").append((new StringBuilder()).append("reqctrl=").append(focusId).toString());
        orderRequest = stringbuilder.toString();
        // Blocks repeated taps. A step button, a seek-bar move or either confirm-dialog button
        // makes it clickable again.
        orderButton.setClickable(false);
        return orderRequest;
    }

    /**
     * Runs once, from onFinishInflate. It loads the three-decimal prefixes, finds the child views,
     * registers this object as their key, focus, click, item or seek-bar listener, and picks the
     * list adapter by mode. It relies on init having set buyMode in the constructor, because the
     * order button and the adapter are chosen here.
     */
    private void initViews() {
        if (initialized)
            return;
        initialized = true;
        handler = new TransactionHandler(this);
        resources = getContext().getResources();
        // The resource holds colon-separated prefixes; the built-in list is used only when the
        // lookup returns null.
        String verifyCodes = resources.getString(StringRes.threeDecimalCodePrefixes);
        if (verifyCodes == null)
            codeTypePrefixes = (new String[]{"1846", "1847", "500", "201", "202",
                    "15", "16", "51", "58", "03", "9"
            });
        else
            codeTypePrefixes = verifyCodes.split(":");
        LinearLayout layout = (LinearLayout) findViewById(IdRes.inputPanel);
        AutoCompleteTextView autocompletetextview = codeInput = (AutoCompleteTextView) findViewById(IdRes.stockCode);
        fullWidth = autocompletetextview.getWidth();
        autocompletetextview.setOnKeyListener(this);
        autocompletetextview.setOnFocusChangeListener(this);
        autocompletetextview.setOnItemClickListener(this);
        autocompletetextview.setOnClickListener(this);
        autocompletetextview.addTextChangedListener(new TransactionWatcher(this));
        searchAdapter = new StockSearchAdapter(getContext(), null, true);
        autocompletetextview.setAdapter(searchAdapter);
        EditText edittext = priceInput = (EditText) findViewById(IdRes.price);
        edittext.setOnKeyListener(this);
        edittext.setOnFocusChangeListener(this);
        edittext.setOnClickListener(this);
        edittext.addTextChangedListener(new PriceInputWatcher(this));
        if (buyMode) {
            orderButton = (Button) findViewById(IdRes.buyButton);
        } else {
            orderButton = (Button) findViewById(IdRes.sellButton);
        }
        orderButton.setOnClickListener(this);
        SeekBar seekbar = amountSeekBar = (SeekBar) findViewById(IdRes.amountSeekBar);
        seekbar.setOnSeekBarChangeListener(this);
        // A maximum of 0 keeps the seek bar inert until a control update supplies an available
        // amount.
        seekbar.setMax(0);
        seekbar.setIndeterminate(false);
        EditText edittext2 = amountInput = (EditText) findViewById(IdRes.amount);
        edittext2.setOnKeyListener(this);
        edittext2.setOnFocusChangeListener(this);
        edittext2.setOnClickListener(this);
        seekbar.setOnTouchListener(new HideKeyboardTouchListener(this));
        minusLargeButton = (ImageView) findViewById(IdRes.minusLarge);
        minusLargeButton.setOnClickListener(this);
        minusMediumButton = (ImageView) findViewById(IdRes.minusMedium);
        minusMediumButton.setOnClickListener(this);
        minusSmallButton = (ImageView) findViewById(IdRes.minusSmall);
        minusSmallButton.setOnClickListener(this);
        plusSmallButton = (ImageView) findViewById(IdRes.plusSmall);
        plusSmallButton.setOnClickListener(this);
        plusMediumButton = (ImageView) findViewById(IdRes.plusMedium);
        plusMediumButton.setOnClickListener(this);
        plusLargeButton = (ImageView) findViewById(IdRes.plusLarge);
        plusLargeButton.setOnClickListener(this);
        lowerLimitView = (TextView) findViewById(IdRes.lowerLimitPrice);
        upperLimitView = (TextView) findViewById(IdRes.upperLimitPrice);
        buyGearsTable = (FiveGearsTable) findViewById(IdRes.buyGears);
        sellGearsTable = (FiveGearsTable) findViewById(IdRes.sellGears);
        stockNameView = (TextView) findViewById(IdRes.stockName);
        lowerLimitView = (TextView) findViewById(IdRes.lowerLimitPrice);
        upperLimitView = (TextView) findViewById(IdRes.upperLimitPrice);
        availableAmountView = (TextView) findViewById(IdRes.availableAmount);
        searchList = (ListView) findViewById(IdRes.searchList);
        searchList.setOnItemClickListener(this);
        searchList.setOnTouchListener(this);
        Cursor cursor = getSearchLogCursor();
        // recordAdapter is created in both modes, because recordSearch and refreshSearchLog write
        // through it.
        recordAdapter = new RecordAdapter(getContext(), cursor);
        // Buy mode shows the local search history, and hides the history panel in favour of the
        // scrolling content when the history is empty. Sell mode starts with an empty info list.
        if (buyMode) {
            searchList.setAdapter(recordAdapter);
            if (recordAdapter.getCount() <= 0) {
                ((LinearLayout) findViewById(IdRes.searchListPanel)).setVisibility(View.GONE);
                ((ScrollView) findViewById(IdRes.contentScroll)).setVisibility(View.VISIBLE);
            }
        } else {
            infoAdapter = new InfoListAdapter(getContext());
            searchList.setAdapter(infoAdapter);
        }
        // Starts empty; initInputBindings fills it when the page comes to the foreground.
        focusBindings = new ArrayList();
        hideAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIdsA.idOne);
        clearFocus();
    }

    /**
     * Labels the six step buttons with the step sizes that onNotifyEditChange applies. Count 0 is
     * for amounts (100, 200, 500), 2 for two-decimal prices (0.01, 0.1, 1), and 3 for
     * three-decimal prices (0.001, 0.01, 0.1). Any other count leaves the previous labels.
     */
    private void setStepLabels(int count) {
        TextView heavySubtract = (TextView) findViewById(IdRes.minusLargeLabel);
        TextView mediumSubtract = (TextView) findViewById(IdRes.minusMediumLabel);
        TextView lightSubtract = (TextView) findViewById(IdRes.minusSmallLabel);
        TextView lightAdd = (TextView) findViewById(IdRes.plusSmallLabel);
        TextView mediumAdd = (TextView) findViewById(IdRes.plusMediumLabel);
        TextView heavyAdd = (TextView) findViewById(IdRes.plusLargeLabel);

        switch (count) {
            case 0:
                heavySubtract.setText("-500");
                mediumSubtract.setText("-200");
                lightSubtract.setText("-100");
                lightAdd.setText("+100");
                mediumAdd.setText("+200");
                heavyAdd.setText("+500");
                break;
            case 2:
                heavySubtract.setText("-1");
                mediumSubtract.setText("-0.1");
                lightSubtract.setText("-0.01");
                lightAdd.setText("+0.01");
                mediumAdd.setText("+0.1");
                heavyAdd.setText("+1");
                break;
            case 3:
                heavySubtract.setText("-0.1");
                mediumSubtract.setText("-0.01");
                lightSubtract.setText("-0.001");
                lightAdd.setText("+0.001");
                mediumAdd.setText("+0.01");
                heavyAdd.setText("+0.1");
                break;
        }
    }

    /**
     * Shows a validation message in a one-button dialog. The state code from buildOrderRequest or
     * onClick goes to the OK button's FocusFieldOnClickListener. A null holder shows nothing.
     */
    private void showErrorDialog(TransactionStateHolder stateHolder) {
        if (stateHolder == null) {
            return;
        }
        int code = TransactionStateHolder.getStateCode(stateHolder);
        String text = TransactionStateHolder.getStateText(stateHolder);
        AlertDialog dialog = (new AlertDialog.Builder(getContext())).setTitle(resources.getString(StringRes.dialogTitle)).setMessage(text).setNegativeButton(resources.getString(StringRes.dialogOk), new FocusFieldOnClickListener(this, code)).create();
        if (!buyMode)
            tradeFunctionId = 2682;

        dialog.setOnDismissListener(new DismissNoOpListener(this));
        dialog.show();

    }

    /**
     * Records the field for the step buttons and switches keyboards to its binding. Focusing the
     * code field moves the cursor to the end, collapses the panel and reloads the history or info
     * list. The price and amount fields instead relabel the step buttons.
     */
    private void onViewFocused(View view) {
        focusedView = view;
        resetFocusBinding(view);
        StringBuffer stringbuffer = new StringBuffer();
        if (view == codeInput) {
            Editable editable = codeInput.getText();
            if (editable != null) {
                String s2 = editable.toString();
                if (s2 != null) {
                    Selection.setSelection(editable, s2.length());
                }
            }
            collapseCodeInput();
            refreshLogs();
        } else {
            if (view == priceInput) {
                // The price step size follows the decimals in the lower limit text, so a limit of
                // 9.125 gives three-decimal steps. A limit text without a dot gives count 0 and
                // the whole-number labels.
                stringbuffer.append(lowerLimitView.getText().toString());
            } else if (view == amountInput) {
                stringbuffer.append("0");
            }
            setStepLabels(countDecimals(stringbuffer.toString()));
        }
    }

    /**
     * Copies a quote's control values into the views: name, limits, available amount, price and
     * the two five-level tables. When a value holds a newline, only the part after the first
     * newline is used. Controls that are absent leave their views as they were.
     */
    private void applyControlUpdate(PacketDetail controlupdatemessage) {
        if (controlupdatemessage == null) {
            return;
        }

        stockName = controlupdatemessage.getControlValue(2103); // 股票名称
        String volumeToCompare = null;
        if (stockName != null) {
            String as[] = stockName.split("\n");
            if (as.length > 1) {
                stockName = as[1];
            }
            if (stockNameView != null) {
                stockNameView.setText(stockName);
            }
        }

        // Defaults to three decimals, for which formatPrice leaves prices as received.
        int codeType = 3;
        if (codeInput != null) {
            codeType = classifyCode(codeInput.getText().toString());
        }
        lowerLimit = controlupdatemessage.getControlValue(36617); // 跌停价
        if (lowerLimit != null) {
            String[] as = lowerLimit.split("\n");
            if (as.length > 1) {
                lowerLimit = formatPrice(as[1], codeType);
            }
            if (lowerLimitView != null) {
                lowerLimitView.setText(lowerLimit);
            }
        }
        upperLimit = controlupdatemessage.getControlValue(36616); // 涨停价
        if (upperLimit != null) {
            String as[] = upperLimit.split("\n");
            if (as.length > 1) {
                upperLimit = formatPrice(as[1], codeType);
            }
            if (upperLimitView != null) {
                upperLimitView.setText(upperLimit);
            }
        }
        // Control 36620 sets the seek-bar maximum to the amount itself and resets the progress. A
        // value that does not parse as an int gives a maximum of 0.
        volumeToCompare = controlupdatemessage.getControlValue(36620);
        if (volumeToCompare != null) {
            String as[];
            as = volumeToCompare.split("\n");
            if (as.length > 1) {
                volumeToCompare = as[1];
            }
            if (availableAmountView != null) {
                availableAmountView.setText(volumeToCompare);
            }

            if (amountSeekBar != null) {
                Integer integer = 0;
                try {
                    integer = Integer.parseInt(volumeToCompare);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                amountSeekBar.setMax(integer);
                amountSeekBar.setProgress(0);
                amountSeekBar.postInvalidate();
            }
        }

        // Control 36614 sets the maximum in hundreds, so 1250 gives 12, matching the buy-mode
        // factor of 100 in onProcessChange and onNotifyEditChange. Progress is not reset here.
        // When both amount controls arrive, this one is applied last and wins.
        volumeToCompare = controlupdatemessage.getControlValue(36614);
        if (volumeToCompare != null) {
            String as[];
            as = volumeToCompare.split("\n");
            if (as.length > 1) {
                volumeToCompare = as[1];
            }

            if (availableAmountView != null) {
                availableAmountView.setText(volumeToCompare);
            }

            if (amountSeekBar != null) {
                Integer integer = 0;
                try {
                    integer = Integer.parseInt(volumeToCompare);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                amountSeekBar.setMax(integer / 100);
            }
        }
        String s1 = controlupdatemessage.getControlValue(2127); //价格
        if (s1 != null) {
            String as[] = s1.split("\n");
            if (as.length > 1) {
                s1 = formatPrice(as[1], codeType);
            }
            if (priceInput != null) {
                priceInput.setText(s1);
            }
        }
        controlupdatemessage.getControlValue(36619);
        s1 = controlupdatemessage.getControlValue(36619);
        // The raw control text goes to FiveGearsTable without splitting on the newline.
        if (s1 != null && buyGearsTable != null) {
            buyGearsTable.setTableContent(s1);
        }
        s1 = controlupdatemessage.getControlValue(36618);
        if (s1 != null && sellGearsTable != null) {
            sellGearsTable.setTableContent(s1);
        }
        // Runs after every update, so the amount field is emptied even when no amount control
        // arrived.
        amountInput.setText("");
    }

    /**
     * Rebuilds infoAdapter's rows from a table response: one InfoItem per row, with the 2103 name
     * column and the 2102 code column. A response with zero rows keeps the old rows. A missing
     * column stores null for that field, and a null cell stores an empty string.
     */
    private void applyTableResponse(TableResponse tableresponse) {
        if (infoAdapter == null || tableresponse == null) {
            return;
        }

        int as[] = {2103, 2102};
        ArrayList arraylist = infoAdapter.getItems();
        if (arraylist == null) {
            return;
        }

        int size = tableresponse.getRowCount();
        if (size > 0) {
            arraylist.clear();
        }
        for (int i = 0; i < size; i++) {
            InfoItem gridinfo = new InfoItem(Objects.requireNonNull(infoAdapter));
            for (int j = 0; j < as.length; j++) {
                String map[] = tableresponse.getColumn(as[j]);
                String s1 = null;
                if (map != null && map.length > 0) {
                    s1 = map[i];
                    if (s1 == null) {
                        s1 = "";
                    }
                }
                gridinfo.setFieldByKey(as[j], s1);
            }
            arraylist.add(gridinfo);
        }

        infoAdapter.notifyDataSetChanged();
    }

    /**
     * Error codes 3016 and 3020 open the order confirmation layout, coloured and labelled for the
     * current mode, and its buttons come back to onClick. Any other code shows a plain dialog with
     * the title, the message and an OK button. Nothing is shown when both title and message are
     * null.
     */
    private void showErrorResponse(ErrorResponse errorresponse) {
        if (errorresponse == null) {
            return;
        }

        int errId = errorresponse.getCode();
        String errorTitle = errorresponse.getTitle();
        String errorMsg = errorresponse.getMessage();
        if (errorTitle != null || errorMsg != null) {
            if (errId == 3016 || errId == 3020) {
                int i = resources.getColor(ColorRes.buyColor);
                int j = resources.getColor(ColorRes.sellColor);
                // k is the header colour and i1 the button background; both are picked by mode,
                // together with the label s2.
                int k = buyMode ? i : j;
                String s2;
                int i1;
                if (buyMode) {
                    i1 = ButtonBgRes.buyButton;
                    s2 = "\u4E70\u5165";
                } else {
                    i1 = ButtonBgRes.sellButton;
                    s2 = "\u5356\u51FA";
                }
                RelativeLayout relativelayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(LayoutRes.orderConfirmDialog, null);
                if (relativelayout != null) {
                    dialogConfirmButton = (Button) relativelayout.findViewById(IdRes.dialogConfirm);
                    if (dialogConfirmButton instanceof Button) {
                        dialogConfirmButton.setText(s2);
                        dialogConfirmButton.setBackgroundResource(i1);
                        dialogConfirmButton.setOnClickListener(this);
                    }
                    dialogCancelButton = (Button) relativelayout.findViewById(IdRes.dialogCancel);
                    if (dialogCancelButton instanceof Button) {
                        dialogCancelButton.setOnClickListener(this);
                    }
                    TextView textview = (TextView) relativelayout.findViewById(IdRes.dialogHeader);
                    if (textview != null) {
                        textview.setText(s2);
                        textview.setBackgroundColor(k);
                    }
                    textview = (TextView) relativelayout.findViewById(IdRes.dialogMessage);
                    if (textview != null) {
                        textview.setText(errorMsg);
                    }
                    confirmDialog = (new android.app.AlertDialog.Builder(getContext()))
                            .setTitle(errorTitle).setView(relativelayout).create();
                    confirmDialog.setOnDismissListener(new DismissNoOpListenerAlt(this));
                    confirmDialog.show();
                }
            } else {
                AlertDialog j1 = (new android.app.AlertDialog.Builder(getContext()))
                        .setTitle(errorTitle)
                        .setMessage(errorMsg)
                        .setNegativeButton(resources.getString(StringRes.dialogOk), new ClickNoOpListener(this))
                        .create();
                j1.setOnDismissListener(new DismissNoOpListenerSecond(this));
                j1.show();
            }
        }
    }

    /**
     * These public forwarders let other classes run the private response and dialog handlers on a
     * specific instance.
     */
    public static void showErrorDialog(Transaction transaction, TransactionStateHolder stateHolder) {
        transaction.showErrorDialog(stateHolder);
    }

    public static void applyControlUpdate(Transaction transaction, PacketDetail controlupdatemessage) {
        transaction.applyControlUpdate(controlupdatemessage);
    }

    public static void applyTableResponse(Transaction transaction, TableResponse tableresponse) {
        transaction.applyTableResponse(tableresponse);
    }

    public static void showErrorResponse(Transaction transaction, ErrorResponse errorresponse) {
        transaction.showErrorResponse(errorresponse);
    }

    public static void onSearch(Transaction transaction, String code) {
        transaction.onSearch(code);
    }

    /**
     * Shows the custom keyboard only if it is not already showing, so focusing again does not
     * reopen it.
     */
    private void showKeyboard(KeyboardHelper keyboardhelper) {
        if (!keyboardhelper.isShowing()) {
            keyboardhelper.show(true, getContext());
        }
    }

    /**
     * Goes through Double.toString and BigDecimal so decimal steps add exactly. add(0.1, 0.2)
     * gives 0.3, rather than the 0.30000000000000004 of plain double addition.
     */
    public static double add(double param0, double param1) {
        BigDecimal bigdecimal = new BigDecimal(Double.toString(param0));
        BigDecimal bigdecimal1 = new BigDecimal(Double.toString(param1));
        return bigdecimal.add(bigdecimal1).doubleValue();
    }

    /**
     * Shows the custom keyboard of the binding whose view matches and dismisses all the others. It
     * returns the position of the last binding whose keyboard was open and got dismissed, or -1 if
     * none was. Passing null dismisses them all; onKey uses this to learn whether the code
     * keyboard (0) or a price or amount keyboard (1, 2) was open.
     */
    private int resetFocusBinding(View view) {
        int i = -1;
        if (focusBindings == null || focusBindings.size() <= 0) {
            return i;
        }
        for (int j = 0; j < focusBindings.size(); j++) {
            TransactionItemHolder fi = (TransactionItemHolder) focusBindings.get(j);
            if (fi != null) {
                KeyboardHelper keyboardhelper = fi.model;
                if (keyboardhelper != null) {
                    if (fi.view == view) {
                        // Raw input type 0 is InputType.TYPE_NULL, and flag 2 is HIDE_NOT_ALWAYS.
                        // Together they stop the system soft keyboard from appearing alongside the
                        // custom one.
                        if (view instanceof AutoCompleteTextView) {
                            ((AutoCompleteTextView) view).setRawInputType(0);
                        } else if (view instanceof EditText) {
                            ((EditText) view).setRawInputType(0);
                        }
                        ((InputMethodManager) getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
                        showKeyboard(keyboardhelper);
                    } else {
                        boolean flag = hideKeyboard(keyboardhelper);
                        if (flag) {
                            i = fi.position;
                        }
                    }
                }
            }
        }

        return i;
    }

    /**
     * Returns the number of price decimals for a code: 3 when it starts with a listed prefix, or
     * when the code or the list is empty, and 2 otherwise. With the built-in list, 510050 starts
     * with 51 and gives 3, while 600000 gives 2.
     */
    private int classifyCode(String code) {
        if (code == null ||
                code.length() == 0 ||
                codeTypePrefixes == null ||
                codeTypePrefixes.length == 0) {
            return 3;
        }
        int length = codeTypePrefixes.length;
        for (int index = 0; index < length; index++) {
            if (code.startsWith(codeTypePrefixes[index])) {
                return 3;
            }
        }

        return 2;
    }

    /**
     * Checks the price text against the decimal rule of the code type passed as parsedValue. It
     * returns 0 if the price or either limit is missing, 2 if the text is neither digits nor a
     * number with the allowed decimals, 1 if the value is not above 0 or is above 1000, and 3
     * otherwise. With code type 2, 10.505 gives 2, 0 gives 1, and 10 or 10.50 give 3.
     */
    private int checkVolume(String volumeStr, int parsedValue) {
        if (volumeStr == null ||
                volumeStr.length() <= 0 ||
                upperLimit == null ||
                upperLimit.length() <= 0 ||
                lowerLimit == null ||
                lowerLimit.length() <= 0) {
            return 0;
        }
        int parseResult = 2;
        if (parsedValue == 2) {
            PRICE_PATTERN = Pattern.compile("[0-9]\\d*\\.\\d{1,2}");
        } else {
            PRICE_PATTERN = Pattern.compile("[0-9]\\d*\\.\\d{1,3}");
        }
        Matcher digitsMatcher = DIGITS_PATTERN.matcher(volumeStr);
        Matcher patternMatcher = PRICE_PATTERN.matcher(volumeStr);
        if (!digitsMatcher.matches() && !patternMatcher.matches()) {
            return parseResult;
        }
        // The limits are only checked for presence. The value is compared with the fixed range 0
        // to 1000, not with the limits.
        try {
            if (Float.parseFloat(volumeStr) <= 0.0F || Float.parseFloat(volumeStr) > (float) 1000) {
                return 1;
            }
        } catch (Exception e) {}

        return 3;
    }

    public static Resources getResourcesOf(Transaction transaction) {
        return transaction.resources;
    }

    /**
     * Hides the price and amount fields while a code is being chosen. It saves the amount text
     * first so expandCodeInput can restore it, then applies collapsedWidth and a wrap-content
     * height (-2) to the code field.
     */
    private void collapseCodeInput() {
        priceInput.setVisibility(View.GONE);
        amountInput.setVisibility(View.GONE);
        savedAmount = amountInput.getText().toString();
        LinearLayout.LayoutParams linearlayout = (LinearLayout.LayoutParams) codeInput.getLayoutParams();
        linearlayout.width = collapsedWidth;
        linearlayout.height = -2;
        codeInput.setLayoutParams(linearlayout);
    }

    public static void setLastInput(Transaction transaction, String value) {
        transaction.lastInput = value;
    }

    /**
     * Returns true only when the keyboard was showing and has been dismissed; resetFocusBinding
     * uses this to report which keyboard it closed.
     */
    private boolean hideKeyboard(KeyboardHelper keyboardhelper) {
        boolean flag;
        if (keyboardhelper.isShowing()) {
            keyboardhelper.dismiss();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public static int countDecimals(Transaction transaction, String value) {
        return transaction.countDecimals(value);
    }

    /**
     * Undoes collapseCodeInput: restores fullWidth, shows both fields and puts back the saved
     * amount, if there is one.
     */
    private void expandCodeInput() {
        LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) codeInput.getLayoutParams();
        linearLayout.width = fullWidth;
        linearLayout.height = -2;
        codeInput.setLayoutParams(linearLayout);
        priceInput.setVisibility(View.VISIBLE);
        amountInput.setVisibility(View.VISIBLE);
        if (savedAmount != null)
            amountInput.setText(savedAmount);
    }

    /**
     * The code argument only guards against null; the quote request reads the code field itself.
     */
    private void onSearch(String code) {
        if (codeInput == null || code == null) {
            return;
        }
        if (buyMode) {
            sendBuyQuery();
        } else {
            sendSellQuery();
        }
    }

    /**
     * Closes every custom keyboard, then hands the chosen code to the handler under what. A null
     * code still closes the keyboards.
     */
    private void postMessage(String code, int what) {
        resetFocusBinding(null);
        if (code != null) {
            Message message = new Message();
            message.what = what;
            message.obj = code;
            handler.sendMessage(message);
        }
    }

    public static boolean expandInputPanel(Transaction transaction) {
        return transaction.expandInputPanel();
    }

    public static InfoListAdapter getInfoAdapter(Transaction transaction) {
        return transaction.infoAdapter;
    }

    /**
     * Builds a quote request for the code field's text, in the same line format as orders, with
     * reqtype=262144 and a single 2102 control. For code 600000 and positionValue 4491, it yields
     * reqtype=262144, ctrlcount=1, ctrlid_0=2102, ctrlvalue_0=600000 and reqctrl=4491 on separate
     * lines.
     */
    private String buildQuoteRequest(String positionValue) {
        String s2 = codeInput.getText().toString();
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append((new StringBuilder())
                .append("reqtype=")
                .append(262144).toString())
                .append("\n")
                .append((new StringBuilder())
                        .append("ctrlcount=")
                        .append(1).toString())
                .append("\n")
                .append((new StringBuilder())
                        .append("ctrlid_")
                        .append(0)
                        .append("=")
                        .append(2102).toString())
                .append("\n")
                .append((new StringBuilder())
                        .append("ctrlvalue_")
                        .append(0)
                        .append("=")
                        .append(s2).toString())
                .append("\n")
                .append((new StringBuilder())
                        .append("reqctrl=")
                        .append(positionValue).toString());

        return stringbuilder.toString();
    }

    /**
     * Reloads the search log cursor into recordAdapter, creating the adapter if needed, and shows
     * the history panel when there are entries. It never hides the panel.
     */
    private void refreshSearchLog() {
        Cursor cursor = getSearchLogCursor();
        if (recordAdapter != null) {
            recordAdapter.setCursor(cursor);
        } else {
            recordAdapter = new RecordAdapter(getContext(), cursor);
            recordAdapter.notifyDataSetChanged();
        }
        if (recordAdapter.getCount() > 0)
            ((LinearLayout) findViewById(IdRes.searchListPanel)).setVisibility(View.VISIBLE);
    }

    /**
     * Divides with scale 10 and rounding mode 4, which is ROUND_HALF_UP, so div(1, 3) gives
     * 0.3333333333. A zero divisor makes BigDecimal throw ArithmeticException.
     */
    public static double div(double param0, double param1) {
        BigDecimal bigdecimal = new BigDecimal(Double.toString(param0));
        BigDecimal bigdecimal1 = new BigDecimal(Double.toString(param1));
        return bigdecimal.divide(bigdecimal1, 10, 4).doubleValue();
    }

    public static EditText getPriceInput(Transaction transaction) {
        return transaction.priceInput;
    }

    /**
     * Dismisses and resets each custom keyboard; onBackground calls it when the page leaves view.
     */
    private void resetAllInputs() {
        if (focusBindings == null || focusBindings.size() <= 0) {
            return;

        }

        for (int index = 0; index < focusBindings.size(); index++) {
            TransactionItemHolder tih = (TransactionItemHolder) focusBindings.get(index);
            if (tih != null) {
                KeyboardHelper helper = tih.model;
                if (helper != null) {
                    helper.dismiss();
                    helper.reset();
                }
            }
        }

    }

    /**
     * Judges the amount text passed in. Buy mode needs 3 from classifyQuantity, sell mode needs 3
     * from classifyPrice, and null is always invalid.
     */
    private boolean isValidPriceForMode(String priceStr) {
        boolean flag = false;
        if (priceStr != null) {
            if (buyMode) {
                flag = classifyQuantity(priceStr) == 3;
            } else {
                flag = classifyPrice(priceStr) == 3;
            }
        }
        return flag;
    }

    /**
     * Checks the amount without the multiple-of-100 rule. It returns 3 for a positive int up to
     * 1,000,000 and 1 above that. Anything else returns 0, including 0, text with a leading zero,
     * and digit strings too long for an int, which fail parseInt.
     */
    private int classifyPrice(String value) {
        int result = 0;
        if (isDigital(value)) {
            try {
                if (Integer.parseInt(value) <= 1000000) {
                    result = 3;
                } else {
                    result = 1;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static TextView getLowerLimitView(Transaction transaction) {
        return transaction.lowerLimitView;
    }

    /**
     * Closes the autocomplete cursor and empties the history adapter when the page goes to the
     * background.
     */
    private void refreshAdapters() {
        if (searchAdapter != null) {
            searchAdapter.closeCursor();
        }
        if (recordAdapter != null) {
            recordAdapter.clear();
            recordAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Checks the buy-mode amount. It returns 3 for a positive multiple of 100 up to 1,000,000, 2
     * for other values in range, 1 above 1,000,000, and 0 for non-numbers, 0 and leading zeros.
     * For example, 300 gives 3, 250 gives 2, 2000000 gives 1 and 0300 gives 0.
     */
    private int classifyQuantity(String value) {
        int result = 0;
        if (isDigital(value)) {
            try {
                if (Integer.parseInt(value) <= 1000000) {
                    if (Integer.parseInt(value) % 100 == 0) {
                        result = 3;
                    } else {
                        result = 2;
                    }
                } else {
                    result = 1;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static EditText getAmountInput(Transaction transaction) {
        return transaction.amountInput;
    }

    /**
     * Posts what 5 to the handler, then sends ValueMessage(0, 2602), with enabled set to false,
     * through RequestSender. It runs when request() finds no login and when a response carries
     * error 3000.
     */
    private void requestLogin() {
        Message msg = new Message();
        msg.what = 5;
        handler.sendMessage(msg);
        ValueMessage vm = new ValueMessage(0, 2602);
        vm.setEnabled(false);
        RequestSender.post(vm);
    }

    /**
     * Registers this panel with ClientRegistry on every call and returns the id, or -1 when
     * registration throws. Every request passes the result as its session argument.
     */
    private int fetchSessionId() {
        int id = -1;
        try {
            id = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
        sessionId = id;
        return sessionId;
    }

    /**
     * Only the length is tested; the characters themselves are not checked here.
     */
    private boolean isSixDigitCode(String code) {
        return code != null && code.length() == 6;
    }

    /**
     * A buy quote uses ids 2682 and 1804 with reqctrl 4491; sendSellQuery uses 2604, 1805 and
     * 4514.
     */
    private void sendBuyQuery() {
        String payload = buildQuoteRequest("4491");
        if (payload != null) {
            RequestSender.sendRequest(2682, 1804, fetchSessionId(), payload);
        }
    }

    /**
     * Adds the code to the search log and reloads recordAdapter so the history list shows it. This
     * needs recordAdapter to exist, which initViews ensures.
     */
    private void recordSearch(String code) {
        if (code != null) {
            RequestSender.addSearchLog(code);
            recordAdapter.setCursor(getSearchLogCursor());
        }
    }

    private void sendSellQuery() {
        String payload = buildQuoteRequest("4514");
        if (payload != null) {
            RequestSender.sendRequest(2604, 1805, fetchSessionId(), payload);
        }
    }

    /**
     * Buy orders put the amount under control 36615 with reqctrl 4507; sell orders use 36621 and
     * 4530. A null payload means validation failed and a message is already posted to the handler.
     */
    private void sendBuyOrder() {
        String payload = buildOrderRequest("36615", "4507", true);
        if (payload != null) {
            RequestSender.sendRequest(2682, 1804, fetchSessionId(), payload);
        }
    }

    private void sendSellOrder() {
        String payload = buildOrderRequest("36621", "4530", false);
        if (payload != null) {
            RequestSender.sendRequest(2604, 1805, fetchSessionId(), payload);
        }
    }

    /**
     * Rebuilds the three field–keyboard pairs at positions 0 (code), 1 (price) and 2 (amount),
     * creating each KeyboardHelper with that index. Clearing the list first keeps repeated
     * onForeground calls from stacking duplicates. Only the code helper gets this panel as its
     * EditChangeListener.
     */
    private void initInputBindings() {
        if (focusBindings == null) {
            focusBindings = new ArrayList();
        }
        focusBindings.clear();
        KeyboardHelper codeHelper = new KeyboardHelper(getContext(), 0);
        codeHelper.bindEditText(codeInput);
        codeHelper.setEditChangeListener(this);
        TransactionItemHolder codeBinding = new TransactionItemHolder(this, null);
        codeBinding.view = codeInput;
        codeBinding.model = codeHelper;
        codeBinding.position = 0;
        focusBindings.add(codeBinding);
        KeyboardHelper priceHelper = new KeyboardHelper(getContext(), 1);
        priceHelper.bindEditText(priceInput);
        TransactionItemHolder priceBinding = new TransactionItemHolder(this, null);
        priceBinding.view = priceInput;
        priceBinding.model = priceHelper;
        priceBinding.position = 1;
        focusBindings.add(priceBinding);
        KeyboardHelper quantityHelper = new KeyboardHelper(getContext(), 2);
        quantityHelper.bindEditText(amountInput);
        TransactionItemHolder quantityBinding = new TransactionItemHolder(this, null);
        quantityBinding.view = amountInput;
        quantityBinding.position = 2;
        quantityBinding.model = quantityHelper;
        focusBindings.add(quantityBinding);

    }

    /**
     * Multiplies exactly through BigDecimal, so mul(0.1, 3) gives 0.3.
     */
    public static double mul(double param0, double param1) {
        BigDecimal bigdecimal = new BigDecimal(Double.toString(param0));
        BigDecimal bigdecimal1 = new BigDecimal(Double.toString(param1));
        return bigdecimal.multiply(bigdecimal1).doubleValue();
    }

    /**
     * Expands only from the collapsed state, recognised by the hidden price field, and also hides
     * the list. It returns whether it expanded, and onKey returns that value to consume the back
     * key.
     */
    private boolean expandInputPanel() {
        boolean flag;
        if (priceInput.getVisibility() == View.GONE) {
            expandCodeInput();
            hideSearchList();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Buy mode reloads the local history; sell mode instead sends a request with ids 2605 and 1808
     * and an empty payload.
     */
    private void refreshLogs() {
        if (buyMode) {
            refreshSearchLog();
        } else {
            RequestSender.sendRequest(2605, 1808, fetchSessionId(), "");
        }
    }

    /**
     * Animates the list panel out only when it is visible, giving AnimationHideListener the panel.
     */
    private void hideSearchList() {
        LinearLayout linearlayout = (LinearLayout) findViewById(IdRes.searchListPanel);
        if (linearlayout.getVisibility() == View.VISIBLE) {
            hideAnimation.setAnimationListener(new AnimationHideListener(this, linearlayout));
            linearlayout.startAnimation(hideAnimation);
        }
    }

    public static double sub(double param0, double param1) {
        BigDecimal bigdecimal = new BigDecimal(Double.toString(param0));
        BigDecimal bigdecimal1 = new BigDecimal(Double.toString(param1));
        return bigdecimal.subtract(bigdecimal1).doubleValue();
    }

    public int OnNotifyProcess(String name) {
        return 0;
    }

    public void clear() {
        clear(true);
    }

    /**
     * Resets the panel to its empty state: placeholder texts for the name and limits, a dash for
     * the available amount, empty tables, seek-bar maximum and progress of 0, and no selected
     * stock. Passing false for clearInput keeps the typed code, while price and amount are always
     * emptied.
     */
    public void clear(boolean clearInput) {
        stockNameView.setText("\u80A1\u7968\u540D\u79F0");
        lowerLimitView.setText("\u8DCC\u505C\u4EF7");
        upperLimitView.setText("\u6DA8\u505C\u4EF7");
        amountSeekBar.setMax(0);
        availableAmountView.setText("-");
        buyGearsTable.clear();
        sellGearsTable.clear();
        if (clearInput) {
            codeInput.setText(null);
        }
        priceInput.setText(null);
        amountInput.setText(null);
        clearFocus();
        AppFrameHolder.getAppFrame().getSelectionState().setStock((NamedValue) null);
        amountSeekBar.setProgress(0);
        amountSeekBar.postInvalidate();
        currentStock = null;
    }

    /**
     * Passes 10 to RequestSender.querySearchLog; both the first adapter in initViews and later
     * refreshes use this cursor.
     */
    public Cursor getSearchLogCursor() {
        return RequestSender.querySearchLog(10);
    }

    /**
     * Reads attribute 0 of the styleable group as buyMode, true when absent. It runs in both
     * constructors before inflation finishes, so initViews sees the final mode.
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray type = context.obtainStyledAttributes(attrs, AttrIds.attrGroup57);
        buyMode = type.getBoolean(0, true);
        type.recycle();
    }

    /**
     * True only for positive integers without leading zeros. Pattern.matcher throws on null, so
     * callers must pass real text.
     */
    public boolean isDigital(String s1) {
        Matcher matcher = POSITIVE_INT_PATTERN.matcher(s1);
        boolean flag = matcher.matches();
        return flag;
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {
    }

    /**
     * Leaving the page drops the selected stock, restores the full input panel, dismisses and
     * resets the keyboards, and releases the adapters' data.
     */
    @Override
    public void onBackground() {
        currentStock = null;
        expandInputPanel();
        resetAllInputs();
        refreshAdapters();

    }

    /**
     * Dispatches clicks from the order button, step buttons, confirm-dialog buttons and the three
     * fields. The order button closes the keyboards and sends an order for a non-empty code, or
     * reports an empty code with state 0.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        TransactionStateHolder stateHolder = new TransactionStateHolder(this);
        Message msg = new Message();

        if (i == IdRes.buyButton || i == IdRes.sellButton) {
            resetFocusBinding(null);
            String code = codeInput.getText().toString();
            if (code != null && !"".equals(code)) {
                if (buyMode) {
                    AppFrameHolder.getAppFrame().getSelectionState().setBuyCode(code);
                    sendBuyOrder();
                } else {
                    AppFrameHolder.getAppFrame().getSelectionState().setSellCode(code);
                    sendSellOrder();
                }
                // Progress and amount are reset after every send attempt, including one that
                // buildOrderRequest's validation rejected.
                amountSeekBar.setProgress(0);
                amountInput.setText(null);
            } else {
                TransactionStateHolder.setStateCode(stateHolder, 0);
                TransactionStateHolder.setStateText(stateHolder, resources.getString(StringRes.stockCodeEmpty));
                msg.what = 4;
                msg.obj = stateHolder;
                handler.sendMessage(msg);
            }
        } else {
            // Step buttons become event ids 1 to 6, from the largest decrease to the largest
            // increase; onNotifyEditChange applies them to the focused field.
            if (view == minusLargeButton) {
                onNotifyEditChange(1);
            } else if (view == minusMediumButton) {
                onNotifyEditChange(2);
            } else if (view == minusSmallButton) {
                onNotifyEditChange(3);
            } else if (view == plusSmallButton) {
                onNotifyEditChange(4);
            } else if (view == plusMediumButton) {
                onNotifyEditChange(5);
            } else if (view == plusLargeButton) {
                onNotifyEditChange(6);
            } else if (view == dialogConfirmButton) {
                // Confirming re-enables the order button and sends the mode's confirmation: 2617
                // and 1820 with 4622 for buy, 2618 and 1821 with 4626 for sell. It then clears
                // every field, including the code, and closes the dialog.
                orderButton.setClickable(true);
                if (buyMode) {
                    RequestSender.sendRequest(2617, 1820, fetchSessionId(), "reqctrl=4622");
                } else {
                    RequestSender.sendRequest(2618, 1821, fetchSessionId(), "reqctrl=4626");
                }
                clear(true);
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            } else if (view == dialogCancelButton) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                // Cancelling re-queries the current code through what 3, the same path request()
                // uses for a preselected stock. A code shorter than six characters posts the
                // invalid-code state instead.
                orderButton.setClickable(true);
                String code = codeInput.getText().toString();
                if (code.length() < 6) {
                    TransactionStateHolder.setStateCode(stateHolder, 0);
                    TransactionStateHolder.setStateText(stateHolder, resources.getString(StringRes.stockCodeInvalid));
                    msg.obj = stateHolder;
                    handler.sendMessage(msg);
                } else {
                    msg.what = 3;
                    msg.obj = codeInput.getText().toString();
                    handler.sendMessage(msg);
                }
            } else if (view == codeInput) {
                // Tapping a code field that already has focus fires no focus change, so the
                // collapse, keyboard switch and list refresh are repeated here.
                collapseCodeInput();
                resetFocusBinding(view);
                refreshLogs();
            } else if (view == priceInput || view == amountInput) {
                resetFocusBinding(view);
            }
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after inflation, so all wiring starts here.
        initViews();

    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        // Only gaining focus is handled; losing focus changes nothing.
        if (flag)
            onViewFocused(view);
    }

    @Override
    public void onForeground() {
        clearFocus();
        // Each return to the foreground rebuilds the keyboard bindings from scratch.
        initInputBindings();

    }

    @Override
    public void onImeAction(int actionId) {
        // Handles only when the code field's IME action id is 7. The first suggestion wins;
        // otherwise a typed code that passes NetUtils.isValid is posted with what=8.
        if (codeInput != null && codeInput.getImeActionId() == 7) {
            if (searchAdapter.getCount() > 0) {
                try {
                    String code = searchAdapter.getCodeAt(0);
                    // The first suggestion is logged before it is posted; any exception from the
                    // adapter drops the action silently.
                    recordSearch(code);
                    postMessage(code, 6);
                } catch (Exception e) {
                    ;
                }
            } else {
                String code = codeInput.getText().toString();
                if (NetUtils.isValid(code)) {
                    postMessage(code, 8);
                }
            }
        }
    }

    /**
     * Handles taps in the list under the code field and in the autocomplete dropdown, posting the
     * chosen code as what 6. History taps in buy mode log the code again; info-list taps in sell
     * mode are not logged.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String code = null;
        if (parent == searchList) {
            if (buyMode) {
                if (recordAdapter == null) {
                    return;
                }

                code = recordAdapter.getItemTitle(position);
                recordSearch(code);
            } else {
                if (infoAdapter == null) {
                    return;
                }
                code = infoAdapter.getItemTitle(position);
            }
        } else {
            // The dropdown branch checks recordAdapter because recordSearch writes through it.
            if (recordAdapter == null) {
                return;
            }

            code = searchAdapter.getCodeAt(position);
            recordSearch(code);
        }
        postMessage(code, 6);
    }

    /**
     * Handles only key-down events (action 0). Back (key code 4) closes every custom keyboard. If
     * none was open, or the code keyboard was, the result is whether the panel expanded; closing
     * the price or amount keyboard always consumes the key.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean flag = false;
        if (event.getAction() == 0) {
            flag = super.onKeyDown(keyCode, event);
            if (keyCode == 4) {
                int i = resetFocusBinding(null);
                if (i == -1 || i == 0) {
                    flag = expandInputPanel();
                } else {
                    flag = true;
                }
            }
        }
        return flag;
    }

    // 按步长调整当前输入框的价格或数量
    public void onNotifyEditChange(int event_id) {
        // The code field has no steps. A null focusedView means no field has gained focus yet.
        if (focusedView == null || focusedView == codeInput) {
            return;
        }
        // stringbuffer first holds the text whose decimals choose the step mode: the lower limit
        // for price, or "0" for amount, which gives decimalCount 0 and whole-number steps.
        StringBuffer stringbuffer = new StringBuffer();
        String s1 = null;
        if (focusedView == priceInput) {
            stringbuffer.append(lowerLimitView.getText().toString());
            s1 = priceInput.getText().toString();
        } else if (focusedView == amountInput) {
            stringbuffer.append("0");
            s1 = amountInput.getText().toString();
        }
        int decimalCount = countDecimals(stringbuffer.toString());
        boolean flag = false;
        // An empty amount starts from 0 when the seek bar has a maximum. Otherwise s1 becomes "0"
        // and the cap is 0, so every step yields 0. An empty price skips all steps and only
        // re-enables the button.
        if (focusedView == amountInput && (s1 == null || s1.length() == 0)) {
            int i = amountSeekBar.getMax();
            if (i > 0) {
                flag = true;
            } else {
                s1 = "0";
            }
        }
        if (flag || (s1 != null && s1.length() > 0)) {
            double d1 = 0.0D;
            int j = 0;

            double d2 = 0.0D;
            double d3 = 0.0D;
            try {
                // The bounds come from the displayed limit texts. A text that does not parse
                // leaves its bound, and any bound read after it, at 0.
                d2 = Double.parseDouble(lowerLimitView.getText().toString());
                d3 = Double.parseDouble(upperLimitView.getText().toString());
            } catch (Exception exception) {
                ;
            }

            if (decimalCount == 0) {
                try {
                    j = Integer.parseInt(s1);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    d1 = Double.parseDouble(s1);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // minQty holds the upper cap for amounts: the seek-bar maximum, multiplied by 100 in
            // buy mode. With a maximum of 12 in buy mode the cap is 1200, so 1100 plus 200 stops
            // at 1200.
            int minQty = amountSeekBar.getMax();
            if (buyMode) {
                minQty *= 100;
            }
            switch (event_id) {
                default:
                    break;

                // Price steps go through sub and add, so 10.00 minus 0.01 gives exactly 9.99.
                // Decreases stop at the lower limit, increases at the upper limit, and amount
                // decreases floor at 0.
                case 1:
                    if (decimalCount == 2) {
                        d1 = sub(d1, 1D);
                        if (d1 < d2) {
                            d1 = d2;
                        }
                    } else if (decimalCount == 3) {
                        // The literal 0.10000000000000001 prints as 0.1 through Double.toString,
                        // so sub and add work with exactly 0.1.
                        d1 = sub(d1, 0.10000000000000001D);
                        if (d1 < d2) {
                            d1 = d2;
                        }
                    } else if (decimalCount == 0) {
                        if (j >= 500) {
                            j -= 500;
                        } else {
                            j = 0;
                        }
                    }
                    break;

                case 3:
                    if (decimalCount == 2) {
                        d1 = sub(d1, 0.01D);
                        if (d1 < d2) {
                            d1 = d2;
                        }
                    } else if (decimalCount == 3) {
                        d1 = sub(d1, 0.001D);
                        if (d1 < d2) {
                            d1 = d2;
                        }
                    } else if (decimalCount == 0) {
                        if (j >= 100) {
                            j -= 100;
                        } else {
                            j = 0;
                        }
                    }
                    break;

                case 2:
                    if (decimalCount == 2) {
                        d1 = sub(d1, 0.10000000000000001D);
                        if (d1 < d2) {
                            d1 = d2;
                        }
                    } else if (decimalCount == 3) {
                        d1 = sub(d1, 0.01D);
                        if (d1 < d2) {
                            d1 = d2;
                        }
                    } else if (decimalCount == 0) {
                        if (j >= 200) {
                            j -= 200;
                        } else {
                            j = 0;
                        }
                    }
                    break;

                case 4:
                    if (decimalCount == 2) {
                        d1 = add(d1, 0.01D);
                        if (d1 > d3) {
                            d1 = d3;
                        }
                    } else if (decimalCount == 3) {
                        d1 = add(d1, 0.001D);
                        if (d1 > d3) {
                            d1 = d3;
                        }
                    } else if (decimalCount == 0) {
                        int k = j + 100;
                        if (k <= minQty) {
                            j += 100;
                        } else {
                            j = minQty;
                        }
                    }
                    break;

                case 6:
                    if (decimalCount == 2) {
                        d1 = add(d1, 1D);
                        if (d1 > d3) {
                            d1 = d3;
                        }
                    } else if (decimalCount == 3) {
                        d1 = add(d1, 0.10000000000000001D);
                        if (d1 > d3) {
                            d1 = d3;
                        }
                    } else if (decimalCount == 0) {
                        int l = j + 500;
                        if (l <= minQty) {
                            j += 500;
                        } else {
                            j = minQty;
                        }
                    }
                    break;

                case 5:
                    if (decimalCount == 2) {
                        d1 = add(d1, 0.10000000000000001D);
                        if (d1 > d3) {
                            d1 = d3;
                        }
                    } else if (decimalCount == 3) {
                        d1 = add(d1, 0.01D);
                        if (d1 > d3) {
                            d1 = d3;
                        }
                    } else if (decimalCount == 0) {
                        int i1 = j + 200;
                        if (i1 <= minQty) {
                            j += 200;
                        } else {
                            j = minQty;
                        }
                    }
                    break;
            }
            // Amounts are written as integers and mirrored to the seek bar, in hundreds for buy
            // mode. setProgress also reports to onProgressChanged, which rewrites the amount text
            // from the progress through onProcessChange. Prices are written in Double's text form,
            // so 11.00 appears as 11.0.
            if (decimalCount == 0) {
                stringbuffer.setLength(0);
                stringbuffer.append(j);
                if (focusedView instanceof EditText) {
                    ((EditText) focusedView).setText(stringbuffer.toString());
                }
                if (buyMode) {
                    amountSeekBar.setProgress(j / 100);
                } else {
                    amountSeekBar.setProgress(j);
                }
            } else if (focusedView instanceof EditText) {
                ((EditText) focusedView).setText((new StringBuilder()).append("").append(d1).toString());
            }
        }

        // Every step, even one that changed nothing, re-enables the order button.
        orderButton.setClickable(true);
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Writes the seek-bar position into the amount field: progress 7 becomes 700 in buy mode and 7
     * in sell mode. It also re-enables the order button.
     */
    public void onProcessChange(int progress) {
        if (amountInput != null) {
            if (buyMode)
                amountInput.setText((new StringBuilder()).append("").append(progress * 100).toString());
            else
                amountInput.setText((new StringBuilder()).append("").append(progress).toString());
            orderButton.setClickable(true);
        }
    }

    // 拖动seekBar
    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean flag) {
        // Runs for user drags and for setProgress calls from code alike, since the fromUser flag
        // is ignored.
        onProcessChange(progress);
    }

    @Override
    public void onRemove() {
        // Drops the ClientRegistry registration that fetchSessionId created.
        ClientRegistry.unregisterClient(this);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // A move (action 2) on the list closes the custom keyboards. Returning false lets the list
        // still handle the touch itself.
        if (v == searchList && 2 == action) {
            resetFocusBinding(null);
        }
        return false;
    }

    @Override
    public void parseRuntimeParam(Payload payload) {
        // Accepts only a NamedValue payload. It stores it as currentStock for request() and
        // publishes it in the shared selection state, also raising the buy flag in buy mode. Other
        // payloads are ignored.
        if (payload != null) {
            Object param = payload.getValue();
            if (param instanceof NamedValue) {
                SelectionState selectionState = AppFrameHolder.getAppFrame().getSelectionState();
                currentStock = (NamedValue) param;
                selectionState.setStock(currentStock);
                if (buyMode) {
                    selectionState.setBuyFlag(true);
                }
            }
        }
    }

    @Override
    public void receive(PacketInfo response) {
        // Turns each response type into a handler message instead of updating views here: control
        // updates as what 1, errors as what 2 and tables as what 7. Error 3000 skips the dialog
        // path and calls requestLogin.
        if (response instanceof PacketDetail) {
            PacketDetail updateMessage = (PacketDetail) response;
            Message msg = new Message();
            msg.what = 1;
            msg.obj = updateMessage;
            handler.sendMessage(msg);

        } else if (response instanceof ErrorResponse) {
            ErrorResponse errorResponse = (ErrorResponse) response;
            switch (errorResponse.getCode()) {
                case 3000:
                    requestLogin();
                    break;
                default:
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = errorResponse;
                    handler.sendMessage(msg);
                    break;
            }
        } else if (response instanceof TableResponse) {
            TableResponse tableResponse = (TableResponse) response;
            Message msg = new Message();
            msg.what = 7;
            msg.obj = tableResponse;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void request() {
        // Picks one data request for the page. Without a login in the selection state it calls
        // requestLogin. Otherwise it posts a what 3 message with the preselected stock's raw
        // value, or, failing that, requests a quote for a six-character typed code through
        // sendPageRequest. When none of these apply, nothing is sent.
        String code = codeInput.getText().toString();
        if (!AppFrameHolder.getAppFrame().getSelectionState().isLoggedIn()) {
            requestLogin();
        } else if (currentStock != null) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = currentStock.rawValue;
            handler.sendMessage(msg);
        } else if (code != null &&
                code.length() == 6) {
            String s2 = null;
            if (buyMode) {
                s2 = buildQuoteRequest("4491");
                if (s2 != null) {
                    RequestSender.sendPageRequest(2682, 1804, fetchSessionId(), s2);
                }
            } else {
                s2 = buildQuoteRequest("4514");
                if (s2 != null) {
                    RequestSender.sendPageRequest(2604, 1805, fetchSessionId(), s2);
                }
            }
        }
    }

    @Override
    public void unlock() {
    }
}
