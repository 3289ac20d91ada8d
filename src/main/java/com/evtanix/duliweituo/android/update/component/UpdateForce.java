/*
 * Update message view whose two buttons are bound to itself after inflation, though its click
 * handler acts on neither. A payload with id 26 carries the message text, which is stored and
 * handed to an UpdateForceTextRunnable posted to the handler; the static getters expose the stored
 * text and the title view. The lifecycle and packet methods are empty.
 */
package com.evtanix.duliweituo.android.update.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.Payload;
import unnamed.PacketInfo;
import unnamed.ResourceId;
import unnamed.UpdateForceTextRunnable;

public class UpdateForce extends LinearLayout implements View.OnClickListener, PageLifecycle,
																	PacketReceiver{
	private TextView titleView;
	private Button confirmButton;
	private Button cancelButton;
	/**
	 * Starts empty and then holds the last message from an id-26 payload, which may be null.
	 */
	private String message = "";
	//dialog的ID号
	public static final int DIALOGID = 2050;
	private Handler handler;
	
	public UpdateForce(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	public UpdateForce(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor, the one layout inflation calls, creates the handler; the others
		// leave it null.
		handler = new Handler();
	}

	public UpdateForce(Context context) {
		super(context);
	}

	public static TextView getTitleView(UpdateForce force) {
		return force.titleView;
	}

	public static String getMessage(UpdateForce force) {
		return force.message;
	}

	@Override
	public void lock() {
	}
	
	@Override
	public void onBackground() {
	}

	@Override
	public void onClick(View view) {
		view.getId();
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
	public void request() {
	}

	@Override
	public void receive(PacketInfo serverMessage) {
	}

	@Override
	public void parseRuntimeParam(Payload payload) {
		if (payload != null && payload.getId() == 26) {
			// The payload data must be a String, or the cast throws ClassCastException.
			message = (String) payload.getData();
			// A null or empty message still replaces the stored one but posts no update.
			if (null != message && !message.equals("")) {
				handler.post(new UpdateForceTextRunnable(this));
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
