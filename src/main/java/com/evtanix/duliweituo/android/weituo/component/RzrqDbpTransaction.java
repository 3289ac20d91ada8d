/*
 * Drives a form with a stock list for one kind of margin-account transaction: a column-draggable
 * table of holdings, plus a stock code field, price field, two extra fields, and labels for stock
 * name, volume and account info. Server replies arrive in receive, are wrapped as
 * android.os.Message objects with the what codes below, and go to a DbpTransactionHandler, which
 * calls back through the static dispatch methods to fill the table or the fields. User actions go
 * the other way: list taps and code edits feed notifySelectStock, and submit builds a control
 * request. The styled mode attribute (1 or 2) chooses which request ids request and submit use.
 * bindViews must run, through onFinishInflate, before any callback that posts to the handler.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.AppFrameHolder;
import unnamed.AttrIds;
import unnamed.PageLifecycle;
import unnamed.PacketDetail;
import unnamed.DbpTransactionCodeWatcher;
import unnamed.DbpTransactionCustomDialogTask;
import unnamed.DbpTransactionDialogTask;
import unnamed.DbpTransactionHandler;
import unnamed.DbpTransactionHideKeyboardTask;
import unnamed.DbpTransactionRefreshTask;
import unnamed.DbpTransactionRequest;
import unnamed.DbpTransactionViewHolder;
import unnamed.ErrorResponse;
import unnamed.PacketReceiver;
import unnamed.IdRes;
import unnamed.ClientRegistry;
import unnamed.KeyboardHelper;
import unnamed.NamedValue;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.SimpleListAdapter;
import unnamed.StockSelectListener;
import unnamed.StringRes;
import unnamed.TableResponse;
import unnamed.ValueMessage;

public class RzrqDbpTransaction extends ColumnDragableTable implements StockSelectListener, View.OnClickListener,
        View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener,
        PageLifecycle, PacketReceiver {
    /**
     * The what codes below are read by DbpTransactionHandler; table data uses the literal 7 in
     * receive. INVAILD_TEXTID is the textId passed for local validation prompts, and
     * applyErrorReply passes the reply id in the same slot.
     */
    public static final int INVAILD_TEXTID = 0;
    public static final int SUCCESS_TEXTID = 3006;
    public static final int HANDLER_LOGIN_FIRST = 3;
    public static final int CLEAR_DATA = 4;
    public static final int HIDE_TWO_EDITTEXT = 5;
    public static final int SHOW_TWO_EDITTEXT = 6;
    public static final int UPDATE_CTRL_DATA = 1;
    public static final int UPDATE_TEXT_DATA = 2;
    private TextView infoLabel;
    private Button submitButton;
    private TextView stockNameLabel;
    private EditText stockCodeEdit;
    private TextView volumeLabel;
    private EditText priceEdit;
    private EditText extraEditOne;
    private EditText extraEditTwo;
    private DbpTransactionHandler handler;
    /**
     * Lines of the control 2108 text from the last query result; applyQueryResult shows only the
     * first, after accountPrefix.
     */
    private String[] messageLines;
    /**
     * Holds DbpTransactionViewHolder entries, each pairing an input view with its KeyboardHelper
     * and a position; handleFocusChange walks them in list order.
     */
    private ArrayList focusItems;
    /**
     * Reset to one -1 per column whenever table data arrives, and read back by helpers through
     * getSelectedIndexes.
     */
    private int[] selectedIndexes;
    private int[] fieldIds;
    private boolean active = false;
    /**
     * Row of the current table model whose 2102 value equals the stock code field, or -1 when none
     * matched on the last query result.
     */
    private int selectedIndex = -1;
    private ArrayList rowCache;
    /**
     * Id returned when bindViews registers this component; list requests use it. It stays -1 if
     * that registration threw.
     */
    private int sessionId = -1;
    /**
     * Read from the first styled attribute, default 1; 2 switches both the list request and the
     * submit request to their alternate ids.
     */
    private int mode = 1;
    private String accountPrefix = "普通账户：";
    private String[] rowKeys = null;

    /**
     * This constructor does not call init, so mode keeps its default of 1.
     */
    public RzrqDbpTransaction(Context context) {
        super(context);
    }

    public RzrqDbpTransaction(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(getContext(), attrs);
    }

    public int OnNotifyProcess(String command) {
        return 0;
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        // Only index 0 of the attribute set is read; recycle returns the TypedArray to the
        // framework's pool after use.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.dbpTransactionAttrs);
        this.mode = typedArray.getInt(0, 1);
        typedArray.recycle();
    }

    @Override
    public void lock() {
    }

    @Override
    public void notifySelectStock(NamedValue info) {
        // Selection is not applied here: the raw value goes to the handler as CLEAR_DATA, so list
        // taps and other callers share one path for updating the form.
        Message msg = new Message();
        msg.what = CLEAR_DATA;
        msg.obj = info.rawValue;
        handler.sendMessage(msg);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
        handleFocusChange(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if ((id == IdRes.priceEdit) ||
                (id == IdRes.extraEditOne) ||
                (id == IdRes.extraEditTwo)) {
            handleFocusChange(v);
        } else if ((id == IdRes.stockNameText)) {
            stockCodeEdit.requestFocus();
        } else if ((id == IdRes.stockCodeEdit)) {
            // Cursor goes to the end of the existing code before the keyboard helper for the field
            // is shown.
            String code = stockCodeEdit.getText().toString();
            int length = code.length();
            stockCodeEdit.setSelection(length);
            handleFocusChange(stockCodeEdit);
        } else if (id == IdRes.submitButton) {
            boolean valid = validateInputs();
            if (valid) {
                // The submit button is not in focusItems, so this dismisses every keyboard helper
                // that is showing.
                handleFocusChange(v);
                // Request text is newline-separated key=value pairs: four control id/value pairs,
                // with no newline after the last one. For code 600000 and price 10.5 it begins
                // "reqctrl=5113", "ctrlcount=4", "ctrlid_0=2102", "ctrlvalue_0=600000",
                // "ctrlid_1=2111", "ctrlvalue_1=10.5".
                StringBuffer sb = new StringBuffer();
                sb.append("reqctrl=5113\n");
                sb.append("ctrlcount=4\n");
                sb.append("ctrlid_0=2102\n");
                sb.append("ctrlvalue_0=").append(stockCodeEdit.getText().toString()).append("\n");
                sb.append("ctrlid_1=2111\n");
                sb.append("ctrlvalue_1=").append(priceEdit.getText().toString()).append("\n");
                sb.append("ctrlid_2=36640\n");
                sb.append("ctrlvalue_2=").append(extraEditOne.getText().toString()).append("\n");
                sb.append("ctrlid_3=36641\n");
                sb.append("ctrlvalue_3=").append(extraEditTwo.getText().toString());

                // Each submit registers again through fetchSessionId instead of reusing sessionId;
                // a mode other than 1 or 2 sends nothing.
                if (mode == 1) {
                    RequestSender.sendCtrlRequest(2604, 1959, fetchSessionId(), sb.toString());
                } else if (mode == 2) {
                    RequestSender.sendCtrlRequest(2604, 1961, fetchSessionId(), sb.toString());
                }
            }
        } else {
            int actionId = IdRes.actionButton;
        }
    }

    @Override
    protected void onFinishInflate() {
        // bindViews runs first, so the views, listeners, focus items and handler are in place
        // before the superclass hook runs.
        bindViews();
        super.onFinishInflate();
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // Only gaining focus matters here; losing focus is covered when another field gains it or
        // by the back key.
        if (focus) {
            handleFocusChange(view);
            if (view == stockCodeEdit) {
                String code = stockCodeEdit.getText().toString();
                int length = code.length();
                // A code of exactly 6 characters is fully selected, so typing replaces it; with
                // "60000" (5 characters) the cursor stays and typing appends.
                if (length == 6) {
                    stockCodeEdit.selectAll();
                }
            }
        }
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onItemClick(final AdapterView AdapterView, View view, int pos, long arg3) {
        if (model != null) {
            // The range is checked on the raw list position, and the header offset is removed
            // afterwards. With startRow 0, rows 10 and an offset of 1, pos 3 passes and reads
            // model row 2.
            if ((pos >= model.startRow) && (pos < (model.startRow + model.rows))) {
                int headerSize = model.getRowOffset();
                if (headerSize > 0) {
                    pos = pos - headerSize;
                }
                String code = model.getValueById(pos, 2102);
                String name = model.getValueById(pos, 2103);
                NamedValue info = new NamedValue(name, code);
                // Routed through notifySelectStock, so a tapped row is handled like any other
                // stock selection.
                notifySelectStock(info);
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean result = false;
        // Only ACTION_DOWN is handled, so each key press is processed once. super.onKeyDown is
        // called for every key, but for back its result is replaced.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean handled = super.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back is consumed only when some keyboard helper was showing and got dismissed;
                // otherwise it falls through as unhandled.
                int lastFocus = handleFocusChange(null);
                if (lastFocus != -1) {
                    result = true;
                }
            } else {
                result = handled;
            }
        }
        return result;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        // Releases the registration made in bindViews and in fetchSessionId.
        ClientRegistry.unregisterClient(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == stockCodeEdit) {
            stockCodeEdit.requestFocus();
        }
        // Returning false lets the touch continue to the EditText's own handling after focus is
        // requested.
        return false;
    }

    @Override
    public void parseRuntimeParam(Payload param) {
    }

    @Override
    public void receive(PacketInfo response) {
        if (response instanceof PacketDetail) {
            PacketDetail msg = (PacketDetail) response;
            Message m = new Message();
            m.what = UPDATE_CTRL_DATA;
            m.obj = msg;
            handler.sendMessage(m);
        } else if (response instanceof ErrorResponse) {
            ErrorResponse errorMsg = (ErrorResponse) response;
            Message m = new Message();
            m.what = UPDATE_TEXT_DATA;
            m.obj = errorMsg;
            handler.sendMessage(m);
        } else if (response instanceof TableResponse) {
            TableResponse tr = (TableResponse) response;
            Message m = new Message();
            m.what = 7;
            m.obj = tr;
            handler.sendMessage(m);
        }
    }

    @Override
    public void request() {
        boolean isloggedOn = AppFrameHolder.getAppFrame().getSelection().isLoggedIn();
        if (!isloggedOn) {
            requestLogin();
        } else {
            if (mode == 2) {
                RequestSender.sendRequest(2604, 2010, sessionId, "");
            } else {
                int value = RequestSender.getConfig().getInt("wt_rzrq_dbpzr_table", 0);
                if (value == 0) {
                    RequestSender.sendRequest(2604, 20110, sessionId, "");
                } else {
                    RequestSender.sendRequest(2604, 2019, sessionId, "");
                }
            }
        }
    }


    /**
     * A dialog is posted only if the reply has a caption or content; reqtype goes to the dialog
     * task with it.
     */
    public void showConfirmDialog(ErrorResponse errorMsg, int reqtype) {
        String title = errorMsg.getCaption();
        String message = errorMsg.getContent();
        if (title != null || message != null) {
            post(new DbpTransactionCustomDialogTask(this, title, message, reqtype));
        }
    }

    public void showTextMessage(int textId, CharSequence title, CharSequence message) {
        // View.post queues the dialog task on this view's message queue, so it runs after the
        // current callback returns.
        post(new DbpTransactionDialogTask(this, title, message, textId));
    }

    @Override
    public void unlock() {
    }

    /**
     * Shows the keyboard helper of the holder whose view matches and dismisses every other helper
     * that is showing. It returns the position of the last holder in list order whose helper was
     * dismissed, or -1 if none was. With a null view nothing matches, so every helper is closed:
     * if only the price helper (position 1) was showing, it returns 1.
     */
    private int handleFocusChange(View view) {
        int lastFocus = -1;
        if (this.focusItems != null && this.focusItems.size() > 0) {
            for (int i = 0; i < this.focusItems.size(); i++) {
                DbpTransactionViewHolder h = (DbpTransactionViewHolder) this.focusItems.get(i);
                if (h != null && h.model != null) {
                    KeyboardHelper model = h.model;
                    if (h.view == view) {
                        // Hides the system soft keyboard in a posted task, so only the custom
                        // helper stays up for the focused field.
                        post(new DbpTransactionHideKeyboardTask(this, view));
                        showInputHelper(model);
                        // Below API level 14, setting the raw input type to TYPE_NULL on the
                        // EditText keeps the system keyboard from opening on it.
                        if (android.os.Build.VERSION.SDK_INT < 14
                                && view instanceof EditText) {
                            EditText ev = (EditText) view;
                            ev.setRawInputType(InputType.TYPE_NULL);
                        }
                    } else {
                        boolean dismissed = dismissInputHelper(model);
                        if (dismissed) {
                            lastFocus = h.position;
                        }
                    }
                }
            }
        }
        return lastFocus;
    }

    /**
     * Fills the form from a query reply. Control 2108 chooses whether the two extra fields are
     * shown, 2103 and 2111 fill name and price, 36640 and 36641 fill the extra fields, and volume
     * comes from the matching table row.
     */
    private void applyQueryResult(PacketDetail result) {
        if (result != null) {
            Message m = new Message();
            String txtcontent = result.getCtrlContent(2108);
            if (txtcontent != null) {
                txtcontent = txtcontent.trim();
            }
            // Trimmed 2108 text that is null or empty sends SHOW_TWO_EDITTEXT. Otherwise the
            // string starts with a non-space character, so its split has a non-empty first line,
            // and HIDE_TWO_EDITTEXT is sent.
            if (txtcontent == null || "".equals(txtcontent)) {
                m.what = SHOW_TWO_EDITTEXT;
            } else {
                messageLines = txtcontent.split("\n");
                if (messageLines != null) {
                    if (messageLines.length > 0) {
                        String label = messageLines[0];
                        infoLabel.setText(accountPrefix + label);
                        m.what = HIDE_TWO_EDITTEXT;
                    }
                }
            }
            // The show/hide message is sent before the remaining fields are set below; it is
            // handled whenever the handler processes it.
            handler.sendMessage(m);
            String name = result.getCtrlContent(2103);
            if (name != null) {
                name = name.trim();
            }
            if (name != null && !name.equals("")) {
                // A missing or blank name leaves the label unchanged, while the literal text
                // "null" clears it; price below follows the same rule.
                if ("null".equals(name)) {
                    stockNameLabel.setText("");
                } else {
                    stockNameLabel.setText(name);
                }
            }
            String price = result.getCtrlContent(2111);
            if (price != null) {
                price = price.trim();
            }
            if (price != null && !price.equals("")) {
                if ("null".equals(price)) {
                    priceEdit.setText("");
                } else {
                    priceEdit.setText(price);
                }
            }
            // Only the second line of the 36640 content is used, and it is not trimmed: "x\n5"
            // sets "5", while single-line content leaves the field as it was. 36641 below works
            // the same way.
            String exminutes = result.getCtrlContent(36640);
            if (exminutes != null && !exminutes.equals("")) {
                String[] muninutes = exminutes.split("\n");
                if (muninutes != null) {
                    if (muninutes.length > 1) {
                        String exminOne = muninutes[1];
                        if ("null".equals(exminOne)) {
                            extraEditOne.setText("");
                        } else {
                            extraEditOne.setText(exminOne);
                        }
                    }
                }
            }
            String exsecond = result.getCtrlContent(36641);
            if (exsecond != null && !exsecond.equals("")) {
                String[] secondArry = exsecond.split("\n");
                if (secondArry != null) {
                    if (secondArry.length > 1) {
                        String exminTwo = secondArry[1];
                        if ("null".equals(exminTwo)) {
                            extraEditTwo.setText("");
                        } else {
                            extraEditTwo.setText(exminTwo);
                        }
                    }
                }
            }
            // Scans model rows 0 to rows-1 for the first 2102 value equal to the stock code text;
            // the search starts from row 0 regardless of startRow.
            selectedIndex = -1;
            String code = stockCodeEdit.getText().toString();
            if (model != null && model.rows > 0) {
                for (int i = 0; i < model.rows; i++) {
                    if (model.getValueById(i, 2102) != null && model.getValueById(i, 2102).equals(code)) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
            // Volume shows "0" when no row matched, and otherwise the row's 2121 value.
            String volume = "0";
            if (selectedIndex != -1) {
                volume = model.getValueById(selectedIndex, 2121);
            }
            volumeLabel.setText(volume);
        }
    }

    /**
     * Turns column-major reply data into the row-major values and colors arrays of a new list
     * model. Column j's data from getColumnData goes to values[row][j]; with 2 columns and 3 rows,
     * column 1's third entry becomes values[2][1]. Columns whose data or colors are null keep null
     * strings and 0 colors.
     */
    private void applyTableData(TableResponse msg) {
        int rowCount = msg.getRowCount();
        int totalCount = msg.getTotalCount();
        String[] columnNames = msg.getColumnNames();
        int[] columnIds = msg.getColumnIds();
        if (columnIds != null) {
            selectedIndexes = new int[columnIds.length];
            for (int i = 0; i < columnIds.length; i++) {
                selectedIndexes[i] = -1;
            }
            int[][] valueIds = new int[rowCount][columnIds.length];
            String[][] values = new String[rowCount][columnIds.length];
            if (rowCount >= 0) {
                if (rowCache == null) {
                    rowCache = new ArrayList();
                }
                for (int j = 0; j < columnIds.length; j++) {
                    if (j < columnIds.length) {
                        int colid = columnIds[j];
                        String[] ti = msg.getColumnData(colid);
                        int[] ci = msg.getColumnColors(colid);
                        if (ti != null && ci != null) {
                            for (int row = 0; row < rowCount; row++) {
                                values[row][j] = ti[row];
                                valueIds[row][j] = ci[row];
                            }
                        }
                    }
                }
                // The new model starts at row 0 and is set on both the adapter and the model
                // field, so onItemClick and applyQueryResult read the same rows. The visible
                // refresh is posted to uiHandler.
                DbpTransactionRequest req = new DbpTransactionRequest(this);
                req.columnIds = columnIds;
                req.rows = rowCount;
                req.totalRows = totalCount;
                req.values = values;
                req.colors = valueIds;
                req.titles = columnNames;
                req.rows = rowCount;
                req.startRow = 0;
                simpleListAdapter.setModel(req);
                model = req;
                uiHandler.post(new DbpTransactionRefreshTask(this, req, columnNames));
            }
        }
    }

    private void applyErrorReply(ErrorResponse msg) {
        // Reply id 3016 opens a confirm dialog carrying request type 1960, and 3020 one carrying
        // 1962. Any other id shows a plain message whose textId is the reply id.
        int reqType = msg.getId();
        if (3016 == reqType) {
            showConfirmDialog(msg, 1960);
        } else if (3020 == reqType) {
            showConfirmDialog(msg, 1962);
        } else {
            showTextMessage(msg.getId(), msg.getCaption(), msg.getContent());
        }
    }

    /**
     * Registers this component and returns the new id, or -1 after printing the stack trace if
     * registration fails. Each call is a separate registration.
     */
    private int fetchSessionId() {
        int sessionId = -1;
        try {
            sessionId = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
        return sessionId;
    }

    private void showInputHelper(KeyboardHelper helper) {
        // The show call is skipped when the helper is already up, so focusing the same field again
        // does not reopen it.
        boolean showing = helper.isShowing();
        if (!showing) {
            helper.show(true, getContext());
        }
    }

    /**
     * Registration comes first so sessionId is set before any list request. buildFocusItems needs
     * the four edit fields found above, and the handler is created last.
     */
    private void bindViews() {
        try {
            sessionId = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(IdRes.columnDragableListView);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
        // Sorting is switched off on the header, and it is given uiHandler for its messages.
        header = (DragableListViewItemExt) findViewById(IdRes.dragableListViewHeader);
        header.setSortable(false);
        header.setMhandler(uiHandler);
        stockNameLabel = (TextView) findViewById(IdRes.stockNameText);
        volumeLabel = (TextView) findViewById(IdRes.volumeText);
        stockNameLabel.setOnClickListener(this);
        infoLabel = (TextView) findViewById(IdRes.accountInfoText);
        submitButton = (Button) findViewById(IdRes.submitButton);
        submitButton.setOnClickListener(this);
        priceEdit = (EditText) findViewById(IdRes.priceEdit);
        priceEdit.setOnClickListener(this);
        priceEdit.setOnKeyListener(this);
        priceEdit.setOnFocusChangeListener(this);
        extraEditOne = (EditText) findViewById(IdRes.extraEditOne);
        extraEditOne.setOnClickListener(this);
        extraEditOne.setOnKeyListener(this);
        extraEditOne.setOnFocusChangeListener(this);
        extraEditTwo = (EditText) findViewById(IdRes.extraEditTwo);
        extraEditTwo.setOnClickListener(this);
        extraEditTwo.setOnKeyListener(this);
        extraEditTwo.setOnFocusChangeListener(this);
        stockCodeEdit = (EditText) findViewById(IdRes.stockCodeEdit);
        stockCodeEdit.setOnClickListener(this);
        stockCodeEdit.setOnKeyListener(this);
        stockCodeEdit.setOnFocusChangeListener(this);
        // Edits to the stock code go to DbpTransactionCodeWatcher, which gets this component as
        // its owner.
        stockCodeEdit.addTextChangedListener(new DbpTransactionCodeWatcher(this));
        buildFocusItems();
        handler = new DbpTransactionHandler(this);
    }

    /**
     * Returns true only when the helper was showing and is now dismissed, which is how
     * handleFocusChange tells the back key whether anything was closed.
     */
    private boolean dismissInputHelper(KeyboardHelper helper) {
        boolean dismissed = true;
        boolean showing = helper.isShowing();
        if (showing) {
            helper.dismiss();
        } else {
            dismissed = false;
        }
        return dismissed;
    }

    /**
     * The handler is told first with HANDLER_LOGIN_FIRST, then a disabled ValueMessage(0, 2602)
     * goes out through sendAction.
     */
    private void requestLogin() {
        Message msg = new Message();
        msg.what = HANDLER_LOGIN_FIRST;
        handler.sendMessage(msg);
        ValueMessage resquest = new ValueMessage(0, 2602);
        resquest.setEnabled(false);
        RequestSender.sendAction(resquest);
    }

    /**
     * The code is checked before the price, and only the first empty field gets a prompt; the
     * extra fields are not checked.
     */
    private boolean validateInputs() {
        boolean result = false;
        String stockcode = stockCodeEdit.getText().toString();
        String price = priceEdit.getText().toString();
        if (stockcode == null || "".equals(stockcode)) {
            String title = "提示";
            Resources res = getResources();
            String message = res.getString(StringRes.stockCodeEmptyTip);
            showTextMessage(INVAILD_TEXTID, title, message);
        } else if (price == null || "".equals(price)) {
            String title = "提示";
            Resources res = getResources();
            String message = res.getString(StringRes.priceEmptyTip);
            showTextMessage(INVAILD_TEXTID, title, message);
        } else {
            result = true;
        }
        return result;
    }

    private void hideExtraFields() {
        // GONE, unlike INVISIBLE, also frees the fields' layout space.
        extraEditOne.setVisibility(View.GONE);
        extraEditTwo.setVisibility(View.GONE);
    }

    private void showExtraFields() {
        extraEditOne.setVisibility(View.VISIBLE);
        extraEditTwo.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the list from scratch each time. Holders are added in position order 0, 1, 2, and
     * each helper is built with the same number as its position and attached to its field before
     * being stored.
     */
    private void buildFocusItems() {
        if (focusItems == null) {
            focusItems = new ArrayList();
        }
        focusItems.clear();
        KeyboardHelper model = new KeyboardHelper(getContext(), 0);
        model.attach(stockCodeEdit);
        DbpTransactionViewHolder holder = new DbpTransactionViewHolder(this, null);
        holder.view = stockCodeEdit;
        holder.model = model;
        holder.position = 0;
        focusItems.add(holder);
        KeyboardHelper model1 = new KeyboardHelper(getContext(), 1);
        model1.attach(priceEdit);
        DbpTransactionViewHolder holder1 = new DbpTransactionViewHolder(this, null);
        holder1.view = priceEdit;
        holder1.model = model1;
        holder1.position = 1;
        focusItems.add(holder1);
        KeyboardHelper model0 = new KeyboardHelper(getContext(), 2);
        model0.attach(extraEditTwo);
        DbpTransactionViewHolder holder2 = new DbpTransactionViewHolder(this, null);
        holder2.view = extraEditTwo;
        holder2.position = 2;
        holder2.model = model0;
        focusItems.add(holder2);
    }

    // Accessors used by the helper classes of this component.
    public static int dispatchFocusChange(RzrqDbpTransaction transaction, View view) {
        // With a null view this closes every keyboard helper and returns the last closed position.
        return transaction.handleFocusChange(view);
    }

    public static void dispatchQueryResult(RzrqDbpTransaction transaction, PacketDetail result) {
        transaction.applyQueryResult(result);
    }

    public static void dispatchTableData(RzrqDbpTransaction transaction, TableResponse msg) {
        transaction.applyTableData(msg);
    }

    public static void dispatchErrorReply(RzrqDbpTransaction transaction, ErrorResponse msg) {
        transaction.applyErrorReply(msg);
    }

    /**
     * Stored flag only; nothing shown in this class reads it except isActive.
     */
    public static void setActive(RzrqDbpTransaction transaction, boolean active) {
        transaction.active = active;
    }

    public static int[] getFieldIds(RzrqDbpTransaction transaction) {
        return transaction.fieldIds;
    }

    public static String[] getRowKeys(RzrqDbpTransaction transaction) {
        return transaction.rowKeys;
    }

    public static TextView getStockNameLabel(RzrqDbpTransaction transaction) {
        return transaction.stockNameLabel;
    }

    public static EditText getPriceEdit(RzrqDbpTransaction transaction) {
        return transaction.priceEdit;
    }

    public static EditText getExtraEditOne(RzrqDbpTransaction transaction) {
        return transaction.extraEditOne;
    }

    public static EditText getExtraEditTwo(RzrqDbpTransaction transaction) {
        return transaction.extraEditTwo;
    }

    public static TextView getInfoLabel(RzrqDbpTransaction transaction) {
        return transaction.infoLabel;
    }

    public static TextView getVolumeLabel(RzrqDbpTransaction transaction) {
        return transaction.volumeLabel;
    }

    public static EditText getStockCodeEdit(RzrqDbpTransaction transaction) {
        return transaction.stockCodeEdit;
    }

    public static void dispatchHideExtraFields(RzrqDbpTransaction transaction) {
        transaction.hideExtraFields();
    }

    public static void dispatchShowExtraFields(RzrqDbpTransaction transaction) {
        transaction.showExtraFields();
    }

    public static boolean isActive(RzrqDbpTransaction transaction) {
        return transaction.active;
    }

    public static int getMode(RzrqDbpTransaction transaction) {
        return transaction.mode;
    }

    public static int dispatchFetchSessionId(RzrqDbpTransaction transaction) {
        // Registers again on every call, the same as the submit path.
        return transaction.fetchSessionId();
    }

    public static int[] getSelectedIndexes(RzrqDbpTransaction transaction) {
        return transaction.selectedIndexes;
    }

    public static int getSessionId(RzrqDbpTransaction transaction) {
        return transaction.sessionId;
    }

    public static DbpTransactionHandler getMessageHandler(RzrqDbpTransaction transaction) {
        // Null until bindViews has run from onFinishInflate.
        return transaction.handler;
    }
}
