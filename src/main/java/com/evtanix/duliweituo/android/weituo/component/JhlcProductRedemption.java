/*
 * Lists the products that can be redeemed in a column-draggable table, and keeps a spinner of
 * "code  name" entries in the same row order. request() registers a session and loads the table
 * with the default request code. receive() builds the model and the spinner items and enables the
 * spinner. Picking a product, in the spinner or by tapping a row, sends a product-select request
 * and fills the detail fields. The redeem button checks that an amount is typed and a product is
 * selected, then submits code, amount and name. chooseControlId maps each mode to a request code
 * and stores it in requestCode.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.Payload;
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
import unnamed.SimpleListAdapter;
import unnamed.ProductRedemptionRefreshTask;
import unnamed.ProductRedemptionErrorTask;
import unnamed.ProductRedemptionUpdateTask;
import unnamed.ProductRedemptionTextTask;
import unnamed.ProductRedemptionConfirmListener;
import unnamed.ProductRedemptionCancelListener;
import unnamed.ProductRedemptionOkListener;
import unnamed.ProductRedemptionMessageListener;
import unnamed.ProductRedemptionDismissListener;
import unnamed.ProductRedemptionModel;

public class JhlcProductRedemption extends ColumnDragableTable implements View.OnClickListener, View.OnTouchListener, 
	AdapterView.OnItemSelectedListener, PageLifecycle, PacketReceiver {

	/**
	 * Reset to -1 for every column on each table response, and read by helper classes through
	 * getSortIndexes.
	 */
	private int[] sortIndexes;
	private String[] productNames = null;
	/**
	 * Two one-item spinner lists: the first is exposed through an accessor, the second is the
	 * placeholder shown until table data arrives.
	 */
	private String[] emptyProductNames = {"没有可赎回产品"};
	private String[] selectProductHints = {"请选择赎回产品"};
	/**
	 * Spinner entries of product code, two spaces and name, in table row order. They stay null
	 * until a response carries names.
	 */
	private String[] displayItems;
	private int sessionId;
	private EditText amountEdit;
	private Button backButton;
	private Button redeemButton;
	private int[] rowIndexes;
	private Spinner productSpinner;
	/**
	 * Views filled by showProductDetail: index 0 from data column 2615 and index 1 from 2616.
	 * Index 2 is exposed only through an accessor.
	 */
	private int[] detailTextIds = {IdRes.JhlcProductRedemption_detail_expectyield, 
			IdRes.JhlcProductRedemption_detail_riskLevel, IdRes.JhlcProductRedemption_detail_productcode};
	
	/**
	 * requestCode is overwritten by each chooseControlId call, so it holds the code of the last
	 * request built.
	 */
	private int functionNo = 2974;	
	private int requestCode = 20208;
	//表示按输入份额赎回方式
	private static int modeZero = 0;
	//表示全额赎回方式
	private static int modeOne = 1;
	//表示选择产品方式
	private static int modeTwo = 2;
	//表示是否已经选择股票
	private boolean hasSelection = false;
	//表示选中股票的行索引
	private int selectedIndex = -1;
	//表示是否已经选择了产品
	private boolean productSelected = false;
	//表示产品下拉框是否可用，收到表格数据后可用
	private boolean spinnerEnabled = false;
	
	//拼装请求参数时的前缀
	private static String firstSubmitPrefix = "ctrlcount=3\r\nctrlid_0=36676\r\nctrlvalue_0=";
	/**
	 * Joined by buildSubmitParams: three controls for a redeem submit, or only selectPrefix and a
	 * code for a product select.
	 */
	private static String secondSubmitPrefix = "\r\nctrlid_1=36677\r\nctrlvalue_1=";
	private static String thirdSubmitPrefix = "\r\nctrlid_2=36686\r\nctrlvalue_2=";
	private static String selectPrefix = "ctrlcount=1\r\nctrlid_0=36676\r\nctrlvalue_0=";
		
	
	public JhlcProductRedemption(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JhlcProductRedemption(Context context) {
		super(context);
	}

	private void initViews() {
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(IdRes.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExt) findViewById(IdRes.dragable_listheader);
		header.setSortable(false);
		header.setMhandler(uiHandler);
		
		productSpinner = (Spinner)findViewById(IdRes.JhlcProductRedemption_subproduct_spinner);
		productSpinner.setOnItemSelectedListener(this);
		productSpinner.setOnTouchListener(this);
	
		// The spinner starts on the placeholder hint. Real items replace it on the first touch or
		// row tap after data arrives.
		fillSpinner(selectProductHints);
		amountEdit = (EditText)findViewById(IdRes.JhlcProductRedemption_subginentamount);
		redeemButton = (Button) findViewById(IdRes.JhlcProductRedemption_requestButton);
		redeemButton.setOnClickListener(this);
		backButton = (Button) findViewById(IdRes.button_return);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void request() {
		// Mode -1 matches no constant, so chooseControlId falls back to 20208 for the first page
		// load.
		RequestSender.requestPage(functionNo, chooseControlId(-1),	loadSessionId(),"");
	}

	public int OnNotifyProcess(String content) {
		return 0;
	}

	@Override
	public void parseRuntimeParam(Payload paylod) {
		if (paylod != null) {
			int payloadId = paylod.getId();
			// Payload id 8 carries a row index. A negative index clears hasSelection but keeps the
			// old selectedIndex.
			if (payloadId == 8) {
				//索引值小于0时，视为未选中
				int index = (Integer)(paylod.getData());
				if(index < 0) {
					hasSelection = false;
				}else{
					hasSelection = true;
					selectedIndex = index;
				}
			}
		}
	}

	@Override
	public void onPageFinishInflate() {
		initViews();
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == IdRes.button_return){
			RequestSender.dispatch(new ClearStateMessage(1));
		}else if(v.getId() == IdRes.JhlcProductRedemption_requestButton) {
			// Only an empty amount is rejected here, and its content is sent unchanged.
			if(amountEdit.getText().toString() == null 
					|| "".equals(amountEdit.getText().toString())){
				showMessageDialog("请输入赎回份额!");
				return;
			}
			// productSelected is set only by a spinner touch or a row tap, so a spinner still on
			// its placeholder is refused.
			if(productSpinner.getSelectedItemPosition() >= 0 && productSelected){
				sendRequest(modeZero);
			}else{
				showMessageDialog("请选择产品代码!");
			}
		}
	}
	

	@Override 
	public boolean onTouch(View v, MotionEvent event) {		
		//当产品能够选择时，才设置点击，否则设置产品不可点击
		if(spinnerEnabled){
			// Replacing the adapter resets the selection, so the current position is read first
			// and restored afterwards.
			productSpinner.setClickable(true);
			if(event.getAction() == MotionEvent.ACTION_UP 
					&& v.getId() == IdRes.JhlcProductRedemption_subproduct_spinner){
				int selectedIndex = productSpinner.getSelectedItemPosition();
				if(displayItems != null){
					fillSpinner(displayItems);
					productSpinner.setSelection(selectedIndex);
					productSelected = true;
				}
			}
		}else{
			productSpinner.setClickable(false);
		}
		// Returning false lets the spinner handle the touch itself and open its dropdown.
		return false;
	}
	
	@Override
	public void receive(PacketInfo response) {
		// Three kinds of response: table data rebuilds the model and spinner, errors open a
		// dialog, and a detail packet posts the product name from control 36681.
		if(response instanceof TableResponse){
			TableResponse tableResponse = (TableResponse) response;
			int total = tableResponse.getRowCount();
			int currentCount = tableResponse.getColumnCount();
			String[] columnIds = tableResponse.getHeaders();
			int[] columnStyles = tableResponse.getDataIds();
			if (columnStyles != null) {
				sortIndexes = new int[columnStyles.length];
				for (int i = 0; i < columnStyles.length; ++i) {
					sortIndexes[i] = -1;
				}
				//对每一列分别赋表格中的内容
				String[][] stockList = new String[total][columnStyles.length];
				int[][] stockIndexs = new int[total][columnStyles.length];
				//获取代码和产品名称
				String[] tempProductNames = tableResponse.getData(2607);
				// Names come from data column 2607 and codes from 2606. buildDisplayItems pairs
				// them by row index.
				String[] tempProductCodes = tableResponse.getData(2606);
				buildDisplayItems(tempProductNames, tempProductCodes);
				// Copies the column-major data into [row][column] arrays. A column missing values
				// or colors keeps null and 0 cells.
				for (int i = 0; i < columnStyles.length && i < columnStyles.length; ++i) {
					int columnStyle = columnStyles[i];
					String[] columnValue = tableResponse.getData(columnStyle);
					int[] displayValue = tableResponse.getDataColors(columnStyle);
					if (columnValue != null && displayValue != null) {
						for (int j = 0; j < total; ++j) {
							stockList[j][i] = columnValue[j];
							stockIndexs[j][i] = displayValue[j];
						}
					}
				}
				
				ProductRedemptionModel demo = new ProductRedemptionModel(this);
				demo.columnIds = columnStyles;
				demo.rows = total;
				demo.columnCount = currentCount;
				demo.values = stockList;
				demo.colors = stockIndexs;
				demo.titles = columnIds;
				simpleListAdapter.setModel(demo);
				//给model赋值
				model = demo;
				// From here, touching the spinner swaps in the real product list.
				spinnerEnabled = true;
				//刷新ListView
				uiHandler.post(new ProductRedemptionRefreshTask(this, columnIds, demo));
				// An empty table or one with no columns also posts the error task on the view's
				// own queue.
				if(total == 0 || currentCount == 0){
					post(new ProductRedemptionErrorTask(this));
				}
			}
			
		}else if(response instanceof ErrorResponse){
			uiHandler.post(new ProductRedemptionUpdateTask(this, response));
		}else if(response instanceof PacketDetail){
			String productName = ((PacketDetail)response).getCtrlContent(36681);
			if(productName != null){
				uiHandler.post(new ProductRedemptionTextTask(this, productName));
			}
		}
	}
	
	private void sendRequest(int mode){
		// Uses the session from the last request() call, and builds the body for a redeem submit.
		RequestSender.request(functionNo, chooseControlId(mode), sessionId,
				buildSubmitParams(modeZero));
	}
	
	private int chooseControlId(int mode) {
		// Mapping: modeZero gives 20210, modeOne gives 20211, modeTwo gives 20209, and anything
		// else gives 20208.
		if (mode == modeZero) {
			requestCode = 20210;
		} else if(mode == modeOne) {
			requestCode = 20211;
		}else if(mode == modeTwo) {
			requestCode = 20209;
		} else {
			requestCode = 20208;
		}
		return requestCode;
	}
	
	/**
	 * 请求返回的sessionid
	 */
	private int loadSessionId() {
		// Stays -1 if registration throws, and that value is stored for later requests.
		sessionId = -1;
		try {
			sessionId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return sessionId;
	}
	
	@Override
	public void onRemove() {
		// Hides the soft keyboard from the focused view before the session is unregistered and the
		// model dropped.
		View view = AppFrameHolder.getAppFrame().getUiManager().getActivity()
				.getCurrentFocus();
		if (view != null) {
			((InputMethodManager) (getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE)))
					.hideSoftInputFromWindow(view.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
		header.removeItemCellWidth();
		ClientRegistry.unregisterClient(this);
		if (model != null) {
			model = null;
		}
	}
		
	/**
	 * The spinner position is used as the model row. This works because displayItems follows table
	 * row order.
	 */
	private String buildSubmitParams(int type){
		//拼装的格式为：ctrlcount=3\r\nctrlid_0=36676\r\nctrlvalue_0=产品代码\r\nctrlid_1=36677\r\nctrlvalue_1=赎回份额\r\nctrlid_2=36686\r\nctrlvalue_2=产品名称
		StringBuffer sb = new StringBuffer();
		if(type == modeZero){
			sb.append(firstSubmitPrefix).append(model.getValueById(productSpinner.getSelectedItemPosition(), 2606)).append(secondSubmitPrefix).
			append(amountEdit.getText().toString()).append(thirdSubmitPrefix).append(model.getValueById(productSpinner.getSelectedItemPosition(), 2607));
		}else if(type == modeTwo){
			//拼装的格式为：ctrlcount=1\r\nctrlid_0=36676\r\nctrlvalue_0=产品代码
			sb.append(selectPrefix).append(model.getValueById(productSpinner.getSelectedItemPosition(), 2606));
		}
		return sb.toString();
	}

	@Override
	public void onDragableItemSelect(int position) {
		// Tapping a table row shows the real list and selects the same row in the spinner, keeping
		// both in step.
		if(displayItems != null){
			fillSpinner(displayItems);
			productSpinner.setSelection(position);
			productSelected = true;
		}
		super.onDragableItemSelect(position);
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int position,
			long id) {
		
		//当表格有值时执行产品选择请求
		if(model != null && model.rows > 0){
			// Sent only once the table has rows, so the placeholder selection made at inflate
			// sends nothing.
			RequestSender.request(functionNo, chooseControlId(modeTwo), sessionId,
					buildSubmitParams(modeTwo));
		}
		//调整布局
		showProductDetail(position);
	}
	
	/**
	 * 刷新产品选择框，以及指标展示的文字
	 * 
	 * @param position
	 */
	private void showProductDetail(int position){
		// Returns when the position is past the last row. For example, with 3 rows, position 3
		// returns early.
		if(model == null || model.rows <= position || position < -1){ 
			return;
		}
		//刷新详情字段
		((TextView)findViewById(detailTextIds[0])).setText(model.getValueById(position, 2615));
		((TextView)findViewById(detailTextIds[1])).setText(model.getValueById(position, 2616));
		//设置产品选择框的值
		productSpinner.setSelection(position);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	private void fillSpinner(String[] items){
		// Builds a new ArrayAdapter each time, which resets the spinner's selection.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_item, items);   
		//设置下拉列表的风格 
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		//将adapter 添加到spinner中 
		productSpinner.setAdapter(adapter); 
	}
	
	private void showResultDialog(PacketInfo response) {
		if (response == null || !(response instanceof ErrorResponse)) {
			return;
		}
		ErrorResponse errorResponse = (ErrorResponse) response;
		String title = errorResponse.getTitle();
		String message = errorResponse.getMessage();
		if(message != null){
			if (title == null) {
				title = "提示:";
			}
			int errorCode = errorResponse.getErrorCode();
			AlertDialog dialog = null;
			// Error code 3016 gets confirm and cancel buttons. Every other code gets a single OK
			// button.
			if(errorCode == 3016){
				String right = getResources()
						.getString(StringRes.button_confirm);
				String left = getResources()
						.getString(StringRes.button_cancel);
				dialog = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message).setPositiveButton(right, new ProductRedemptionConfirmListener(this))
						.setNegativeButton(left, new ProductRedemptionCancelListener(this)).create();
			}else{
				String left = getResources()
						.getString(StringRes.button_ok);
				dialog = new AlertDialog.Builder(getContext())
						.setTitle(title).setMessage(message)
						.setNegativeButton(left, new ProductRedemptionOkListener(this)).create();
			}
			dialog.show();
		}
	}
	
	private void showMessageDialog(String message){
		// Null or empty messages open no dialog. A dismiss listener is attached as well as the OK
		// button listener.
		if(message == null || "".equals(message)) return;
		AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("提示！").setMessage(message)
				.setPositiveButton("确定", new ProductRedemptionMessageListener(this)).create();
		dialog.setOnDismissListener(new ProductRedemptionDismissListener(this));
		dialog.show();
	}
	
	
	/**
	 * Names without codes, or names whose count differs from the codes, give an array of nulls of
	 * the names' length. Null names leave the previous items unchanged.
	 */
	private void buildDisplayItems(String[] productNames, String[] productCodes){
		if(productNames != null){
			displayItems = new String[productNames.length];
			if(productCodes != null && productNames.length == productCodes.length){
				for(int i = 0; i < productNames.length; ++i){
					StringBuilder displayText = new StringBuilder();
					displayItems[i] = displayText.append(productCodes[i]).
							append("  ").append(productNames[i]).toString();
				}
			}
		}
	}

	/**
	 * Static accessors for the dialog listeners and the UI tasks.
	 */
	public static int getFunctionNo(JhlcProductRedemption page) {
		// Static accessors give helper classes the request number, the request code for a mode and
		// the current session.
		return page.functionNo;
	}

	public static int resolveControlId(JhlcProductRedemption page, int mode) {
		return page.chooseControlId(mode);
	}

	public static int getModeOne() {
		return modeOne;
	}

	public static int getSessionId(JhlcProductRedemption page) {
		return page.sessionId;
	}

	public static EditText getAmountEdit(JhlcProductRedemption page) {
		return page.amountEdit;
	}

	public static void setSpinnerEnabled(JhlcProductRedemption page, boolean enabled) {
		page.spinnerEnabled = enabled;
	}

	public static void fillSpinner(JhlcProductRedemption page, String[] items) {
		page.fillSpinner(items);
	}

	public static String[] getEmptyProductNames(JhlcProductRedemption page) {
		return page.emptyProductNames;
	}

	public static int[] getSortIndexes(JhlcProductRedemption page) {
		return page.sortIndexes;
	}

	public static boolean isHasSelection(JhlcProductRedemption page) {
		return page.hasSelection;
	}

	public static int getSelectedIndex(JhlcProductRedemption page) {
		return page.selectedIndex;
	}

	public static int[] getDetailTextIds(JhlcProductRedemption page) {
		return page.detailTextIds;
	}

	public static void showResultDialog(JhlcProductRedemption page, PacketInfo response) {
		page.showResultDialog(response);
	}
}
