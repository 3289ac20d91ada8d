/*
 * Provides a bank-securities transfer form. request registers the view and asks for the page
 * setup. receive checks a flag bit for five control ids: a set bit hides the matching input field,
 * and otherwise the first id's newline-separated value fills the bank spinner. Error responses go
 * to BankToStockHandler as message 1. Transferring in sends the bank position, amount, password
 * and account as a CRLF-separated control list under 20001, and transferring out sends an
 * LF-separated list without the account under 20003. Picking another bank re-shows the fields and
 * sends only the new position under 20021.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.AppFrameHolder;
import unnamed.BankToStockConfirmListener2;
import unnamed.BankToStockDismissListener3;
import unnamed.BankToStockHandler;
import unnamed.BankToStockNoopListener;
import unnamed.BankToStockSetVisibilityTask;
import unnamed.BankToStockSetupSpinnerTask;
import unnamed.BankToStockShowMessageTask;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.PacketDetail;
import unnamed.PacketReceiver;
import unnamed.ErrorResponse;
import unnamed.ClientRegistry;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.PacketInfo;
import unnamed.StringRes;

/**
 * @function 银证转账
 * 
 */

public class DYHBankToStock extends LinearLayout implements View.OnClickListener, AdapterView.OnItemSelectedListener, PageLifecycle,
		PacketReceiver {
	/**
	 * 转账所需数据的ids
	 **/
	private static final int[] TRANSFER_FIELD_IDS = {36714, 36715, 36716, 36726, 36727};

	/* 返回 */
	private Button backButton;
	/* 转入证券 */
	private Button transferButton;
	/* 转入银行 */
	private Button transferOutButton;
	/* 银行 */
	private Spinner bankSpinner;
	/* 转入金额 */
	private EditText amountEdit;
	/* 银行密码 */
	private EditText passwordEdit;
	/* 银行账号 */
	private EditText accountEdit;
	/* 转出金额 */
	private EditText amountOutEdit;
	/* 银行密码 */
	private EditText passwordOutEdit;
	/* 传输的结果 */
	private TextView resultText;
	/* 源数据请求于handler中处理 */
	private BankToStockHandler handler;
	/* 实例化id */
	private int instanceId = -1;
	/* 选中的银行在列表中的位置 */
	private int selectedBank = -1;

	/**
	 * Stays -1 until the first onItemSelected, so the spinner's initial selection never sends a
	 * request.
	 */
	private int lastSelectedBank = -1;

	public DYHBankToStock(Context context) {
		super(context);
	}

	public DYHBankToStock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * These static accessors let code outside the class reach the page's id, dialog, spinner setup
	 * and result text.
	 */
	public static int getInstanceIdOf(DYHBankToStock page) {
		return page.instanceId;
	}

	public static void showResultDialogOf(DYHBankToStock page, ErrorResponse info) {
		page.showResultDialog(info);
	}

	public static void setupSpinnerOf(DYHBankToStock page, String[] itemList) {
		page.setupSpinner(itemList, page.bankSpinner);
	}

	public static TextView getResultTextOf(DYHBankToStock page) {
		return page.resultText;
	}

	/***
	 * 拼装转账请求字符串
	 * 
	 * @return
	 */
	private String buildTransferRequest() {
		// ctrlcount must equal the number of id/value pairs. For bank position 2 and amount 100,
		// the text begins
		// "ctrlcount=4\r\nctrlid_0=36717\r\nctrlvalue_0=2\r\nctrlid_1=36718\r\nctrlvalue_1=100\r\n",
		// and the last value has no line ending. Fields that receive hid are still sent with their
		// empty text. selectedBank must be set before this runs.
		StringBuilder tempResult = new StringBuilder();

		tempResult.append("ctrlcount=").append(4).append("\r\n");
		tempResult.append("ctrlid_0=").append(36717).append("\r\n");
		tempResult.append("ctrlvalue_0=").append(selectedBank).append("\r\n");
		tempResult.append("ctrlid_1=").append(36718).append("\r\n");
		tempResult.append("ctrlvalue_1=").append(amountEdit.getText().toString()).append("\r\n"); // 转入金额
		tempResult.append("ctrlid_2=").append(36719).append("\r\n");
		tempResult.append("ctrlvalue_2=").append(passwordEdit.getText().toString()).append("\r\n"); // 银行密码
		tempResult.append("ctrlid_3=").append(36725).append("\r\n");
		tempResult.append("ctrlvalue_3=").append(accountEdit.getText().toString()); // 银行账号

		return tempResult.toString();
	}

	/**
	 * 提交银行转账的请求
	 */
	public void requestTransfer() {
		// Uses the id stored by the last registration.
		RequestSender.sendRequest(2902, 20001, instanceId, buildTransferRequest());
	}

	/***
	 * 要求当前View在ui thread里面运行
	 * 
	 * @param target
	 * @param visible
	 */
	private void setViewVisibleLater(View target, int visible) {
		// View.post runs the task on the UI thread, which lets receive change visibility safely.
		post(new BankToStockSetVisibilityTask(this, target, visible));
	}

	/***
	 * 显示结果
	 */
	private void showResultDialog(ErrorResponse info) {
		/** 显示默认提示确定 */
		if (info != null) {
			// Nothing is shown when info or its message is null. A null title falls back to "提示:".
			String title = info.getTitle();
			String msg = info.getMessage();

			if (msg != null) {
				if (title == null) {
					title = "提示:";
				}

				AlertDialog alertDialog = null;

				// Code 3045 gets a confirm and cancel dialog under a fixed title; every other code
				// gets the server title and a single close button.
				if (info.getCode() == 3045) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(
							getResources().getString(StringRes.confirmDialogTitle)).setMessage(msg);
					builder.setPositiveButton(getResources().getString(StringRes.confirmButtonText), new BankToStockConfirmListener2(this))
							.setNegativeButton(getResources().getString(StringRes.cancelButtonText), new BankToStockDismissListener3(this));
					alertDialog = builder.create();
				} else {
					alertDialog = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(msg).setNegativeButton(
							getResources().getString(StringRes.closeButtonText), new BankToStockNoopListener(this)).create();
				}
				alertDialog.show();
			}
		}
	}

	/***
	 * 显示提示信息
	 * 
	 * @param message
	 */
	private void showMessage(String message) {
		// A null or empty message shows no dialog.
		if (message == null || "".equals(message))
			return;
		AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setTitle("提示：").setMessage(message).setPositiveButton("确定",
				new BankToStockNoopListener(this)).create();
		alertDialog.show();
	}

	/***
	 * 清空输入数据栏
	 */
	private void clearInputs(boolean changeVisibledr) {
		// Passing true re-shows the four fields that receive can hide, so the next setup packet
		// decides their visibility afresh. The account field is never hidden, so it is not toggled
		// here.
		if (changeVisibledr) {
			amountEdit.setVisibility(View.VISIBLE);
			passwordEdit.setVisibility(View.VISIBLE);
			amountOutEdit.setVisibility(View.VISIBLE);
			passwordOutEdit.setVisibility(View.VISIBLE);
		}
		amountEdit.setText("");
		passwordEdit.setText("");
		amountOutEdit.setText("");
		passwordOutEdit.setText("");
		accountEdit.setText("");
		resultText.setText("");
	}

	/***
	 * 设置bank列表数据
	 * 
	 * @param itemList
	 * @param bankInfo
	 */
	private void setupSpinner(String[] itemList, Spinner bankInfo) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, itemList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The listener is always attached to bankSpinner, whatever spinner is passed in.
		bankInfo.setAdapter(adapter);
		bankSpinner.setOnItemSelectedListener(this);
	}

	/**
	 * 获取实例化id
	 */
	public int getInstanceid() {
		// Registers this view on every call. If registration throws, the previous id is kept and
		// the trace is printed.
		try {
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	/***
	 * 从后台得到初始化数据
	 */
	public void request() {
		RequestSender.sendPageRequest(2902, 20000, getInstanceid(), "");
	}

	/**
	 * 处理接收到的数据
	 */
	public void receive(PacketInfo msg) {
		// Each of the five ids is checked on its own. The mask keeps a single bit, and a set bit
		// hides the field mapped to that id, if it has one.
		if (msg instanceof PacketDetail) {
			PacketDetail control = (PacketDetail) msg;
			/** 初始化请求的结果处理 */
			boolean visible;
			for (int i = 0, length = TRANSFER_FIELD_IDS.length; i < length; i++) {
				// 36714 maps to no field, so a set bit for it hides nothing.
				int flag = control.getControlFlags(TRANSFER_FIELD_IDS[i]) & 0X08000000;
				visible = (flag == 0X08000000);
				if (visible) {
					switch (TRANSFER_FIELD_IDS[i]) {
					case 36715:
						setViewVisibleLater(amountEdit, View.GONE);
						break;
					case 36716:
						setViewVisibleLater(passwordEdit, View.GONE);
						break;
					case 36726:
						setViewVisibleLater(amountOutEdit, View.GONE);
						break;
					case 36727:
						setViewVisibleLater(passwordOutEdit, View.GONE);
						break;
					default:
						break;
					}
				} else {
					String m = control.getControlValue(TRANSFER_FIELD_IDS[i]);
					if (m != null) {
						// Only the first line decides whether the value is used: it must be
						// neither empty nor the text "null". For 36714 the whole split array
						// becomes the spinner items, so "A\nB\nC" gives three banks.
						String[] temps = m.split("\n");
						if (temps.length > 0 && temps[0] != null && !"".equals(temps[0]) && !"null".equals(temps[0])) {
							String value = temps[0];
							switch (TRANSFER_FIELD_IDS[i]) {
							case 36714:
								// 初始化银行下拉列表
								post(new BankToStockSetupSpinnerTask(this, temps));
								break;
							case 36728:
								post(new BankToStockShowMessageTask(this, value));
								break;
							default:
								break;
							}
						}
					}
				}
			}
		} else if (msg instanceof ErrorResponse) {
			/** 信息弹出框的处理 */
			ErrorResponse infoItem = (ErrorResponse) msg;
			// The error goes to the handler as what 1 with the response as obj. Once onRemove has
			// cleared handler, later errors are dropped.
			Message msgToHandler = new Message();
			infoItem.getCode();
			msgToHandler.what = 1;
			msgToHandler.obj = infoItem;
			if (handler != null) {
				handler.sendMessage(msgToHandler);
			}
		}
	}

	public void onClick(View view) {
		if (view == backButton) {
			RequestSender.send(new ClearStateMessage(1));
		} else if (view == transferButton) {
			/** 转入证券事件 */
			String amountStr = amountEdit.getText().toString();

			// Only visible fields are checked, so a field hidden by receive may stay empty. Checks
			// run in the order amount, password, account, and the first failure shows its prompt
			// and stops the transfer.
			if (amountEdit.getVisibility() == View.VISIBLE && (amountStr == null || "".equals(amountStr))) {
				/** 转入金额为空给出提示 */
				showMessage(getResources().getString(StringRes.emptyAmountPrompt));
				return;
			}
			String bankPSW = passwordEdit.getText().toString();

			if (passwordEdit.getVisibility() == View.VISIBLE && (bankPSW == null || "".equals(bankPSW))) {
				/** 银行密码为空给出提示 */
				showMessage(getResources().getString(StringRes.emptyPasswordPrompt));
				return;
			}
			String account = accountEdit.getText().toString();
			if (accountEdit.getVisibility() == View.VISIBLE && (account == null || "".equals(account))) {
				/** 银行账号为空给出提示 */
				showMessage(getResources().getString(StringRes.emptyAccountPrompt));
				return;
			}

			/** 获取选择的银行,并且向后台发送请求，请求该方法完成转入操作 */
			selectedBank = bankSpinner.getSelectedItemPosition();
			// The inputs are cleared right after sending, before any reply comes back.
			requestTransfer();
			/** 元素清空 */
			clearInputs(false);
		} else if (view == transferOutButton) {
			/** 填写转出金额的事件 */
			String amountStr = amountOutEdit.getText().toString();
			// Transfer out checks only the visible amount and password and carries no account
			// number.
			if (amountOutEdit.getVisibility() == View.VISIBLE && (amountStr == null || "".equals(amountStr))) {
				/** 转出金额为空给出提示 */
				showMessage(getResources().getString(StringRes.emptyAmountPrompt));
				return;
			}
			String bankPSW = passwordOutEdit.getText().toString();

			if (passwordOutEdit.getVisibility() == View.VISIBLE && (bankPSW == null || "".equals(bankPSW))) {
				/** 银行密码为空给出提示 */
				showMessage(getResources().getString(StringRes.emptyPasswordPrompt));
				return;
			}

			/** 按照协议填写的方法 */
			selectedBank = bankSpinner.getSelectedItemPosition();
			StringBuilder out = new StringBuilder();
			// This body starts with a newline, uses LF separators and carries the bank, the amount
			// and the password, so ctrlcount is 3.
			out.append("\n").append("ctrlcount=3").append("\n");
			out.append("ctrlid_0=").append(36717).append("\n");
			out.append("ctrlvalue_0=").append(selectedBank).append("\n");
			out.append("ctrlid_1=").append(36718).append("\n");
			out.append("ctrlvalue_1=").append(amountStr).append("\n");
			out.append("ctrlid_2=").append(36719).append("\n");
			out.append("ctrlvalue_2=").append(bankPSW);

			RequestSender.sendRequest(2902, 20003, instanceId, out.toString());
			/** 元素清空 */
			clearInputs(false);
		}
	}

	/**
	 * 当前View显示在前台
	 */
	public void onForeground() {

	}

	/**
	 * 当前View显示在后台
	 */
	public void onBackground() {

	}

	public void onPageFinishInflate() {

	}

	/**
	 * 界面完全移除时候调用的方法
	 */
	public void onRemove() {
		/** 隐藏输入软键盘 */
		View curFocus = AppFrameHolder.getAppFrame().getUiManager().getActivity().getCurrentFocus(); // current focus View
		if (curFocus != null) { // there is a View have focused
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(curFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		if (instanceId != -1) {
			ClientRegistry.unregister(instanceId);
		}
		handler = null;
	}

	/**
	 * 获取运行时参数
	 */
	public void parseRuntimeParam(Payload arg) {

	}

	/** 下拉窗口选中项被改变时调用 */
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		selectedBank = bankSpinner.getSelectedItemPosition();
		// A request is sent only when both positions are known and differ. For example, moving
		// from 0 to 1 clears and re-shows the fields, then sends "ctrlcount=1", id 36717 and value
		// 1 under 20021.
		if (selectedBank != -1 && lastSelectedBank != -1 && lastSelectedBank != selectedBank) {
			clearInputs(true);
			StringBuilder out = new StringBuilder();
			out.append("\n").append("ctrlcount=").append(1).append("\n");
			out.append("ctrlid_0=").append(36717).append("\n");
			out.append("ctrlvalue_0=").append(selectedBank);
			RequestSender.sendRequest(2902, 20021, instanceId, out.toString());
		}
		// Updated on every call, including the first, which is what arms the check above for later
		// changes.
		lastSelectedBank = selectedBank;
	}

	/** 当下拉窗没有任何选项被选中时调用 */
	public void onNothingSelected(AdapterView arg) {

	}

	public void onActivity() {

	}

	public void lock() {

	}

	public void unlock() {

	}

	public int OnNotifyProcess(String event) {
		return 0;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		backButton = (Button) findViewById(ResourceId.backButton);
		backButton.setOnClickListener(this);
		transferButton = (Button) findViewById(ResourceId.transferInButton);
		transferButton.setOnClickListener(this);
		transferOutButton = (Button) findViewById(ResourceId.transferOutButton);
		transferOutButton.setOnClickListener(this);

		bankSpinner = (Spinner) findViewById(ResourceId.bankSpinner);
		amountEdit = (EditText) findViewById(ResourceId.transferInAmount);
		passwordEdit = (EditText) findViewById(ResourceId.bankPassword);
		accountEdit = (EditText) findViewById(ResourceId.bankAccount);
		amountOutEdit = (EditText) findViewById(ResourceId.transferOutAmount);
		passwordOutEdit = (EditText) findViewById(ResourceId.transferOutPassword);
		resultText = (TextView) findViewById(ResourceId.transferResult);

		// The handler is created here, so errors arriving before inflation finishes are not
		// forwarded.
		handler = new BankToStockHandler(this, null);
	}

}
