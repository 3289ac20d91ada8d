/*
 * Drives a page where the user picks a product from a table or a spinner, enters an amount and
 * submits a request whose codes depend on business type 2972 or 2973. parseRuntimeParam sets the
 * business type, function id and label texts. request() asks for the product table under a freshly
 * registered sequence id. receive() builds a ProductTableModel and installs it on the UI thread,
 * which also turns on spinner touch handling. Picking a row or a spinner item fills the detail
 * views from the model, and the submit button builds a control string from the selected row and
 * the typed amount. Error packets become dialogs whose buttons depend on the error code, and
 * static accessors let listener classes reach private state.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.AlertDismissListener;
import unnamed.AlertPositiveListener;
import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.SubscriptionConfirmNegativeListener;
import unnamed.SubscriptionConfirmPositiveListener;
import unnamed.ErrorResponse;
import unnamed.IdRes;
import unnamed.ClientRegistry;
import unnamed.Payload;
import unnamed.ProductErrorNotifier;
import unnamed.ProductListUpdater;
import unnamed.ProductTableModel;
import unnamed.PromptNegativeListener;
import unnamed.PromptPositiveListener;
import unnamed.RegistryException;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.ResultCloseListener;
import unnamed.PacketInfo;
import unnamed.SimpleListAdapter;
import unnamed.StringRes;
import unnamed.TableResponse;

public class JhlcProductSubscription extends ColumnDragableTable implements
		View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener,
		PageLifecycle, PacketReceiver {

    public JhlcProductSubscription(Context context)
    {
        super(context);
    }

    public JhlcProductSubscription(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private String[] productNames = null;

    private int[] fieldIds;
    /**
     * One entry per column id of the latest table response, each reset to -1 in receive(). It is
     * read only through getRowStates.
     */
    private int[] rowStates;
    
    private TextView titleView;
    private Spinner productSpinner;
    /**
     * Single-item array that initViews puts in the spinner until a table row or a touch replaces
     * it with displayNames.
     */
    private String[] selectProductHint = { "\u8BF7\u9009\u62E9\u4EA7\u54C1" };
    /**
     * Single-item array exposed only through getNoProductHint.
     */
    private String[] noProductHint = { "\u6CA1\u6709\u53EF\u7528\u4EA7\u54C1" };
    private TextView amountLabel;
    private EditText amountInput;
    private Button submitButton;
    private Button closeButton;

    /**
     * Five label texts that parseRuntimeParam shows for business type 2972. Their count matches
     * the five view ids that showLabels writes into.
     */
    private static String[] subscribeLabels = {
            "\u6700\u5C0F\u8BA4\u8D2D\u91D1\u989D:",
            "\u53EF\u7528\u4F59\u989D\uFF1A",
            "\u4EA7\u54C1\u51C0\u503C\uFF1A", "\u4EA7\u54C1\u72B6\u6001\uFF1A",
            "\u98CE\u9669\u7EA7\u522B\uFF1A"};

    /**
     * Five label texts shown for business type 2973, and also when a type-8 payload arrives.
     */
    private static String[] purchaseLabels = {
            "\u6700\u5C0F\u7533\u8D2D\u91D1\u989D\uFF1A",
            "\u53EF\u7528\u4F59\u989D\uFF1A",
            "\u4EA7\u54C1\u51C0\u503C\uFF1A",
            "\u4EA7\u54C1\u72B6\u6001\uFF1A",
            "\u98CE\u9669\u7EA7\u522B\uFF1A"};

    /**
     * showLabels writes labels into these views by index, so any label array passed to it must
     * have at most five entries.
     */
    private int[] subscribeLabelViewIds = {IdRes.min_amount_label, IdRes.balance_label, IdRes.net_value_label, IdRes.status_label, IdRes.risk_level_label};

    /**
     * Value views that showProductDetail fills from the selected model row. Index 1 is not written
     * there.
     */
    private int[] purchaseLabelViewIds = {IdRes.min_amount_value, IdRes.balance_value, IdRes.net_value_value, IdRes.status_value, IdRes.risk_level_value};

    private String pageTitle = null;
    private String amountLabelText = null;
    private String actionText = null;
    /**
     * Stays -1 until parseRuntimeParam sees 2972 or 2973. While it is -1, resolveCode returns -1
     * for every action.
     */
    private int businessType = -1;
    /**
     * Query function used by request() and by the re-query on error 3004: 20200 for 2972 and 20204
     * for 2973.
     */
    private int functionId = -1;

    /**
     * Spinner entries in the form "id  name", built from columns 2606 and 2607 of the table
     * response.
     */
    private String[] displayNames;

    /**
     * False until a table model is installed on the UI thread. While it is false, onTouch makes
     * the spinner unclickable.
     */
    private boolean touchEnabled = false;

    /**
     * Set by a type-8 payload or by setPresetAmount. Here it is read only through getPresetAmount.
     */
    private int presetAmount = -1;
    /**
     * Set by a table row tap or by a spinner touch after data has arrived. Submit refuses to send
     * until it is true.
     */
    private boolean productSelected;

    /**
     * Action codes passed to resolveCode and buildRequest. Outside classes get the confirm and
     * cancel codes through getActionConfirm and getActionCancel.
     */
    private static int ACTION_SUBMIT = 0;

    private static int ACTION_CONFIRM = 1;

    private static int ACTION_CANCEL = 2;

    /**
     * A submit request has three control id/value pairs separated by CRLF. The column 2606 value
     * goes after the head, the typed amount after the middle, and the column 2607 value after the
     * tail.
     */
    private static String amountRequestHead = "ctrlcount=3\r\nctrlid_0=36676\r\nctrlvalue_0=";
    private static String amountRequestMiddle = "\r\nctrlid_1=36677\r\nctrlvalue_1=";
    private static String amountRequestTail = "\r\nctrlid_2=36686\r\nctrlvalue_2=";
    /**
     * One-pair template, used with value 1 for confirm and value 0 for cancel.
     */
    private static String simpleRequestTemplate = "ctrlcount=1\r\nctrlid_0=36800\r\nctrlvalue_0=";

    /**
     * Business type 2972 maps to 20202 for submit and 20203 for any other action. 2973 maps to
     * 20206 and 20207. Any other type, including the initial -1, gives -1. For example, (2973,
     * ACTION_CONFIRM) returns 20207.
     */
    private int resolveCode(int winter, int action)
    {
        int queryValues = -1;
        switch (winter)
        {
        case 2972:
            queryValues = action == ACTION_SUBMIT ? 20202
                    : 20203;
            break;

        case 2973:
            queryValues = action == ACTION_SUBMIT ? 20206
                    : 20207;
            break;

        default:
            break;
        }

        return queryValues;
    }

    private void sendRequest(int action)
    {
        // The request must be built before clearAmountInput runs, because buildRequest reads the
        // amount field. In the other order the request would carry an empty amount.
        String request = buildRequest(action);

        clearAmountInput();

        // Reuses the sequence id from the last fetchSequenceId call instead of registering again.
        RequestSender.request(businessType, resolveCode(businessType, action),
                sequenceId, request);
    }

    /**
     * Only an ErrorResponse with a non-null message produces a dialog; any other packet, or a null
     * message, is ignored. Codes 3016 and 3017 get OK/Cancel dialogs with different listener
     * pairs. Code 3004 re-sends the table query, then shows the same close-only dialog as every
     * other code.
     */
    private void showResultDialog(PacketInfo response)
    {
        if (response != null && response instanceof ErrorResponse)
        {
            ErrorResponse resp = (ErrorResponse) response;
            String title = resp.getTitle();
            String message = resp.getMessage();
            if (message == null)
            {
                return;
            }

            if (title == null)
            {
                title = "\u63D0\u793A:";
            }

            AlertDialog dialog;

            switch (resp.getCode())
            {
            case 3016:
                dialog = new AlertDialog.Builder(getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(
                                getResources().getString(StringRes.dialog_ok),
                                new PromptPositiveListener(this))
                        .setNegativeButton(
                                getResources().getString(StringRes.dialog_cancel),
                                new PromptNegativeListener(this)).create();
                break;
            case 3017:
                dialog = new AlertDialog.Builder(getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(
                                getResources().getString(StringRes.dialog_ok),
                                new SubscriptionConfirmPositiveListener(this))
                        .setNegativeButton(
                                getResources().getString(StringRes.dialog_cancel),
                                new SubscriptionConfirmNegativeListener(this)).create();
                break;
            case 3004:
                // Registers a new sequence id for this query, the same way request() does.
                RequestSender.request(businessType, functionId, fetchSequenceId(), "");
                // falls through to show the message
            default:
                dialog = new AlertDialog.Builder(getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setNegativeButton(
                                getResources().getString(StringRes.dialog_close),
                                new ResultCloseListener(this)).create();
            }
            dialog.show();
        }
    }

    // Static access for the listener and task classes kept outside this class
    public static int accessResolveCode(JhlcProductSubscription componTold, int type, int action)
    {
        return componTold.resolveCode(type, action);
    }

    public static void setPresetAmount(JhlcProductSubscription componTold, int amount)
    {
        componTold.presetAmount = amount;
    }

    public static void showresultDir(JhlcProductSubscription componTold, PacketInfo response)
    {
        componTold.showResultDialog(response);
    }

    public static void setProductSelected(JhlcProductSubscription componTold, boolean selected)
    {
        componTold.productSelected = selected;
    }

    public static void accessFillSpinner(JhlcProductSubscription componTold, String[] items)
    {
        componTold.fillSpinner(items);
    }

    public static int[] getFieldIds(JhlcProductSubscription componTold)
    {
        return componTold.fieldIds;
    }

    public static int getActionConfirm()
    {
        return ACTION_CONFIRM;
    }

    public static String accessBuildRequest(JhlcProductSubscription componTold, int action)
    {
        return componTold.buildRequest(action);
    }

    public static void setTouchEnabled(JhlcProductSubscription componTold, boolean enabled)
    {
        componTold.touchEnabled = enabled;
    }

    public static String[] getProductNames(JhlcProductSubscription componTold)
    {
        return componTold.productNames;
    }

    public static int getActionCancel()
    {
        return ACTION_CANCEL;
    }

    public static int[] getRowStates(JhlcProductSubscription componTold)
    {
        return componTold.rowStates;
    }

    public static String getSessionToken(JhlcProductSubscription componTold)
    {
        return componTold.sessionToken;
    }

    public static int[] getSubscribeLabelViewIds(JhlcProductSubscription componTold)
    {
        return componTold.subscribeLabelViewIds;
    }

    public static int[] getPurchaseLabelViewIds(JhlcProductSubscription componTold)
    {
        return componTold.purchaseLabelViewIds;
    }

    public static int getPresetAmount(JhlcProductSubscription componTold)
    {
        return componTold.presetAmount;
    }

    public static String[] getDisplayNames(JhlcProductSubscription componTold)
    {
        return componTold.displayNames;
    }

    public static Spinner getProductSpinner(JhlcProductSubscription componTold)
    {
        return componTold.productSpinner;
    }

    public static String[] getNoProductHint(JhlcProductSubscription componTold)
    {
        return componTold.noProductHint;
    }

    public static int getBusinessType(JhlcProductSubscription componTold)
    {
        return componTold.businessType;
    }

    public static int getSequenceId(JhlcProductSubscription componTold)
    {
        return componTold.sequenceId;
    }

    public static EditText getAmountInput(JhlcProductSubscription componTold)
    {
        return componTold.amountInput;
    }

    /**
     * Taken from extra data 34054 of the latest table response, or "" when that entry is absent.
     * The shown code reads it only through getSessionToken.
     */
    private String sessionToken;

    /**
     * Set by fetchSequenceId, and -1 when registration failed. sendRequest and getSequenceId read
     * it without registering again.
     */
    private int sequenceId;

    /**
     * Null or empty messages are dropped without a dialog. The dialog has one button and a dismiss
     * listener, both bound to this page.
     */
    private void showAlert(String message)
    {
        if (message != null && !"".equals(message))
        {
            Dialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle(
                            "\u63D0\u793A\uFF01")
                    .setMessage(message)
                    .setPositiveButton("\u786E\u5B9A",
                            new AlertPositiveListener(this))
                    .create();
            dialog.setOnDismissListener(new AlertDismissListener(this));

            dialog.show();
        }
    }

    /**
     * Writes label i into view subscribeLabelViewIds[i] and makes that view visible, for either
     * label set. A null or empty array does nothing.
     */
    private void showLabels(String[] labels)
    {
        if (labels != null && labels.length > 0) {

            for (int i = 0; i < labels.length; i++) {
                ((TextView) findViewById(subscribeLabelViewIds[i])).setText(labels[i]);
                ((TextView) findViewById(subscribeLabelViewIds[i])).setVisibility(TextView.VISIBLE);
            }
        }
    }

    /**
     * Allocates one entry per product name, then fills each entry as id, two spaces, name, but
     * only when the id array has the same length; otherwise the entries stay null. For example,
     * names {A,B} with ids {1,2} give {"1  A","2  B"}. A null name array leaves displayNames
     * unchanged.
     */
    private void buildDisplayNames(String[] productsName, String[] ids)
    {
        if (productsName != null) {
            displayNames = new String[productsName.length];

            if (ids != null && productsName.length == ids.length) {
                for (int i = 0; i < productsName.length; i++) {
                    displayNames[i] = ids[i] + "  " + productsName[i];
                }
            }
        }
    }

    /**
     * Returns "" before any table has arrived or after onRemove. Submit reads columns 2606 and
     * 2607 of the row at the spinner's selected index, so spinner positions must line up with
     * model rows. Confirm appends 1, and any other action appends 0.
     */
    private String buildRequest(int action)
    {
        if (model == null)
        {
            return "";
        }

        StringBuffer sb = new StringBuffer();

        if (action == ACTION_SUBMIT)
        {
            sb.append(amountRequestHead)
                    .append(model.getValue(productSpinner.getSelectedItemPosition(), 2606))
                    .append(amountRequestMiddle)
                    .append(amountInput.getText().toString())
                    .append(amountRequestTail)
                    .append(model.getValue(productSpinner.getSelectedItemPosition(), 2607));
        } else if (action == ACTION_CONFIRM)
        {
            sb.append(simpleRequestTemplate).append(1);
        } else
        {
            sb.append(simpleRequestTemplate).append(0);
        }

        return sb.toString();
    }

    /**
     * Installing a new adapter resets the spinner's selection, which is why callers set the
     * position again right after this call.
     */
    private void fillSpinner(String[] items)
    {
        ArrayAdapter adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, items);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productSpinner.setAdapter(adapter);
    }

    /**
     * Registers this page with ClientRegistry and stores the returned id. On RegistryException the
     * stack trace is printed, and -1 is stored and returned.
     */
    private int fetchSequenceId()
    {
        sequenceId = -1;

        try
        {
            sequenceId = ClientRegistry.register(this);
        } catch (RegistryException e)
        {
            e.printStackTrace();
        }

        return sequenceId;
    }

    /**
     * Called from onPageFinishInflate. Later callbacks use the views looked up here without null
     * checks, so they rely on inflation having finished.
     */
    private void initViews()
    {
        // 为ListView设置Adapter
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(IdRes.column_dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) findViewById(IdRes.dragable_listview_header);
        header.setSortable(false);
        header.setMhandler(uiHandler);

        // 标题栏
        titleView = (TextView) findViewById(IdRes.title_text);

        // 产品下拉列表
        productSpinner = (Spinner) findViewById(IdRes.product_spinner);
        productSpinner.setOnItemSelectedListener(this);
        productSpinner.setOnTouchListener(this);

        // 金额输入栏
        amountLabel = (TextView) findViewById(IdRes.amount_label);
        amountInput = (EditText) findViewById(IdRes.amount_input);

        // 确定提交按钮
        submitButton = (Button) findViewById(IdRes.submit_button);
        submitButton.setOnClickListener(this);

        // 关闭按钮
        closeButton = (Button) findViewById(IdRes.back_button);
        closeButton.setOnClickListener(this);

        // 初始化产品列表
        fillSpinner(selectProductHint);
    }

    private void clearAmountInput()
    {
        amountInput.setText("");
    }

    /**
     * Receives the payload's raw business type. Any value other than -1, including one the switch
     * ignored, copies the current texts into the title, the amount label and the submit button.
     */
    private void updateHeader(int flag)
    {
        if (flag != -1)
        {
            titleView.setText(pageTitle);
            amountLabel.setText(amountLabelText);
            submitButton.setText(actionText);
        }
    }

    /**
     * 更新产品详细信息
     */
    private void showProductDetail(int RequestidNum)
    {
        if (model != null && model.rows > RequestidNum && RequestidNum >= -1)
        {
            ((TextView) findViewById(purchaseLabelViewIds[0]))
                    .setText(businessType == 2972 ? model
                            .getValue(RequestidNum, 2611) : model.getValue(RequestidNum, 2610));
            ((TextView) findViewById(purchaseLabelViewIds[2])).setText(model
                    .getValue(RequestidNum, 2615));
            ((TextView) findViewById(purchaseLabelViewIds[3])).setText(model
                    .getValue(RequestidNum, 2630));
            ((TextView) findViewById(purchaseLabelViewIds[4])).setText(model
                    .getValue(RequestidNum, 2634));
            // Changing the selection can fire onItemSelected, which calls back into this method
            // with the same position.
            productSpinner.setSelection(RequestidNum);
        }
    }

    public int OnNotifyProcess(String notify)
    {
        return 0;
    }

    @Override
    public void lock()
    {
    }

    @Override
    public void onActivity()
    {
    }

    @Override
    public void onBackground()
    {
    }

    /**
     * 返回菜单 发送清除状态消息
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == IdRes.back_button)
        {
            // The back button posts a clear-state message with value 1, the same message the fund
            // menu page posts.
            RequestSender.post(new ClearStateMessage(1));
            return;
        }
        if (v.getId() == IdRes.submit_button)
        {
            if (amountInput.getText().toString() == null
                    || "".equals(amountInput.getText().toString()))
            {
                if (businessType == 2972)
                {
                    showAlert("请输入认购金额!");
                } else
                {
                    showAlert("请输入买入金额!");
                }
                return;
            }

            if (productSpinner.getSelectedItemPosition() >= 0 && productSelected) {
                sendRequest(ACTION_SUBMIT);
            } else {
                showAlert("请选择产品!");
            }
        }
    }

    @Override
    public void onDragableItemSelect(int position)
    {
        // A table row tap swaps the spinner from its hint item to displayNames and then reselects
        // the row. The reselection must come after fillSpinner, because replacing the adapter
        // resets the position.
        showProductDetail(position);
        // 从页面表格选中产品，同时更新产品下拉列表
        fillSpinner(displayNames);
        productSpinner.setSelection(position);
        productSelected = true;
        super.onDragableItemSelect(position);
    }

    @Override
    public void onForeground()
    {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id)
    {
        // 更新产品详细信息
        showProductDetail(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }

    @Override
    public void onPageFinishInflate()
    {
        initViews();
    }

    @Override
    public void onRemove()
    {
        // 关闭软键盘
        View tempFocus = AppFrameHolder.getAppFrame().getUiManager().getActivity()
                .getCurrentFocus();
        if (tempFocus != null)
        {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tempFocus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        header.removeItemCellWidth();

        ClientRegistry.unregisterClient(this);

        if (this.model != null)
        {
            this.model = null;
        }
    }

    /**
     * 禁止下拉框可点击
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (touchEnabled)
        {
            productSpinner.setClickable(true);
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                int RequestidNum = productSpinner.getSelectedItemPosition();
                if (v.getId() == IdRes.product_spinner) {
                    if (displayNames != null)
                    {
                        fillSpinner(displayNames);
                        productSpinner.setSelection(RequestidNum);
                        productSelected = true;
                    }
                }
            }
        } else
        {
            productSpinner.setClickable(false);
        }
        return false;
    }

    @Override
    public void parseRuntimeParam(Payload param)
    {
        if (param != null && param.getType() == 5)
        {
            // This local shadows the field, so the cases write the field through
            // this.businessType.
            int businessType = (Integer) param.getValue();
            switch (businessType)
            {
                // 认购
                case 2972:

                    pageTitle = "\u7406\u8D22\u4EA7\u54C1\u8BA4\u8D2D";
                    this.businessType = 2972;
                    amountLabelText = "\u8BA4\u8D2D\u91D1\u989D:";
                    actionText = "\u8BA4\u8D2D";
                    showLabels(subscribeLabels);

                    functionId = 20200;
                    break;

                // 申购
                case 2973:

                    pageTitle = "\u7406\u8D22\u4EA7\u54C1\u7533\u8D2D";
                    this.businessType = 2973;
                    amountLabelText = "\u7533\u8D2D\u91D1\u989D:";
                    actionText = "\u7533\u8D2D";
                    amountInput.setHint("\u8BF7\u8F93\u5165\u7533\u8D2D\u91D1\u989D");
                    showLabels(purchaseLabels);

                    functionId = 20204;
                    break;

                default:
                    break;
            }

            updateHeader(businessType);
        } else if (param != null && param.getType() == 8)
        {
            // The cast unboxes an Integer, so a payload value of any other type throws
            // ClassCastException.
            presetAmount = (Integer) param.getValue();

            pageTitle = "\u7406\u8D22\u4EA7\u54C1\u7533\u8D2D";
            businessType = 2973;
            amountLabelText = "\u7533\u8D2D\u91D1\u989D:";
            actionText = "\u7533\u8D2D";

            showLabels(purchaseLabels);

            functionId = 20204;
        }
    }

    @Override
    public void receive(final PacketInfo response)
    {
        if (response instanceof TableResponse)
        {
            TableResponse turToTbt = (TableResponse) response;

            int count = turToTbt.getRowCount();

            int numOfCols = turToTbt.getColumnCount();

            String[] labels = turToTbt.getTitles();

            int[] columnIds = turToTbt.getColumnIds();

            if (columnIds != null)
            {
                rowStates = new int[columnIds.length];
                for (int i = 0; i < columnIds.length; i++)
                {
                    rowStates[i] = -1;
                }

                // Sized from getRowCount, and each column array is indexed up to that count.
                int[][] gridDatas = new int[count][columnIds.length];

                String[][] strGridDatas = new String[count][columnIds.length];

                Object sessionTokenObj = turToTbt.getExtraData(34054);
                sessionToken = sessionTokenObj == null ? "" : (String) sessionTokenObj;

                String[] productNames = turToTbt.getColumnData(2607);
                String[] idNumOfProducts = turToTbt.getColumnData(2606);
                buildDisplayNames(productNames, idNumOfProducts);

                for (int col = 0; col < columnIds.length; col++)
                {
                    int columnId = columnIds[col];

                    String[] gridColumnDatas = turToTbt.getColumnData(columnId);

                    int[] gridIntColumnDatas = turToTbt.getColumnColors(columnId);

                    if (null == gridColumnDatas || null == gridIntColumnDatas)
                    {
                        continue;
                    }

                    for (int row = 0; row < count; row++)
                    {
                        String value = gridColumnDatas[row];

                        strGridDatas[row][col] = value;

                        int tempValue = gridIntColumnDatas[row];

                        gridDatas[row][col] = tempValue;

                    }
                }

                ProductTableModel newModel = new ProductTableModel(this);

                newModel.columnIds = columnIds;

                newModel.rows = count;

                newModel.columnCount = numOfCols;

                newModel.values = strGridDatas;

                newModel.colors = gridDatas;

                newModel.titles = labels;

                // The new model goes to the adapter and the page on the UI thread, where the list
                // and the spinner read them, and ProductListUpdater refreshes the list there.
                uiHandler.post(() -> {
                    simpleListAdapter.setModel(newModel);

                    model = newModel;

                    touchEnabled = true;

                    new ProductListUpdater(this, labels, newModel).run();
                });
            }
        } else if (response instanceof ErrorResponse)
        {
            uiHandler.post(new ProductErrorNotifier(this, response));
        }
    }

    @Override
    public void request()
    {
        RequestSender.request(businessType, functionId,
                fetchSequenceId(), "");
    }

    @Override
    public void unlock()
    {
    }
}
