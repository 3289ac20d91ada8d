/*
 * Bank-to-securities transfer page that binds its form after inflation, sends the form through
 * RequestSender, and updates itself from incoming packets. The confirm and submit buttons check
 * their visible fields in order, then send a CRLF-separated key=value request with reqctrl 6011 or
 * 6015 under fixed frame and page ids. The close button posts a clear-state message instead.
 * receive() hides controls whose flag bit is set and fills the spinner or status text from the
 * other values. Error responses go to task objects, and every view change from receive is deferred
 * with post.
 */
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

import unnamed.BankToStockCancelListener2;
import unnamed.BankToStockCloseListener2;
import unnamed.BankToStockClickNoop;
import unnamed.BankToStockDismissListener2;
import unnamed.BankToStockRecordTask;
import unnamed.BankToStockResponseTask;
import unnamed.BankToStockSetTextTask;
import unnamed.BankToStockSetVisibility;
import unnamed.BankToStockSplitTextTask;
import unnamed.BankToStockTransferClick;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.PacketDetail;
import unnamed.ErrorResponse;
import unnamed.IdRes;
import unnamed.ClientRegistry;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.StringRes;

public class DyhBankToStock extends LinearLayout implements View.OnClickListener,
        PacketReceiver, PageLifecycle {

    /**
     * receive walks these ids in this order: 116 is the spinner, 96 and 97 are the first two
     * inputs, 103 and 120 are the last two, and 104 is the status text.
     */
    private static final int[] ctrlIds = { 116, 96, 97, 103, 120, 104 };
    public static final int FRAME_ID = 2621;
    public static final int PAGE_ID = 1826;
    private Button closeButton;
    private Button confirmButton;
    /**
     * Stays -1 until ClientRegistry registration succeeds.
     */
    private int instanceId = -1;
    private EditText inputOne;
    private EditText inputTwo;
    private EditText inputThree;
    private EditText inputFour;
    private EditText inputFive;
    /**
     * Last spinner value applied; it lets receive skip rebuilding the spinner when the same value
     * arrives again.
     */
    private String lastStatus;
    private int pendingMode = 0;
    private int defaultMode = 1;
    private TextView statusText;
    private Button submitButton;
    private Spinner spinner;

    public DyhBankToStock(Context context) {
        this(context, null);
    }

    public DyhBankToStock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 供回调任务访问
    public static TextView getStatusTextOf(DyhBankToStock stock) {
        return stock.statusText;
    }

    public static void showConfirmDialogOf(DyhBankToStock stock, PacketInfo response) {
        stock.showConfirmDialog(response);
    }

    public static void showMessageOf(DyhBankToStock stock, String title, String msg) {
        stock.showMessageDialog(title, msg);
    }

    public static void fillSpinnerOf(DyhBankToStock stock, String[] items) {
        stock.fillSpinner(items);
    }

    /**
     * Posting delays the visibility change until the view's message queue runs it.
     */
    private void hideViewDelayed(View view, int hideState) {
        post(new BankToStockSetVisibility(this, view, hideState));
    }

    /**
     * Only an ErrorResponse produces a dialog; its buttons and dismissal are handled by separate
     * listener objects.
     */
    private void showConfirmDialog(PacketInfo response) {
        Dialog dialog;
        if (response instanceof ErrorResponse) {
			dialog = new AlertDialog.Builder(getContext()).setTitle("银证转证券确认")
					.setMessage(((ErrorResponse) response).getContent())
					.setPositiveButton("确定", new BankToStockTransferClick(this))
					.setNegativeButton("取消", new BankToStockCancelListener2(this))
					.create();

            dialog.setOnDismissListener(new BankToStockCloseListener2(this));
            dialog.show();
        }
    }

    private void showMessage(String msg) {
        showMessageDialog(null, msg);
    }

    /**
     * A null or empty message shows nothing; a missing title is replaced by the default prompt
     * text.
     */
    private void showMessageDialog(String title, String msg) {
        if (msg != null && !"".equals(msg)) {
            if (title == null || "".equals(title)) {
                title = "提示：";
            }
            Dialog dialog = new AlertDialog.Builder(getContext()).setTitle(title)
                    .setMessage(msg).setPositiveButton("确定", new BankToStockClickNoop(this))
                    .create();
            dialog.setOnDismissListener(new BankToStockDismissListener2(this));
            dialog.show();
        }
    }

    /**
     * Installs a new adapter with the platform's simple spinner layouts on each call; the spinner
     * must already be bound in onFinishInflate.
     */
    private void fillSpinner(String[] items) {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                getContext(), android.R.layout.simple_spinner_item, items);
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    /**
     * Registers again on every call and returns the new id; if registration throws, the previous
     * value is returned, which starts at -1.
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
        // The spinner position is read up front and sent as the value of control 116 in both
        // requests.
        String paramOne, paramTwo, paramThree;
        int id = v.getId();
        int selectedItemPosition = spinner.getSelectedItemPosition();
        if (id == IdRes.confirmButton) {
            paramOne = inputOne.getText().toString();
            // Only a visible field is required, so a hidden field can be sent empty; the first
            // empty visible field stops the request with a prompt.
            if (inputOne.getVisibility() == View.VISIBLE
                    && (paramOne == null || "".equals(paramOne))) {
                showMessage(getResources().getString(StringRes.promptFirstFieldEmpty));
            } else {
                paramTwo = inputTwo.getText().toString();
                if (inputTwo.getVisibility() == View.VISIBLE
                        && (paramTwo == null || "".equals(paramTwo))) {
                    showMessage(getResources().getString(StringRes.promptSecondFieldEmpty));
                } else {
                    paramThree = inputThree.getText().toString();
                    if (inputThree.getVisibility() == View.VISIBLE
                            && (paramThree == null || "".equals(paramThree))) {
                        showMessage(getResources().getString(StringRes.promptThirdFieldEmpty));
                    } else {
                        // Example: position 2 and fields a, b, c give ctrlcount=4, then ids 116,
                        // 96, 97, 98 with values 2, a, b, c, then reqctrl=6011, each pair on its
                        // own CRLF line.
                        String commonParams = (new StringBuilder(
                                "ctrlcount=4\r\nctrlid_0=116\r\nctrlvalue_0="))
                                .append(selectedItemPosition)
                                .append("\r\nctrlid_1=96\r\nctrlvalue_1=")
                                .append(paramOne).append("\r\nctrlid_2=97\r\n")
                                .append("ctrlvalue_2=").append(paramTwo)
                                .append("\r\nctrlid_3=98\r\nctrlvalue_3=")
                                .append(paramThree).append("\r\nreqctrl=6011")
                                .toString();
                        RequestSender.submitRequest(FRAME_ID, PAGE_ID, getInstanceid(),
                                commonParams);
                    }
                }
            }
        } else if (id == IdRes.submitButton) {
            paramOne = inputFour.getText().toString();
            if (inputFour.getVisibility() == View.VISIBLE
                    && (paramOne == null || "".equals(paramOne))) {
                showMessage(getResources().getString(StringRes.promptFirstFieldEmpty));
            } else {
                paramTwo = inputFive.getText().toString();
                if (inputFive.getVisibility() == View.VISIBLE
                        && (paramTwo == null || "".equals(paramTwo))) {
                    showMessage(getResources().getString(StringRes.promptOtherSecondFieldEmpty));
                } else {
                    // The second form sends three controls, 116, 103 and 120, with reqctrl=6015.
                    String commonParams = new StringBuilder(
                            "ctrlcount=3\r\nctrlid_0=116\r\nctrlvalue_0=")
                            .append(selectedItemPosition)
                            .append("\r\nctrlid_1=103\r\nctrlvalue_1=")
                            .append(paramOne).append("\r\nctrlid_2=120\r\n")
                            .append("ctrlvalue_2=").append(paramTwo)
                            .append("\r\nreqctrl=6015").toString();
                    RequestSender.submitRequest(FRAME_ID, PAGE_ID, getInstanceid(),
                            commonParams);
                }
            }
        } else if (id == IdRes.closeButton) {
            // Close sends no request; it posts a clear-state message with argument 1.
            RequestSender.postClearState(new ClearStateMessage(1));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every id must exist in the layout, or the setOnClickListener calls below throw
        // NullPointerException.
        spinner = (Spinner) findViewById(IdRes.bankSpinner);
        inputOne = (EditText) findViewById(IdRes.inputOne);
        inputTwo = (EditText) findViewById(IdRes.inputTwo);
        inputThree = (EditText) findViewById(IdRes.inputThree);
        inputFour = (EditText) findViewById(IdRes.inputFour);
        inputFive = (EditText) findViewById(IdRes.inputFive);
        statusText = (TextView) findViewById(IdRes.statusText);
        confirmButton = (Button) findViewById(IdRes.confirmButton);
        confirmButton.setOnClickListener(this);
        submitButton = (Button) findViewById(IdRes.submitButton);
        submitButton.setOnClickListener(this);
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
        // Undoes the ClientRegistry registration made by getInstanceid.
        ClientRegistry.unregisterClient(this);
    }

    @Override
    public void parseRuntimeParam(Payload payload) {
        Object data = null;
        // A null payload, or data that is not an ErrorResponse, is ignored.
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
        if (response instanceof PacketDetail) {
            PacketDetail msg = (PacketDetail) response;
            for (int length = ctrlIds.length, i = 0; i < length; i++) {
                // If the masked bit is set, the matching view is hidden with GONE; otherwise the
                // control's text value is read, and only 116 and 104 use it.
                if ((msg.getIntValue(ctrlIds[i]) & 134217728) == 134217728) {
                    switch (ctrlIds[i]) {
                    case 116:
                        hideViewDelayed(spinner, View.GONE);
                        break;
                    case 96:
                        hideViewDelayed(inputOne, View.GONE);
                        break;
                    case 97:
                        hideViewDelayed(inputTwo, View.GONE);
                        break;
                    case 103:
                        hideViewDelayed(inputFour, View.GONE);
                        break;
                    case 120:
                        hideViewDelayed(inputFive, View.GONE);
                        break;
                    case 104:
                        hideViewDelayed(statusText, View.GONE);
                        break;
                    default:
                        break;
                    }
                } else {
                    String ctrlValue = msg.getCtrlValue(ctrlIds[i]);
                    switch (ctrlIds[i]) {
                    case 116:
                        // The spinner is refreshed only when the value differs from lastStatus; a
                        // null value neither refreshes it nor updates lastStatus.
                        if ((lastStatus != null && !lastStatus
                                .equals(ctrlValue)) || lastStatus == null) {
                            if (ctrlValue != null) {
                                lastStatus = ctrlValue;
                                post(new BankToStockSplitTextTask(this,
                                        ctrlValue));
                            }
                        }
                        break;
                    case 104:
                        if (ctrlValue != null && !"".equals(ctrlValue)) {
                            try {
                                // Takes the text between the first and second newline, so
                                // "x\nReady\nmore" yields "Ready". With no second newline,
                                // substring throws, the exception is swallowed, and the status
                                // text stays unchanged.
                                int position = ctrlValue
                                        .indexOf('\n');
                                String statusValue = ctrlValue.substring(
                                        position + 1, ctrlValue.indexOf(
                                                '\n',
                                                position + 1));
                                // The literal string "null" is not shown.
                                if (statusValue != null
                                        && !"null".equals(statusValue)) {
                                    post(new BankToStockSetTextTask(this,
                                            statusValue));
                                }
                            } catch (Exception e) {
                            }
                        }
                        break;
                    default:
                        break;
                    }
                }
            }
        } else if (response instanceof ErrorResponse) {
            ErrorResponse msg = (ErrorResponse) response;
            // Id 3014 goes to the response task and any other id to the record task, both posted
            // to the view's queue.
            if (msg.getId() == 3014) {
                post(new BankToStockResponseTask(this, response));
            } else {
                post(new BankToStockRecordTask(this, msg));
            }
        }
    }

    @Override
    public void request() {
        // Page data is requested with an empty parameter string.
        String commonParams = "";
        RequestSender.requestPageData(FRAME_ID, PAGE_ID, getInstanceid(), commonParams);
    }

    @Override
    public void unlock() {
    }

}
