/*
 * Runs one account page that modifies, cancels or redeems a product, with the mode picked by a
 * runtime parameter of type 2985, 2986 or 2987. parseRuntimeParam sets the product type, the list
 * action code and the layout; request then registers with ClientRegistry and asks for the product
 * table. receive copies each TableResponse into tableData and posts UI tasks, and routes
 * ErrorResponse messages to a dialog. On confirm, onClick checks the input, and
 * confirmActionDetail builds a summary and a field string that a confirm dialog passes on.
 * findView must run (via onPageFinishInflate) before parseRuntimeParam, because parseRuntimeParam
 * and refresh use the bound views.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.duliweituo.android.view.SwitchButton;

import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.DrawableRes;
import unnamed.ErrorResponse;
import unnamed.ClientRegistry;
import unnamed.JhlcCancelClick;
import unnamed.JhlcCloseClick;
import unnamed.JhlcConfirmClick;
import unnamed.JhlcDismissClick;
import unnamed.JhlcDismissListener;
import unnamed.JhlcModificationSuccessTask;
import unnamed.JhlcNoopClick;
import unnamed.JhlcReloadTask;
import unnamed.JhlcResponseTask;
import unnamed.JhlcSubmitEmptyClick;
import unnamed.JhlcTableData;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.SwitchChangeListener;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.PacketInfo;
import unnamed.StringRes;
import unnamed.TableResponse;

public class JhlcCashProductModification extends LinearLayout implements
		View.OnClickListener, AdapterView.OnItemSelectedListener, PageLifecycle,
		PacketReceiver, SwitchChangeListener {
	
	private TextView titleView;
	private Spinner productSpinner;
	private TextView amountLabel;
	private EditText amountInput;
	private SwitchButton stateSwitch;
	private TextView refundText;
	private Button confirmButton;
	private Button cancelButton;
	
	
	/**
	 * Single-entry list that helper classes read through getPlaceholderItems.
	 */
	private String[] items = {"没有可赎回产品"};
	/**
	 * Spinner rows built by ReLoad as "code  name" for each table row, so a spinner position
	 * doubles as a tableData row index.
	 */
	private String[] displayItems;
	private int[][] intItems;
	private String[][] stringItems;
	
	private String title;
	private String confirmText;
	/**
	 * Stays -1 until parseRuntimeParam sees a known type; the mode checks compare against it.
	 */
	private int productType = -1;
	private int actionCode = -1;
	private int requestId;
	/**
	 * Spinner position last seen in redeem mode; -1 means no selection has been recorded yet,
	 * which suppresses the first refund query.
	 */
	private int lastSelected = -1;
	
	/**
	 * Set once a non-empty table has arrived; onClick refuses to confirm until then.
	 */
	private boolean isInit = false;
	private String refundAmount = "";
	
	private static int baseIndex = 1;
	private static String ctrlCountHead = "ctrlcount=";
	/**
	 * Prefixes for the "ctrlcount=N" field string, one CRLF-separated id/value pair each; Head4
	 * and Head5 reuse slot indexes 2 and 1 with other ids, so each message uses at most one prefix
	 * per slot.
	 */
	private static String ctrlIdAndValueHead0 = "\r\nctrlid_0=36801\r\nctrlvalue_0=";
	private static String ctrlIdAndValueHead1 = "\r\nctrlid_1=36803\r\nctrlvalue_1=";
	private static String ctrlIdAndValueHead2 = "\r\nctrlid_2=36804\r\nctrlvalue_2=";
	private static String ctrlIdAndValueHead3 = "\r\nctrlid_3=36802\r\nctrlvalue_3=";
	private static String ctrlIdAndValueHead4 = "\r\nctrlid_2=36805\r\nctrlvalue_2=";
	private static String ctrlIdAndValueHead5 = "\r\nctrlid_1=36802\r\nctrlvalue_1=";
	
	private RelativeLayout amoutLayout;
	private RelativeLayout feelayout;
	private RelativeLayout refundLayout;
	private JhlcTableData tableData = new JhlcTableData(this);
	private StringBuffer confirmInfo = null;
	
	public JhlcCashProductModification(Context context) {
		super(context);
	}
	
	public JhlcCashProductModification(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public static int getBaseIndex() {
		return baseIndex;
	}
	
	/**
	 * Maps a product type to its submit action code; any other type gives -1.
	 */
	private int getActionData(int productType) {
		int actionType = -1;
		switch (productType) {
		case 2985:
			actionType = 20228;
			break;
		case 2986:
			actionType = 20230;
			break;
		case 2987:
			actionType = 20232;
			break;

		default:
			break;
		}
		return actionType;
	}
	
	/**
	 * Builds the field string for the chosen type, e.g. 2986 gives
	 * "ctrlcount=2\r\nctrlid_0=36801\r\nctrlvalue_0=" + code +
	 * "\r\nctrlid_1=36802\r\nctrlvalue_1=" + channel. Unused values may be null. An unknown type
	 * gives an empty string.
	 */
	private String getSounceValueData(int productType, String value0, String value1,
			String value2, String value3) {
		StringBuffer str = new StringBuffer();
		switch (productType) {
		case 2985:
			str.append(ctrlCountHead).append(4)
					.append(ctrlIdAndValueHead0).append(value0)//代码
					.append(ctrlIdAndValueHead1).append(value1)
					.append(ctrlIdAndValueHead2).append(value2)
					.append(ctrlIdAndValueHead3).append(value3);//销售渠道
			break;
		case 2986:
			str.append(ctrlCountHead).append(2)
					.append(ctrlIdAndValueHead0).append(value0)//代码
					.append(ctrlIdAndValueHead5).append(value1);//销售渠道
			break;
		case 2987:
			str.append(ctrlCountHead).append(3)
					.append(ctrlIdAndValueHead0).append(value0)//代码
					.append(ctrlIdAndValueHead1).append(value1)//产品名称
					.append(ctrlIdAndValueHead4).append(value2);//赎回份额
			break;
		default:
			break;
		}
		return str.toString();
	}
	
	/**
	 * Only an ErrorResponse with non-null content shows a dialog; its title falls back to "提示:"
	 * when the response has none.
	 */
	private void savePageData(PacketInfo message){
		if (message != null) {
			if(message instanceof ErrorResponse){
				ErrorResponse infoItem = (ErrorResponse) message;
				String errorInfo = infoItem.getTitle();
				String confrimInfo = infoItem.getContent();
				if(confrimInfo!=null){
					String title = "提示:";
					if(errorInfo != null){
						title = errorInfo;
					}
					int code = infoItem.getCode();
					// Code 3016 gets an OK/Cancel pair handled by JhlcSubmitEmptyClick and
					// JhlcCloseClick; every other code gets a single close button.
					if(code != 3016){
						Dialog dialog = new AlertDialog.Builder(getContext())
								.setTitle(title)
								.setMessage(confrimInfo)
								.setNegativeButton(getResources().getString(StringRes.dialog_close),
										new JhlcNoopClick(this))
								.create();
						dialog.show();
					}else{
						Dialog dialog = new AlertDialog.Builder(getContext())
						.setTitle(title)
						.setMessage(confrimInfo)
						.setPositiveButton(getResources().getString(StringRes.dialog_ok), 
								new JhlcSubmitEmptyClick(this))
						.setNegativeButton(getResources().getString(StringRes.dialog_cancel),
								new JhlcCloseClick(this))
						.create();
						dialog.show();
					}
				}
			}
		}
	}
	
	/**
	 * Null or empty text shows nothing; otherwise the dialog's dismissal also goes to
	 * JhlcDismissListener.
	 */
	private void AlertAction(String info){
		if (info != null && !"".equals(info)) {
			Dialog dialog = new AlertDialog.Builder(getContext())
			.setTitle("提示！").setMessage(info)
			.setPositiveButton("确定", new JhlcCancelClick(this))
			.create();
			dialog.setOnDismissListener(new JhlcDismissListener(this));
			dialog.show();
		}
	}
	
	/**
	 * The OK listener carries the prebuilt field string, so the text the user approved and the
	 * data it submits are fixed together here.
	 */
	private void AlertCofirmAction(String title, String info, final String sounceValue){
		new AlertDialog.Builder(getContext())
		.setTitle(title).setMessage(info)
		.setPositiveButton(getResources().getString(StringRes.dialog_ok), 
				new JhlcConfirmClick(this, sounceValue))
		.setNegativeButton(getResources().getString(StringRes.dialog_cancel),
				new JhlcDismissClick(this)).create().show();
	}
	
	/**
	 * A fresh adapter is set on each call, which resets the spinner's selection to the first row.
	 */
	private void myReLoad(String[] values) {
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_spinner_item, values);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		productSpinner.setAdapter(arrayAdapter);
	}
	
	/**
	 * Names come from column 2607 and codes from column 2606. If the two arrays differ in length,
	 * the new array stays all null. If the names are null, the previous displayItems stays.
	 */
	private void ReLoad(String[] hexinValues,String[] viewIds) {
		if(hexinValues != null){
			displayItems = new String[hexinValues.length];
			if(hexinValues != null && viewIds != null){
				if(hexinValues.length == viewIds.length){
					for (int i = 0; i < hexinValues.length; i++) {
						displayItems[i] = viewIds[i] + "  " + hexinValues[i];
					}
				}
			}
		}
	}

	/**
	 * Binds the child views and registers this page as click, selection and switch listener; the
	 * lookups require the layout to be inflated already.
	 */
	private void findView() {
		titleView = (TextView) findViewById(ResourceId.title_text);
		productSpinner = (Spinner) findViewById(ResourceId.product_spinner);
		productSpinner.setOnItemSelectedListener(this);
		amountLabel = (TextView) findViewById(ResourceId.amount_label);
		amountInput = (EditText) findViewById(ResourceId.amount_input);
		stateSwitch = (SwitchButton) findViewById(ResourceId.state_switch);
		stateSwitch.setTextOn("正常");
		stateSwitch.setTextOff("停止");
		stateSwitch.setOnCheckedChangeListener(this);
		refundText = (TextView) findViewById(ResourceId.refund_text);
		confirmButton = (Button) findViewById(ResourceId.confirm_button);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(ResourceId.cancel_button);
		cancelButton.setOnClickListener(this);
		amoutLayout = (RelativeLayout) findViewById(ResourceId.amount_layout);
		feelayout = (RelativeLayout) findViewById(ResourceId.fee_layout);
		refundLayout = (RelativeLayout) findViewById(ResourceId.refund_layout);
	}
	
	/**
	 * The spinner position is read as a row in tableData; no dialog appears while the table has no
	 * rows.
	 */
	private void confirmActionDetail(int index){
		String name = tableData.getText(index, 2607);
		String code = tableData.getText(index, 2606);
		if(productType == 2985){//现金产品触发
			String amount = amountInput.getText().toString();
			String status = "1";
			String text = "停止";
			
			// A checked switch sends status "0" and shows "正常"; unchecked sends "1" and shows
			// "停止".
			if(stateSwitch.isChecked()){
				status = "0";//正常
				text = "正常";
			}
			String channelID = tableData.getText(index, 2623);
			String title = getResources().getString(StringRes.modify_confirm_title);
			if(tableData.rowCount > 0){
				confirmInfo = new StringBuffer(getResources().getString(StringRes.confirm_code_prefix)).append(code)
				.append(getResources().getString(StringRes.confirm_name_prefix)).append(name)
				.append(getResources().getString(StringRes.confirm_trigger_amount_prefix)).append(amount)
				.append(getResources().getString(StringRes.confirm_status_prefix)).append(text)
				.append(getResources().getString(StringRes.confirm_modify_suffix));
				// Field values in order: code, trigger amount, status, channel id from column
				// 2623.
				AlertCofirmAction(title, confirmInfo.toString(),getSounceValueData(productType, code, amount, status, channelID));
			}
		}else if(productType == 2986){
			String title = getResources().getString(StringRes.cancel_confirm_title);
			String channelID = tableData.getText(index, 2623);
			if(tableData.rowCount > 0){
				confirmInfo = new StringBuffer(getResources().getString(StringRes.confirm_code_prefix)).append(code)
				.append(getResources().getString(StringRes.confirm_name_prefix)).append(name)
				.append(getResources().getString(StringRes.confirm_operation_prefix)).append(title)
				.append(getResources().getString(StringRes.confirm_cancel_suffix));
				// Only code and channel id are sent, so the last two arguments are unused for this
				// type.
				AlertCofirmAction(title, confirmInfo.toString(),getSounceValueData(productType, code, channelID, null, null));
			}
		}else if(productType == 2987){//现金产品赎回
			String amount = amountInput.getText().toString();
			String title = getResources().getString(StringRes.redeem_confirm_title);
			if(tableData.rowCount > 0){
				confirmInfo = new StringBuffer(getResources().getString(StringRes.confirm_code_prefix)).append(code)
				.append(getResources().getString(StringRes.confirm_name_prefix)).append(name)
				.append(getResources().getString(StringRes.confirm_redeem_amount_prefix)).append(amount)
				.append(getResources().getString(StringRes.confirm_redeem_suffix));
				AlertCofirmAction(title, confirmInfo.toString(),getSounceValueData(productType, code, name, amount, null));
			}
		}
	}
	
	/**
	 * Rebuilds the spinner from displayItems and, in redeem mode, shows the refund amount received
	 * with the last table.
	 */
	private void updateRefundText(){
		myReLoad(displayItems);
		// A new adapter selects row 0; the row picked for the refund query is kept.
		if(lastSelected > 0 && lastSelected < displayItems.length){
			productSpinner.setSelection(lastSelected);
		}
		if(productType == 2987){//现金产品赎回
			if(refundAmount != null && !"".equals(refundAmount)){
				int index = refundAmount.indexOf(".");
				// Cuts the amount to at most three decimals: "12.34567" has the dot at 2 and
				// length 8 > 6, so it becomes "12.345". Shorter values are kept as they are.
				if(index != -1 && refundAmount.length() > index + 4){
					refundAmount = refundAmount.substring(0, index + 4);
				}
				refundText.setText(refundAmount);
			}else{
				refundText.setText("0");
			}
		}
	}
	
	/**
	 * Registers this page for replies and keeps the id in requestId; a RegistryException leaves it
	 * at -1.
	 */
	private int getRid(){
		requestId = -1;
		try {
			requestId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return requestId;
	}
	
	/**
	 * Copies the mode text chosen in parseRuntimeParam onto the title and confirm button.
	 */
	private void refresh() {
		titleView.setText(title);
		confirmButton.setText(confirmText);
	}

	public void ChenckChanged(boolean isChecked) {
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
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == ResourceId.cancel_button){
			// Cancel only sends a ClearStateMessage(1); no dialog or local state changes here.
			RequestSender.sendMessage(new ClearStateMessage(1));
		}else if(v.getId() == ResourceId.confirm_button){//确定
			if (!isInit) {
				AlertAction("没有获取到产品列表!");
				return;
			}

			if (productSpinner.getSelectedItemPosition() < 0) {
				AlertAction("请选择产品代码!");
				return;
			}

			// Cancel mode hides the amount row, so only trigger and redeem modes reach the
			// empty-amount check.
			if (amoutLayout.getVisibility() == View.VISIBLE) {
				if (amountInput.getText().toString() == null
						|| "".equals(amountInput.getText().toString())) {
					if(productType == 2985){
						AlertAction("请输入触发金额!");
						return;
					}else if(productType == 2987){
						AlertAction("请输入赎回份额!");
						return;
					}
					// An empty amount in any other mode stops silently.
					return;
				}
			}
			
			confirmActionDetail(productSpinner.getSelectedItemPosition());
		}
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
		if(productType == 2985){//现金产品触发
			// In trigger mode the switch follows the row's column 3887, on when the text contains
			// "正常".
			String stateCode = tableData.getText(position, 3887);
			if(stateCode != null && stateCode.contains("正常")){
				stateSwitch.on();
			}else{
				stateSwitch.off();
			}
		}else if(productType == 2987){//现金赎回
			// Asks with action 20235 for the selected product's redeem data, only when an earlier
			// selection exists and the position changed; the reply comes back through receive.
			if(lastSelected != -1 && productSpinner.getSelectedItemPosition() != lastSelected){
				String productName = tableData.getText(position, 2607);
				String productCode = tableData.getText(position, 2606);
				StringBuffer temp = new StringBuffer();
				temp.append(ctrlCountHead).append(2).append(ctrlIdAndValueHead0)
				.append(productCode).append(ctrlIdAndValueHead5).append(productName);
				RequestSender.sendDataRequest(productType,
						20235, requestId,
						temp.toString());
			}
			// Recorded after the check, so the first selection after load only stores the
			// position.
			lastSelected = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void onPageFinishInflate() {
		findView();
	}

	@Override
	public void onRemove() {
		// Hides the soft keyboard for whichever view holds focus before the page goes away.
		View view = AppFrameHolder.getAppFrame().getUiManager().getActivity()
				.getCurrentFocus();
		if (view != null) {
			InputMethodManager manager = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if(tableData != null){
			tableData = null;
		}
		// Stops reply delivery; later receive calls would find tableData null.
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void parseRuntimeParam(Payload arg0) {
		// Only payload id 5 is read, and its data must be an Integer; other payloads leave the
		// page as it is.
		if(arg0 != null && arg0.getId() == 5){
			int type = ((Integer)arg0.getData()).intValue();
			switch (type) {
			case 2985:
				title = "现金产品修改";
				productType = 2985;
				confirmText = "确定修改";
				actionCode = 20227;
				break;
			case 2986:
				title = "现金产品取消";
				productType = 2986;
				confirmText = "注销";
				// Cancel mode has no amount or fee rows, so the amount check in onClick never
				// fires.
				confirmButton.setBackgroundResource(DrawableRes.button_background);
				amoutLayout.setVisibility(View.GONE);
				feelayout.setVisibility(View.GONE);
				actionCode = 20229;
				break;
			case 2987:
				title = "现金产品赎回";
				productType = 2987;
				confirmText = "赎回";
				// Redeem mode reuses the amount field for the redeem quantity and shows the refund
				// row.
				feelayout.setVisibility(View.GONE);
				confirmButton.setBackgroundResource(DrawableRes.button_background);
				amountLabel.setText("赎回份额:");
				amountInput.setHint("请输入赎回份额");
				refundLayout.setVisibility(View.VISIBLE);
				actionCode = 20231;
				break;

			default:
				break;
			}
			// Runs for unknown types too, which then show a null title and button text.
			this.refresh();
		}
	}

	@Override
	public void receive(PacketInfo msg) {
		if (msg instanceof TableResponse) {
			TableResponse arrayTab = (TableResponse) msg;
			int rowCount = arrayTab.getRowCount();
			int colCount = arrayTab.getColumnCount();
			String[] tableHeaders = arrayTab.getHeaders();
			int[] ids = arrayTab.getColumnIds();
			if (ids == null)
				return;

			// Row-major copies of each column's text and colour; columns where either array is
			// missing stay null and 0.
			intItems = new int[rowCount][ids.length];
			stringItems = new String[rowCount][ids.length];
			
			String[] strValues = arrayTab.getColumnStrings(2607);
			String[] intValues = arrayTab.getColumnStrings(2606);
			ReLoad(strValues, intValues);
			
			// Must be a String or null, or the cast throws.
			refundAmount = (String) arrayTab.getExtraData(34054);

			for (int i = 0, rc = ids.length; i < rc; i++) {
				int colId = ids[i];
				String[] strings = arrayTab.getColumnStrings(colId);
				int[] integers = arrayTab.getColumnColors(colId);
				if (strings == null || integers == null)
					continue;
				for (int j = 0; j < rowCount; j++) {
					stringItems[j][i] = strings[j];
					intItems[j][i] = integers[j];
				}
			}
			tableData.columnKeys = ids;
			tableData.rowCount = rowCount;
			tableData.columnCount = colCount;
			tableData.texts = stringItems;
			tableData.ids = intItems;
			tableData.headers = tableHeaders;
			isInit = true;
			// View.post queues the UI changes on the view's thread. An empty table clears isInit
			// and posts the success task, not a reload.
			if(rowCount != 0 && colCount != 0){
				post(new JhlcReloadTask(this));
			}else{
				isInit = false;
				post(new JhlcModificationSuccessTask(this));
			}
		}else if(msg instanceof ErrorResponse){
			post(new JhlcResponseTask(this, msg));
		}
	}

	@Override
	public void request() {
		// Uses the mode's list action code and a fresh request id with an empty field string, so
		// parseRuntimeParam must come first.
		RequestSender.sendRequest(productType, actionCode, getRid(),
				"");
	}

	@Override
	public void unlock() {
	}

	/**
	 * Static accessors for the dialog listeners and the UI tasks.
	 */
	public static int getProductType(JhlcCashProductModification page) {
		// Lets the helper listeners and tasks read this page's private state.
		return page.productType;
	}

	public static int resolveActionCodeFor(JhlcCashProductModification page, int productType) {
		// Exposes getActionData so a caller can look up the submit code for a type.
		return page.getActionData(productType);
	}

	public static int getRequestId(JhlcCashProductModification page) {
		return page.requestId;
	}

	public static EditText getAmountInput(JhlcCashProductModification page) {
		return page.amountInput;
	}

	public static void populateSpinnerFor(JhlcCashProductModification page, String[] values) {
		// Gives the helper tasks the spinner rebuild, for example with the placeholder items.
		page.myReLoad(values);
	}

	public static String[] getPlaceholderItems(JhlcCashProductModification page) {
		return page.items;
	}

	public static void updateRefundDisplayFor(JhlcCashProductModification page) {
		// Runs the spinner rebuild and refund display; it needs displayItems to be non-null.
		page.updateRefundText();
	}

	public static void showResponseDialogFor(JhlcCashProductModification page, PacketInfo message) {
		// Forwards a reply to the error dialog logic in savePageData.
		page.savePageData(message);
	}
}
