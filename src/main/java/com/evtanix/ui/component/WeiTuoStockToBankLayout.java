/*
 * Collects a bank choice, two passwords and an amount, checks that each visible field is filled,
 * and sends them as one transfer request. onFinishInflate binds the views, and onForeground sends
 * an empty-body request for this frame and page. receive handles PacketDetail replies control by
 * control, hiding controls and filling the bank list and balance, and handles ErrorResponse
 * replies by id, queuing its view work with post. getInstanceid registers with ClientRegistry and
 * caches the id in instanceId, and onRemove unregisters. The static methods let other classes
 * reach the private dialog, bank-list and balance-view members.
 */
package com.evtanix.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.Payload;
import unnamed.AppGateway;
import unnamed.PacketReceiver;
import unnamed.RegistryException;
import unnamed.ClientRegistry;
import unnamed.PageLifecycle;
import unnamed.StockToBankClickListener2;
import unnamed.StockToBankConfirmListener2;
import unnamed.StockToBankDialogClickListener;
import unnamed.StockToBankLinesTask;
import unnamed.StockToBankTextTask;
import unnamed.StockToBankUpdateTask;
import unnamed.StockToBankReceiveTask;
import unnamed.StockToBankVisibilityTask;
import unnamed.Logger2;
import unnamed.PacketInfo;
import unnamed.PacketDetail;
import unnamed.ErrorResponse;

public class WeiTuoStockToBankLayout extends RelativeLayout
        implements View.OnClickListener,
        PacketReceiver, PageLifecycle {

    public static final int PAGE_ID = 1828;
    public static final int FRAME_ID = 2621;
    /**
     * Mask and expected value are equal, so a control counts as hidden whenever bit 27
     * (0x08000000) of its int value is set. For example, 0x08000005 is hidden and 0x00000005 is
     * not.
     */
    public static final int CTRL_TYPE_HIDE = 0x08000000;
    public static final int CTRL_TYPE_HIDEMASK = 0x08000000;

    /**
     * Holds the last id returned by ClientRegistry.register. getInstanceid overwrites it on
     * success, and when registration throws it returns the previous value, which is -1 at first.
     */
    private int instanceId = -1;
    /**
     * Controls read from each PacketDetail reply: 0x76 is the bank spinner, 0x63 and 0x64 the two
     * password fields, 0x65 the amount and 0x66 the balance view. In decimal the first four are
     * 118, 99, 100 and 101, the ids onClick sends.
     */
    private static int[] ctrlIds = new int[]{
            0x76, 0x63, 0x64, 0x65, 0x66
    };

    private Spinner bankSpinner;
    private EditText bankPasswordEdit;
    private EditText moneyPasswordEdit;
    private EditText transferMoneyEdit;
    private TextView bankMoneyView;
    /**
     * Holds the bank content last posted to StockToBankLinesTask, so receive can skip posting the
     * same text again.
     */
    private String lastBankName;
    private Button transferButton;

    /**
     * Every constructor ends in the three-argument one, with null attributes and style 0 as
     * defaults.
     */
    public WeiTuoStockToBankLayout(Context context) {
        this(context, null);
    }

    public WeiTuoStockToBankLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiTuoStockToBankLayout(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onBackground() {
    }

    /**
     * Visibility changes are queued with post so they run on the UI thread, in order with the
     * other posted tasks.
     */
    private void setViewVisibility(View view, int visibility) {
        post(new StockToBankVisibilityTask(this, view, visibility));
    }

    public static TextView getBankMoneyView(WeiTuoStockToBankLayout targetInstance) {
        return targetInstance.bankMoneyView;
    }

    /**
     * Only an ErrorResponse produces a confirmation dialog, and its message is the reply content;
     * anything else is ignored. The OK and cancel buttons are handled by two listeners that are
     * given this page.
     */
    private void showTransferConfirm(PacketInfo struct) {
        if (struct instanceof ErrorResponse) {
            ErrorResponse info = (ErrorResponse) struct;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("证券转银证确认")
                    .setMessage(info.getContent())
                    .setPositiveButton(
                            "确定",
                            new StockToBankConfirmListener2(
                                    this))
                    .setNegativeButton(
                            "取消",
                            new StockToBankDialogClickListener(this))
                    .create().show();
        }
    }

    public static void showConfirmFor(WeiTuoStockToBankLayout targetInstance, PacketInfo struct) {
        targetInstance.showTransferConfirm(struct);
    }

    public static void showDialogFor(WeiTuoStockToBankLayout targetInstance,
                                     String head, String msg) {
        targetInstance.showDialog(head, msg);
    }

    public static void setBankListFor(WeiTuoStockToBankLayout parent, String[] bankList) {
        parent.setBankList(bankList);
    }

    private void showTipMessage(String msg) {
        showDialog(null, msg);
    }

    /**
     * Shows nothing for a null or empty message. A null or empty head falls back to a fixed prompt
     * title, and the message is trimmed, so "  done \n" shows as "done".
     */
    private void showDialog(String head, String msg) {
        if (msg != null && !"".equals(msg)) {
            String headline = (head == null || "".equals(head)) ? "提示：" : head;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder
                    .setTitle(headline)
                    .setMessage(msg.trim())
                    .setPositiveButton("确定",
                            new StockToBankClickListener2(this)).create()
                    .show();
        }
    }

    /**
     * onClick sends the spinner's selected position, not its text, so the order of bankList
     * defines the value sent for control 118.
     */
    private void setBankList(String[] bankList) {
        ArrayAdapter<String> bankData = new ArrayAdapter<String>(
                getContext(),
                android.R.layout.simple_spinner_item, bankList);
        bankData
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bankSpinner.setAdapter(bankData);
    }

    @Override
    public int OnNotifyProcess(java.lang.String data) {
        return 0;
    }

    public int getInstanceid() {
        try {
            instanceId = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    public void lock() {

    }

    public void onActivity() {

    }

    /**
     * Only fields that are currently visible must be non-empty. They are checked in the order bank
     * password, fund password, amount, and only the first gap is reported. A field hidden by
     * receive is sent with whatever text it holds, possibly empty.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_transfer:
                String bankPwd = bankPasswordEdit.getText().toString();
                if (bankPasswordEdit.getVisibility() == View.VISIBLE
                        && (bankPwd == null || "".equals(bankPwd))) {
                    String bankTip = getResources().getString(
                            R.string.wt_bank_password);
                    showTipMessage(bankTip);
                } else {
                    String moneyPwd = moneyPasswordEdit.getText().toString();
                    if (moneyPasswordEdit.getVisibility() == View.VISIBLE
                            && (moneyPwd == null || "".equals(moneyPwd))) {
                        String moneyTip = getResources().getString(
                                R.string.wt_zijin_password);
                        showTipMessage(moneyTip);
                    } else {
                        String transferedMoney = transferMoneyEdit.getText()
                                .toString();
                        if (transferMoneyEdit.getVisibility() == View.VISIBLE
                                && (transferedMoney == null || "".equals(transferedMoney))) {
                            String moneyTip = getResources().getString(
                                    R.string.wt_transfer_money);
                            showTipMessage(moneyTip);
                        } else {
                            // The body has four CRLF-separated controls and ends with reqctrl=6012
                            // without a trailing CRLF. ctrlvalue_0 is the spinner position, for
                            // example 0 for the first bank.
                            StringBuilder builder = new StringBuilder();
                            builder.append("ctrlcount=4\r\n")
                                    .append("ctrlid_0=118\r\n")
                                    .append("ctrlvalue_0=")
                                    .append(bankSpinner.getSelectedItemPosition())
                                    .append("\r\n").append("ctrlid_1=99\r\n")
                                    .append("ctrlvalue_1=").append(bankPwd)
                                    .append("\r\n").append("ctrlid_2=100\r\n")
                                    .append("ctrlvalue_2=").append(moneyPwd)
                                    .append("\r\n").append("ctrlid_3=101\r\n")
                                    .append("ctrlvalue_3=")
                                    .append(transferedMoney)
                                    .append("\r\nreqctrl=6012");
                            AppGateway.sendRequestPlain(FRAME_ID, PAGE_ID,
                                    getInstanceid(), builder.toString());
                            Logger2.debug("kop", "stocktobank!");
                        }
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Views are bound here, when inflation completes, because onPageFinishInflate is empty. Only
     * the transfer button gets a click listener.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        bankSpinner = (Spinner) findViewById(R.id.bank_row);
        bankPasswordEdit = (EditText) findViewById(R.id.bank_password);
        moneyPasswordEdit = (EditText) findViewById(R.id.money_password);
        transferMoneyEdit = (EditText) findViewById(R.id.transfer_money);
        bankMoneyView = (TextView) findViewById(R.id.bank_money_value);
        transferButton = (Button) findViewById(R.id.button_transfer);
        transferButton.setOnClickListener(this);

    }

    /**
     * Each return to the foreground sends an empty-body request for this frame and page under a
     * freshly registered id.
     */
    public void onForeground() {
        Logger2.info("WeiTuoStockToBankLayout", "onForeground");
        AppGateway.sendRequestPlain(FRAME_ID, PAGE_ID, getInstanceid(), "");
    }

    public void onPageFinishInflate() {

    }

    public void onRemove() {
        Logger2.info("WeiTuoStockToBankLayout", "onRemove");
        // Releases the registration that getInstanceid makes.
        ClientRegistry.unregisterClient(this);
    }

    /**
     * A runtime parameter holding an ErrorResponse is shown right away. A null parameter or any
     * other value is ignored.
     */
    public void parseRuntimeParam(Payload arg0) {
        Object obj = null;
        if (arg0 != null) {
            obj = arg0.getValue();
        }
        if (obj instanceof ErrorResponse) {
            ErrorResponse msg = (ErrorResponse) obj;
            showDialog(msg.getCaption(), msg.getContent());
        }
    }

    public void receive(PacketInfo struct) {
        Logger2.info("WeiTuoStockToBankLayout", "receive:struct=" + struct);
        // A null struct fails both checks and is only logged. Each control is checked on its own,
        // and this method only ever hides views; no branch here makes one visible again.
        if (struct != null && struct instanceof PacketDetail) {
            PacketDetail info = (PacketDetail) struct;
            for (int i = 0, len = ctrlIds.length; i < len; i++) {
                boolean hidden = ((info.getIntValue(ctrlIds[i]) & CTRL_TYPE_HIDEMASK) == CTRL_TYPE_HIDE);
                if (hidden) {
                    switch (ctrlIds[i]) {
                        case 0x76:
                            setViewVisibility(bankSpinner, View.GONE);
                            break;
                        case 0x63:
                            setViewVisibility(bankPasswordEdit, View.GONE);
                            break;
                        case 0x64:
                            setViewVisibility(moneyPasswordEdit, View.GONE);
                            break;
                        case 0x65:
                            setViewVisibility(transferMoneyEdit, View.GONE);
                            break;
                        case 0x66:
                            setViewVisibility(bankMoneyView, View.GONE);
                            break;
                    }
                } else {
                    // For visible controls only the balance (0x66) and bank (0x76) contents are
                    // used. The password and amount controls need nothing here.
                    String content = info.getCtrlContent(ctrlIds[i]);
                    switch (ctrlIds[i]) {
                        case 0x66:
                            if (content != null && !"".equals(content)) {
                                try {
                                    // The balance is the second line of the content: for
                                    // "a\n12.50\nb" it is "12.50". Content with fewer than two
                                    // line breaks makes substring throw, which the catch only
                                    // logs, and the literal text "null" is never shown.
                                    int first = content.indexOf('\n');
                                    int second = content.indexOf('\n',
                                            first + 1);
                                    String moneyStrs = content.substring(
                                            first + 1, second);
                                    if (moneyStrs != null
                                            && !"null".equals(moneyStrs)) {
                                        post(new StockToBankTextTask(this, moneyStrs));
                                    }
                                } catch (Exception e) {
                                    Logger2.debug("kop", "There is a exception at @EQEditModel.update()");
                                }
                            }
                            break;
                        case 0x76:
                            // True when content is non-null and differs from lastBankName,
                            // including the first time. Identical content in a later reply posts
                            // nothing.
                            if (((lastBankName != null
                                    && !lastBankName.equals(content))
                                    || lastBankName == null)
                                    && content != null) {
                                lastBankName = content;
                                post(new StockToBankLinesTask(this, content));
                            }
                            break;
                    }
                }
            }

        } else if (struct instanceof ErrorResponse) {
            ErrorResponse msrc = (ErrorResponse) struct;
            switch (msrc.getId()) {
                // Error id 3015 goes to StockToBankUpdateTask with the raw packet, and every other
                // id goes to StockToBankReceiveTask.
                case 3015:
                    post(new StockToBankUpdateTask(this, struct));
                    break;
                default:
                    ErrorResponse msg = (ErrorResponse) struct;
                    post(new StockToBankReceiveTask(this, msg));
                    break;
            }

        }
    }

    public void request() {
        Logger2.info("WeiTuoStockToBankLayout", "request");
    }

    public void screenChange() {

    }

    public void unlock() {

    }

}
