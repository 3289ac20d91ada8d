package com.evtanix.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Timer;

import unnamed.AppGateway;
import unnamed.BindMessage;
import unnamed.BindMobileHandler;
import unnamed.BindMobileTimeoutTask;
import unnamed.ClientRegistry;
import unnamed.DataRecord;
import unnamed.LoadingView;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.RegistryException;
import unnamed.UserInfo;
import unnamed.ResponseMessage;
import unnamed.XmlRecordParser;

/**
 * The quotes app's bind-mobile form (layout page_bind_mobile, shown in a dialog by
 * NavigationBar.createBindMobileDialog): the user enters a mobile number and binds it to the
 * account through the auth service (frame 2016, page 1002, "host=auth", reqtype bind_mobile, as
 * query_account goes). The first item of the bind_mobile reply gives type, code and msg: type "3"
 * is a remark on the number, shown in the form; otherwise code "0" is a bound number, which goes
 * into the session and closes the dialog, and any other code shows the message.
 */
public class BindMobile extends LinearLayout implements View.OnClickListener, PacketReceiver,
		LoadingView {
	/** How long the form waits for a reply before it stops showing the request. */
	private static final long REPLY_TIMEOUT = 30000;

	private Dialog dialog;
	private EditText mobileEdit;
	private Button bindButton;
	private TextView promptView;
	private String mobile;
	private Timer timer;
	private Handler handler = new BindMobileHandler(this, null);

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
		mobileEdit = (EditText) findViewById(R.id.bind_mobile_number);
		promptView = (TextView) findViewById(R.id.bind_mobile_prompt);
		bindButton = (Button) findViewById(R.id.bind_mobile_ok);
		bindButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		String number = mobileEdit.getText().toString().trim();
		// Only 11 digits starting with 1 pass; anything else shows the wrong-number prompt and
		// sends nothing.
		if (!number.matches("^1\\d{10}$")) {
			promptView.setText(R.string.alert_username_wrong_qs_new);
			return;
		}
		mobile = number;
		request();
	}

	@Override
	public void request() {
		int instanceId = -1;
		try {
			// If registering fails, the request still goes out, with instance id -1.
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		showLoading(true);
		// The timeout task runs after 30 s unless receive cancels this timer first.
		timer = new Timer();
		timer.schedule(new BindMobileTimeoutTask(this, this), REPLY_TIMEOUT);
		// Header lines are separated by CRLF; mobile is digits only, so it goes into the query as
		// it is.
		String text = "host=auth\r\nurl=verify?reqtype=bind_mobile&mobile=" + mobile;
		AppGateway.sendRequestPlain(2016, 1002, instanceId, text);
	}

	@Override
	public void receive(PacketInfo packet) {
		// Only text replies (type 4) are read; other packets leave the timer and registration in
		// place.
		if (!(packet instanceof ResponseMessage) || ((ResponseMessage) packet).getType() != 4) {
			return;
		}
		DataRecord record = new DataRecord();
		XmlRecordParser.parseResponse(new ByteArrayInputStream(((ResponseMessage) packet).getBody()), record);
		// Replies to other requests, or replies without items, are ignored and the timer keeps
		// running.
		if (!"bind_mobile".equals(record.name) || record.items == null || record.items.size() == 0) {
			return;
		}
		HashMap item = (HashMap) record.items.get(0);
		BindMessage message = new BindMessage(this, null);
		// String.valueOf turns a missing type into "null", never into null.
		message.type = String.valueOf(item.get("type"));
		message.key = (String) item.get("code");
		message.value = (String) item.get("msg");
		// The reply is in, so the timeout stops and this form stops receiving before the result is
		// handed on.
		if (timer != null) {
			timer.cancel();
		}
		ClientRegistry.unregisterClient(this);
		// The handler was made with the view, so the result is handled on that thread rather than
		// on the receiving one.
		handler.obtainMessage(0, message).sendToTarget();
	}

	@Override
	public void showLoading(final boolean loading) {
		// post puts the change on the UI thread, whichever thread calls.
		post(new Runnable() {
			public void run() {
				bindButton.setEnabled(!loading);
				if (loading) {
					promptView.setText(R.string.loading_message);
				}
			}
		});
	}

	/**
	 * A remark on the number (type "3"): shown in the form, which stays open.
	 */
	public static void showBindResult(BindMobile bindMobile, Context context, String message) {
		bindMobile.showLoading(false);
		bindMobile.promptView.setText(message);
	}

	public static Context getBindContext(BindMobile bindMobile) {
		return bindMobile.getContext();
	}

	/**
	 * The bind result: code "0" puts the number into the session, shows the message and closes
	 * the dialog; any other code shows the message in a dialog over the form.
	 */
	public static void handleBindResult(BindMobile bindMobile, String code, String message) {
		bindMobile.showLoading(false);
		if ("0".equals(code)) {
			UserInfo session = AppGateway.getSession();
			// Without a session the number is not stored, but the dialog still closes.
			if (session != null) {
				session.setPhoneNumber(bindMobile.mobile);
			}
			// An empty or missing message shows no toast.
			if (message != null && message.length() > 0) {
				Toast.makeText(bindMobile.getContext(), message, Toast.LENGTH_SHORT).show();
			}
			// The form can be shown without a dialog, and then it stays open.
			if (bindMobile.dialog != null) {
				bindMobile.dialog.dismiss();
			}
		} else {
			bindMobile.promptView.setText(message);
			new AlertDialog.Builder(bindMobile.getContext()).setMessage(message)
					.setPositiveButton(R.string.button_ok, null).create().show();
		}
	}
}
