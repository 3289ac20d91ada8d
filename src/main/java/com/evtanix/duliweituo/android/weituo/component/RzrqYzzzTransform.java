/*
 * Form for moving funds between accounts, working in one of two modes read from a styled
 * attribute. The mode picks the control ids that are handled, the optional views that are looked
 * up and the request code that is sent. request() asks for the initial data. receive() handles
 * each PacketDetail: for every control id it either hides that control's view when a flag bit is
 * set, or posts an updater carrying the value from the second line of its text. ErrorResponse
 * packets go to TransformMessageHandler. onClick validates the inputs, builds a newline-separated
 * key=value body, sends it, and signals the handler. Static forwarders let the handler and click
 * listeners reach private views and methods.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BankNameUpdater;
import unnamed.ValueTextUpdater;
import unnamed.TransferableAmountUpdater;
import unnamed.SetVisibilityTask;
import unnamed.TransformDismissClickListener;
import unnamed.TransformConfirmClickListener;
import unnamed.TransformCancelClickListener;
import unnamed.TransformSubmitClickListener;
import unnamed.TransformMessageHandler;
import unnamed.AppFrameHolder;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.PacketDetail;
import unnamed.ErrorResponse;
import unnamed.ResourceId;
import unnamed.StringRes;
import unnamed.AttrIds;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;

/**
 * 资金帐号转账，组件实现
 */
public class RzrqYzzzTransform extends LinearLayout
implements PageLifecycle, PacketReceiver, View.OnClickListener {
    
    /** Mode one. */
    private static final int[] modeOneIds =
    {
        36701, 36702, 36703, 36704, 36706, 36707
    };
    
    /** Mode two. */
    private static final int[] modeTwoIds =
    {
        36701, 36702, 36703, 36704, 36705
    };
    
    /**
     * Looked up in both modes; pressing it sends the transfer request.
     */
    private Button transferButton;
    
    private TextView titleView;
    
    /**
     * Found under the fund-account id; its text is sent as ctrlvalue_0 for control 36702.
     */
    private EditText firstInput;
    
    /**
     * Found under the currency id; its text is sent as ctrlvalue_1 for control 36703.
     */
    private EditText secondInput;
    
    private EditText amountInput;
    
    /**
     * Looked up only in mode 1 and null otherwise, as are fundPasswordInput and confirmButton.
     */
    private EditText bankPasswordInput;
    
    private EditText fundPasswordInput;
    
    private Button confirmButton;
    
    /**
     * Looked up only in mode 2 and null in mode 1.
     */
    private TextView resultView;
    
    /**
     * Receives what=3 with an ErrorResponse in obj, what=4 after a transfer is sent, and what=5
     * after a confirmation is sent.
     */
    private TransformMessageHandler handler;
    
    /**
     * Read from attribute index 0 with a default of 1. The one-argument constructor never reads
     * it, so it stays 0 there.
     */
    private int mode;
    
    /**
     * Points at modeOneIds or modeTwoIds; it decides which controls receive() handles.
     */
    private int[] controlIds;
    
    /**
     * Tags every request this form sends; it keeps the int default 0 if registration throws.
     */
    private int requestId;
    

    public RzrqYzzzTransform(Context context) {
        super(context);
    }

    public RzrqYzzzTransform(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Relies on mode being set already, which is why the attribute constructor calls init before
     * inflation finishes.
     */
    private void initViews(){
    	try {
            requestId = ClientRegistry.register(this);
        } catch (RegistryException e1) {
            e1.printStackTrace();
        }
        handler = new TransformMessageHandler(this, null);
        titleView = (TextView) findViewById(ResourceId.bankNameView);
        firstInput = (EditText) findViewById(ResourceId.fundAccountInput);
        amountInput = (EditText) findViewById(ResourceId.transferAmountInput);
        secondInput = (EditText) findViewById(ResourceId.currencyInput);
        transferButton = (Button) findViewById(ResourceId.transferButton);
        transferButton.setOnClickListener(this);
        // Mode 1 adds the two password fields and the confirm button, while mode 2 adds only the
        // result view; any other mode adds neither.
        if (mode == 1) {
            controlIds = modeOneIds;
            bankPasswordInput = (EditText) findViewById(ResourceId.bankPasswordInput);
            fundPasswordInput = (EditText) findViewById(ResourceId.fundPasswordInput);
            confirmButton = (Button) findViewById(ResourceId.transferConfirmButton);
            confirmButton.setOnClickListener(this);
        }else if(mode == 2){
            controlIds = modeTwoIds;
            resultView = (TextView) findViewById(ResourceId.transferResultView);
        }
    }
    
    /**
     * 设置View可见性
     * @param view
     * @param visibility
     */
    private void setViewVisibility(View view, int visibility){
        // View.post queues the change on the UI thread, so receive() can hide views without
        // running on it.
        post(new SetVisibilityTask(this, view, visibility));
    }
    
    /**
     * 请求
     */
	public void request() {
        // Sends an empty body; mode 1 and mode 2 use different request codes, and any other mode
        // sends nothing.
        if(mode == 1){
            RequestSender.send(2606, 1996, requestId, "");
        }else if(mode == 2){
            RequestSender.send(2606, 1998, requestId, "");
        }
    }
	
	public void init(Context context, AttributeSet attrs){
        TypedArray typedArray =
            context.obtainStyledAttributes(attrs, AttrIds.rzrqYzzzTransform);
        // Index 0 is the first attribute in the rzrqYzzzTransform styleable; if it is absent, mode
        // 1 is used.
        mode = typedArray.getInt(0, 1);
        if (mode == 1) {
        }else if(mode == 2){
        }
        // The TypedArray is recycled once the value has been read, as TypedArray requires.
        typedArray.recycle();
    }

    @Override
    public void parseRuntimeParam(Payload _bundle) {
        
    }

    
	public void receive(PacketInfo msg) {
	    // Only ids in controlIds are read, so a control outside the current mode's list, such as
	    // 36705 in mode 1, is never touched.
	    if (msg instanceof PacketDetail) {
	        PacketDetail controlMessage = (PacketDetail) msg;
	        int length = controlIds.length;
	        int flags;
	        boolean disabled;
	        for(int i = 0; i < length; i++){
                flags = controlMessage.getIntValue(controlIds[i]);
	            // Tests one flag bit: flags 0x8000001 has it set and hides the view, while
	            // 0x0000001 does not and falls through to the value path.
	            disabled = (flags & 0x8000000) == 0x8000000;
	            if (disabled){
	                switch (controlIds[i]) {
                    case 36701:// 银行名称
                        setViewVisibility(titleView, View.GONE);
                        break;
                    case 36702:// 资金帐号
                        setViewVisibility(firstInput, View.GONE);
                        break;
                    case 36703:// 币种
                        setViewVisibility(secondInput, View.GONE);
                        break;
                    case 36704:// 转账金额
                        setViewVisibility(amountInput, View.GONE);
                        break;
                    case 36705:// 返回结果
                        setViewVisibility(resultView, View.GONE);
                        break;
    
                    case 36706:// 银行密码
                        setViewVisibility(bankPasswordInput, View.GONE);
                        break;
                    case 36707:// 资金密码
                        setViewVisibility(fundPasswordInput, View.GONE);
                        break;
                    default:
                        break;
                    }
                }else{
                    // Text is split on newlines and only the second line is used; "label\nABC"
                    // yields "ABC". Text with one line, or an empty or literal "null" second line,
                    // is skipped.
                    String text = controlMessage.getText(controlIds[i]);
                    if (text == null) {
                        continue;
                    }
                    String controlValue = "";
                    String[] splitArray = text.split("\n");
                    if(splitArray.length > 1){
                        controlValue = splitArray[1];
                        if(controlValue==null || "".equals(controlValue) ||
                                "null".equals(controlValue)){
                            continue;
                        }
                    }else{
                        continue;
                    }
                    switch (controlIds[i]) {
                    case 36701:// 银行名称
                        if(!"".equals(controlValue) && controlValue!=null){
                            post(new BankNameUpdater(this, controlValue));
                        }
                        break;
                    // Account and currency values cause no display update here; handleQueryResult
                    // fills the account field instead.
                    case 36702:// 资金帐号
                        break;
                    case 36703:// 币种
                        break;
                    case 36704:// 转账金额
                        if(controlValue==null||"".equals(controlValue)){
                            continue;
                        }
                        int startid;
                        int result;
                        try {
                            // The value is taken from between the first and second '\n'. When
                            // either is missing, the start or end of the value is used instead.
                            startid = controlValue.indexOf('\n');
                            // controlValue comes from a split on '\n' and so has no newline. For
                            // "1000.00", startid is -1, result is -1 and becomes 7, and mes is the
                            // whole "1000.00".
                            result = controlValue.indexOf('\n', startid + 1);
                            if(result < 0){
                                result = controlValue.length();
                            }
                            String mes = controlValue.substring(startid + 1, result);
                            if(mes==null || "null".equals(mes)){
                                continue;
                            }
                            // Posting keeps the text update on the UI thread, like the other
                            // updaters.
                            post(new ValueTextUpdater(this, mes));
                        }
                        catch (Exception e) {
                            // malformed value, ignored
                        }
                        break;
                    case 36705:// 返回结果
                        if(!"".equals(controlValue) && controlValue!=null){
                            // In mode 2 the value of control 36705 is posted to
                            // TransferableAmountUpdater.
                            post(new TransferableAmountUpdater(this, controlValue));
                        }
                        break;
                    case 36706:// 银行密码
                        
                        break;
                    case 36707:// 资金密码
                        break;
                    default:
                        break;
                    }
                }
	        }
	    }else if(msg instanceof ErrorResponse){//处理信息提示框
	        // The response travels in obj with what=3, and the handler decides how to show it.
	        ErrorResponse alertMsg = (ErrorResponse) msg;
	        Message mess = new Message();
	        int code = alertMsg.getCode();
	        mess.what = 3;
	        mess.obj = alertMsg;
	        handler.sendMessage(mess);
	    }
	}
	
	/**
     * 处理查询结果
     * @param controlMessage
     */
    private void handleQueryResult(PacketDetail controlMessage){
        // Reached only through forwardQueryResult. It writes the second line of control 36702's
        // text into firstInput when that line is non-empty, and calls setText directly instead of
        // posting.
        if (controlMessage == null) {
            return;
        }
        String bankName = "";
        String assetAccount = "";
        String[] splitArray = null;
        String text = controlMessage.getText(36701);
        if(text != null){
            splitArray = text.split("\n");
            if(splitArray.length > 1){
                bankName = splitArray[1];
            }
        }
        text = controlMessage.getText(36702);
        if(text != null){
            splitArray = text.split("\n");
            if(splitArray.length > 1 && !"".equals(splitArray[1]) && splitArray[1] != null){
                assetAccount = splitArray[1];
                if(firstInput != null){
                    firstInput.setText(assetAccount);
                }
            }
        }
    }
    
    /**
     * 显示结果信息
     * @param bean
     */
    private void showResultDialog(ErrorResponse bean){
        // Codes 3014 and 3015 get a dialog with a fixed title and confirm and cancel buttons, and
        // the code goes to the confirm listener. Other codes get the server's title with a single
        // close button. Nothing is shown when both title and message are null.
        if (bean == null) {
            return;
        }
        String title = bean.getTitle();
        String message = bean.getMessage();
        if(title!=null || message!=null){
            AlertDialog.Builder builder;
            int code = bean.getCode();
            if(code==3014||code==3015){
                builder =
                new AlertDialog.Builder(RzrqYzzzTransform.this.getContext()).setTitle(
                        RzrqYzzzTransform.this.getResources().getString(
                                StringRes.dialogTitle)).setMessage(message)
                        .setPositiveButton(getResources().getString(StringRes.dialogConfirm),
                                new TransformConfirmClickListener(this, code))
                        .setNegativeButton(getResources().getString(StringRes.dialogCancel),
                                new TransformCancelClickListener(this));
            }else{
                builder =
                // 系统提示信息框
                new AlertDialog.Builder(RzrqYzzzTransform.this.getContext()).setTitle(title)
                        .setMessage(message).setNegativeButton(
                                getResources().getString(StringRes.dialogClose),
                                new TransformSubmitClickListener(this));
            }
            AlertDialog diag = builder.create();
            diag.show();
        }
    }
    
    /**
     * 隐藏输入法
     */
    public void closeInputChanged() {
        // The activity comes from the app frame holder, not from this view's context.
        Activity activity = AppFrameHolder.getAppFrame().getFrame().getActivity();
        InputMethodManager imm = (InputMethodManager)activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        
        if (imm != null && activity != null) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
    
    @Override
    public void unlock() {
        
    }

    @Override
    public void lock() {
        
    }

    @Override
    public void onPageFinishInflate() {
        
    }

    @Override
    public void onActivity() {
        
    }

    @Override
    public void onForeground() {
        
    }

    @Override
    public void onBackground() {
        // Closes the soft keyboard when the page moves to the background.
        closeInputChanged();
    }

    @Override
    public void onRemove() {
        
    }

    public int OnNotifyProcess(String name) {
        return 0;
    }

    @Override
    public void onClick(View view) {
        StringBuffer content = null;
        String firstText = null;
        String secondText = null;
        String amountText = null;
        /*
         * 转账
         */
        if (view == transferButton) {
            amountText = amountInput.getText().toString();
            // The empty check applies only while the amount field is visible. A hidden, empty
            // field is sent as it is.
            if(amountInput.getVisibility() != View.GONE){
                if("".equals(amountText) || amountText == null){
                    showMsgDialog(0, "请输入转账金额");
                    return;
                }
            }
            // Text that is not numeric is rejected with a prompt for the amount.
            if(!"".equals(amountText)){
                double dAmount;
                try {
                    dAmount = Double.parseDouble(amountText);
                } catch (NumberFormatException e) {
                    showMsgDialog(0, "请输入转账金额");
                    return;
                }
                // A value that parses to zero, such as "0.00", is rejected with "转账金额不能为0";
                // negative values pass this check.
                if(dAmount == 0){
                    showMsgDialog(0, "转账金额不能为0");
                    return;
                }
            }
            firstText = firstInput.getText().toString();
            secondText = secondInput.getText().toString();
            // The amount is read again, and this fresh text is what goes into the body.
            amountText = amountInput.getText().toString();
            content = new StringBuffer();
            // Builds six newline-separated key=value lines plus reqctrl; with inputs "A", "B" and
            // "100" the body ends with "ctrlvalue_2=100" and has no trailing newline. Field text
            // is appended as typed.
            content.append("reqctrl=5113")
                   .append("\n")
                   .append("ctrlcount=3")
                   .append("\n")
                   .append("ctrlid_0=36702")
                   .append("\n")
                   .append("ctrlvalue_0=")
                   .append(firstText)
                   .append("\n")
                   .append("ctrlid_1=36703")
                   .append("\n")
                   .append("ctrlvalue_1=")
                   .append(secondText)
                   .append("\n")
                   .append("ctrlid_2=36704")
                   .append("\n")
                   .append("ctrlvalue_2=")
                   .append(amountText);
            // Uses the same mode-to-request-code choice as request().
            if(mode == 1){
                RequestSender.send(2606, 1996, requestId, content.toString());
            }else if(mode == 2){
                RequestSender.send(2606, 1998, requestId, content.toString());
            }
            // Signals the handler with what=4 after the send call returns.
            handler.sendEmptyMessage(4);
        }
        /*
         * 转账确认
         */
        else if(view == confirmButton){
            String passwordText = bankPasswordInput.getText().toString();
            String rmbPasswordText = fundPasswordInput.getText().toString();
            // Each password is required only while its field is visible, so a field hidden by a
            // control flag is sent empty.
            if(bankPasswordInput.getVisibility() != View.GONE){
                if(passwordText == null || "".equals(passwordText)){
                    showMsgDialog(0, "请输入银行密码");
                    return;
                }
            }
            if(fundPasswordInput.getVisibility() != View.GONE){
                if(rmbPasswordText == null || "".equals(rmbPasswordText)){
                    showMsgDialog(0, "请输入资金密码");
                    return;
                }
            }
            content = new StringBuffer();
            // Same layout as the transfer body, with reqctrl=5114 and two controls, the bank and
            // fund passwords.
            content.append("reqctrl=5114")
                   .append("\n")
                   .append("ctrlcount=2")
                   .append("\n")
                   .append("ctrlid_0=36706")
                   .append("\n")
                   .append("ctrlvalue_0=")
                   .append(passwordText)
                   .append("\n")
                   .append("ctrlid_1=36707")
                   .append("\n")
                   .append("ctrlvalue_1=")
                   .append(rmbPasswordText);
            // Always uses the mode-1 code; confirmButton exists only in mode 1.
            RequestSender.send(2606, 1996, requestId, content.toString());
            // Signals the handler with what=5 once the confirmation has been sent.
            handler.sendEmptyMessage(5);
        }
    }
    
    /**
     * Shows a fixed title, the given message and one confirm button handled by
     * TransformDismissClickListener; the code argument is not read here.
     */
    public void showMsgDialog(int code, String message){
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(RzrqYzzzTransform.this.getContext()).setTitle(
                        RzrqYzzzTransform.this.getResources().getString(
                                StringRes.dialogTitle)).setMessage(message)
                        .setPositiveButton("确定", new TransformDismissClickListener(this));
            AlertDialog diag = builder.create();
            diag.show();
        }
    
    /**
     * These static accessors expose the private views and request id to the handler and listener
     * classes.
     */
    public static EditText getFirstInput(RzrqYzzzTransform form){
        return form.firstInput;
    }
    
    public static EditText getSecondInput(RzrqYzzzTransform form){
        return form.secondInput;
    }
    
    public static EditText getAmountInput(RzrqYzzzTransform form){
        return form.amountInput;
    }
    
    public static EditText getBankPasswordInput(RzrqYzzzTransform form){
        return form.bankPasswordInput;
    }
    
    public static EditText getFundPasswordInput(RzrqYzzzTransform form){
        return form.fundPasswordInput;
    }
    
    public static TextView getTitleView(RzrqYzzzTransform form){
        return form.titleView;
    }
    
    public static TextView getResultView(RzrqYzzzTransform form){
        return form.resultView;
    }
    
    public static int getRequestId(RzrqYzzzTransform form){
        return form.requestId;
    }
    
    /**
     * The only path into handleQueryResult from outside the class.
     */
    public static void forwardQueryResult(RzrqYzzzTransform form, PacketDetail msg){
        form.handleQueryResult(msg);
    }
    
    /**
     * The only path into showResultDialog from outside the class.
     */
    public static void forwardDialogMessage(RzrqYzzzTransform form, ErrorResponse item){
        form.showResultDialog(item);
    }


}
