/*
 * A scrollable list panel that loads rows from a table response and, in selectable mode, lets the
 * user tick rows and submit them as one batch request. The mode attribute is read in the
 * constructor, and onFinishInflate then wires the list and, in mode 1 only, the submit and
 * select-all buttons. request() either asks for login or sends the first query once, and receive()
 * turns a TableResponse into column-major rows and a fresh checkStates array, then posts a refresh
 * to the UI thread. A submit click posts the ticked rows' first values joined by "|", and sets
 * submitPending so that a later "agree" runtime parameter resends the same batch. Static wrappers
 * hand the private state to tasks outside the class.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.AppFrameHolder;
import unnamed.AttrIds;
import unnamed.PageLifecycle;
import unnamed.ErrorResponse;
import unnamed.IdRes;
import unnamed.ClientRegistry;
import unnamed.ItemListAdapter;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RefreshListTask3;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.ShowAlertTask;
import unnamed.ShowLoadingToastTask;
import unnamed.ShowNoResultToastTask;
import unnamed.TableResponse;
import unnamed.ValueMessage;

/*
 * 带有多选功能的可点击批量操作列表面板.
 */
public class KFSJJkh extends LinearLayout implements View.OnClickListener, AbsListView.OnScrollListener, 
													AdapterView.OnItemClickListener, PageLifecycle, PacketReceiver {
	
	/**
	 * Created lazily in initViews. This class itself only hands it out through getInflater.
	 */
	private LayoutInflater inflater;
	private ListView listView = null;								//可点击批量操作列表面板可滚动的listview
	private Button submitButton = null;							//可点击批量操作列表面板提交按钮
	/**
	 * Becomes true after the first initial query in request(). It stops that query from being sent
	 * twice, and it lets onForeground refresh only once data has been asked for.
	 */
	private boolean requestSent = false;
	
	/*
	 * mode属性标记列表模式,分不可选中模式(flag=2)
	 * 和可选中模式(flag=1)
	 */
	private int mode;
	
	/*
	 * 记录当前数据行的id
	 */
	private int[] itemIds;
	
	/*
	 * 表格模式下按列存储每行对应当前列的数据值
	 */
	private String[][] rows;
	
	/*
	 * 记录每个元素是否被选中(0表示未选中,非0表示选中), 可选模式时有效.
	 * 数组默认初始化为0
	 */
	private int[] checkStates;
	
	/*
	 * 初始化请求数据的请求id
	 */
	private final int initRequestId=2044;
	
	/*
	 * 点击批量操作的请求id
	 */
	private final int submitRequestId=2045;
	
	/*
	 * 非后台返回引起的其他刷新的请求id
	 */
	private final int refreshRequestId=2046;
	
	/*
	 * 列表适配器
	 */
	private ItemListAdapter adapter = null;	
	
	/*
	 * 全选按钮
	 */
	private Button selectAllButton = null;
	
	/*
	 * 提示信息
	 */
	private String prompt = null;
	
	/*
	 * 错误响应带来的脚注(若无脚注默认为null)
	 */
	private String footer = null;
	
	/*
	 * 附加信息
	 */
	private String extraText = null;

	/*
	 * 标志要显示的是"全选"还是"全不选"
	 */
	private boolean selectAllPending = true;
	
	/*
	 * 是否等待提交点击批量操作
	 */
	private boolean submitPending = false;

	/*
	 * 从外部运行时参数来判断用户输入
	 */
	private String runtimeParam = null;

	/**
	 * Only this constructor reads the mode attribute.
	 */
	public KFSJJkh(Context context, AttributeSet atts) {
		super(context, atts);
		readAttributes(context, atts);
	}
	
	/**
	 * readAttributes is skipped here, so mode stays 0 and initViews wires neither branch, leaving
	 * adapter and both buttons null.
	 */
	public KFSJJkh(Context context) {
		super(context);
	}

	/**
	 * 生成查询参数.
	 */
	private String buildQueryParam(int unCheckFlag) {
		// With unCheckFlag 1 this yields "ctrlcount=1\nctrlid_0=36733\nctrlvalue_0=1". request and
		// onForeground pass 1 in mode 1 and 2 in any other mode.
		StringBuilder param = new StringBuilder();
		param.append(
			"ctrlcount=1\n" +
			"ctrlid_0=36733\n" +
			"ctrlvalue_0=").
			append(unCheckFlag);
		return param.toString();
	}
	
	/**
	 * 初始化界面.
	 */
	private void initViews(){
		
		// Runs from onFinishInflate, so the child views looked up below already exist.
		if(inflater == null) {
			inflater = LayoutInflater.from(getContext());
		}
		
		// The result is dereferenced at once, so the layout must contain IdRes.listView.
		listView = (ListView) findViewById(IdRes.listView);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		
		// The submit button starts disabled, and updateSubmitState enables it once some entry in
		// checkStates equals 1.
		if(mode == 1){
			
			//submitButton & adapter
			submitButton = (Button) findViewById(IdRes.submitButton);
			submitButton.setOnClickListener(this);
			submitButton.setEnabled(false);
			
			selectAllButton = (Button) findViewById(IdRes.selectAllButton);
			selectAllButton.setOnClickListener(this);
			selectAllButton.setVisibility(View.VISIBLE);
			
			adapter = new ItemListAdapter(this, null);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			
		}
		else if(mode == 2){
			// In mode 2 the two buttons stay null, which is why setSubmitEnabled checks
			// submitButton before using it.
			adapter = new ItemListAdapter(this, null);
			listView.setAdapter(adapter);
		}
		
		
	}
	
	/*
	 * 读取Component属性 : mode (表格模式)
	 */
	private void readAttributes(Context context, AttributeSet atts){
		// Index 0 of attrGroup40 is the mode; 1 is the default when the attribute is absent.
		// recycle() returns the TypedArray to the framework after reading.
		TypedArray array = context.obtainStyledAttributes(atts, AttrIds.attrGroup40);
		//读取表格模式,未定义则默认为选中模式
		mode = array.getInt(0, 1);
		array.recycle();
	}

	/*
	 * 遍历数组，设置所有的元素值，这个数组用于记录元素的选中状态
	 */
	private void fillChecked(int checkState){
		// Overwrites every entry with the same value. checkStates must already exist, which only
		// happens after a table response in mode 1.
		for(int i = 0; i < checkStates.length; i++){
			checkStates[i] = checkState;
		}
	}
	
	/**
	 * 设置提交按钮是否可用
	 */
	private void setSubmitEnabled(Boolean enabled) {
		// In mode 2 no submit button is bound, so the call does nothing.
		if(submitButton != null) {
			submitButton.setEnabled(enabled);
		}
	}

	/**
	 * post到界面线程执行
	 */
	private void requestDataLater() {
		// View.post queues the task on the UI thread. receive() uses this instead of touching the
		// adapter directly.
		post(new RefreshListTask3(this));
	}
	
	/**
	 * 请求登录
	 */
	private void requestLogin() {
		// Shows the loading toast first, then sends ValueMessage(0, 2602) with setEnabled(false)
		// through RequestSender.
		post(new ShowLoadingToastTask(this));
		ValueMessage message = new ValueMessage(0, 2602);
		message.setEnabled(false);
		RequestSender.sendValueMessage(message);
	}

	/**
	 * 根据check状态调整提交按钮状态
	 */
	private void updateSubmitState() {
		// The button is enabled as soon as one entry equals exactly 1. A null array, or one with
		// no 1 in it, disables the button.
		if (checkStates != null) {
			for (int i = 0; i < checkStates.length; i++) {
				if (checkStates[i] == 1) {
					setSubmitEnabled(true);
					return;
				}
			}
		}
		setSubmitEnabled(false);
	}
	
	/**
	 * 根据选中个数更新全选按钮显示的是"全选"还是"全不选"
	 */
	private void updateSelectAllText() {
		// Counts only entries equal to 1, matching the test in updateSubmitState.
		int selectCount = 0;
		for (int i = 0; i < checkStates.length; i++) {
			if (checkStates[i] == 1) {
				selectCount++;
			}
		}

		// selectAllPending records which label is showing, so the text changes only on a flip.
		// With 3 rows all ticked and pending true, the label becomes the clear-all text and
		// pending becomes false. Unticking one row gives 2 of 3, which restores the select-all
		// text.
		if (selectCount == checkStates.length && selectAllPending) {
			selectAllButton.setText("全部清除");
			selectAllPending = false;
		} else if (selectCount != checkStates.length && !selectAllPending) {
			selectAllButton.setText("全部选中");
			selectAllPending = true;
		}
	}
	
	/*==========外部方法==========*/
	
	public static void fillCheckedOf(KFSJJkh o, int checkState) {
		// These static wrappers expose private methods and fields. The arrays they return are the
		// live fields, so a caller writing into getCheckStates changes this panel's state.
		o.fillChecked(checkState);
	}

	public static void setSubmitEnabledOf(KFSJJkh o, Boolean enabled) {
		o.setSubmitEnabled(enabled);
	}
	
	public static String getPrompt(KFSJJkh o) {
		return o.prompt;
	}
	
	public static String getFooter(KFSJJkh o) {
		return o.footer;
	}
	
	public static String[][] getRows(KFSJJkh o) {
		return o.rows;
	}	
	
	public static int[] getCheckStates(KFSJJkh o) {
		return o.checkStates;
	}
	
	public static int getMode(KFSJJkh o) {
		return o.mode;
	}
	
	public static ItemListAdapter getAdapter(KFSJJkh o) {
		return o.adapter;
	}
	
	public static void updateSubmitStateOf(KFSJJkh o) {
		o.updateSubmitState();
	}
	
	public static void updateSelectAllTextOf(KFSJJkh o) {
		o.updateSelectAllText();
	}
	
	public static Button getSelectAllButton(KFSJJkh o) {
		return o.selectAllButton;
	}

	public static LayoutInflater getInflater(KFSJJkh o) {
		return o.inflater;
	}
	
	public static String queryParamOf(KFSJJkh o, int unCheckFlag) {
		return o.buildQueryParam(unCheckFlag);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initViews needs the inflated children, so it runs after the superclass hook.
		initViews();
	}

	@Override
	public void unlock() {
		//空													
	}
	
	@Override
	public void onBackground() {
		//空													
	}
	
	@Override
	public void onActivity() {
		//空													
	}
	
	@Override
	public void lock() {
		//空													
	}
	
	public int OnNotifyProcess(String text) {
		
		// Every call returns 0, whatever text is passed in.
		return 0;													//缺省实现,返回0.
	}

	@Override
	public void receive(PacketInfo resp) {
		if (resp != null) {
			if (resp instanceof TableResponse) {
				TableResponse response = (TableResponse) resp;
				// filedCnt is used as the first array dimension and rowIds.length as the second.
				// With filedCnt 2 and three ids, rows is 2x3, and rows[1][0] holds the second
				// value returned for the first id.
				int filedCnt = response.getRowCount();
				int[] rowIds = response.getFieldIds();
				if(null != rowIds) {
					// Each id starts at -1. This class does not read itemIds anywhere else.
					itemIds = new int[rowIds.length];
					for(int i = 0; i < rowIds.length; i++) {
						itemIds[i] = -1;
					}
					int row = rowIds.length;
					rows = new String[filedCnt][row];
					for (int r = 0; r < row; r++) {
						int rid = rowIds[r];
						String[] values = response.getColumnValues(rid);
						// When an id returns null values, its column in rows stays null.
						if (null != values) {
							for (int v = 0; v < filedCnt; v++) {
								// Empty strings are stored as "--" so the list shows a
								// placeholder.
								if ("".equals(values[v])) {
									rows[v][r] = "--";// 空值表示为--
								} else {
									rows[v][r] = values[v];
								}
							}
						}
					}
					if(rows == null)
					{
						post(new ShowNoResultToastTask(this));
						return;
					}
					
					if(mode == 1)
					{
						// The new array is all zeros, so each table response clears the previous
						// selection. It is sized to rows.length, which is filedCnt.
						checkStates = new int[rows.length];
					}
					
					/*
					 * post更新数据
					 */
					requestDataLater();
				}
			
			} else if(resp instanceof ErrorResponse) {
				/*
				 * 错误响应,post提示
				 */
				ErrorResponse response = (ErrorResponse) resp;
				// The title and content are kept in prompt and footer for the alert task to read
				// through getPrompt and getFooter. The task itself receives the severity.
				int severity = response.getType();
				prompt = response.getTitle();
				footer = response.getContent();
				post(new ShowAlertTask(this, severity));
			}
		}
		
	}

	/*
	 * 可选模式下点击行时切换该行的选择框
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//如果是可选模式,把选择框勾选上
		if(mode == 1){
			// Only the row's checkbox is toggled here. The row layout must contain
			// IdRes.itemCheckBox.
			CheckBox checkBox = (CheckBox) view.findViewById(IdRes.itemCheckBox);
			checkBox.toggle();
		}
	}

	
	@Override
	public void onClick(View view) {
	
		// The submit button is matched by reference; the select-all button is matched by id in the
		// else branch.
		if(view == submitButton) {
		// 点击"可点击批量操作",首先得到被选中的元素个数
			int checkCount = 0;
			for(int i = 0; i < checkStates.length; i++){
				if(checkStates[i] == 1)
					checkCount++;
			}
			
			if(checkCount > 0){
			//表示有选中的元素,则对选中的元素发送请求
				StringBuilder param = new StringBuilder();
				
				param.append(
					/*
					 * 设置点击可点击批量操作请求参数
					 */
					"ctrlcount=1\n" +
					"ctrlid_0=36734\n" +
					"ctrlvalue_0=");
				
				//遍历
				for(int i = 0; i < checkStates.length; i++){
					// For each ticked index i, rows[i][0] is appended followed by "|". Ticking
					// indexes 0 and 2 with values A and C gives "ctrlvalue_0=A|C|" before the trim
					// below.
					if(checkStates[i] == 1)
						param.append(rows[i][0]).append("|");
				}
				/*
				 * 多余一个'|'去掉	
				 */
				int end = param.length() - 1;
				// This branch is reached only when checkCount > 0, so at least one "|" was
				// appended and the last character is always that separator.
				param.deleteCharAt(end);
				
				if(mode == 1){
					// submitPending stays true until parseRuntimeParam receives "agree" and
					// resends this same batch.
					RequestSender.postRequest(2651, submitRequestId, getInstanceId(), param.toString());
					submitPending = true;
				}
			}
			
		}//end click operate.
			
		else {
			if(view.getId() == IdRes.selectAllButton) {
				if(selectAllPending) {
					fillChecked(1);
					selectAllButton.setText("全部清除");
					selectAllPending = false;
				} else {
					fillChecked(0);
					selectAllButton.setText("全部选中");
					selectAllPending = true;
				}
				// The adapter is refreshed first so the checkboxes match the new states, and then
				// the submit button is re-evaluated.
				adapter.refresh();
				updateSubmitState();
			}
		}
		
	}

	@Override
	public void request() {
		
		// When the session is not logged in, no data query is sent; only the login request goes
		// out.
		boolean isLogined = AppFrameHolder.getAppFrame().getUserSession().isLoggedIn();
		if (!isLogined) {
			requestLogin();
	   } else {
		   // The first query is sent once per panel, and it is held back while an "agree"
		   // parameter is pending.
		   if (!requestSent && !"agree".equals(runtimeParam)) {
			   	if(mode == 1){
			   		RequestSender.sendRequest(2651, initRequestId, getInstanceId(), buildQueryParam(1));
			   	}
			   	else{
			   		RequestSender.sendRequest(2651, initRequestId, getInstanceId(), buildQueryParam(2));
			   	}
			   	requestSent = true;
		   }
		   // 执行后清空运行时参数
			if ("agree".equals(runtimeParam)) {
				// An "agree" value is consumed once here; the next call is free to send the
				// initial query.
				runtimeParam = null;
			}
	    }
	}	
	
	/*
	 * 如果当前请求需要刷新数据，应为它已经请求过数据了
	 */
	@Override
	public void onForeground() {
		
		// A refresh uses postRequest with refreshRequestId, whereas the first load in request()
		// uses sendRequest with initRequestId.
		if (requestSent) {
			if(mode == 1){
				RequestSender.postRequest(2651, refreshRequestId, getInstanceId(), buildQueryParam(1));
			}
			else{
				RequestSender.postRequest(2651, refreshRequestId, getInstanceId(), buildQueryParam(2));
			}
		}
		
		if ("agree".equals(runtimeParam)) {
			runtimeParam = null;
		}
	}


	@Override
	public void onRemove() {
		//清空数据
		itemIds = null;
		// The arrays are rebuilt by the next table response. Until then, code that reads them must
		// cope with null.
		rows = null;
		checkStates = null;
	}
	
	/*
	 * 处理运行时参数
	 */
	@Override
	public void parseRuntimeParam(Payload payload) {
		if (submitPending) {
			// The payload is recorded only while a submit is waiting; other payloads are ignored.
			runtimeParam = payload.getData().toString();
		}

		if (submitPending && "agree".equals(runtimeParam)) {
			
			StringBuilder param = new StringBuilder();
			
			param.append(
				/*
				 * 设置点击可点击批量操作请求参数
				 */
				"ctrlcount=1\n" +
				"ctrlid_0=36734\n" +
				"ctrlvalue_0=");
			
			//遍历
			for(int i = 0; i < checkStates.length; i++){
				// The batch string is built the same way as in onClick, from the current
				// checkStates and rows.
				if(checkStates[i] == 1)
					param.append(rows[i][0]).append("|");
			}

			/*
			 * 多余一个'|'去掉	
			 */
			int end = param.length() - 1;
			param.deleteCharAt(end);
			
			if(mode == 1){
				RequestSender.postRequest(2651, submitRequestId, getInstanceId(), param.toString());
			}
			
			// Clearing the flag means later payloads do nothing. runtimeParam keeps "agree" until
			// request or onForeground resets it.
			submitPending = false;
		}
	}
	
	@Override
	public void onPageFinishInflate() {
		
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
    public int getInstanceId() {
    	
    	// Returns -1 when ClientRegistry cannot resolve this component, and that -1 is passed on
    	// to the request calls.
    	int instanceId = -1;
    	
		try {
			// Every request this panel sends takes its instance id from here, so each send
			// registers the component with ClientRegistry again.
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
    	
    	return instanceId;
    	
    }
    
}
