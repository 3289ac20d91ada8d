/*
 * Fund subscription form: loads control data, fills labels and choices from it, and submits a code
 * and amount. request() checks login and asks frame 2632 / page 2021 for control data with
 * reqctrl=2028. receive() forwards PacketDetail answers to the FormHandler as UPDATE_CTRL_DATA,
 * and applyResponse copies each non-empty control value into its widget. Submitting validates the
 * code and amount, then posts reqctrl=2026 with the first six code characters and the amount. Both
 * edit fields use in-app KeyboardHelper keyboards instead of system input: keyboardHolders pairs
 * each field with its keyboard, focus or clicks show one keyboard and hide the others, and the
 * back key closes an open keyboard before anything else. A code passed in through
 * parseRuntimeParam is held in pendingText until the next control data arrives.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.ConfirmDialogTask;
import unnamed.ConfirmNegativeListener;
import unnamed.ConfirmPositiveListener;
import unnamed.PacketDetail;
import unnamed.ErrorDialogTask;
import unnamed.ErrorResponse;
import unnamed.FormHandler;
import unnamed.ClientRegistry;
import unnamed.KeyboardHelper;
import unnamed.KeyboardHolder;
import unnamed.OkDialogListener;
import unnamed.RegistryException;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.SubscribeHideKeyboardTask;
import unnamed.SpinnerUpdateTask;
import unnamed.StockCodeWatcher2;
import unnamed.StringRes;
import unnamed.Payload;
import unnamed.ValueMessage;
import unnamed.IdRes;

/**
 * 基金委托组件
 * 
 */
public class KFSJJjjrg extends LinearLayout implements View.OnClickListener,
		View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, PageLifecycle, PacketReceiver {

	/**
	 * Id for showRetMsgDialog that selects the yes/no dialog showing confirmMessage.
	 */
	public static final int SHOWSECONDCONFIRMDIALOG = 1000;

	/**
	 * Set to true when pendingText is written into the code field; read and cleared only through
	 * the static helpers.
	 */
	private boolean textPending = false;

	/**
	 * One holder per edit field, pairing the field with its keyboard and a type number;
	 * initKeyboards rebuilds it.
	 */
	private ArrayList<KeyboardHolder> keyboardHolders;
	
	private TextView availableLabel;
	private TextView priceLabel;
	private TextView limitLabel;
	private TextView nameLabel;
	private TextView codeLabel, tipLabel;
	private EditText codeEdit;
	private EditText amountEdit;
	private Spinner optionSpinner;
	private Button submitButton;
	private Button confirmButton, secondaryButton;

	private String pendingText;// 存储关联组件传递过来的代码，收到控件数据后填入代码输入框
	
	public KFSJJjjrg(Context context) {
		super(context);
		
		pendingText = "";
	}

	public KFSJJjjrg(Context context, AttributeSet attrs) {
		super(context, attrs);

		pendingText = "";
	}

	private FormHandler handler;

	/**
	 * Message codes sent to the FormHandler; CLEAR_DATA is sent on foreground and after error
	 * 3004.
	 */
	public final static int UPDATE_CTRL_DATA = 4, UPDATE_TABLE_DATA = 3, UPDATE_TEXT_DATA = 5, CLEAR_DATA = 7;;

	public static final int SHOW_CONFIRM_DIALOG = 1, SHOW_ERROR_DIALOG = 2;

	public static final int HANDLER_LOGIN_FIRST  = 6;

	private int errorCode;
	
	private String dialogTitle;
	
	private String dialogMessage;

	/**
	 * Text from control 36713. For SHOWSECONDCONFIRMDIALOG, showRetMsgDialog shows this field
	 * instead of its message argument.
	 */
	private String confirmMessage = null;
	
	/**
	 * 初始化组件绑定
	 */
	private void bindViews() {
		
		// The handler is created before the views, so it exists for any later receive or login
		// request.
		handler = new FormHandler(this);
		confirmButton = (Button) findViewById(IdRes.btn_back);
		confirmButton.setOnClickListener(this);
		secondaryButton = (Button) findViewById(IdRes.btn_secondary);
		secondaryButton.setOnClickListener(this);
		submitButton = (Button) findViewById(IdRes.btn_submit);
		submitButton.setOnClickListener(this);
		availableLabel = (TextView) findViewById(IdRes.available_text);
		priceLabel = (TextView) findViewById(IdRes.price_text);
		limitLabel = (TextView) findViewById(IdRes.limit_text);
		nameLabel = (TextView) findViewById(IdRes.name_text);
		codeLabel = (TextView) findViewById(IdRes.code_label_text);
		tipLabel = (TextView) findViewById(IdRes.tip_text);
		amountEdit = (EditText) findViewById(IdRes.amount_edit);
		amountEdit.setOnFocusChangeListener(this);
		amountEdit.setOnClickListener(this);
		// TYPE_NULL keeps the system input method from editing the field; input comes from the
		// KeyboardHelper bound in initKeyboards.
		amountEdit.setInputType(InputType.TYPE_NULL);
		codeEdit = (EditText) findViewById(IdRes.code_edit);
		codeEdit.setInputType(InputType.TYPE_NULL);
		codeEdit.setOnClickListener(this);
		codeEdit.setOnFocusChangeListener(this);
		codeEdit.addTextChangedListener(new StockCodeWatcher2(this));
		optionSpinner = (Spinner) findViewById(IdRes.option_spinner);
		optionSpinner.setOnItemSelectedListener(this);
		// Must follow the findViewById calls, because it binds keyboards to codeEdit and
		// amountEdit.
		initKeyboards();
	}
	
	/**
	 * A null array is ignored; otherwise the update is posted with the given selection index.
	 */
	private void updateSpinner(Spinner spinner, String[] array, int sel) {
		if (array != null) {
			post(new SpinnerUpdateTask(this, array, spinner, sel));
		}
	}
	
	public int OnNotifyProcess(String arg0) {
		
		
		return 0;
	}
	

	@Override
	public void lock() {		
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void onBackground() {
		
		// Keyboards are hidden and reset when the page goes to the background.
		hideAllKeyboards();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.btn_back) {
			hideAllKeyboards();
			RequestSender.dispatchAction(new ClearStateMessage(1));
		} else if (id == IdRes.btn_secondary) {
			RequestSender.dispatchAction(new ValueMessage(1, 2644));
		} else if (id == IdRes.btn_submit) {
			String code = codeEdit.getText().toString();
			String amount = amountEdit.getText().toString();
			
			// Checks run in order: empty code, then an empty amount or exactly "0", then decimal
			// points. A value like "0.0" passes the zero check.
			if(code == null || code.equals("")) {
				Toast.makeText(getContext(), getResources().getString(StringRes.error_empty_code), 4000).show();
				return;
			} else if(amount == null || amount.equals("") || amount.equals("0")) {
				Toast.makeText(getContext(), getResources().getString(StringRes.error_empty_amount), 4000).show();
				return;
			} else {

				//对份额做合法性检查
				StringBuffer errMsg = new StringBuffer();
				boolean errFlag = false;
				int j = 0;
				// Only '.' is inspected: ".5" fails as a leading point, and "1.2.3" fails at its
				// second point. Other characters are not checked.
				for(int i = 0; i < amount.length(); i++) {
					char c = amount.charAt(i);
					if(c == '.') {
						if(i == 0) {
							errMsg.append(getResources().getString(StringRes.error_leading_point));
							errFlag = true;
							break;
						} else {
							j++;
						}
					}
					
					if(j > 1) {
						errMsg.append(getResources().getString(StringRes.error_multiple_points));
						errFlag = true;
						break;
					}
				}
				if(errFlag) {
					Toast.makeText(getContext(), errMsg.toString(), 4000).show();
					return; 
				}
				
				// A code shorter than six characters sends nothing and shows no message. Longer
				// codes are cut, so "1234567" is sent as "123456".
				if (code.length() >= 6) {
					StringBuilder builder = new StringBuilder("reqctrl=2026\nctrlcount=2\nctrlid_0=36676\nctrlvalue_0=");
					builder.append(code.substring(0, 6));
					builder.append("\nctrlid_1=36677\nctrlvalue_1=");
					builder.append(amount);
					// Each submit registers a fresh session id for the request.
					RequestSender.postRequest(2632, 2021, refreshSessionId(), builder.toString());
				}
			}
		} else if (id == IdRes.amount_edit || id == IdRes.code_edit) {
			// Clicking either field forces TYPE_NULL on both again and shows the in-app keyboard
			// for the clicked one.
			amountEdit.setInputType(InputType.TYPE_NULL);
			codeEdit.setInputType(InputType.TYPE_NULL);
			showKeyboardFor(v);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	@Override
	protected void onFinishInflate() {
		// Views are bound before the superclass finishes inflation.
		bindViews();
		super.onFinishInflate();
	}

	@Override
	public void onFocusChange(View v, boolean arg1) {
		// Only gaining focus shows a keyboard; losing focus does nothing here.
		if (arg1) {
			amountEdit.setInputType(InputType.TYPE_NULL);
			codeEdit.setInputType(InputType.TYPE_NULL);
			showKeyboardFor(v);
		}
	}
	
	//在前台交互触发
	@Override
	public void onForeground() {	
		// Rebuilding the holders drops any keyboards created before, and the form is cleared
		// through the handler.
		initKeyboards();						//初始化键盘列表
		handler.sendEmptyMessage(CLEAR_DATA);	//清空数据
	}
	
	@Override
	public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void parseRuntimeParam(Payload data) {

		// Only a Payload with id 0 is used, and its data must be a String; a null code leaves any
		// earlier pendingText in place.
		if (data == null || data.getId() != 0) {
			return;
		}
		String bStockCode = (String) data.getData();

		if (bStockCode != null) {
			pendingText = bStockCode;
		}
	}

	@Override
	public void receive(PacketInfo response) {
		if (response instanceof ErrorResponse) {
			ErrorResponse error = (ErrorResponse) response;
			dialogMessage = error.getContent();
			dialogTitle = error.getTitle();
			errorCode = error.getErrorCode();

			// A dialog appears only if both message and title are non-null: code 3016 uses the
			// confirm dialog and any other code the error task. Code 3004 clears the form on its
			// own check, whether or not a dialog was shown.
			if ((dialogMessage != null) && (dialogTitle != null)) {
				if (3016 == error.getErrorCode()) {
					showDialog(dialogTitle, dialogMessage, getContext());
				} else {
					post(new ErrorDialogTask(this));
				}

			}
			if (3004 == error.getErrorCode()) {
				Message msg = new Message();
				msg.what = CLEAR_DATA;
				handler.sendMessage(msg);
			}
		} else if (response instanceof PacketDetail) {
			// Control data is not applied here; it is sent to the handler as UPDATE_CTRL_DATA.
			PacketDetail resp = (PacketDetail) response;
			Message msg = new Message();
			msg.what = UPDATE_CTRL_DATA;
			msg.obj = resp;
			handler.sendMessage(msg);
		}
	}

	private void applyResponse(PacketDetail response) {
		
		// Each control value is trimmed and applied only when it is non-null and non-empty, so a
		// missing value leaves that widget unchanged.
		if (response != null) {
			// code
			String code = response.getValue(36676);
			if (code != null && ! "".equals(code)) {
				code = code.trim();
			}
			// amount
			String amount = response.getValue(36677);
			if (amount != null && ! "".equals(amount)) {
				amount = amount.trim();
				// The literal text "null" for the amount clears the field instead of showing it.
				if("null".equals(amount)) {
					amountEdit.setText("");
				} else {
					amountEdit.setText(amount);
				}
				
			}
			
			// available 
			String available = response.getValue(36678);
			if (available != null && ! "".equals(available)) {
				available = available.trim();
				availableLabel.setText(available);
			}
			
			// name
			String name = response.getValue(36679);
			if (name != null && ! "".equals(name)) {
				name = name.trim();
				nameLabel.setText(name);
			}
			
			// price
			String price = response.getValue(36680);
			if (price != null && ! "".equals(price))  {
				price = price.trim();
				priceLabel.setText(price);
			}
			
			// codeLabel
			String code_lable = response.getValue(36681);
			if (code_lable != null && ! "".equals(code_lable)) {
				code_lable = code_lable.trim();
				codeLabel.setText(code_lable);
			}
			
			// limit
			String limit = response.getValue(36682);
			if (limit != null && ! "".equals(limit)){
				limit = limit.trim();
				limitLabel.setText(limit);
			}
			// spinner
			String spinnerTxt = response.getValue(36684);
			if(null != spinnerTxt && ! "".equals(spinnerTxt)) {
				spinnerTxt = spinnerTxt.trim();
				// Choices are separated by newlines; for example, "A\nB" yields two entries, with
				// the first selected.
				String[] choice = spinnerTxt.split("\n");		
				updateSpinner(optionSpinner, choice, 0);
			}
			// tip
			String tip = response.getValue(36686);
			if (tip != null && ! "".equals(tip)) {
				tip = tip.trim();
				tipLabel.setText(tip);
			}
			String negPrice = response.getValue(36711);
			if (negPrice != null && ! "".equals(negPrice)) {
				negPrice = negPrice.trim();
			}
			String posPrice = response.getValue(36712);
			if (posPrice != null && ! "".equals(posPrice)) {
				posPrice = posPrice.trim();
			}
			//二次确认信息
			confirmMessage = response.getValue(36713);
			if (confirmMessage != null && ! "".equals(confirmMessage)) {
				confirmMessage = confirmMessage.trim();
				showRetMsgDialog(SHOWSECONDCONFIRMDIALOG, confirmMessage);
			}			
			// 存在关联组件传入的代码时，填入代码输入框
			if(null != pendingText && ! "".equals(pendingText)) {
				textPending = true;
				codeEdit.setText(pendingText);
				pendingText = "";
			}
		}
	}
	
	public static void handleResponse(KFSJJjjrg f, PacketDetail resp) {
		
		f.applyResponse(resp);
	}

	@Override
	public void request() {
		if (!AppFrameHolder.getInstance().getAccount().isLoggedIn()) {
			// 未登录状态
			requestLogin();
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append("reqctrl=").append(2028);
			// Asks for the form's control data with a freshly registered session id.
			RequestSender.sendRequest(2632, 2021, refreshSessionId(), builder.toString());
		}
	}

	public static void setTextPending(KFSJJjjrg f, boolean is) {
		f.textPending = is;
	}
	
	private void requestLogin() {
		Message msg = new Message();
		msg.what = HANDLER_LOGIN_FIRST;
		handler.sendMessage(msg);

		// Dispatches a disabled ValueMessage(0, 2602) after notifying the handler.
		ValueMessage message = new ValueMessage(0, 2602);
		message.setEnabled(false);
		RequestSender.dispatchAction(message);
	}

	@Override
	public void unlock() {

	}

	public void showDialog(String title, String message, Context context) {

		post(new ConfirmDialogTask(this, title, message));
	}

	/**
	 * Unlike the list component, the id is returned but not stored; it is -1 if registration
	 * throws.
	 */
	private int refreshSessionId() {
		int re = -1;
		try {
			re = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return re;
	}
	
	/**
	 * Clears the list and adds two holders: codeEdit with keyboard kind 0 and type 0, and
	 * amountEdit with keyboard kind 1 and type 2.
	 */
	private void initKeyboards() {
		if (keyboardHolders == null) {
			keyboardHolders = new ArrayList<KeyboardHolder>();
		}
		keyboardHolders.clear();

		KeyboardHelper keyboard = new KeyboardHelper(getContext(), 0);
		keyboard.bindEditText(codeEdit);
		KeyboardHolder holder = new KeyboardHolder(this, null);
		holder.view = codeEdit;
		holder.keyboard = keyboard;
		holder.type = 0;

		keyboardHolders.add(holder);

		keyboard = new KeyboardHelper(getContext(), 1);
		keyboard.bindEditText(amountEdit);
		holder = new KeyboardHolder(this, null);
		holder.view = amountEdit;
		holder.keyboard = keyboard;
		holder.type = 2;
		keyboardHolders.add(holder);
	}
	
	/**
	 * Shows the keyboard for v and hides the others. It returns the type of the last other holder
	 * whose keyboard was actually open, or -1 if none was. For example, clicking codeEdit while
	 * the amount keyboard is open returns 2.
	 */
	private int showKeyboardFor(View v) {
		int rid = -1;
		// 首先显示指定位置大虚拟键盘，然后隐藏其他键盘
		if (keyboardHolders != null && keyboardHolders.size() > 0) {
			for (int i = 0; i < keyboardHolders.size(); i++) {
				KeyboardHolder holder = keyboardHolders.get(i);
				if (holder == null) {
					continue;
				}
				KeyboardHelper keyboard = holder.keyboard;
				if (keyboard == null) {
					continue;
				}
				if (holder.view == v) {// 找到指定位置键盘
					post(new SubscribeHideKeyboardTask(this, v));
					showKeyboard(keyboard);
					// 4.0以下设备上另行设置输入类型
					if (Build.VERSION.SDK_INT < 14) {
						if (v instanceof AutoCompleteTextView) {
							((AutoCompleteTextView) v).setRawInputType(0);
						} else if (v instanceof EditText) {
							((EditText) v).setRawInputType(0);
						}
					}
				} else {// 其它位置键盘
					if (hideKeyboard(keyboard)) {
						rid = holder.type;
					}
				}
			}
		}
		return rid;
	}
	
	/**
	 * Hides and resets each keyboard; closeKeyboards only hides them.
	 */
	private void hideAllKeyboards() {
		if (keyboardHolders != null && keyboardHolders.size() > 0) {
			for (int i = 0; i < keyboardHolders.size(); i++) {
				KeyboardHolder holder = keyboardHolders.get(i);
				if (holder == null) {
					continue;
				}
				KeyboardHelper keyboard = holder.keyboard;
				if (keyboard == null) {
					continue;
				}
				keyboard.hide();
				keyboard.reset();
			}
		}
	}

	private boolean hideKeyboard(KeyboardHelper keyboard) {
		if (keyboard.isShowing()) {
			keyboard.hide();
			return true;
		}
		return false;
	}
	
	private void closeKeyboards() {
		if (keyboardHolders != null && keyboardHolders.size() > 0) {
			for (int i = 0; i < keyboardHolders.size(); i++) {
				KeyboardHolder holder = keyboardHolders.get(i);
				if (holder == null) {
					continue;
				}
				KeyboardHelper keyboard = holder.keyboard;
				if (keyboard == null) {
					continue;
				}
				keyboard.hide();
			}
		}
	}
	
	private void showKeyboard(KeyboardHelper keyboard) {
		if (!keyboard.isShowing()) {
			keyboard.show(true, getContext()); // 显示键盘
		}
	}
	
	/** 
	 * 点击返回键时，隐藏键盘
	 * */
	public boolean checkForSoftKeyBoards() {
		boolean result = false;
		// Hides the first open keyboard found and stops there. keyboardHolders must already exist,
		// which bindViews ensures.
		for (int m = 0; m < keyboardHolders.size(); m++) {
			KeyboardHolder keyboardHolder = keyboardHolders.get(m);
			if (keyboardHolder != null) {
				KeyboardHelper keyboardHelper = keyboardHolder.keyboard;
				if (keyboardHelper != null && keyboardHelper.isShowing()) {
					keyboardHelper.hide();
					return true;
				}
			}
		}
		return result;
	}
	@Override 
	public boolean dispatchKeyEvent(KeyEvent event) { 
	   // A back key is consumed only when it closed a keyboard; otherwise normal dispatch
	   // continues.
	   if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && checkForSoftKeyBoards()){
		   
		   return true;
	   }
	  
	   return super.dispatchKeyEvent(event); 
	}

	public void showRetMsgDialog(int id, String message) {
    	AlertDialog dialog= null;
        // The second-confirm id gives a yes/no dialog with confirmMessage; any other id gives a
        // single-button dialog with the message argument.
        if (id == SHOWSECONDCONFIRMDIALOG) {
        	dialog = new AlertDialog.Builder(getContext())
            .setTitle(getResources().getString(StringRes.dialog_title))
            .setMessage(confirmMessage)
            .setPositiveButton("是", new ConfirmPositiveListener(this))
            .setNegativeButton("否", new ConfirmNegativeListener(this))
            .create();
        }
        else{
        	dialog = new AlertDialog.Builder(getContext())
            .setTitle(getResources().getString(StringRes.dialog_title))
            .setMessage(message)
            .setPositiveButton("确定", new OkDialogListener(this))
            .create();
        }
        
        dialog.show();
    }

	/**
	 * Registers a new session each time it is called.
	 */
	public static int getSessionId(KFSJJjjrg c) {
		return c.refreshSessionId();
	}

	public static int getErrorCode(KFSJJjjrg c) {
		return c.errorCode;
	}

	public static String getDialogMessage(KFSJJjjrg c) {
		return c.dialogMessage;
	}
	
	public static EditText getCodeEdit(KFSJJjjrg c) {
		return c.codeEdit;
	}

	public static EditText getAmountEdit(KFSJJjjrg c) {
		return c.amountEdit;
	}

	public static TextView getAvailableLabel(KFSJJjjrg c) {
		return c.availableLabel;
	}

	public static TextView getPriceLabel(KFSJJjjrg c) {
		return c.priceLabel;
	}

	public static TextView getNameLabel(KFSJJjjrg c) {
		return c.nameLabel;
	}

	public static TextView getCodeLabel(KFSJJjjrg c) {
		return c.codeLabel;
	}

	public static TextView getLimitLabel(KFSJJjjrg c) {
		return c.limitLabel;
	}

	public static TextView getTipLabel(KFSJJjjrg c) {
		return c.tipLabel;
	}

	public static boolean isTextPending(KFSJJjjrg c) {
		return c.textPending;
	}

	public static void closeKeyboardsFor(KFSJJjjrg c) {
		c.closeKeyboards();
	}
}
