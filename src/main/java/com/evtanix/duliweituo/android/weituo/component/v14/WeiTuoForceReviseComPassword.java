/*
 * A forced password change form. It checks three entered passwords locally, sends them as one
 * request, and shows the server's reply in a dialog. After inflation, initViews wires the three
 * fields, the submit button and a hidden focus holder, and initInstanceId registers the form with
 * ClientRegistry to get the id used by submit. Going to the foreground or background switches the
 * activity's soft input mode, and going to the background moves focus to the holder so a password
 * field loses focus and its keyboard is hidden. receive runs on the packet thread and posts its
 * dialog task through a handler. For frame 2602 it also dispatches a follow-up message.
 */
package com.evtanix.duliweituo.android.weituo.component.v14;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import unnamed.AppWindow;
import unnamed.PageLifecycle;
import unnamed.DefaultParam;
import unnamed.ErrorResponse;
import unnamed.ClientRegistry;
import unnamed.PasswordDialogClickListener;
import unnamed.PasswordDialogDismissListener;
import unnamed.PasswordDialogSecondClickListener;
import unnamed.PasswordDialogSecondDismissListener;
import unnamed.RegistryException;
import unnamed.ValueMessage;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.PacketInfo;
import unnamed.ShowPasswordErrorTask;
import unnamed.ShowPasswordHintTask;
import unnamed.Payload;
import unnamed.StringRes;

/**
 * 委托强制修改密码框架实现
 * 
 * 
 */
public class WeiTuoForceReviseComPassword extends RelativeLayout implements View.OnClickListener,
        View.OnFocusChangeListener, PageLifecycle, PacketReceiver {

    public static final int FORCE_XIUGAI = 0x3;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    private Button submitButton;

    /**
     * Stays -1 until registration succeeds. A failed registration leaves -1 in the submit request.
     */
    private int instanceId = -1;

    /**
     * Bound to the looper of the thread that built the view. Posted dialog tasks therefore run
     * there, not on the thread that called receive.
     */
    private Handler handler = new Handler();

    /**
     * Guards initViews so that listeners and the focus holder are added only once, even if
     * inflation callbacks repeat.
     */
    private boolean initialized = false;

    /**
     * A zero-size focusable field that is never shown as input. It only takes focus away from the
     * password fields.
     */
    private EditText focusHolder = null;

    public WeiTuoForceReviseComPassword(Context context) {
        this(context, null);
    }

    public WeiTuoForceReviseComPassword(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiTuoForceReviseComPassword(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initViews() {
        if (!initialized) {
            oldPasswordEdit = (EditText) findViewById(ResourceId.oldPasswordEdit);
            newPasswordEdit = (EditText) findViewById(ResourceId.newPasswordEdit);
            confirmPasswordEdit = (EditText) findViewById(ResourceId.confirmPasswordEdit);

            oldPasswordEdit.setOnFocusChangeListener(this);
            newPasswordEdit.setOnFocusChangeListener(this);
            confirmPasswordEdit.setOnFocusChangeListener(this);

            submitButton = (Button) findViewById(ResourceId.submitButton);
            if (submitButton != null) {
                submitButton.setOnClickListener(this);
            }
            initialized = true;

            // Added last, after the flag is set, so it sits above the layout's own children and
            // never takes visible space.
            focusHolder = new EditText(getContext());
            focusHolder.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            focusHolder.setFocusable(true);
            focusHolder.setFocusableInTouchMode(true);
            addView(focusHolder);
        }
    }

    // 展示弹出对话框
    private void showMessage(int id) {
        String dialogTitle = "";
        dialogTitle = getContext().getResources().getString(
                StringRes.dialogConfirm);
        String dialogMessage = "";
        String mimaText = "";
        mimaText =
                getContext().getResources().getString(
                        StringRes.revisePasswordTitle);
        // The message comes from the given resource id. If it is empty, no dialog is shown and the
        // form stays as it is.
        dialogMessage = getContext().getResources().getString(id);
        if (dialogMessage == null || "".equals(dialogMessage)) {
            return;
        }

        Dialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(mimaText)
                .setMessage(dialogMessage)
                .setPositiveButton(dialogTitle,
                        new PasswordDialogClickListener(
                                WeiTuoForceReviseComPassword.this)).create();
        dialog.setOnDismissListener(new PasswordDialogDismissListener(
                WeiTuoForceReviseComPassword.this));
        dialog.show();
    }

    // 展示服务器返回的错误信息和成功信息
    public static void showDialogFor(WeiTuoForceReviseComPassword frame,
            String errorCode, String errorInfo) {
        // A static entry point for posted tasks, so they can show the server's reply without
        // touching the private method.
        frame.showDialog(errorCode, errorInfo);
    }

    // 展示弹出对话框
    private void showDialog(String errorCode, String errorInfo) {
        String dialogTitle = "";
        dialogTitle = getContext().getResources().getString(
                StringRes.dialogConfirm);
        // The title is the error code followed by a colon. The positive button uses the shared
        // confirm label.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(errorCode + ":")
                .setMessage(errorInfo)
                .setPositiveButton(dialogTitle,
                        new PasswordDialogSecondClickListener(
                                WeiTuoForceReviseComPassword.this)).create();
        dialog.setOnDismissListener(new PasswordDialogSecondDismissListener(
                WeiTuoForceReviseComPassword.this));
        dialog.show();
    }

    private void adjustSoftInput(boolean resize) {
        AppWindow appWindow = RequestSender.getAppWindow();
        if (null != appWindow) {
            Activity activity = appWindow.getActivity();
            if (null != activity) {
                // Resize keeps the fields visible above the keyboard while the keyboard starts
                // hidden. Pan is restored when the form goes to the background.
                if (resize) {
                    activity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
							WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                } else {
                    activity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }
        }
    }

    /**
     * 获得instanceid
     */
    private void initInstanceId() {
        try {
            instanceId = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    /**
     * Registers again on every call and returns the id, or the previous id if registration throws.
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
        // Soft input mode is changed only on API 14 and later. The focus move below happens on
        // every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            adjustSoftInput(false);
        }
        // Moving focus to the holder fires onFocusChange(false) on the focused password field,
        // which hides the keyboard.
        focusHolder.requestFocus();
        focusHolder.requestFocusFromTouch();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        if (v == submitButton) {
            String oldPassword = oldPasswordEdit.getText().toString();
            String newPassword = newPasswordEdit.getText().toString();
            String confirmPassword = confirmPasswordEdit.getText().toString();
            // 强制性修改判断
            if (oldPassword == null || "".equals(oldPassword)) {
                // The checks run in order: old password, new password, confirmation, then a match
                // between new and confirmation. Only the first failure is reported.
                showMessage(StringRes.oldPasswordEmpty);
            } else if (newPassword == null || "".equals(newPassword)) {
                showMessage(StringRes.newPasswordEmpty);
            } else if (confirmPassword == null || "".equals(confirmPassword)) {
                showMessage(StringRes.confirmPasswordEmpty);
            } else if (!newPassword.equals(confirmPassword)) {
                // 新交易密码与确认密码不一致
                showMessage(StringRes.passwordMismatch);
            } else {
                // Builds CRLF-separated key=value lines: a count of 3, three ctrlid/ctrlvalue
                // pairs in old, new, confirm order, and reqctrl=3810. For example, old "a" and new
                // "b" give ctrlvalue_0=a, ctrlvalue_1=b and ctrlvalue_2=b.
                String requestParams = "ctrlcount=3\r\nctrlid_0=36630\r\n"
                        + "ctrlvalue_0=" + oldPassword + "\r\n"
                        + "ctrlid_1=36631\r\n" + "ctrlvalue_1=" + newPassword
                        + "\r\n" + "ctrlid_2=36632\r\n" + "ctrlvalue_2="
                        + confirmPassword + "\r\n" + "reqctrl=3810";
                // Sent immediately with the registered instance id, so a failed registration sends
                // -1.
                RequestSender.requestImmediately(2614,
                        1833, instanceId, requestParams);
            }
        }

    }

    @Override
    protected void onFinishInflate() {
        initViews();
        // Registration follows view setup, so the id exists before the user can submit.
        initInstanceId();
        super.onFinishInflate();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof EditText) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (hasFocus) {
				// Any EditText that gains focus forces the keyboard open, and losing focus hides
				// it for that field's window.
				imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
			} else {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
        }
    }

    @Override
    public void onForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            adjustSoftInput(true);
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        ClientRegistry.unregisterClient(this);
    }

    @Override
    public void parseRuntimeParam(Payload payload) {

    }

    @Override
    public void receive(PacketInfo sm) {
        String errorCode = null;
        String errorInfo = null;
        // A reply for frame 2602 reads its title and content when it is an ErrorResponse. Missing
        // parts are replaced with default prompt and revise-result strings.
        if (sm.getFrameId() == 2602) {
            if (sm instanceof ErrorResponse) {
                ErrorResponse infoItem = (ErrorResponse) sm;
                errorCode = infoItem.getTitle();
                errorInfo = infoItem.getContent();
            }
            if (errorCode == null) {
                errorCode = getContext().getResources().getString(
                        StringRes.defaultPromptTitle);
            }
            if (errorInfo == null) {
                errorInfo = getContext().getResources().getString(
                        StringRes.defaultReviseResult);
            }
            // Forwards the reply packet as parameter type 3, with page 1803 and frame 2602 set
            // before applyDefault. The flag is false, and the message is dispatched before the
            // dialog task is posted.
            ValueMessage msg = new ValueMessage(0, 2602);
            DefaultParam param = new DefaultParam(3, sm);
            param.pageId = 1803;
            param.frameId = 2602;
            param.applyDefault();
            msg.setParam(param);
            msg.setFlag(false);
            RequestSender.dispatch(msg);
            // The dialog is shown later on the handler's thread through the error task.
            handler.post(new ShowPasswordErrorTask(
                    this,errorCode, errorInfo));
        } else {
            // Any other frame gets the same title and content extraction, but uses the general
            // default result and the hint task, and dispatches nothing.
            if (sm instanceof ErrorResponse) {
                ErrorResponse errorOrSuccess = (ErrorResponse) sm;
                errorCode = errorOrSuccess.getTitle();
                errorInfo = errorOrSuccess.getContent();
            }
            if (errorCode == null) {
                errorCode = getContext().getResources().getString(
                        StringRes.defaultPromptTitle);
            }
            if (errorInfo == null) {
                errorInfo = getContext().getResources().getString(
                        StringRes.defaultResult);
            }
            handler.post(new ShowPasswordHintTask(
                    this, errorCode, errorInfo));
        }
    }

    @Override
    public void request() {

    }

    @Override
    public void unlock() {

    }

}
