package com.evtanix.duliweituo.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Timer;

import unnamed.BindMobileHandler2;
import unnamed.BindMobileMessage;
import unnamed.BindMobileTimerTask;
import unnamed.ClientRegistry;
import unnamed.DataRecord;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.ResponseMessage;
import unnamed.SelectionState;
import unnamed.StringRes;
import unnamed.XmlRecordParser;

/**
 * The trading app's bind-mobile form (layout bindMobile, shown in a dialog by WeituoLogin when
 * query_account gives no ckmobile). It binds the entered number through the auth service the same
 * way as the quotes app's form (frame 2016, page 1002, reqtype bind_mobile); while the request
 * runs the selection state is checked, and a timer unchecks it if no reply comes. A reply of type
 * "3" is a remark shown in the form; otherwise code "0" stores the number on the user, and the
 * message is shown in a dialog.
 */
public class BindMobile extends LinearLayout implements View.OnClickListener, PacketReceiver {
	/**
	 * Milliseconds a request may wait for its reply before the timer unchecks the selection state.
	 */
	private static final long REPLY_TIMEOUT = 30000;

	private Dialog dialog;
	private EditText mobileEdit;
	private Button bindButton;
	private TextView promptView;
	private String mobile;
	private Timer timer;
	/**
	 * Bound to the thread that builds the form. Reply messages reach the UI as dialogs through it.
	 */
	private Handler handler = new BindMobileHandler2(this, null);

	public BindMobile(Context context) {
		super(context);
	}

	public BindMobile(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mobileEdit = (EditText) findViewById(ResourceId.bind_mobile_number);
		promptView = (TextView) findViewById(ResourceId.bind_mobile_prompt);
		bindButton = (Button) findViewById(ResourceId.bind_mobile_ok);
		bindButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		String number = mobileEdit.getText().toString().trim();
		// Accepts only a 1 followed by ten digits. Anything else shows the prompt and sends
		// nothing.
		if (!number.matches("^1\\d{10}$")) {
			promptView.setText(StringRes.alert_username_wrong_qs_new);
			return;
		}
		mobile = number;
		request();
	}

	@Override
	public void request() {
		// Stays -1 if registering fails, and the request still goes out with it.
		int instanceId = -1;
		try {
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		// Switched back on only when a bind_mobile reply with items arrives.
		bindButton.setEnabled(false);
		SelectionState selectionState = RequestSender.getSelectionState();
		if (selectionState != null) {
			selectionState.setChecked(true);
		}
		timer = new Timer();
		timer.schedule(new BindMobileTimerTask(this, selectionState), REPLY_TIMEOUT);
		RequestSender.send(2016, 1002, instanceId, "host=auth\r\nurl=verify?reqtype=bind_mobile&mobile=" + mobile);
	}

	@Override
	public void receive(PacketInfo packet) {
		// Only type 4 responses carry the XML reply. Other packets are ignored and leave the timer
		// running.
		if (!(packet instanceof ResponseMessage) || ((ResponseMessage) packet).getType() != 4) {
			return;
		}
		DataRecord record = new DataRecord();
		XmlRecordParser.parseResponse(new ByteArrayInputStream(((ResponseMessage) packet).getBody()), record);
		// A reply to another request, or one without items, leaves this request pending.
		if (!"bind_mobile".equals(record.name) || record.items == null || record.items.size() == 0) {
			return;
		}
		// Cancelled first so the timeout task cannot fire after the reply has been handled.
		if (timer != null) {
			timer.cancel();
		}
		SelectionState selectionState = RequestSender.getSelectionState();
		if (selectionState != null) {
			selectionState.setChecked(false);
		}
		ClientRegistry.unregisterClient(this);
		HashMap item = (HashMap) record.items.get(0);
		// The number is stored only on code "0". The message below is shown whatever the code.
		if ("0".equals(item.get("code")) && RequestSender.getUserInfo() != null) {
			RequestSender.getUserInfo().setMobileRecord(mobile);
		}
		BindMobileMessage message = new BindMobileMessage(this, null);
		message.code = String.valueOf(item.get("type"));
		message.title = (String) item.get("title");
		message.message = (String) item.get("msg");
		handler.obtainMessage(0, message).sendToTarget();
		final boolean bound = "0".equals(item.get("code"));
		// View changes are posted to the UI thread. The dialog closes only when the bind
		// succeeded.
		post(new Runnable() {
			public void run() {
				bindButton.setEnabled(true);
				if (bound && dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Shows a remark on the number in the form.
	 */
	public static void showPrompt(BindMobile bindMobile, TextView target, String message) {
		target.setText(message);
	}

	public static TextView getPromptTarget(BindMobile bindMobile) {
		return bindMobile.promptView;
	}

	public static String getConfirmText(BindMobile bindMobile) {
		return bindMobile.getContext().getString(StringRes.button_ok);
	}
}
