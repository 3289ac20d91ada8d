/*
 * Install prompt view: after inflation both buttons report to it, the install button pauses the
 * upgrade through the DialogController callback and sends RedrawMessage(1), and the cancel button
 * sends ClearStateMessage(1).
 */
package com.evtanix.duliweituo.android.update.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.DialogController;
import unnamed.ClearStateMessage;
import unnamed.RedrawMessage;
import unnamed.RequestSender;
import unnamed.ResourceId;

public class UpdateInstall extends LinearLayout implements View.OnClickListener{
	private Button installButton;
	private Button cancelButton;
	//dialog的ID号
	public static final int DIALOGID = 2057;
	
	public UpdateInstall(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	public UpdateInstall(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UpdateInstall(Context context) {
		super(context);
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Clicks from any other view are ignored; a callback must be set in DialogController
		// before install is pressed.
		if (id == ResourceId.installButton) {
			//执行安装任务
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
		// The layout must contain both ids, or findViewById returns null and the listener setup
		// throws.
		installButton = (Button) findViewById(ResourceId.installButton);
        cancelButton = (Button) findViewById(ResourceId.cancelButton);
        installButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
	}
}
