/*
 * A registration page whose only active control is the back button. Pressing it sends a
 * clear-state control message, then a request packet that names the login page, in that order.
 * showTipDialog shows a message in a notice dialog with an OK button, and a
 * RegisterDismissListener bound to this page runs when it closes. The other PageLifecycle hooks do
 * nothing. The page and frame ids are public constants for other code to refer to.
 */
package com.evtanix.ui.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.plat.android.gpad.LogoActivity;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.ClearStateMessage;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.PageLifecycle;
import unnamed.RegisterDismissListener;
import unnamed.Payload;
import unnamed.TipHandler;

public class Register extends RelativeLayout implements android.view.View.OnClickListener, PageLifecycle {
	/**
	 * 页面唯一id
	 */
	public static final int PAGEID = 1007;

	public static final int FRAMEID = 2003;

	public static final int WHAT_ERRO_NOTICE = 0;

	private Button backButton;
	private Button confirmButton;

	/**
	 * TipHandler gets this page; WHAT_ERRO_NOTICE is the message code defined for it.
	 */
	private Handler handler = new TipHandler(this);

	public Register(Context context) {
		super(context);
	}

	public Register(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public Register(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @Override
    public void onFinishInflate() {
        // The layout must contain a Button with id back, or the listener setup throws.
        backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(this);
    }

	public void showTipDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.system_notice);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.button_ok, null);
		Dialog dialog = builder.create();
		dialog.setOnDismissListener(new RegisterDismissListener(this));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// confirmButton is never assigned here, so the test reduces to the back button being the
		// clicked view.
		if (confirmButton != v && backButton == v) {
			AppGateway.sendControlMessage(new ClearStateMessage(1, null));
			AppGateway.sendRequestPacket(new ValueMessage(1, LogoActivity.loginPage));
		}
	}

	@Override
	public void lock() {

	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public int OnNotifyProcess(String msg) {
		return 0;
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void parseRuntimeParam(Payload param) {
	}

	@Override
	public void screenChange() {
	}

}
