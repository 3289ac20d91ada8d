/*
 * Shows a server-paged table for one of several product query or cancellation pages and lets the
 * user confirm a cancellation for a selected row. parseRuntimeParam picks the page kind, setting
 * productType, businessId and the title; it touches views built in initViews, so it must follow
 * onPageFinishInflate. request registers for replies and sends the first query. receive rebuilds a
 * ProductCheDanModel from each TableResponse and posts a refresh, while ErrorResponse goes to an
 * update task. Scrolling past the loaded block asks for another page with the same functionId, and
 * the static accessors let other classes reach private state and builders of a given table.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.DefaultParam;
import unnamed.ErrorResponse;
import unnamed.IdRes;
import unnamed.ClientRegistry;
import unnamed.Payload;
import unnamed.ProductCheDanCancelListener;
import unnamed.ProductCheDanConfirmListener;
import unnamed.ProductCheDanErrorTask;
import unnamed.ProductCheDanModel;
import unnamed.ProductCheDanNoopListener;
import unnamed.ProductCheDanRefreshTask;
import unnamed.ProductCheDanUpdateTask;
import unnamed.RegistryException;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.SimpleListAdapter;
import unnamed.StringRes;
import unnamed.TableResponse;
import unnamed.ValueMessage;

public class JhlcProductCheDan extends ColumnDragableTable implements
		View.OnClickListener, PageLifecycle, PacketReceiver {

	/**
	 * 撤单协议
	 */
	private static String ctrlPart0 = "\r\nctrlid_0=36676\r\nctrlvalue_0=";
	private static String ctrlPart1 = "\r\nctrlid_1=2135\r\nctrlvalue_1=";
	private static String ctrlPart2 = "\r\nctrlid_2=2141\r\nctrlvalue_2=";
	private static String ctrlPart3 = "\r\nctrlid_3=36811\r\nctrlvalue_3=";
	private static String countPrefix = "ctrlcount=";
	
	/**
	 * getSubmitCode yields a code only for a submit value equal to this.
	 */
	private static int modeFlag = 1;
	
	/**
	 * Set by fetchFunctionId on each request(); paging, refresh and the 3004 reload reuse it
	 * without registering again, so before the first request it is still 0.
	 */
	private int functionId;
	private int totalRows;
	private int[] sortFlags;
	private int[] columnTypes;

	private TextView titleView;
	private Button backButton;
	private Button revokeButton;
	private String[] columnTitles = null;

	/**
	 * Fixed two-pair body for paged queries: control 36694 takes the offset and 36695 the count.
	 */
	private static String pagePrefix = "ctrlcount=2\r\nctrlid_0=36694\r\nctrlvalue_0=";
	private static String pageSuffix = "\r\nctrlid_1=36695\r\nctrlvalue_1=";
	
	private void initViews(){
		//初始化表格
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView)findViewById(IdRes.column_list);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		//设置滚轮滚动以及点击事件的接口
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExt)findViewById(IdRes.column_header);
		header.setSortable(false);
		header.setMhandler(uiHandler);
		
		//标题
		titleView = (TextView)findViewById(IdRes.title_text);
		backButton = (Button) findViewById(IdRes.btn_back);
		backButton.setOnClickListener(this);
		revokeButton = (Button) findViewById(IdRes.btn_refresh);
		revokeButton.setOnClickListener(this);
		
	}
	
	@Override
	public void onPageFinishInflate() {
		initViews();
	}
	
	//业务ID
	private int productType = -1;
	/**
	 * Both stay -1 until parseRuntimeParam matches a known entry; until then requests go out with
	 * -1.
	 */
	private int businessId = -1;
	private StringBuffer detailText = null; //待确认的撤单产品
	
	//判断业务类型
	private int getSubmitCode(int submit){
		int code = -1;
		if(submit == modeFlag){
			if(productType == 2988)
				code = 20234; //产品赎回撤单提交
			else if(productType == 2975) 
				code = 20213; //理财产品撤单提交
		}
		return code;
	}
	
	
	/**
	 * For example, buildPageQuery(30, 40) puts 30 as value 0 and 40 as value 1.
	 */
	private String buildPageQuery(int offset, int count){
		StringBuffer text = new StringBuffer();
		text.append(pagePrefix).append(offset).append(pageSuffix).append(count);
		return text.toString();
	}
	
	/**
	 * Always declares four CRLF-separated id/value pairs; values are appended as given, so a null
	 * argument becomes the text "null".
	 */
	private String buildTradeQuery(String productCode, String entrustNo, String stockType, String entrustAmount){
		StringBuffer text = new StringBuffer();
		text.append(countPrefix).append(4).append(ctrlPart0)
				.append(productCode).append(ctrlPart1).append(entrustNo)
				.append(ctrlPart2).append(stockType)
				.append(ctrlPart3).append(entrustAmount);
		return text.toString();
	}
	
	//显示交易结果
	private void showResultDialog(PacketInfo response) {
		// Only an ErrorResponse that carries content shows a dialog; a missing caption gets a
		// default prompt, and code 3004 first resends the base query with the stored functionId.
		if(response == null || !(response instanceof ErrorResponse))
			return;
		ErrorResponse resp = (ErrorResponse)response;
		String msg = resp.getCaption();
		String info = resp.getContent();
		
		if(info != null){		
			if(msg == null)
				msg = "提示:";
			
			//结果码为3004时重新请求数据
			if(resp.getCode() == 3004)
				RequestSender.sendRequest(productType, businessId, functionId, "");
			
			String naText = getResources().getString(StringRes.button_close);
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle(msg);
			builder.setMessage(info);
			builder.setNegativeButton(naText, new ProductCheDanNoopListener(this));
			builder.create().show();
		}
	}

	private void showConfirmDialog(String title,String message,String productCode,String entrustNo,String stockType, String entrustAmount) {
		String positiveText = getResources().getString(StringRes.button_ok);
		String negativeText = getResources().getString(StringRes.button_cancel);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(title);
	    builder.setMessage(message);
	    // The row's values go with the confirm listener; this method itself sends nothing.
	    builder.setPositiveButton(positiveText, new ProductCheDanConfirmListener(this, productCode, entrustNo,stockType, entrustAmount));
	    builder.setNegativeButton(negativeText, new ProductCheDanCancelListener(this));	    
	    AlertDialog dlg = builder.create();
	    dlg.show();
	}
	
	public int OnNotifyProcess(String weituoAccount) {
		return 0;
	}

	//请求
	@Override
	public void request(){
		// Page 2979 starts with a paged query for 40 rows from offset 0; every other page sends an
		// empty body.
		if(productType == 2979)
			RequestSender.sendRequest(productType, businessId, fetchFunctionId(), buildPageQuery(0, 40));
		else
			RequestSender.sendRequest(productType, businessId, fetchFunctionId(), "");
	}
	
	private int fetchFunctionId(){
		// Reset first, so a failed registration leaves -1 in the shared field rather than an older
		// id.
		functionId = -1;
		try {
			functionId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return functionId;
	}

	@Override
	protected void updateVisibleRange(){
		if(model != null)
		{
			super.updateVisibleRange();
			// && binds tighter than ||, so a request fires when the first visible row lies before
			// the model's block, or when the last visible row reaches past it and the block is
			// non-empty.
			int startRow = listview.getFirstVisiblePosition();
			int endRow = listview.getLastVisiblePosition();
			int temp = model.startRow;
			
			//判断是否需要分页
			if(startRow < temp || endRow >= temp + model.rows && model.rows > 0){
				mBusy = true;
				// The query starts 20 rows above the first visible row, clamped at 0, and asks for
				// at most 40 rows; e.g. visible rows 50 to 60 give offset 30 and count min(50, 40)
				// = 40.
				int offset = Math.max(startRow - 20, 0);
				int count = Math.min(endRow - startRow + 40, 40);
				RequestSender.sendRequest(productType, businessId, functionId, buildPageQuery(offset, count));
			}
			
			super.updateVisibleRange();
		}
	}
	
	
	@Override
	public void lock() {
		
	}
	
	@Override
	public void unlock() {
		
	}
	
	@Override
	public void onForeground() {

	}
	
	
	@Override
	public void onBackground() {
		
	}
	@Override
	public void onRemove() {
		// Drops header widths, stops replies reaching this table and clears the model, so
		// updateVisibleRange does nothing afterwards.
		header.removeItemCellWidth();
		ClientRegistry.unregisterClient(this);
		if(model != null)
			model = null;
	}
	
	@Override
	public void onActivity() {
		
	}
	
	@Override
	public void onDragableItemSelect(int position) {
		
		//判断理财产品撤单
		if(productType == 2975){
			// Every field is read before the row check; the dialog appears only when the model has
			// rows.
			String productName = model.getValueById(position, 2607);
			String productCode = model.getValueById(position, 2606);
			String operator = model.getValueById(position, 2201);
			String entrustAmount = model.getValueById(position, 2624);
			String entrustNo = model.getValueById(position, 2135);
			String stockType = model.getValueById(position, 2139);
			
			if(model.rows > 0)
			{
				detailText = new StringBuffer("产品代码：").append(productCode).append("\n")
							.append("产品名称：").append(productName).append("\n")
							.append("操作：").append(operator).append("\n")
							.append("委托金额：").append(entrustAmount).append("\n")
							.append("你是否确认以上撤单委托？");
				showConfirmDialog("产品撤单确认", detailText.toString(), productCode, entrustNo, stockType, entrustAmount);
			}
		}
		//持仓列表
		else if(productType == 2976){
			
			// The holdings page confirms nothing: it sends a message for page 2974 with the tapped
			// position under param type 8.
			ValueMessage message = new ValueMessage(0, 2974);
			DefaultParam param = new DefaultParam(8, position);
			message.setParam(param);
			RequestSender.sendMessage(message);
		}
		//现金产品赎回撤单
		else if(productType == 2988){
			
			String productName = model.getValueById(position, 2607);
			String productCode = model.getValueById(position, 2606);
			String operator = model.getValueById(position, 2201);
			String entrustAmount = model.getValueById(position, 2625);
			String entrustNo = model.getValueById(position, 2135);
			// The dialog shows column 2625 as the amount, while the value from column 2126 goes
			// into the confirm listener's last slot.
			String redeemPrice = model.getValueById(position, 2126);
			String stockType = model.getValueById(position, 2139);
			
			if(model.rows > 0)
			{
				detailText = new StringBuffer("产品代码：").append(productCode).append("\n")
										.append("产品名称：").append(productName).append("\n")
										.append("操作：").append(operator).append("\n")
										.append("委托金额：").append(entrustAmount).append("\n")
										.append("你是否确认以上撤单委托？");
				showConfirmDialog("产品赎回撤单", detailText.toString(), productCode, entrustNo, stockType, redeemPrice);
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == IdRes.btn_back)
			RequestSender.sendMessage(new ClearStateMessage(1));
		else if(v.getId() == IdRes.btn_refresh)
		{
			// Refresh resends the base query with an empty body and the stored functionId.
			RequestSender.sendRequest(productType, businessId, functionId, "");
		}
	}
	
	//根据入口设置业务类型、请求号和标题
	@Override
	public void parseRuntimeParam(Payload payload) {
		// Only payloads of type 5 are handled; an unknown target leaves productType, businessId
		// and the title as they were.
		if(payload == null || payload.getType() != 5)
			return;
		
		// The value must be an Integer, or the cast throws ClassCastException.
		int target = (Integer)payload.getValue();
		switch(target){
			case 2976:
				productType = 2976;
				businessId = 20214;
				titleView.setText("理财产品持仓");
				revokeButton.setVisibility(View.GONE);
				break;
			case 2975:
				// Unlike the other cases, this one leaves the revoke button's visibility as it
				// already is.
				productType = 2975;
				businessId = 20212;
				titleView.setText("理财产品撤单");
				
				break;
			case 2979:
				productType = 2979; 
				businessId = 20217;
				titleView.setText("理财产品信息");
				revokeButton.setVisibility(View.GONE);
				break;
			case 2981:
				productType = 2981; 
				businessId = 20222;
				titleView.setText("电子合同状态查询");
				revokeButton.setVisibility(View.GONE);
				break;
			case 2984:
				productType = 2984; 
				businessId = 20226;
				titleView.setText("现金产品查询");
				revokeButton.setVisibility(View.GONE);
				break;
			case 2988:
				productType = 2988; 
				businessId = 20233;
				titleView.setText("现金产品赎回撤单");
				revokeButton.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	@Override
	public void receive(PacketInfo response) {
		if(response instanceof TableResponse)
		{
			TableResponse tableResponse = (TableResponse)response;
			int rowCount = tableResponse.getRowCount();
			int columnCount = tableResponse.getColumnCount();
			String[] titles = tableResponse.getTitles();
			int[] columnIds = tableResponse.getColumnIds(); //标题的ctrlid
			
			int i = 0, j = 0;
			// Nothing is built when getColumnIds returns null; otherwise values and colors are
			// stored row by row, one slot per column id.
			if(columnIds != null)
			{
				sortFlags = new int[columnIds.length];
				for(int k = 0; k < sortFlags.length; k++)
					sortFlags[k] = -1;
				
				int[][] columnData = new int[rowCount][columnIds.length];
				String[][] data = new String[rowCount][columnIds.length];
				
				//更新总条数和当前位置
				Object value = tableResponse.getExtData(34056);
				// The total and the block's first row come from extension fields 34056 and 34055,
				// each defaulting to 0.
				if(value != null)
					totalRows = (Integer)value;
				else
					totalRows = 0;
				value = tableResponse.getExtData(34055);
				if(value != null)
					i = (Integer)value;
				else
					i = 0;
				
				//数据列
				int columnId;
				String[] columnValue;
				int[] columnType;
				
				for(int col = 0; col < columnIds.length; col++){
					columnId = columnIds[col];
					columnValue = tableResponse.getColumnData(columnId);
					columnType = tableResponse.getColumnColors(columnId);
					
					// A column missing either values or colors is skipped, so its cells stay null
					// and 0.
					if(columnValue == null || columnType == null)
						continue;
					
					for(j = 0; j < rowCount; j++){
						data[j][col] = columnValue[j];
						columnData[j][col] = columnType[j];
					}
				}
				//封装Model
				ProductCheDanModel newModel = new ProductCheDanModel(this);
				newModel.columnIds = columnIds;
				newModel.rows = rowCount;
				newModel.columnCount = columnCount;
				newModel.values = data;
				newModel.colors = columnData;
				newModel.totalRows = totalRows;
				newModel.startRow = i;
				newModel.titles = titles;
				
				// The adapter and the model field get the new model before the refresh is posted,
				// so updateVisibleRange compares against the new block; an empty result also posts
				// an error task.
				simpleListAdapter.setModel(newModel);
				model = newModel;
				uiHandler.post(new ProductCheDanRefreshTask(this, titles, newModel));
				
				//添加首无数据弹出对话框
				if(rowCount == 0 || columnCount == 0)
					post(new ProductCheDanErrorTask(this));
			}
			
		}else if(response instanceof ErrorResponse){
			// Error replies go to an update task on uiHandler and are not shown here.
			uiHandler.post(new ProductCheDanUpdateTask(this, response));
		}
	}
	public JhlcProductCheDan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public JhlcProductCheDan(Context context) {
		super(context);
	}
	
	//静态访问方法
	
	public static int[] getColumnTypesOf(JhlcProductCheDan table){
		return table.columnTypes;
	}
	
	public static String[] getColumnTitlesOf(JhlcProductCheDan table){
		return table.columnTitles;
	}
	
	public static int[] getSortFlagsOf(JhlcProductCheDan table){
		return table.sortFlags;
	}
	
	public static int getModeFlag(){
		return modeFlag;
	}
	
	public static int getProductTypeOf(JhlcProductCheDan table){
		return table.productType;
	}
	
	public static int getFunctionIdOf(JhlcProductCheDan table){
		return table.functionId;
	}
	
	public static int getSubmitCodeOf(JhlcProductCheDan table, int submitCode){
		return table.getSubmitCode(submitCode);
	}
	
	public static String buildTradeQueryOf(JhlcProductCheDan table, 
					String productCode,String entrustNo,String stockType, String entrustAmount){
		return table.buildTradeQuery(productCode, entrustNo, stockType, entrustAmount);
	}
	
	/**
	 * Delegates to showResultDialog, so any response that is not an ErrorResponse is ignored.
	 */
	public static void dispatchResult(JhlcProductCheDan table, PacketInfo response){
		table.showResultDialog(response);
	}
}
