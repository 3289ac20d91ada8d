package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.ClearStateMessage;
import unnamed.ClientRegistry;
import unnamed.ErrorResponse;
import unnamed.IdRes;
import unnamed.PacketDetail;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.StockToBankCancelListener2;
import unnamed.StockToBankClickNoop;
import unnamed.StockToBankCloseListener2;
import unnamed.StockToBankDismissListener2;
import unnamed.StockToBankRecordTask;
import unnamed.StockToBankResponseTask;
import unnamed.StockToBankSetTextTask;
import unnamed.StockToBankSetVisibility;
import unnamed.StockToBankSplitTextTask;
import unnamed.StockToBankTransferClick;
import unnamed.StringRes;

/**
 * Stock-to-bank twin of DyhBankToStock (frame 2621, page 1828): bank spinner, bank password, fund
 * password and amount; the server's reply 3015 asks for the confirmation that
 * StockToBankTransferClick sends as reqctrl 6014.
 */
public class DyhStockToBank extends LinearLayout implements View.OnClickListener,
        PacketReceiver, PageLifecycle {

    /**
     * 118 bank, 99 bank password, 100 fund password, 101 amount, 102 balance.
     */
    private static final int[] ctrlIds = { 118, 99, 100, 101, 102 };
    /**
     * Frame and page that both the data request and the transfer are sent to.
     */
    public static final int FRAME_ID = 2621;
    public static final int PAGE_ID = 1828;
    private Button closeButton;
    private Button confirmButton;
    /**
     * Holds the last registered id. It keeps its previous value when a later register fails, and
     * is -1 if none succeeded.
     */
    private int instanceId = -1;
    private EditText inputOne;
    private EditText inputTwo;
    private EditText inputThree;
    /**
     * The last bank list text seen, so the spinner is refilled only when it changes.
     */
    private String lastStatus;
    private TextView statusText;
    private Spinner spinner;

    public DyhStockToBank(Context context) {
        this(context, null);
    }

    public DyhStockToBank(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TextView getStatusTextOf(DyhStockToBank bank) {
        return bank.statusText;
    }

    public static void showConfirmDialogOf(DyhStockToBank bank, PacketInfo response) {
        bank.showConfirmDialog(response);
    }

    public static void showMessageOf(DyhStockToBank bank, String title, String msg) {
        bank.showMessageDialog(title, msg);
    }

    public static void fillSpinnerOf(DyhStockToBank bank, String[] items) {
        bank.fillSpinner(items);
    }

    /**
     * Applied through post, so receive need not run on the UI thread.
     */
    private void hideViewDelayed(View view, int hideState) {
        post(new StockToBankSetVisibility(this, view, hideState));
    }

    private void showConfirmDialog(PacketInfo response) {
        // Only an ErrorResponse carries the text to confirm. Other packets show no dialog.
        if (response instanceof ErrorResponse) {
            Dialog dialog = new AlertDialog.Builder(getContext()).setTitle("证券转银行确认")
                    .setMessage(((ErrorResponse) response).getContent())
                    .setPositiveButton("确定", new StockToBankTransferClick(this))
                    .setNegativeButton("取消", new StockToBankCancelListener2(this))
                    .create();
            dialog.setOnDismissListener(new StockToBankCloseListener2(this));
            dialog.show();
        }
    }

    private void showMessage(String msg) {
        showMessageDialog(null, msg);
    }

    private void showMessageDialog(String title, String msg) {
        // A null or empty message shows no dialog. A missing title becomes the default prompt
        // title.
        if (msg != null && !"".equals(msg)) {
            if (title == null || "".equals(title)) {
                title = "提示：";
            }
            Dialog dialog = new AlertDialog.Builder(getContext()).setTitle(title)
                    .setMessage(msg).setPositiveButton("确定", new StockToBankClickNoop(this))
                    .create();
            dialog.setOnDismissListener(new StockToBankDismissListener2(this));
            dialog.show();
        }
    }

    private void fillSpinner(String[] items) {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                getContext(), android.R.layout.simple_spinner_item, items);
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
    }

    /**
     * Always 0, whatever the argument.
     */
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    /**
     * Registers again on every call. The returned id is what requests are sent with.
     */
    public int getInstanceid() {
        try {
            instanceId = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
        return instanceId;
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
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.confirmButton) {
            String bankPassword = inputOne.getText().toString();
            String fundPassword = inputTwo.getText().toString();
            String amount = inputThree.getText().toString();
            // Only visible fields are required; a field hidden by the server is sent as it is.
            if (inputOne.getVisibility() == View.VISIBLE && "".equals(bankPassword)) {
                showMessage(getResources().getString(StringRes.promptSecondFieldEmpty));
            } else if (inputTwo.getVisibility() == View.VISIBLE && "".equals(fundPassword)) {
                showMessage(getResources().getString(StringRes.promptThirdFieldEmpty));
            } else if (inputThree.getVisibility() == View.VISIBLE && "".equals(amount)) {
                showMessage(getResources().getString(StringRes.promptFirstFieldEmpty));
            } else {
                // The bank goes as the spinner's position, -1 with none selected, not as its text.
                // The balance (102) is not sent, hence ctrlcount=4. For example, the second bank
                // and 500 give ctrlvalue_0=1 and ctrlvalue_3=500. reqctrl 6012 submits, and 3015
                // comes back to confirm.
                String commonParams = new StringBuilder(
                        "ctrlcount=4\r\nctrlid_0=118\r\nctrlvalue_0=")
                        .append(spinner.getSelectedItemPosition())
                        .append("\r\nctrlid_1=99\r\nctrlvalue_1=").append(bankPassword)
                        .append("\r\nctrlid_2=100\r\nctrlvalue_2=").append(fundPassword)
                        .append("\r\nctrlid_3=101\r\nctrlvalue_3=").append(amount)
                        .append("\r\nreqctrl=6012").toString();
                RequestSender.submitRequest(FRAME_ID, PAGE_ID, getInstanceid(), commonParams);
            }
        } else if (id == IdRes.closeButton) {
            // Close clears the page state instead of sending anything.
            RequestSender.postClearState(new ClearStateMessage(1));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        spinner = (Spinner) findViewById(IdRes.bankSpinner);
        inputOne = (EditText) findViewById(IdRes.inputOne);
        inputTwo = (EditText) findViewById(IdRes.inputTwo);
        inputThree = (EditText) findViewById(IdRes.inputThree);
        statusText = (TextView) findViewById(IdRes.statusText);
        confirmButton = (Button) findViewById(IdRes.confirmButton);
        confirmButton.setOnClickListener(this);
        closeButton = (Button) findViewById(IdRes.closeButton);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        // Unregistered so replies stop reaching a removed page.
        ClientRegistry.unregisterClient(this);
    }

    @Override
    public void parseRuntimeParam(Payload payload) {
        Object data = null;
        if (payload != null) {
            data = payload.getData();
        }
        if (data instanceof ErrorResponse) {
            ErrorResponse response = (ErrorResponse) data;
            showMessageDialog(response.getTitle(), response.getContent());
        }
    }

    @Override
    public void receive(PacketInfo response) {
        // Each of the five controls is either hidden or read, in the order of ctrlIds.
        if (response instanceof PacketDetail) {
            PacketDetail msg = (PacketDetail) response;
            for (int i = 0; i < ctrlIds.length; i++) {
                // Bit 0x08000000 set for a control means its widget is hidden.
                if ((msg.getIntValue(ctrlIds[i]) & 0x08000000) == 0x08000000) {
                    // Nothing shown here makes a hidden control visible again, and hidden fields
                    // skip the empty checks in onClick.
                    switch (ctrlIds[i]) {
                    case 118:
                        hideViewDelayed(spinner, View.GONE);
                        break;
                    case 99:
                        hideViewDelayed(inputOne, View.GONE);
                        break;
                    case 100:
                        hideViewDelayed(inputTwo, View.GONE);
                        break;
                    case 101:
                        hideViewDelayed(inputThree, View.GONE);
                        break;
                    case 102:
                        hideViewDelayed(statusText, View.GONE);
                        break;
                    default:
                        break;
                    }
                } else {
                    String ctrlValue = msg.getCtrlValue(ctrlIds[i]);
                    if (ctrlIds[i] == 118) {
                        // Refilled only when the bank list changes, keeping the selection.
                        if (ctrlValue != null && !ctrlValue.equals(lastStatus)) {
                            lastStatus = ctrlValue;
                            // The list text is split into spinner items on the UI thread.
                            post(new StockToBankSplitTextTask(this, ctrlValue));
                        }
                    } else if (ctrlIds[i] == 102 && ctrlValue != null && !"".equals(ctrlValue)) {
                        // The balance is the text between the first and second newline.
                        int first = ctrlValue.indexOf('\n');
                        // For example, "x\n12345.67\ny" gives first=1, second=10 and balance
                        // "12345.67". With fewer than two newlines, second is not above first and
                        // nothing is shown.
                        int second = ctrlValue.indexOf('\n', first + 1);
                        if (second > first) {
                            String balance = ctrlValue.substring(first + 1, second);
                            // The literal text "null" is never shown as a balance.
                            if (!"null".equals(balance)) {
                                post(new StockToBankSetTextTask(this, balance));
                            }
                        }
                    }
                }
            }
        } else if (response instanceof ErrorResponse) {
            ErrorResponse msg = (ErrorResponse) response;
            // 3015 asks for the transfer confirmation; all other texts are shown as they are.
            if (msg.getId() == 3015) {
                post(new StockToBankResponseTask(this, response));
            } else {
                post(new StockToBankRecordTask(this, msg));
            }
        }
    }

    @Override
    public void request() {
        // Asks for the page with no params. The reply comes to receive.
        RequestSender.requestPageData(FRAME_ID, PAGE_ID, getInstanceid(), "");
    }

    @Override
    public void unlock() {
    }

}
