/*
 * Shows the confirmation text for a pending order and sends the confirm request. parseRuntimeParam
 * takes a TransactionRequest: its ErrorResponse text goes into confirmText via ConfirmTextTask,
 * and its Transaction is kept. Confirm sends message 6 to that transaction's handler, then sends
 * one of two requests chosen by confirmMode, with a fresh registration id. Cancel posts a
 * ClearStateMessage. Error responses reach ConfirmMessageHandler as what 2 (id 3047) or what 0
 * (all other ids), and the handler calls back through the static accessors. If confirm is clicked
 * before parseRuntimeParam, no transaction handler is notified.
 */
package com.evtanix.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.AttrIds;
import unnamed.ClientRegistry;
import unnamed.ConfirmDismissClickListener;
import unnamed.ConfirmDismissListener2;
import unnamed.ConfirmLogClickListener2;
import unnamed.ConfirmMessageHandler;
import unnamed.ConfirmNoOpClickListener;
import unnamed.ConfirmTextTask;
import unnamed.ClearStateMessage;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.ErrorResponse;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.TransactionHandler3;
import unnamed.TransactionRequest;

/**
 * 委托交易确认界面，在委托交易申请后展示委托交易确认信息。
 * 如果确认，返回或显示委托交易结果，如果取消，直接返回。
 * 
 * 
 */
public class WeiTuoConfirm extends RelativeLayout implements View.OnClickListener, PacketReceiver,
		PageLifecycle {
	/**
	 * The message code used for every error except 3047.
	 */
	public static final int HANDLER_MESSAGE = 0;

	/*
	 * 确认and取消按钮
	 */
	private Button confirmButton; 
	private Button cancelButton;
	private TextView confirmText;
	private ConfirmMessageHandler resultHandler;

	/**
	 * Set only in parseRuntimeParam; a request without a transaction keeps the old one.
	 */
	private Transaction transaction;

	/**
	 * 客户端注册ID，用于获得数据后定向事件响应返回到当前页面。
	 */
	private int instanceId;
	// 由布局属性决定确认时发送的请求
	private boolean confirmMode = true;

	/**
	 * Every constructor ends in the three-argument one, so readStyle always runs.
	 */
	public WeiTuoConfirm(Context context) {
		this(context, null);
	}

	public WeiTuoConfirm(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WeiTuoConfirm(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readStyle(context, attrs, defStyle);
	}

	private void goBack() {
		AppGateway.postMessage(new ClearStateMessage(1, null));
	}

	/**
	 * Replaces the field's default of true with the first attribute of AttrIds.attrGroup62, which
	 * is false when the attribute is absent.
	 */
	private void readStyle(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.attrGroup62);
		this.confirmMode = a.getBoolean(0, false);
		a.recycle();
	}

	/**
	 * Shows the error text under a system notice title. OK runs ConfirmNoOpClickListener, and
	 * dismissing runs ConfirmDismissListener2.
	 */
	private void showNotice(ErrorResponse errorMessage) {
		String ok = getContext().getResources().getString(R.string.label_ok_key);
		AlertDialog dialog = new AlertDialog.Builder(getContext())
				.setTitle(getContext().getResources().getString(R.string.system_notice))
				.setMessage(errorMessage.getContent()).setNegativeButton(ok, new ConfirmNoOpClickListener(this))
				.create();
		dialog.setOnDismissListener(new ConfirmDismissListener2(this));
		dialog.show();
	}
	
	
	
	/**
	 * No dialog is shown when the response or its text is null. The positive button uses
	 * ConfirmLogClickListener2, and the negative one uses ConfirmDismissClickListener.
	 */
	private void showPrompt(ErrorResponse errorMessage) {
		if(errorMessage != null){
			String msg = null;
			msg = errorMessage.getContent();
			if(msg != null)
				new AlertDialog.Builder(this.getContext())
				.setTitle(this.getResources().getString(R.string.danger_prompt))
				.setMessage(msg)
				.setPositiveButton("确定", 
						new ConfirmLogClickListener2(this))
				.setNegativeButton("取消", 
						 new ConfirmDismissClickListener(this))
				.create()
				.show();
		}
	}
	

	/**
	 * Always returns 0 and does nothing else.
	 */
	@Override
	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	public void dismissDropDown() {
		// Hides the soft keyboard for this view's window, using HIDE_NOT_ALWAYS.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * Registers again on every call and stores the result. If registration throws, it returns -1.
	 */
	public int getInstanceId() {
		instanceId = -1;
		try {
			// 获得定向响应服务时的注册ID
			instanceId = ClientRegistry.register(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return instanceId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#lock()
	 */
	@Override
	public void lock() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onActivity()
	 */
	@Override
	public void onActivity() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onBackground()
	 */
	@Override
	public void onBackground() {
	}

	/*
	 * 确定and取消按钮点击事件
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// confirm
		if (view == confirmButton) {
			Log.e("WeiTuoConfirm", "transaction=" + transaction);
			if (this.transaction != null) {
				TransactionHandler3 handler = this.transaction.getHandler();
				if (handler != null) {
					Message msg = new Message();
					// The transaction handler gets message 6 before either request goes out.
					msg.what = 6;
					handler.sendMessage(msg);
				}
			}

			// When confirmMode is true, 2617/1820 is sent with a control parameter string.
			// Otherwise 2618/1821 is sent with reqctrl=4626.
			if (confirmMode) {
				AppGateway.sendRequestPlain(2617, 1820,
						getInstanceId(), "reqctrl=2001\nctrlcount=1\nctrlid_0=36641\nctrlvalue_0=1");
			} else
				AppGateway.sendRequestPlain(2618,
						1821, getInstanceId(), "reqctrl=4626");
		}
		// cancel
		else if (view == cancelButton) {
			// Cancel only posts the state-clearing message; no request is sent.
			goBack();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		// resultHandler is created only here, so receive relies on inflation having finished.
		super.onFinishInflate();
		confirmButton = (Button) findViewById(R.id.confirm);
		cancelButton = (Button) findViewById(R.id.cancel);
		confirmText = (TextView) this.findViewById(R.id.weituo_confirm_text);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		resultHandler = new ConfirmMessageHandler(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onForeground()
	 */
	@Override
	public void onForeground() {

		Log.i("WeiTuoConfirm", "dismissDropDown=onForeground");
		// Each time the page comes forward, the soft keyboard is hidden.
		dismissDropDown();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onPageFinishInflate()
	 */
	@Override
	public void onPageFinishInflate() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onRemove()
	 */
	@Override
	public void onRemove() {
		// Drops the registration made by getInstanceId.
		ClientRegistry.unregisterClient(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#parseRuntimeParam(unnamed.Payload)
	 */
	@Override
	public void parseRuntimeParam(Payload runtimeParam) {
		// A null payload, or a value that is not a TransactionRequest, is ignored.
		if (runtimeParam != null) {
			Object param = runtimeParam.getValue();
			if (param instanceof TransactionRequest) {
				TransactionRequest request = (TransactionRequest) param;
				PacketInfo pInfo = request.getRequest();
				if (pInfo instanceof ErrorResponse) {
					ErrorResponse errorMessage = (ErrorResponse) pInfo;
					String text = errorMessage.getContent();
					// Posted so that the text is set on the UI thread.
					post(new ConfirmTextTask(this, text));
				}
				Transaction transaction2 = request.getTransaction();
				if (transaction2 != null) {
					this.transaction = transaction2;
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PacketReceiver#receive(unnamed.PacketInfo)
	 */
	@Override
	public void receive(PacketInfo p) {
		Message msg;
		// Only ErrorResponse packets are handled; every other packet is dropped.
		if (p instanceof ErrorResponse) {
			ErrorResponse errorMessage = (ErrorResponse) p;
			msg = new Message();
			switch (errorMessage.getId()) {
			// Id 3047 goes to the handler as what 2 with the error attached. Any other id goes as
			// HANDLER_MESSAGE with the packet attached.
			case 3047:
				msg = new Message();
				msg.what = 2;
				msg.obj = errorMessage;
				resultHandler.sendMessage(msg);
				break;

			default:
				msg = new Message();
				msg.what = HANDLER_MESSAGE;
				msg.obj = p;
				resultHandler.sendMessage(msg);
				break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PacketReceiver#request()
	 */
	@Override
	public void request() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#screenChange()
	 */
	@Override
	public void screenChange() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#unlock()
	 */
	@Override
	public void unlock() {
	}

	/**
	 * These static accessors let other classes reach the private dialogs, back navigation and the
	 * confirmation text view.
	 */
	public static void showNoticeOf(WeiTuoConfirm confirm, ErrorResponse errorMessage) {
		confirm.showNotice(errorMessage);
	}

	public static void showPromptOf(WeiTuoConfirm confirm, ErrorResponse errorMessage) {
		confirm.showPrompt(errorMessage);
	}

	public static void goBackOf(WeiTuoConfirm confirm) {
		confirm.goBack();
	}

	public static TextView getConfirmText(WeiTuoConfirm confirm) {
		return confirm.confirmText;
	}
}
