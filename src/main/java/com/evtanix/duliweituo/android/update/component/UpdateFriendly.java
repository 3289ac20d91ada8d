/*
 * Update prompt view whose confirm button, when the network is up, starts the upgrade through the
 * DialogController callback, sends ClearStateMessage(1) and reports the click to the server, and
 * otherwise shows a network error alert. Cancel only sends ClearStateMessage(1). An id-26 payload
 * supplies the message text, handed to an UpdateFriendlyTextRunnable posted to the handler that
 * only the inflation constructor creates.
 */
package com.evtanix.duliweituo.android.update.component;

import android.app.AlertDialog;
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
import unnamed.PacketReceiver;
import unnamed.ClientRegistry;
import unnamed.NetUtils;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.PacketInfo;
import unnamed.StringRes;
import unnamed.UpdateFriendlyTextRunnable;

public class UpdateFriendly extends LinearLayout implements View.OnClickListener, PageLifecycle,
																	PacketReceiver{
	private TextView titleView;
	private Button confirmButton;
	private Button cancelButton;
	private String message = "";
	//dialog的ID号
	public static final int DIALOGID = 2052;
	private Handler handler;
	
	public UpdateFriendly(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	public UpdateFriendly(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The handler is created only here, in the constructor layout inflation uses.
		handler = new Handler();
	}

	public UpdateFriendly(Context context) {
		super(context);
	}

	public static TextView getTitleView(UpdateFriendly friendly) {
		return friendly.titleView;
	}

	public static String getMessage(UpdateFriendly friendly) {
		return friendly.message;
	}
	
	private void showAlertDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage(getContext().getResources().getString(StringRes.networkErrorMessage))
			   .setTitle(getContext().getResources().getString(StringRes.networkErrorTitle))
			   .setNeutralButton(StringRes.confirmText, null);
		AlertDialog dialog = builder.create();
		dialog.show();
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
			// With no network nothing is started or sent; only the alert appears.
			if (NetUtils.isNetworkAvailable()) {
				//执行下载任务
				DialogController.getInstance().getCallback().startUpgrade();
				RequestSender.send(new ClearStateMessage(1));
				//上报用户点击升级信息
				reportUpdate();
			}else {
				//提示没有网络连接
				showAlertDialog();
			}
		} else if (id == ResourceId.cancelButton) {
			//清楚状态
			RequestSender.send(new ClearStateMessage(1));
		}
	}
	
	private void reportUpdate() {
		// For a protocol version of 35 the log string is log=UPDATE_DO:updateid=35.
		String logInfo = "log=UPDATE_DO:updateid=" + DialogController.getInstance().getCallback().getProtocolVersion();
		try {
			// register runs inside the try, so a RegistryException skips sending the report and is
			// swallowed; the request carries codes 2019 and 1005 and the value register returned.
			RequestSender.sendRequest(2019, 1005, ClientRegistry.register(this), logInfo);
		} catch (RegistryException e) {
		}
		// Unregistering happens on both paths.
		ClientRegistry.unregisterClient(this);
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
		// Only payload id 26 is used; its data must be a String, and a null or empty one is stored
		// without posting.
		if (payload != null && payload.getId() == 26) {
			message = (String) payload.getData();
			if (null != message && !message.equals("")) {
				handler.post(new UpdateFriendlyTextRunnable(this));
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
