/*
 * Update message view like UpdateForce, but its buttons act: confirm pauses the upgrade through
 * the DialogController callback and sends RedrawMessage(1), and cancel sends ClearStateMessage(1).
 * A payload with id 26 sets the message text, which is handed to an UpdateForceFirstTextRunnable
 * posted to the handler; the static getters expose the stored text and the title view. The
 * remaining lifecycle methods are empty.
 */
package com.evtanix.duliweituo.android.update.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DialogController;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.RedrawMessage;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.UpdateForceFirstTextRunnable;

public class UpdateForceFirst extends LinearLayout implements View.OnClickListener, PageLifecycle{
	private TextView titleView;
	private Button confirmButton;
	private Button cancelButton;
	/**
	 * Empty until an id-26 payload arrives; such a payload may also set it to null.
	 */
	private String message = "";
	private Handler handler;
	
	public UpdateForceFirst(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	public UpdateForceFirst(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The handler exists only when the view is built through this inflation constructor.
		handler = new Handler();
	}

	public UpdateForceFirst(Context context) {
		super(context);
	}

	public static TextView getTitleView(UpdateForceFirst first) {
		return first.titleView;
	}

	public static String getMessage(UpdateForceFirst first) {
		return first.message;
	}

	@Override
	public void lock() {
	}
	
	@Override
	public void onBackground() {
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ResourceId.updateConfirmButton) {
			// getCallback is used unchecked, so a callback must be set before confirm is pressed.
			DialogController.getInstance().getCallback().pauseUpgrade();
			RequestSender.send(new RedrawMessage(1));
		} else if (id == ResourceId.cancelButton) {
			//清楚状态
			RequestSender.send(new ClearStateMessage(1));
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(ResourceId.updateMessageText);
        confirmButton = (Button) findViewById(ResourceId.updateConfirmButton);
        cancelButton = (Button) findViewById(ResourceId.cancelButton);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
	}

	public int OnNotifyProcess(String refluashData) {
		return 0;
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(Payload payload) {
		if (payload != null && payload.getId() == 26) {
			message = (String) payload.getData();
			// A null or empty message is stored but posts no text update; non-String data fails at
			// the cast above.
			if (null != message && !message.equals("")) {
				handler.post(new UpdateForceFirstTextRunnable(this));
			}
		}
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onPageFinishInflate() {
	}

}
