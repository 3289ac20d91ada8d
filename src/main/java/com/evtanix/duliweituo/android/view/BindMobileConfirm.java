package com.evtanix.duliweituo.android.view;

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
import java.util.TimerTask;

import unnamed.BindMobileConfirmHandler2;
import unnamed.BindMobileConfirmMessage;
import unnamed.BindMobileConfirmTextRunnable;
import unnamed.BindMobileConfirmTimerTask;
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
 * The trading app's confirm step of binding a mobile number (layout bindmobileconfirm), the twin of
 * the quotes app's com.evtanix.util.BindMobileConfirm: a code asked for by SMS (auth service, frame
 * 2016 page 1002, reqtype bind_mobile_code) is typed and confirmed (reqtype bind_mobile_confirm),
 * with a countdown before another code can be asked for. While a request runs the selection state
 * is checked, and a timer unchecks it if no reply comes. The confirm result is shown in a dialog;
 * code "0" stores the number on the user.
 */
public class BindMobileConfirm extends LinearLayout implements View.OnClickListener, PacketReceiver {
	/**
	 * Milliseconds a request may wait for its reply before the timer unchecks the selection state.
	 */
	private static final long REPLY_TIMEOUT = 30000;
	/** Seconds before another code can be asked for. */
	private static final int CODE_WAIT_SECONDS = 60;

	private EditText mobileEdit;
	private EditText codeEdit;
	private Button codeButton;
	private Button confirmButton;
	private TextView textView;
	private String mobile;
	private String request;
	private Timer timer;
	private Timer countdown;
	/** True while the countdown to another code runs. */
	private boolean waiting;
	private Handler handler = new BindMobileConfirmHandler2(this, null);

	public BindMobileConfirm(Context context) {
		super(context);
	}

	public BindMobileConfirm(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mobileEdit = (EditText) findViewById(ResourceId.bind_confirm_mobile);
		codeEdit = (EditText) findViewById(ResourceId.bind_confirm_code);
		codeButton = (Button) findViewById(ResourceId.bind_confirm_get_code);
		confirmButton = (Button) findViewById(ResourceId.bind_confirm_ok);
		textView = (TextView) findViewById(ResourceId.bind_confirm_tips);
		codeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		String number = mobileEdit.getText().toString().trim();
		// Both buttons need a valid number, a 1 followed by ten digits, before anything is sent.
		if (!number.matches("^1\\d{10}$")) {
			textView.setText(StringRes.alert_username_wrong_qs_new);
			return;
		}
		mobile = number;
		// The code button asks for an SMS code. Any other click is the confirm button and needs a
		// non-empty code.
		if (view == codeButton) {
			request = "bind_mobile_code&mobile=" + mobile;
		} else {
			String code = codeEdit.getText().toString().trim();
			if (code.length() == 0) {
				textView.setText(StringRes.bind_confirm_code_null);
				return;
			}
			// For example, code 123456 gives "bind_mobile_confirm&mobile=<number>&code=123456".
			request = "bind_mobile_confirm&mobile=" + mobile + "&code=" + code;
		}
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
		SelectionState selectionState = RequestSender.getSelectionState();
		if (selectionState != null) {
			selectionState.setChecked(true);
		}
		timer = new Timer();
		timer.schedule(new BindMobileConfirmTimerTask(this, selectionState), REPLY_TIMEOUT);
		RequestSender.send(2016, 1002, instanceId, "host=auth\r\nurl=verify?reqtype=" + request);
	}

	@Override
	public void receive(PacketInfo packet) {
		if (!(packet instanceof ResponseMessage) || ((ResponseMessage) packet).getType() != 4) {
			return;
		}
		DataRecord record = new DataRecord();
		XmlRecordParser.parseResponse(new ByteArrayInputStream(((ResponseMessage) packet).getBody()), record);
		// Replies to both reqtypes are accepted by prefix. Anything else, or an empty item list,
		// leaves the request pending.
		if (record.name == null || !record.name.startsWith("bind_mobile_") || record.items == null
				|| record.items.size() == 0) {
			return;
		}
		if (timer != null) {
			timer.cancel();
		}
		SelectionState selectionState = RequestSender.getSelectionState();
		if (selectionState != null) {
			selectionState.setChecked(false);
		}
		ClientRegistry.unregisterClient(this);
		HashMap item = (HashMap) record.items.get(0);
		final boolean ok = "0".equals(item.get("code"));
		// A code reply starts the wait only when the code was sent (code "0"). Its msg goes to the
		// text view, not a dialog.
		if ("bind_mobile_code".equals(record.name)) {
			if (ok) {
				startCountdown();
			}
			post(new BindMobileConfirmTextRunnable(this, (String) item.get("msg")));
		} else {
			if (ok && RequestSender.getUserInfo() != null) {
				RequestSender.getUserInfo().setMobileRecord(mobile);
			}
			// A successful confirm ends a running wait, so the code button comes back on below.
			if (ok && countdown != null) {
				countdown.cancel();
				waiting = false;
			}
			BindMobileConfirmMessage message = new BindMobileConfirmMessage(this, null);
			message.title = (String) item.get("title");
			message.message = (String) item.get("msg");
			handler.obtainMessage(0, message).sendToTarget();
		}
		// Whatever the reply, the code button stays off while the wait runs.
		post(new Runnable() {
			public void run() {
				codeButton.setEnabled(!waiting);
			}
		});
	}

	/** Counts down the wait for another code in the text view, the code button off meanwhile. */
	private void startCountdown() {
		// A previous countdown is cancelled so two never tick into the same text view.
		if (countdown != null) {
			countdown.cancel();
		}
		waiting = true;
		countdown = new Timer();
		// The first tick comes after one second. Ticks show 60 down to 1; the 61st clears the text
		// and re-enables the button.
		countdown.scheduleAtFixedRate(new TimerTask() {
			int left = CODE_WAIT_SECONDS;

			public void run() {
				if (left > 0) {
					post(new BindMobileConfirmTextRunnable(BindMobileConfirm.this,
							getContext().getString(StringRes.bind_confirm_countdown, left)));
					left--;
				} else {
					cancel();
					// cancel() stops only this task. waiting is reset on the timer thread, and the
					// button is re-enabled through post.
					waiting = false;
					post(new BindMobileConfirmTextRunnable(BindMobileConfirm.this, ""));
					post(new Runnable() {
						public void run() {
							codeButton.setEnabled(true);
						}
					});
				}
			}
		}, 1000, 1000);
	}

	public static TextView getTextView(BindMobileConfirm bindMobileConfirm) {
		return bindMobileConfirm.textView;
	}
}
