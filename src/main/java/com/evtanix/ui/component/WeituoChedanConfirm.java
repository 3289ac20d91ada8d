/*
 * Asks the user to confirm a pending action whose texts arrive as a runtime parameter.
 * parseRuntimeParam takes an ErrorResponse payload and posts a task with its message and title.
 * The confirm button sends a fixed reqctrl request for frame 2619 and page 1822, and the cancel
 * button clears state with a control message. Error answers in receive are wrapped in a Message
 * for handler, which is created in onFinishInflate, so receive needs inflation to have finished.
 * showDialog shows an error's text in an alert that has listeners for its button and its
 * dismissal.
 */
package com.evtanix.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.ClientRegistry;
import unnamed.ConfirmClickListener5;
import unnamed.ConfirmDismissListener3;
import unnamed.ConfirmMessageHandler2;
import unnamed.ConfirmTextTask2;
import unnamed.ClearStateMessage;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.ErrorResponse;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.Payload;

public class WeituoChedanConfirm extends RelativeLayout implements View.OnClickListener, PacketReceiver, PageLifecycle {
	public static final String TAG = "WeituoChedanConfirm";
	private final int defaultCode = 0;
	/**
	 * Last result of getInstanceId. It is reset to -1 at the start of each call.
	 */
	private int instanceId;
	private ConfirmMessageHandler2 handler;
	private TextView contentView;
	private Button confirmButton;
	private Button cancelButton;
	private TextView typeView;

	public WeituoChedanConfirm(Context context) {
		super(context);
	}

	public WeituoChedanConfirm(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	public WeituoChedanConfirm(Context context, AttributeSet attributes, int defStyle) {
		super(context, attributes, defStyle);
	}

	public static TextView getContentView(WeituoChedanConfirm chedanConfirm) {
		return chedanConfirm.contentView;
	}

	private void closePage() {
		AppGateway.sendControlMessage(new ClearStateMessage(1, null));
	}

	public static void showDialogFrom(WeituoChedanConfirm chedanConfirm, ErrorResponse errorMessage) {
		chedanConfirm.showDialog(errorMessage);
	}

	private void showDialog(ErrorResponse message) {
		// The title and button label come from string resources. The message is the error's own
		// text.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getResources().getString(R.string.system_notice)).setMessage(message.getMessage());
		AlertDialog dialog = builder.setNegativeButton(getContext().getResources().getString(R.string.label_ok_key), new ConfirmClickListener5(this)).create();
		dialog.setOnDismissListener(new ConfirmDismissListener3(this));
		dialog.show();
	}

	public static TextView getTypeView(WeituoChedanConfirm chedanConfirm) {
		return chedanConfirm.typeView;
	}

	private void submitOrder() {
		// The body is a single reqctrl key, sent with the id from getInstanceId.
		AppGateway.sendRequestPlain(2619, 1822, this.getInstanceId(), "reqctrl=4630");
	}

	public static void onCancelClick(WeituoChedanConfirm chedanConfirm) {
		chedanConfirm.closePage();
	}

	public int OnNotifyProcess(String text) {
		return 0;
	}

	public int getInstanceId() {
		// Reset first, so a failed registration returns -1 rather than an older id. Any exception
		// is caught, not only RegistryException.
		this.instanceId = -1;
		try {
			this.instanceId = ClientRegistry.register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.instanceId;
	}

	public void lock() {
	}

	public void onActivity() {
	}

	public void onBackground() {
	}

	public void onClick(View view) {
		// Clicks from any other view do nothing.
		if (view == confirmButton) {
			submitOrder();
		} else if (view == cancelButton) {
			closePage();
		}
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		typeView = findViewById(R.id.weituo_confirm_type);
		confirmButton = findViewById(R.id.confirm_btn);
		cancelButton = findViewById(R.id.cancel_btn);
		contentView = findViewById(R.id.content);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		handler = new ConfirmMessageHandler2(this);
	}

	public void onForeground() {
	}

	public void onPageFinishInflate() {
	}

	public void onRemove() {
		// Undoes the registration made by getInstanceId.
		ClientRegistry.unregisterClient(this);
	}

	public void parseRuntimeParam(Payload param) {
		// Only an ErrorResponse payload fills the texts. Any other payload, or a null param, leaves
		// the page unchanged.
		if (param != null) {
			Object data = param.getData();
			if (data instanceof ErrorResponse) {
				ErrorResponse message = (ErrorResponse) data;
				String msgText = message.getMessage();
				String title = message.getTitle();
				this.post(new ConfirmTextTask2(this, msgText, title));
			}
		}
	}

	public void receive(PacketInfo packet) {
		if (packet instanceof ErrorResponse) {
			// The message carries what 0 and the packet as obj for handler. Packets of other types
			// are ignored.
			Message msg = new Message();
			msg.what = 0;
			msg.obj =  packet;
			handler.sendMessage(msg);
		}
	}

	public void request() {
	}

	public void screenChange() {
	}

	public void unlock() {
	}
}
