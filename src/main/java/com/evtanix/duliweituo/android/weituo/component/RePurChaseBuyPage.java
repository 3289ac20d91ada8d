/*
 * A form for a purchase order: a security code, an amount, a date and an option check box, placed
 * above a list of candidate securities. onForeground checks that the user is logged in, then
 * requests the form and the list. Tables come back as handler message 7 and field details as
 * message 1; errors show a toast or a dialog right away. buildDataList fills dataList and codes,
 * which notifySelectStock and decideCode read later. Submitting checks the input, then sends the
 * code cut to codeLength together with the amount, the option value and the compact date. Public
 * static accessors let other classes reach private fields and methods.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppFrameHolder;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.RePurchaseItemData;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.PacketDetail;
import unnamed.TableResponse;
import unnamed.ErrorResponse;
import unnamed.IdRes;
import unnamed.StringRes;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.FloatingToast;
import unnamed.KeyboardHelper;
import unnamed.RePurChaseBuyDateListener;
import unnamed.RePurChaseBuyCodeWatcher;
import unnamed.RePurChaseBuyAmountWatcher;
import unnamed.RePurChaseBuyConfirmDialog;
import unnamed.HideKeyboardRunnable4;
import unnamed.ListItemHolder3;
import unnamed.RePurChaseBuyHandler;
import unnamed.PurchaseListCallback;

public class RePurChaseBuyPage extends ColumnDragableTable implements View.OnClickListener,
		View.OnFocusChangeListener,PageLifecycle,PacketReceiver,PurchaseListCallback {
	/**
	 * Style 1 is given to the list when it is set up and again with each list request.
	 */
	private int tableStyle = 1;

	private RePurchaseList repurchaseList;
	private TextView dateHintLabel;
	private TextView priceLabel;
	private TextView nameLabel;
	private TextView quantityLabel;
	private TextView rateLabel;
	private EditText codeEdit;
	private EditText amountEdit;
	private EditText dateEdit;
	private CheckBox checkBox;
	private TextView optionLabel;
	private Button submitButton;
	private Button queryButton;

	// 标记日期变化的标识
	private boolean dateChanged = false;
	// 选择日期
	private String dateText = null;
	// 选择日期显示
	private String dateDisplay = null;
	private DatePickerDialog.OnDateSetListener dateSetListener;
	private RePurChaseBuyHandler handler;

	private int functionId;
	/**
	 * The length of the code in the last row that buildDataList parsed. Submit cuts the code field
	 * to this length: with codeLength 6, "204001  Name" becomes "204001". The field text must be
	 * at least this long.
	 */
	private int codeLength;
	private String messageType;
	private String message;
	private String flagValue;
	@SuppressWarnings("rawtypes")
	private ArrayList inputItems;
	/**
	 * The code column of the latest table, which decideCode uses to check the typed code.
	 */
	private String[] codes;
	private List dataList = new ArrayList<RePurchaseItemData>();

	public RePurChaseBuyPage(Context context) {
		super(context);
	}

	public RePurChaseBuyPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		// The fields are set up before the parent class runs its own inflate handling.
		initViews();
		super.onFinishInflate();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		handler = new RePurChaseBuyHandler(this);
		repurchaseList = (RePurchaseList) this.findViewById(IdRes.repurchaseList);
		repurchaseList.setTableStyle(tableStyle);
		priceLabel = (TextView) this.findViewById(IdRes.price);
		quantityLabel = (TextView) this.findViewById(IdRes.quantity_text);
		rateLabel = (TextView) this.findViewById(IdRes.rate);
		nameLabel = (TextView) this.findViewById(IdRes.code2);
		optionLabel = (TextView) this.findViewById(IdRes.option_purchase_text);
		checkBox = (CheckBox) this.findViewById(IdRes.option_purchase);

		codeEdit = (EditText) this.findViewById(IdRes.code1);
		codeEdit.setOnFocusChangeListener(this);
		codeEdit.setOnClickListener(this);
		dateEdit = (EditText) this.findViewById(IdRes.repurchase_date);
		dateEdit.setOnClickListener(this);
		dateEdit.setOnFocusChangeListener(this);
		dateEdit.setFocusable(true);
		dateHintLabel = (TextView) this.findViewById(IdRes.enddate_hint_text);
		// Today's date is kept in two forms: compact yyyymmdd in dateText for requests, and
		// yyyy-mm-dd in dateDisplay for the field. Calendar months start at 0, so a month index of
		// 2 becomes "03".
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int dayOfMon = calendar.get(Calendar.DAY_OF_MONTH);
		dateText = formatCompactDate(year, month, dayOfMon);
		dateDisplay = this.formatDisplayDate(year, month, dayOfMon);
		dateEdit.setText(dateDisplay);
		dateEdit.requestFocus();
		dateSetListener = new RePurChaseBuyDateListener(this);
		amountEdit = (EditText) this.findViewById(IdRes.repurchase_amount);
		amountEdit.setOnFocusChangeListener(this);
		amountEdit.setOnClickListener(this);
		submitButton = (Button) this.findViewById(IdRes.submit);
		submitButton.setOnClickListener(this);
		queryButton = (Button) this.findViewById(IdRes.query);
		queryButton.setOnClickListener(this);
		codeEdit.addTextChangedListener(new RePurChaseBuyCodeWatcher(this));
		amountEdit.addTextChangedListener(new RePurChaseBuyAmountWatcher(this));
	}

	@Override
	public void parseRuntimeParam(Payload paramPayload) {
		
	}

	@Override
	public void onForeground() {
		// The page listens for list selections only while it is in the foreground; onBackground
		// removes it.
		repurchaseList.addItemClickStockSelectListner(this);
		requestQuery();
	}


	private void requestQuery() {
		// A user who is not logged in gets the login prompt, and no form or list request is sent.
		if (!AppFrameHolder.getAppFrame().getSession().isLoggedIn()) {
			showLoginPrompt();
		} else {
			// The form request goes out first, then the list sends its own request with the same
			// style.
			RequestSender.requestPage(2979,
					2002, resolveFunctionId(),
					null);
			
			if (null != repurchaseList) {
				repurchaseList.helpSendRequest(tableStyle);
			}
		}
	}

	/**
	 * 显示登陆提示
	 */
	private void showLoginPrompt() {
		Message message = new Message();
		// Sends message 5 to the handler, then sends ValueMessage(0, 2602) with enabled set to
		// false.
		message.what = 5;
		handler.sendMessage(message);
		final ValueMessage msg = new ValueMessage(0, 2602);
		msg.setEnabled(false);
		RequestSender.send(msg);
	}

	@Override
	public void onBackground() {
		// Stops listening for list selections and hides and releases every input keyboard.
		repurchaseList.removeItemClickStockSelectListner(this);
		// 释放所有键盘
		releaseInputs();
	}

	@Override
	public void onRemove() {
		
	}

	@Override
	public void lock() {
		
	}

	@Override
	public void unlock() {
		
	}

	@Override
	public void request() {
		
	}

	@Override
	public void receive(PacketInfo serverResponse) {
		try {
			if (serverResponse instanceof TableResponse) {
				TableResponse tableResponse = (TableResponse) serverResponse;
				Message msg = new Message();
				msg.what = 7;
				msg.obj = tableResponse;
				handler.sendMessage(msg);
			} else if (serverResponse instanceof ErrorResponse) {
				ErrorResponse errorResponse = (ErrorResponse) serverResponse;
				// Each error overwrites message and messageType. If the title equals the
				// submit_success string, a floating toast shows for 4000 ms; any other title, null
				// included, opens a dialog.
				message = errorResponse.getMessage();
				messageType = errorResponse.getTitle();
				if (messageType != null && messageType.equals(getResources().getString(StringRes.submit_success))) {
					FloatingToast.makeText(getContext(), message, 4000, Toast.LENGTH_SHORT).show();
				} else {
					showDialog(messageType, message, getContext());
				}
			} else if (serverResponse instanceof PacketDetail) {
				PacketDetail updateMessage = (PacketDetail) serverResponse;
				Message msg = new Message();
				msg.what = 1;
				msg.obj = updateMessage;
				handler.sendMessage(msg);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void requestHelp(PacketInfo serverResponse) {
		// Handles only PacketDetail, passing it as message 1, the same way receive does.
		if (serverResponse instanceof PacketDetail) {
			PacketDetail updateMessage = (PacketDetail) serverResponse;
			Message msg = new Message();
			msg.what = 1;
			msg.obj = updateMessage;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 解析控件数据
	 * @param updateMessage
	 */
	private void fillFields(PacketDetail updateMessage) {
		// Each control value is trimmed, and a missing value leaves its view unchanged.
		if (updateMessage != null) {
			String code = updateMessage.getControlValue(2102);
			code = code != null ? code.trim() : null;
			if (code != null) {
				codeEdit.setText(code);
			}
			
			String name = updateMessage.getControlValue(2103);
			name = name != null ? name.trim() : null;
			if (name != null && !name.equals("")) {
				// When a name is present it replaces the code text with code, two spaces and the
				// name; decideCode takes only the part before the first space.
				codeEdit.setText(code + "  " + name);
			}
			String quantity = updateMessage.getControlValue(36667);
			quantity = quantity != null ? quantity.trim() : null;
			if (quantity != null) {
				quantityLabel.setText(quantity);
			}
			String price = updateMessage.getControlValue(36668);
			price = price != null ? price.trim() : null;
			if (price != null) {
				priceLabel.setText(price);
			}
			
			String rate = updateMessage.getControlValue(36669);
			rate = rate != null ? rate.trim() : null;
			if (rate != null) {
				rateLabel.setText(rate);
			}
			
			String value = updateMessage.getControlValue(36670);
			value = value != null ? value.trim() : null;
			if (value != null) {
				// "1" ticks the box and any other value clears it.
				if (value.equals("1")) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}
			}
			flagValue = updateMessage.getControlValue(2280);
			// A missing flag counts as "", so the date and option views are hidden. INVISIBLE
			// keeps their layout space.
			flagValue = flagValue != null ? flagValue.trim() : "";
			if (flagValue.equals("1")) {
				dateEdit.setVisibility(View.VISIBLE);
				dateHintLabel.setVisibility(View.VISIBLE);
				optionLabel.setVisibility(View.VISIBLE);
				checkBox.setVisibility(View.VISIBLE);
			} else {
				dateEdit.setVisibility(View.INVISIBLE);
				dateHintLabel.setVisibility(View.INVISIBLE);
				optionLabel.setVisibility(View.INVISIBLE);
				checkBox.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * 解析列表数据
	 * @param tableResponse
	 */
	private void buildDataList(TableResponse tableResponse) {
		final int rows = tableResponse.getRowCount();

		// Each row reads the named columns, stores a missing cell as an empty string, and is
		// appended to dataList. Rows from earlier responses are cleared first.
		dataList.clear();
		for (int row = 0; row < rows; row++) {
			RePurchaseItemData itemData = new RePurchaseItemData();
			String code = null;
			String[] contentArr = tableResponse.getTextColumn(2102);
			// codes is set again on every row from the same column, so after the loop codeLength
			// is the length of the last row's code. With zero rows, both keep their earlier
			// values.
			codes = contentArr;
			if (contentArr != null && contentArr.length > 0) {
				code = contentArr[row];
				if (code == null) {
					code = "";
				}
				codeLength = code.length();
			}
			// When a column is absent the field stays null, not "".
			itemData.setCode(code);
			String name = null;
			contentArr = tableResponse.getTextColumn(2103);
			if (contentArr != null && contentArr.length > 0) {
				name = contentArr[row];
				if (name == null) {
					name = "";
				}
			}
			itemData.setName(name);
			String flag = null;
			contentArr = tableResponse.getTextColumn(2280);
			if (contentArr != null && contentArr.length > 0) {
				flag = contentArr[row];
				if (flag == null) {
					flag = "";
				}
			}
			itemData.setFlag(flag);
			String price = null;
			contentArr = tableResponse.getTextColumn(2276);
			if (contentArr != null && contentArr.length > 0) {
				price = contentArr[row];
				if (price == null) {
					price = "";
				}
			}
			itemData.setPrice(price);
			String rate = null;
			contentArr = tableResponse.getTextColumn(2277);
			if (contentArr != null && contentArr.length > 0) {
				rate = contentArr[row];
				if (rate == null) {
					rate = "";
				}
			}
			itemData.setRate(rate);
			dataList.add(itemData);
		}
		// The whole list is given to the list view.
		repurchaseList.setDataModel(dataList);
	}

	@Override
	public void notifySelectStock(int position) {
		// The box is ticked before the flag check, so it also ends up ticked when it is hidden.
		checkBox.setChecked(true);
		if (dataList.size() != 0) {
			RePurchaseItemData item = (RePurchaseItemData) dataList.get(position);
			String flag = item.getFlag();
			if (flag.equals("1")) {
				optionLabel.setVisibility(View.VISIBLE);
				checkBox.setVisibility(View.VISIBLE);
			} else {
				optionLabel.setVisibility(View.INVISIBLE);
				checkBox.setVisibility(View.INVISIBLE);
			}
			StringBuffer sbMsg = new StringBuffer();
			// The request body has one control, separated by \n; for code X it reads
			// reqtype=262144, ctrlcount=1, ctrlid_0=2102, ctrlvalue_0=X.
			sbMsg.append("reqtype=262144\nctrlcount=").append(1).append("\n");
			sbMsg.append("ctrlid_0=").append(2102).append("\n");
			sbMsg.append("ctrlvalue_").append(0).append("=").append(item.getCode());
			RequestSender.sendRequest(2979, 2001,
					resolveFunctionId(), sbMsg.toString());
		}
	}

	@Override
	public void notifyDialogClick(boolean isFirstButton, int functionId) {
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.query) {
			// Hides and releases the keyboards before sending ValueMessage(1, 2978).
			releaseInputs();
			RequestSender.send(new ValueMessage(1, 2978));
		} else if(id == IdRes.submit){
			// The checks run in order (empty code, code not in the list, empty amount), and the
			// first one that fails shows a 2000 ms toast and stops the submit.
			if (codeEdit.getText().toString().equals("")) {
				FloatingToast.makeText(getContext(),
						getResources().getString(StringRes.code_is_null), 2000,
						Toast.LENGTH_SHORT).show();
			} else if (decideCode(codeEdit.getText().toString())) {
				FloatingToast.makeText(getContext(),
						getResources().getString(StringRes.code_is_wrong), 2000,
						Toast.LENGTH_SHORT).show();
			} else if (amountEdit.getText().toString().equals("")) {
				FloatingToast.makeText(getContext(),
						getResources().getString(StringRes.amount_is_null), 2000,
						Toast.LENGTH_SHORT).show();
			} else {
				int value = 0;
				// A hidden check box always sends 0, whatever its checked state.
				if (checkBox.getVisibility() == View.VISIBLE) {
					if (checkBox.isChecked()) {
						value = 1;
					} else {
						value = 0;
					}
				}
				String code = codeEdit.getText().toString().substring(0, codeLength);
				// Four controls separated by \r\n: the cut code as 2102, the amount as 36666, the
				// option value as 36670 and the compact dateText as 2278.
				RequestSender.sendRequest(2979, 2001,
						 resolveFunctionId()
								, "\r\nreqctrl=5113\r\nctrlcount=4\r\nctrlid_0=2102\r\nctrlvalue_0=" + code
								+ "\r\nctrlid_1=36666\r\nctrlvalue_1=" + amountEdit.getText().toString()
								+ "\r\nctrlid_2=36670\r\nctrlvalue_2=" + value
								+ "\r\nctrlid_3=2278\r\nctrlvalue_3=" + dateText );
			}
		} else if (id == IdRes.code1 || id == IdRes.repurchase_amount){
			// Tapping the code or amount field switches its keyboard in, just as gaining focus
			// does.
			findItemIndex(v);
		} else if (id == IdRes.repurchase_date){
			showDatePicker();
		}
	}
	
	/**
	 * 判断证券编码是否合法
	 * @param code 证券编码
	 * @return 编码不在列表中时返回true
	 */
	public boolean decideCode(String code){	
		String[] buff;
		boolean wrong = true;
		// The first space-separated token is checked: "204001  Name" splits into "204001", "" and
		// "Name". The result is true (wrong) when there is no match, or when codes is null or
		// empty.
		buff = code.split(" ");
		String result = buff[0];
		for(int i=0;codes != null && i<codes.length;i++) {
			if(result.equals(codes[i])){
				wrong = false;
				break;
			}else{
				wrong = true;
			}
		}
		return wrong;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only runs when a view gains focus; the date field opens the picker and then still goes
		// through the keyboard switch.
		if (hasFocus) {
			if(v.getId() == IdRes.repurchase_date){
				showDatePicker();
			}
			findItemIndex(v);
		}
	}
	
	@SuppressWarnings("unchecked")
	private int findItemIndex(View target) {
		int result = -1;
		if (inputItems != null && inputItems.size() > 0) {
			for (int i = 0; i < inputItems.size(); i++) {
				ListItemHolder3 item = (ListItemHolder3) inputItems.get(i);
				if (item != null) {
					KeyboardHelper helper = item.item;
					if (helper != null) {
						if (item.view == target) {
							post(new HideKeyboardRunnable4(this,target));
							showSoftKeyboard(helper);
							// Before API 14 the matching field's raw input type is set to 0
							// (TYPE_NULL).
							if(Build.VERSION.SDK_INT < 14){
								if (target instanceof AutoCompleteTextView) {
									((AutoCompleteTextView)target).setRawInputType(0);
								} else if (target instanceof EditText) {
									((EditText)target).setRawInputType(0);
								}
							}
						} else {
							if (hideSoftKeyboard(helper)) {
								result = item.position;
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 显示输入键盘
	 * @param helper helper
	 */
	private void showSoftKeyboard(KeyboardHelper helper) {
		// show is called only when the helper is not already showing.
		if (!helper.isShown()) {
			helper.show(true, getContext());
		}
	}
	
	/**
	 * 隐藏输入键盘
	 * @param helper helper
	 * @return 键盘原先是否显示
	 */
	private boolean hideSoftKeyboard(KeyboardHelper helper) {
		// Returns true only if the keyboard was showing and has been hidden.
		boolean result = false;
		if (helper.isShown()) {
			helper.hide();
			result = true;
		}
		return result;
	}
	
	/**
	 * 释放输入框
	 */
	private void releaseInputs() {
		if (inputItems != null && inputItems.size() > 0) {
			for (int i = 0; i < inputItems.size(); i++) {
				ListItemHolder3 item = (ListItemHolder3) inputItems.get(i);
				if (item != null) {
					KeyboardHelper helper = item.item;
					if (helper != null) {
						// Every helper is hidden and released, including ones that were not
						// showing.
						helper.hide();
						helper.release();
					}
				}
			}
		}
	}
	
	public boolean checkForSoftKeyBoards() {
		boolean result = false;
		// Stops after hiding the first keyboard that is showing, so each call closes at most one.
		for (int i = 0; inputItems != null && i < inputItems.size(); i++) {
			ListItemHolder3 holder = (ListItemHolder3) inputItems.get(i);
			if (holder != null) {
				KeyboardHelper helper = holder.item;
				if (helper != null && helper.isShown()) {
					helper.hide();
					result = true;
					break;
				}
			}
		}
        return result;
    }
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back is consumed when it closed a keyboard; otherwise it goes through the normal
            // dispatch.
            if (checkForSoftKeyBoards()) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
	
	@Override
	public void onActivity() {
		
	}
	
	public int OnNotifyProcess(String optionId){
		return 0;
	}

	@Override
	public void onPageFinishInflate() {
	}
	
	/**
	 * 时间控件初始化
	 */
	private void showDatePicker() {
		// 当前日期
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int dayOfMon = calendar.get(Calendar.DAY_OF_MONTH);
		// dateText is read back as yyyymmdd, and its month is reduced by 1 for DatePickerDialog's
		// 0-based months; a null dateText opens on today.
		if (dateText != null) {
			year = Integer.parseInt(dateText.substring(0, 4));
			month = Integer.parseInt(dateText.substring(4, 6)) - 1;
			dayOfMon = Integer.parseInt(dateText.substring(6, 8));
		}
		final DatePickerDialog pickDialog = new DatePickerDialog(getContext(),dateSetListener,year, month, dayOfMon);
		if(pickDialog!=null){
			pickDialog.show();
		}
	}

	private static String padTwo(int val) {
		// Pads to two digits: 7 gives "07" and 12 gives "12".
		return (val >= 10) ? String.valueOf(val) : "0" + String.valueOf(val);
	}

	private String formatCompactDate(int year, int month, int dayOfMon) {
		// Adds 1 to Calendar's 0-based month: year Y, month 2, day 7 gives Y + "0307".
		return year + padTwo(month + 1) + padTwo(dayOfMon);
	}

	private String formatDisplayDate(int year, int month, int dayOfMon) {
		return year + "-" + padTwo(month + 1) + "-" + padTwo(dayOfMon);
	}

	/** 
	 * 获取功能id
	 */
	private int resolveFunctionId() {
		int id = -1;
		try {
			id = ClientRegistry.register(this);
		} catch (RegistryException ex) {
			ex.printStackTrace();
		}
		// Stores the id even when it is -1 after a failed registration.
		functionId = id;
		return id;
	}
	
	/**
	 * 弹出对话框
	 * @param title
	 * @param message
	 * @param context
	 */
	public void showDialog(String title, String message, Context context) {
		// Posts a confirm-dialog runnable with the title and the message to this view's queue, so
		// it runs on the UI thread.
		post(new RePurChaseBuyConfirmDialog(this,title,message));
	}
	
	/**
	 * These public static helpers give other classes the private date formatters, date state,
	 * fields and methods.
	 */
	public static String formatCompactDateOf(RePurChaseBuyPage buyPage, int year, int month, int dayOfMon) {
		return buyPage.formatCompactDate(year, month, dayOfMon);
	}

	public static String formatDisplayDateOf(RePurChaseBuyPage buyPage, int year, int month, int dayOfMon) {
		return buyPage.formatDisplayDate( year,  month,  dayOfMon);
	}
	public static void setDateChanged(RePurChaseBuyPage buyPage, boolean dateChanged) {
		buyPage.dateChanged = dateChanged;
	}
	public static boolean isDateChanged(RePurChaseBuyPage buyPage) {
		return buyPage.dateChanged;
	}
	public static String getDateDisplay(RePurChaseBuyPage buyPage) {
		return buyPage.dateDisplay;
	}
	public static void setDateDisplay(RePurChaseBuyPage buyPage, String dateDisplay) {
		buyPage.dateDisplay = dateDisplay;
	}
	public static void setDateText(RePurChaseBuyPage buyPage, String dateText) {
		buyPage.dateText = dateText;
	}
	
	/** 
	 * 初始化控件值
	*/
	public static void fillFieldsOf(RePurChaseBuyPage buyPage, PacketDetail message) {
		buyPage.fillFields(message);
	}
	/** 
	 * 加载列表数据
	*/
	public static void setDataList(RePurChaseBuyPage buyPage, TableResponse tableResponse) {
		// Runs buildDataList, which replaces dataList and refreshes the list view.
		buyPage.buildDataList(tableResponse);
	}
	/** 
	 * 调用功能id
	*/
	public static int resolveFunctionIdOf(RePurChaseBuyPage buyPage) {
		return buyPage.resolveFunctionId();
	}
	/** 
	 * 获取证券编号输入框
	*/
	public static EditText getCodeEdit(RePurChaseBuyPage buyPage) {
		return buyPage.codeEdit;
	}
	
	/** 
	 * 获取行权价格输入框
	*/
	public static EditText getAmountEdit(RePurChaseBuyPage buyPage) {
		return buyPage.amountEdit;
	}
	/** 
	 * 获取时间输入框
	*/
	public static EditText getDateEdit(RePurChaseBuyPage buyPage) {
		return buyPage.dateEdit;
	}
	/** 
	 * 获取列表数据
	*/
	public static List getDataList(RePurChaseBuyPage buyPage) {
		return buyPage.dataList;
	}
}
