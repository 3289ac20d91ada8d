/*
 * A scrollable form for a transfer from a bank to a securities account and for a bank-balance
 * query. onFinishInflate binds the fields and routes both buttons to onClick. onClick checks that
 * every visible required field is filled, then sends CRLF-separated ctrlid/ctrlvalue text with a
 * request code through AppGateway. onForeground sends an empty request. receive() hides controls
 * whose value carries the hide bit, fills the bank list and balance, and passes error replies to
 * tasks posted on this view. Each send registers the page with ClientRegistry to get its instance
 * id, and onRemove unregisters it.
 */
package com.evtanix.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.BankActionClickListener;
import unnamed.ClientRegistry;
import unnamed.ErrorResponse;
import unnamed.LayoutCancelClickListener;
import unnamed.LayoutCaptionTask;
import unnamed.LayoutDataTask;
import unnamed.LayoutEmptyClickListener;
import unnamed.LayoutReceiveTask;
import unnamed.LayoutTextLinesTask;
import unnamed.LayoutVisibilityTask;
import unnamed.PacketDetail;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.RegistryException;
import unnamed.Payload;

/**
 * UI changes triggered by receive() are wrapped in tasks and posted to this view's message queue
 * rather than applied directly.
 */
public class WeiTuoBankToStockLayout extends ScrollView implements
        PageLifecycle, View.OnClickListener, PacketReceiver {


    /**
     * The mask and the expected value are equal, so a control is hidden exactly when the single
     * bit 0x08000000 is set in its integer value.
     */
    public static final int CTRL_TYPE_HIDEMASK = 0X08000000;

    public static final int CTRL_TYPE_HIDE = 0X08000000;

    /**
     * Control ids that receive() checks in this order; each one is matched in that method's switch
     * statements.
     */
    private static final int[] CTRL_IDS = {
    /* 银行代码 */
    116,
    /* 银行密码 */
    96,
    /* 交易密码 */
    97,
    /* 银行密码 */
    103,
    /* 资金密码 */
    120,
    /* 银行余额 */
    104 };

    public static final int FRAME_ID = 2621;

    public static final int PAGE_ID = 1826;

    /**
     * Last bank list value applied, so an unchanged value is not posted again.
     */
    private String lastBankRow;

    private Spinner bankSpinner;

    private Button transferButton;

    private Button queryButton;

    private EditText bankPassword;

    private EditText dealPassword;

    private EditText transferMoney;

    private EditText queryBankPassword;

    private EditText moneyPassword;

    private TextView bankMoneyValue;

    public WeiTuoBankToStockLayout(Context context) {
        this(context, null);
    }

    public WeiTuoBankToStockLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiTuoBankToStockLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setBankOptions(String[] options) {
        // The options become the spinner rows; onClick later sends the selected index of these
        // rows as the bank value.
        ArrayAdapter<String> temp = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, options);
        temp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        bankSpinner.setAdapter(temp);
    }

    /**
     * The selected index of the spinner, not its text, is sent as the bank value; with no
     * selection it is -1.
     */
    @Override
    public void onClick(View view) {
        // 按钮编辑框类型按钮
        int viewId = view.getId();
        // 银行代码选项，主要用于发送请求时
        int bankIdValue = bankSpinner.getSelectedItemPosition();

        // 转账按钮点击事件
        if (viewId == R.id.button_transfer) {
            Log.d("wtdebug", "button_transfer!");
            // 1.获得银证转账界面上四个编辑文本框值
            // 银行密码
            String bankPasswordStr = bankPassword.getText().toString();
            // 交易密码
            String dealPasswordStr = dealPassword.getText().toString();
            // 转账金额
            String transferMoneyStr = transferMoney.getText().toString();
            // 2.判断必填项是否为空
            String msgStr = null;
            // A field is checked only while it is visible, so fields hidden by receive() are sent
            // with whatever text they hold. The first empty visible field shows its prompt and
            // stops the send.
            if (bankPassword.getVisibility() == View.VISIBLE) {
                if (bankPasswordStr == null || "".equals(bankPasswordStr)) {
                    msgStr = getResources().getString(R.string.wt_bank_password);
                    showMessage(msgStr);
                    return;
                }

            }
            if (dealPassword.getVisibility() == View.VISIBLE) {
                if (dealPasswordStr == null || "".equals(dealPasswordStr)) {
                    msgStr = getResources()
                            .getString(R.string.wt_deal_password);
                    showMessage(msgStr);
                    return;
                }

            }
            if (transferMoney.getVisibility() == View.VISIBLE) {
                if (transferMoneyStr == null || "".equals(transferMoneyStr)) {
                    msgStr = getResources().getString(R.string.wt_transfer_money);
                    showMessage(msgStr);
                    return;
                }

            }

            // Request text is key=value lines joined by CRLF: a count, then ctrlid_n/ctrlvalue_n
            // pairs, then reqctrl; e.g. bank index 0 begins
            // "ctrlcount=4\r\nctrlid_0=116\r\nctrlvalue_0=0".
            String queryString = "ctrlcount="
                    + 4
                    + "\r\nctrlid_0="
                    + 116
                    + "\r\nctrlvalue_0="
                    + bankIdValue
                    + "\r\nctrlid_1="
                    + 96
                    + "\r\nctrlvalue_1="
                    + bankPasswordStr
                    + "\r\nctrlid_2="
                    + 97
                    + "\r\nctrlvalue_2="
                    + dealPasswordStr
                    + "\r\nctrlid_3="
                    + 98
                    + "\r\nctrlvalue_3="
                    + transferMoneyStr
                    +
                    // 设置上请求码
                    "\r\nreqctrl=" + 6011;
            // getInstanceid registers the page again on every send.
            AppGateway.sendRequestPlain(FRAME_ID, PAGE_ID, getInstanceid(),
                    queryString);
            // 查询按钮点击事件
        } else if (viewId == R.id.button_query) {
            Log.d("wtdebug", "button_query!");
            // 银行密码
            String bankPasswordStr = queryBankPassword.getText().toString();
            // 资金密码
            String moneyPasswordStr = moneyPassword.getText().toString();

            String msgStr = null;
            if (queryBankPassword.getVisibility() == View.VISIBLE) {
                if (bankPasswordStr == null || "".equals(bankPasswordStr)) {
                    msgStr = getResources().getString(R.string.wt_bank_password);
                    showMessage(msgStr);
                    return;
                }

            }
            if (moneyPassword.getVisibility() == View.VISIBLE) {
                if (moneyPasswordStr == null || "".equals(moneyPasswordStr)) {
                    msgStr = getResources()
                            .getString(R.string.wt_zijin_password);
                    showMessage(msgStr);
                    return;
                }

            }

            // Same format as the transfer request, with three pairs and a different request code.
            String queryString = "ctrlcount="
                    + 3
                    + "\r\nctrlid_0="
                    + 116
                    + "\r\nctrlvalue_0="
                    + bankIdValue
                    + "\r\nctrlid_1="
                    + 103
                    + "\r\nctrlvalue_1="
                    + bankPasswordStr
                    + "\r\nctrlid_2="
                    + 120
                    + "\r\nctrlvalue_2="
                    + moneyPasswordStr +

                    // 设置上请求码
                    "\r\nreqctrl=" + 6015;

            AppGateway.sendRequestPlain(FRAME_ID, PAGE_ID, getInstanceid(),
                    queryString);
        }

    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    protected void onFinishInflate() {
        // The layout must contain every id looked up here.
        super.onFinishInflate();
        bankSpinner = (Spinner) findViewById(R.id.bank_row);
        bankPassword = (EditText) findViewById(R.id.bank_password);
        dealPassword = (EditText) findViewById(R.id.deal_password);
        transferMoney = (EditText) findViewById(R.id.transfer_money);
        queryBankPassword = (EditText) findViewById(R.id.bank_password1);
        moneyPassword = (EditText) findViewById(R.id.money_password);
        bankMoneyValue = (TextView) findViewById(R.id.bank_money_value);
        // 银行转证券界面的按钮部分
        transferButton = (Button) findViewById(R.id.button_transfer);
        transferButton.setOnClickListener(this);
        queryButton = (Button) findViewById(R.id.button_query);
        queryButton.setOnClickListener(this);
    }

    @Override
    public void onForeground() {
        Log.e("WeiTuoBankToStockLayout", "onForeground");
        // Sent each time the page comes to the foreground, carrying only the frame, page and
        // instance ids.
        String queryString = "";
        AppGateway.sendRequestPlain(FRAME_ID, PAGE_ID, getInstanceid(),
                queryString);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        Log.e("WeiTuoBankToStockLayout", "onRemove");
        // Unregisters the page that getInstanceid registered before each send.
        ClientRegistry.unregisterClient(this);
    }

    @Override
    public void parseRuntimeParam(Payload runtimeParam) {
        // Only an ErrorResponse payload leads to a dialog; a null or other payload is ignored.
        Object param = null;
        if (runtimeParam != null) {
            param = runtimeParam.getValue();
        }
        if (param instanceof ErrorResponse) {
            ErrorResponse usm = (ErrorResponse) param;
            String msg = usm.getMessage();
            showDialog(usm.getTitle(), msg);
        }
    }

    @Override
    public void receive(PacketInfo struct) {
        Log.e("WeiTuoBankToStockLayout", "receive:struct=" + struct);
        if (struct instanceof PacketDetail) {
            PacketDetail detail = (PacketDetail) struct;
            for (int i = 0; i < CTRL_IDS.length; i++) {
                // The hide bit is tested on each control's integer value; e.g. 0x08000005 hides
                // the control. When the bit is set, the matching view is hidden by a posted task;
                // otherwise the control's string value is read.
                boolean hasHideMask = (detail
                        .getIntValue(CTRL_IDS[i])&CTRL_TYPE_HIDEMASK) == CTRL_TYPE_HIDE;
                if (hasHideMask) {
                    int id = CTRL_IDS[i];
                    // 隐藏界面
                    switch (id) {
                    case 116:
                        setViewVisibility(bankSpinner, GONE);
                        break;
                    case 96:
                        setViewVisibility(bankPassword, GONE);
                        break;
                    case 97:
                        setViewVisibility(dealPassword, GONE);
                        break;
                    case 103:
                        setViewVisibility(queryBankPassword, GONE);
                        break;
                    case 120:
                        setViewVisibility(moneyPassword, GONE);
                        break;
                    case 104:
                        setViewVisibility(bankMoneyValue, GONE);
                        break;
                    default:
                        break;
                    }
                } else {
                    String value = detail.getStringValue(CTRL_IDS[i]);
                    switch (CTRL_IDS[i]) {
                    case 116:
                        // The bank list is posted again only when a non-null value differs from
                        // the last one applied, or when none has been applied yet.
                        if (((lastBankRow != null && !lastBankRow.equals(value))
                                || lastBankRow == null) && value != null) {
                            lastBankRow = value;

                            post(new LayoutTextLinesTask(this, value));
                        }
                        break;
                    case 104:
                        // An empty balance value returns from receive(); 104 is the last id in
                        // CTRL_IDS, so no later control is skipped.
                        if (value == null || "".equals(value)) {
                            return;
                        }
                        try {
                            // 取第一个与第二个换行符之间的内容
                            int secondIndex = value.indexOf('\n');
                            int thirdIndex = value.indexOf('\n', secondIndex+1);

                            value = value
                                    .substring(secondIndex + 1, thirdIndex);
                            // The literal text "null" counts as no value and also ends receive().
                            if ((value == null || "null".equals(value))) {
                                return;
                            }

                            post(new LayoutCaptionTask(this, value));

                        } catch (Exception pE) {
                            Log.d("wtdebug",
                                    "There is a exception at @EQEditModel.update()");
                        }
                        break;
                    default:
                        break;
                    }
                }
            }

        } else if (struct instanceof ErrorResponse) {
            // An error with id 3014 goes to a data task and any other error to a receive task;
            // both are posted.
            if (((ErrorResponse) struct).getId() == 3014) {
                post(new LayoutDataTask(this, struct));
            } else {
                ErrorResponse error = (ErrorResponse) struct;
                post(new LayoutReceiveTask(this, error));
            }
        }

    }


    @Override
    public void request() {
        // The first request goes out in onForeground.
    }

    @Override
    public void unlock() {

    }

    @Override
    public int OnNotifyProcess(String uniqueid) {
        return 0;
    }

    /**
     * 主要用来获取instanceId
     */
    public int getInstanceid() {
        /**
         * 注册Client
         */
        try {
            // Each call registers the page and overwrites instanceId; if registration throws, the
            // previous id is returned, which is 0 before any success.
            instanceId = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    private void showMessage(final String message) {
        showDialog(null, message);
    }

    private void showDialog(final String title, String message) {
        // A null or empty message shows nothing; a missing title falls back to a default, and the
        // message is trimmed.
        if (message==null || message.length()<=0) {
            return;
        }
        String titleStr = title;
        if (titleStr==null || "".equals(titleStr)) {
            titleStr = "提示：";
        }

        new AlertDialog.Builder(getContext()).setTitle(
                titleStr).setMessage(message.trim())
                .setPositiveButton("确定", new LayoutEmptyClickListener(this))
                .create().show();
    }

    private void showConfirmDialog(final PacketInfo tipsInfo) {
        // Only an ErrorResponse produces a dialog; the confirm and cancel buttons go to listener
        // objects given this layout.
        if (tipsInfo instanceof ErrorResponse) {
            ErrorResponse ma = (ErrorResponse) tipsInfo;

            String tipsContent = ma.getMessage();

            new AlertDialog.Builder(getContext())
                    .setTitle("银证转证券确认")
                    .setMessage(tipsContent)
                    .setPositiveButton("确定",
                            new BankActionClickListener(this))
                    .setNegativeButton("取消",
                            new LayoutCancelClickListener(this)).create()
                    .show();
        }
    }

    private void setViewVisibility(final View view, final int visibility) {
        // Posting applies the visibility change on this view's message queue; receive() hides
        // every control this way.
        post(new LayoutVisibilityTask(this, view, visibility));

    }

    public static void setBankOptions(WeiTuoBankToStockLayout layout,
            String[] options) {
        // These static wrappers let code outside the class reach the private setBankOptions,
        // showDialog, showConfirmDialog and bankMoneyValue.
        layout.setBankOptions(options);
    }

    public static void showDialog(WeiTuoBankToStockLayout layout, String title,
            String message) {
        layout.showDialog(title, message);
    }

    public static void showConfirmDialog(WeiTuoBankToStockLayout layout,
            PacketInfo tipsInfo) {
        layout.showConfirmDialog(tipsInfo);
    }

    public static TextView getBankMoneyValue(WeiTuoBankToStockLayout layout) {
        return layout.bankMoneyValue;
    }

    /**
     * 0 until getInstanceid first registers the page successfully.
     */
    private int instanceId;
}
