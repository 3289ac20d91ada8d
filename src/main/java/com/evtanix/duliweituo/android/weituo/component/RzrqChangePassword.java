/*
 * Lets the user change a margin-trading password using fields for the old password, the new one
 * and a repeat of the new one, plus a submit button. The two-argument constructor reads mode from
 * the ChangePassword attributes before inflation ends. initViews then maps mode to a function id,
 * may cap the fields at six characters, registers once for the request id used by every submit,
 * and creates the handler. onClick validates locally and reports failures to the handler as codes
 * 3 to 6, or sends request 2605. An ErrorResponse reply goes to the handler as code 1, and
 * displayResult and showMessage are the static entries that open the result dialogs.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Message;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.ErrorResponse;
import unnamed.ResourceId;
import unnamed.StringRes;
import unnamed.AttrIds;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.ChangePasswordFirstClickListener;
import unnamed.ChangePasswordDismissListener;
import unnamed.ChangePasswordSecondClickListener;
import unnamed.ChangePasswordHandler;

public class RzrqChangePassword extends LinearLayout implements PageLifecycle, View.OnClickListener, PacketReceiver {

	private ChangePasswordHandler messageHandler;
	private EditText passwordInput;
	private EditText newPasswordInput;
	private EditText confirmInput;
	private Button submitButton;

	/**
	 * Obtained once in initViews and reused by every submit; it stays -1 if registration throws.
	 */
	private int requestId = -1;
	/**
	 * Sent as the third control value. It stays -1 when mode is neither 1 nor 2, for example when
	 * the one-argument constructor leaves mode at 0.
	 */
	private int functionId = -1;
	private int mode;

	public RzrqChangePassword(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reading the attributes here, before onFinishInflate, is what lets initViews see the
		// configured mode.
		init(context, attrs);
	}

	public RzrqChangePassword(Context context) {
		super(context);
	}

	public int OnNotifyProcess(String msg) {
		return 0;
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {
		hideKeyboard();
	}

	@Override
	public void onForeground() {

	}

	@Override
	public void request() {

	}

	@Override
	public void receive(PacketInfo response) {
		// Only ErrorResponse packets are handled; every other packet is ignored.
		if (response instanceof ErrorResponse) {
			ErrorResponse data = (ErrorResponse) response;
			data.getTitle();
			Message message = new Message();
			message.what = 1;
			message.obj = data;
			messageHandler.sendMessage(message);
		}
	}

	@Override
	public void onRemove() {
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void parseRuntimeParam(Payload param) {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void lock() {

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		passwordInput = (EditText) findViewById(ResourceId.original_password);
		newPasswordInput = (EditText) findViewById(ResourceId.new_password);
		confirmInput = (EditText) findViewById(ResourceId.confirm_password);
		// A config value of exactly 10000 limits all three fields to 6 characters. Any other
		// value, including the default 0, leaves their filters unchanged.
		int type = RequestSender.getConfig().getInt("restrict_rzrq_pass_length", 0);
		if (type == 10000) {
			InputFilter[] filter = new InputFilter[]{new InputFilter.LengthFilter(6)};
			passwordInput.setFilters(filter);
			newPasswordInput.setFilters(filter);
			confirmInput.setFilters(filter);
		}

		submitButton = (Button) findViewById(ResourceId.change_password_btn);
		submitButton.setOnClickListener(this);

		// mode 1 selects function id 1558 and mode 2 selects 1560.
		if (mode == 1) {
			functionId = 1558;
		} else if (mode == 2) {
			functionId = 1560;
		}

		try {
			requestId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}

		messageHandler = new ChangePasswordHandler(this, null);
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
            boolean isError = false;
			String oldPassword = passwordInput.getText().toString();
			String newPassword = newPasswordInput.getText().toString();
			String confirm = confirmInput.getText().toString();

			// Checks run in order and only the first failure is reported: an empty old password
			// sends 3, an empty new password 4, an empty confirmation 5 and a mismatch 6. For
			// example, old filled, new "a" and confirm "b" sends 6.
			if (oldPassword == null || "".equals(oldPassword)) {
                isError = true;
                messageHandler.sendEmptyMessage(3);
            } else if (newPassword == null || "".equals(newPassword)) {
                isError = true;
                messageHandler.sendEmptyMessage(4);
            } else if (confirm == null || "".equals(confirm)) {
                isError = true;
                messageHandler.sendEmptyMessage(5);
            } else if (!newPassword.equals(confirm)) {
                // 两次输入的密码不相符，请重新输入！
                isError = true;
                messageHandler.sendEmptyMessage(6);
            }

            if (!isError) {
				// Parameters are newline-separated key=value lines: reqctrl, then ctrlcount 3,
				// then three ctrlid/ctrlvalue pairs carrying the old password, the new password
				// and functionId. The confirmation field is only compared, never sent.
				StringBuffer bf = new StringBuffer();
				bf.append("reqctrl=2027").append('\n');
				bf.append("ctrlcount=3").append('\n');
				bf.append("ctrlid_0=36708");
				bf.append('\n');
				bf.append("ctrlvalue_0=");
				bf.append(oldPassword);
				bf.append('\n');
				bf.append("ctrlid_1=36709");
				bf.append('\n');
				bf.append("ctrlvalue_1=");
				bf.append(newPassword);
				bf.append('\n');
				bf.append("ctrlid_2=36710");
				bf.append('\n');
				bf.append("ctrlvalue_2=");
				bf.append(functionId);
				int nextRequestId = 2016;
				String params = bf.toString();
				RequestSender.sendParamRequest(2605, nextRequestId, requestId, params);
			}
		}
	}

	/**
	 * These static accessors give code outside the class that holds the instance access to the
	 * private fields and handler.
	 */
	public static EditText getPasswordInput(RzrqChangePassword changePassword) {
		return changePassword.passwordInput;
	}

	public static EditText getNewPasswordInput(RzrqChangePassword changePassword) {
		return changePassword.newPasswordInput;
	}

	public static EditText getConfirmInput(RzrqChangePassword changePassword) {
		return changePassword.confirmInput;
	}

	public static ChangePasswordHandler getMessageHandler(RzrqChangePassword changePassword) {
		return changePassword.messageHandler;
	}

	public static void displayResult(RzrqChangePassword changePassword, ErrorResponse data) {
		changePassword.showResultDialog(data);
	}

	private void showResultDialog(ErrorResponse data) {
		String message = data.getMessage();
		String title = data.getTitle();
		// The dialog appears only when both title and message are non-empty; otherwise the reply
		// shows nothing. Its button listener and its dismiss listener are both given this view.
		if (message != null && !"".equals(message) && title != null && !"".equals(title)) {
			Resources res = getResources();
			String confirm = res.getString(StringRes.confirm);
			AlertDialog resultDialog = new AlertDialog.Builder(getContext())
					.setTitle(title).setMessage(message)
                    .setPositiveButton(confirm, new ChangePasswordFirstClickListener(RzrqChangePassword.this))
                    .create();
			resultDialog.setOnDismissListener(new ChangePasswordDismissListener(RzrqChangePassword.this));
			resultDialog.show();
		}
	}

	public static void showMessage(RzrqChangePassword changePassword, String title, String message) {
		changePassword.showMessageDialog(title, message);
	}

	private void showMessageDialog(String title, String message) {
		// Uses the same non-empty rule as showResultDialog, but with its own button listener and
		// no dismiss listener.
		if (message != null && !"".equals(message) && title != null && !"".equals(title)) {
			Resources res = getResources();
			String confirm = res.getString(StringRes.confirm);
            AlertDialog resultDialog = new AlertDialog.Builder(getContext())
					.setTitle(title)
                    .setMessage(message).setPositiveButton(confirm, new ChangePasswordSecondClickListener(RzrqChangePassword.this)).create();
			resultDialog.show();
		}
	}

	/**
	 * Called from onBackground. It asks the input method manager to hide the soft keyboard for the
	 * window of each of the three fields.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(newPasswordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(confirmInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onPageFinishInflate() {
		
	}
	
	/**
	 * Reads attribute index 0 of the ChangePassword styleable as the mode, defaulting to 1 when it
	 * is unset, then recycles the TypedArray as the platform requires.
	 */
	public void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.ChangePassword);
        mode = a.getInt(0, 1);
        a.recycle();
    }
}
