package com.evtanix.util;

import android.content.Context;
import android.os.Handler;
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
import java.util.TimerTask;

import unnamed.AppGateway;
import unnamed.BindConfirmMessage;
import unnamed.BindConfirmTextRunnable;
import unnamed.BindMobileConfirmHandler;
import unnamed.BindMobileConfirmTimeoutTask;
import unnamed.ClientRegistry;
import unnamed.DataRecord;
import unnamed.LoadingView;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.RegistryException;
import unnamed.ResponseMessage;
import unnamed.UserInfo;
import unnamed.XmlRecordParser;

/**
 * The quotes app's confirm step of binding a mobile number (layout page_bind_mobile_confirm): the
 * user asks for a code by SMS for the number (auth service, frame 2016 page 1002, "host=auth",
 * reqtype bind_mobile_code), waits out a countdown before asking again, types the code and confirms
 * (reqtype bind_mobile_confirm with mobile and code). The first item of a reply gives type, code
 * and msg: type "3" is a remark on the number; code "0" of the confirm reply is a bound number,
 * which goes into the session.
 */
public class BindMobileConfirm extends LinearLayout implements View.OnClickListener, PacketReceiver,
		LoadingView {
	/** How long the form waits for a reply before it stops showing the request. */
	private static final long REPLY_TIMEOUT = 30000;
	/** Seconds before another code can be asked for. */
	private static final int CODE_WAIT_SECONDS = 60;

	private EditText mobileEdit;
	private EditText codeEdit;
	private Button codeButton;
	private Button confirmButton;
	private TextView tipsView;
	private String mobile;
	private String request;
	private Timer timer;
	private Timer countdown;
	/** True while the countdown to another code runs. */
	private boolean waiting;
	private Handler handler = new BindMobileConfirmHandler(this, null);

	public BindMobileConfirm(Context context) {
		super(context);
	}

	public BindMobileConfirm(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mobileEdit = (EditText) findViewById(R.id.bind_confirm_mobile);
		codeEdit = (EditText) findViewById(R.id.bind_confirm_code);
		codeButton = (Button) findViewById(R.id.bind_confirm_get_code);
		confirmButton = (Button) findViewById(R.id.bind_confirm_ok);
		tipsView = (TextView) findViewById(R.id.bind_confirm_tips);
		codeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		String number = mobileEdit.getText().toString().trim();
		// Both buttons need a valid number: 11 digits starting with 1.
		if (!number.matches("^1\\d{10}$")) {
			tipsView.setText(R.string.alert_username_wrong_qs_new);
			return;
		}
		mobile = number;
		if (view == codeButton) {
			// The part after reqtype= is kept here for request() to send.
			request = "bind_mobile_code&mobile=" + mobile;
		} else {
			String code = codeEdit.getText().toString().trim();
			// An empty code is never sent.
			if (code.length() == 0) {
				tipsView.setText(R.string.bind_confirm_code_null);
				return;
			}
			request = "bind_mobile_confirm&mobile=" + mobile + "&code=" + code;
		}
		request();
	}

	@Override
	public void request() {
		int instanceId = -1;
		try {
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		showLoading(true);
		timer = new Timer();
		timer.schedule(new BindMobileConfirmTimeoutTask(this, this), REPLY_TIMEOUT);
		// Header lines are separated by CRLF; the request string already carries mobile and, for
		// confirm, code.
		AppGateway.sendRequestPlain(2016, 1002, instanceId, "host=auth\r\nurl=verify?reqtype=" + request);
	}

	@Override
	public void receive(PacketInfo packet) {
		if (!(packet instanceof ResponseMessage) || ((ResponseMessage) packet).getType() != 4) {
			return;
		}
		DataRecord record = new DataRecord();
		XmlRecordParser.parseResponse(new ByteArrayInputStream(((ResponseMessage) packet).getBody()), record);
		// Both replies share the bind_mobile_ prefix; anything else is ignored, and the timer
		// keeps running.
		if (record.name == null || !record.name.startsWith("bind_mobile_") || record.items == null
				|| record.items.size() == 0) {
			return;
		}
		if (timer != null) {
			timer.cancel();
		}
		ClientRegistry.unregisterClient(this);
		HashMap item = (HashMap) record.items.get(0);
		String code = (String) item.get("code");
		String msg = (String) item.get("msg");
		if ("bind_mobile_code".equals(record.name)) {
			// Only a sent code starts the wait; a refusal lets the user ask again at once.
			if ("0".equals(code)) {
				startCountdown();
			}
			// This runs after startCountdown, so waiting is already true and the posted update
			// keeps the code button off.
			showLoading(false);
			// The reply's message replaces the loading text; the countdown's first tip follows a
			// second later.
			post(new BindConfirmTextRunnable(this, msg));
			return;
		}
		BindConfirmMessage message = new BindConfirmMessage(this, null);
		message.key = code;
		message.value = msg;
		handler.obtainMessage(0, message).sendToTarget();
	}

	/** Counts down the wait for another code in the tips, the code button off meanwhile. */
	private void startCountdown() {
		// A running countdown is replaced rather than run alongside a new one.
		if (countdown != null) {
			countdown.cancel();
		}
		waiting = true;
		countdown = new Timer();
		countdown.scheduleAtFixedRate(new TimerTask() {
			// The tips show 60 at 1 s, down to 1 at 60 s; at 61 s the button comes back.
			int left = CODE_WAIT_SECONDS;

			public void run() {
				if (left > 0) {
					post(new BindConfirmTextRunnable(BindMobileConfirm.this,
							getContext().getString(R.string.bind_confirm_countdown, left)));
					left--;
				} else {
					cancel();
					// Cleared before the post, so a showLoading after this leaves the code button
					// on.
					waiting = false;
					post(new Runnable() {
						public void run() {
							codeButton.setEnabled(true);
							tipsView.setText("");
						}
					});
				}
			}
		}, 1000, 1000);
	}

	@Override
	public void showLoading(final boolean loading) {
		post(new Runnable() {
			public void run() {
				// The code button stays off through the countdown, even when no request is
				// running.
				codeButton.setEnabled(!loading && !waiting);
				confirmButton.setEnabled(!loading);
				if (loading) {
					tipsView.setText(R.string.loading_message);
				}
			}
		});
	}

	public static TextView getTipsView(BindMobileConfirm confirm) {
		return confirm.tipsView;
	}

	/**
	 * The confirm result: code "0" puts the number into the session and shows the message; any
	 * other code shows the message in the tips.
	 */
	public static void handleConfirmResult(BindMobileConfirm confirm, String code, String message) {
		confirm.showLoading(false);
		// The tips show the message for every result, bound or not.
		confirm.tipsView.setText(message);
		if ("0".equals(code)) {
			UserInfo session = AppGateway.getSession();
			if (session != null) {
				session.setPhoneNumber(confirm.mobile);
			}
			// Once bound, the wait is dropped: the code button comes back at once and the code
			// field is cleared.
			if (confirm.countdown != null) {
				confirm.countdown.cancel();
			}
			confirm.waiting = false;
			confirm.codeButton.setEnabled(true);
			confirm.codeEdit.setText("");
			if (message != null && message.length() > 0) {
				Toast.makeText(confirm.getContext(), message, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
