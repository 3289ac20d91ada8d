/*
 * Shows a table of fund holdings with a fund-code field and an amount field, each typed through
 * its own custom keyboard panel instead of the system keyboard. request() either starts a login or
 * sends a holdings query. receive() turns an ErrorResponse into a toast or dialog, forwards a
 * PacketDetail to the handler, and builds a PanelDefaults model from a TableResponse before
 * posting a list refresh. The confirm button checks both inputs and sends a request carrying the
 * code and amount. initViews must run, from onFinishInflate, before any click, focus or receive
 * callback, because it creates handler, the views and keyBoardList. Keyboard panels are dismissed
 * in onBackground and rebuilt in onForeground.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.CodeInputWatcher2;
import unnamed.PageLifecycle;
import unnamed.PacketDetail;
import unnamed.ErrorResponse;
import unnamed.HideListKeyboardTask;
import unnamed.IdRes;
import unnamed.ClientRegistry;
import unnamed.KeyboardHelper;
import unnamed.ListMessageHandler;
import unnamed.MessageDialogTask2;
import unnamed.PanelDefaults;
import unnamed.PanelItemHolder;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RefreshListTask;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.ShowToastTask;
import unnamed.SimpleListAdapter;
import unnamed.StringRes;
import unnamed.TableResponse;
import unnamed.ValueMessage;

/**
 * 
 * 基金列表组件
 * 
 */
public class hbJJjjsh extends ColumnDragableTable implements
        View.OnClickListener, AdapterView.OnItemSelectedListener, View.OnFocusChangeListener,
        PageLifecycle, PacketReceiver {
	
	/**
	 * Values placed in Message.what for handler: receive() uses UPDATE_CTRL_DATA and CLEAR_DATA,
	 * and requestLogin() uses HANDLER_LOGIN_FIRST.
	 */
	public static final int SHOW_CONFIRM_DIALOG = 1;
    public static final int SHOW_ERROR_DIALOG = 2;  
    public static final int UPDATE_TABLE_DATA = 3;
    public static final int UPDATE_CTRL_DATA = 4;
    public static final int UPDATE_TEXT_DATA = 5;
    public static final int HANDLER_LOGIN_FIRST = 6;
    public static final int CLEAR_DATA = 7;
	/**
	 * Created in initViews, so receive() and requestLogin() depend on inflation having finished.
	 */
	private ListMessageHandler handler;
	
	private Button queryButton;
    
    private Button cancelButton;
    //维护一系列的输入框和键盘的配置类
    private ArrayList keyBoardList;
    
    private EditText codeEdit;
    
    private EditText amountEdit;
    
    private TextView nameView;
    
    private TextView valueView;

    /**
     * A code passed in through parseRuntimeParam. It is held until the next fillFields call writes
     * it into codeEdit and resets it to "".
     */
    private String pendingCode = "";

    /**
     * One entry per column, each set to -1 in initViews so the header shows no sort state.
     */
    private int[] sortOrders;
    
    /**
     * Title of the last ErrorResponse, exposed through getTitle; message holds the matching
     * content.
     */
    private String title;
    
    private String message;
    
    /**
     * Field ids read from each TableResponse. Index i fills column i under columnTitles[i], so
     * both arrays must keep the same length and order. Index 1 is the code column that onItemClick
     * copies into codeEdit.
     */
    private final int[] columnIds = {
    		2607,
    		2606,
    		2125,
    		2147,
    		3616,
    		2117,
    		2626,
    		2122,
    		2124
    };

    private String[] columnTitles = {
    		"基金名称", "基金代码", "市值", "盈亏",
    		"盈亏比例", "持仓", "可用", "成本价", "现价"
    };
    
	public hbJJjjsh(Context context) {
		super(context);
	}

	public hbJJjjsh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
     * 自定义键盘需要响应的输入框设置
     * 指定某一特定的输入框showKeyBoard
     * @param view
     * @return 返回当前的软键盘的位置
     */
    private int showKeyBoardFor(View view) {
        // ret stays -1 unless some other panel was showing and was hidden here; it then holds that
        // item's position. For example, tapping amountEdit while the code panel (position 0) is
        // open hides it and returns 0.
        int ret = -1;
        if (keyBoardList == null || keyBoardList.size() <= 0) {
            return ret;
        }
        for (int i = 0; i < keyBoardList.size(); i++) {
            PanelItemHolder item = (PanelItemHolder) keyBoardList.get(i);
            if (item == null) continue;
            KeyboardHelper panel = item.config;
            if (panel== null) continue;
            if (item.view == view) {
                post(new HideListKeyboardTask(this, view));
                showKeyBoard(panel);
                // On platform versions below 14, the raw input type is also set to 0 (TYPE_NULL)
                // on the tapped field so it requests no system keyboard input type.
                if (Build.VERSION.SDK_INT < 14) {
                    if (view instanceof AutoCompleteTextView) {
                        ((AutoCompleteTextView)view).setRawInputType(0);
                    } else if (view instanceof EditText) {
                        ((EditText)view).setRawInputType(0);
                    }
                }
            } else {
                if (hideKeyBoard(panel)) {
                    ret = item.position;
                }
            }
        }
        return ret;
    }
 
	public void onActivity() {}

	/**
	 * Undoes the registrations made by queryAccountId.
	 */
	public void onRemove() {
		ClientRegistry.unregisterClient(this);
	}

	public void onPageFinishInflate() {
		
	}
    
    //自定义软键盘的显示,弹出时调用
 	private void showKeyBoard(KeyboardHelper panel){
		// onClick and onFocusChange can both reach here for one tap, so show is called only when
		// the panel is not already up.
		if(!panel.isShowing()){
		 
		  panel.show(true, getContext());
		 }
 	}
 	
    @Override
	protected void onFinishInflate() {
		// Views and listeners are set up before the superclass finishes its own inflation work.
		initViews();
		super.onFinishInflate();
	}

	/**
     * 初始化表格的表头和数据区设置
     */
	private void initViews() {
		
		handler = new ListMessageHandler(this);
        
        queryButton = (Button) findViewById(IdRes.confirm_btn);
    	
    	queryButton.setOnClickListener(this);
    	
    	cancelButton = (Button) findViewById(IdRes.cancel_btn);
    	
    	cancelButton.setOnClickListener(this);
    	
    	nameView = (TextView) findViewById(IdRes.stock_name_view);

        amountEdit = (EditText) findViewById(IdRes.holding_amount_edit);
        amountEdit.setOnFocusChangeListener(this);
        amountEdit.setOnClickListener(this);
        amountEdit.setInputType(InputType.TYPE_NULL);
        
        valueView = (TextView) findViewById(IdRes.stock_value_view);
        
        codeEdit = (EditText) findViewById(IdRes.stock_code_edit);
        //设置输入框为现实光标但是不弹出系统键盘
        codeEdit.setInputType(InputType.TYPE_NULL);
        codeEdit.setOnClickListener(this);
        codeEdit.setOnFocusChangeListener(this);
        codeEdit.addTextChangedListener(new CodeInputWatcher2(this));
        
        // simpleListAdapter, listview, header, uiHandler, toast, loading and model are not
        // declared in this class, so they come from ColumnDragableTable.
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(IdRes.holding_list);
        listview.setAdapter(simpleListAdapter);
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) findViewById(IdRes.list_header);
        header.setSortable(false);
        header.setMhandler(uiHandler);
        
        toast = getResources().getString(StringRes.sort_toast);
        loading = getResources().getString(StringRes.loading_data);
        
        // 设置表头
        sortOrders = new int[columnTitles.length]; // 全0
        // Every column gets -1, so header.setValues receives all titles with no sort order;
        // setSortable(false) above keeps it that way.
        for (int i = 0; i < columnTitles.length; i++) {
            sortOrders[i] = -1; //设置为-1表示不排序
        }
        header.setValues(columnTitles, sortOrders);
        listview.setListHeader(header);
        //设置键盘信息
        initKeyBoardList();
        
    }
    
    /**
     * 维护输入框和软键盘的配置类
     */
    private void initKeyBoardList() {
        // The list is reused and cleared, so calling this again from onForeground replaces the two
        // entries with fresh KeyboardHelper instances instead of adding duplicates.
        if (keyBoardList == null) {
            keyBoardList = new ArrayList();
        }
        keyBoardList.clear();
        KeyboardHelper kb = new KeyboardHelper(getContext(), 0);
    	kb.bindEditText(codeEdit);
        PanelItemHolder item = new PanelItemHolder(this, null);//这里的this表示的是包含在其中的列表组件
        item.view = codeEdit;
        item.config = kb;
        item.position = 0;
        keyBoardList.add(item);
       
        kb = new KeyboardHelper(getContext(), 1);
    	kb.bindEditText(amountEdit);
    	item = new PanelItemHolder(this, null);//这里的this表示的是包含在其中的列表组件
        item.view = amountEdit;
        item.config = kb;
        // Position 2 for the amount field and 0 for the code field are the values showKeyBoardFor
        // returns when it hides that panel.
        item.position = 2;
        keyBoardList.add(item);
       
    }
    
    //自定义软键盘的隐藏
    private void closeKeyBoards() {
        
        // Only hides panels, unlike dismissKeyBoards, which also dismisses them. It is reached
        // from outside through closeAllKeyBoards.
        if (keyBoardList == null || keyBoardList.size() <= 0) {return;}
        for (int i = 0; i < keyBoardList.size(); i++) {
            PanelItemHolder item = (PanelItemHolder) keyBoardList.get(i);

            if (item == null) continue;
            KeyboardHelper panel = item.config;
            if (panel== null) continue;
            panel.hide();
        }
    }
 
    //自定义软键盘的是否弹出进行控制,在点击输入框等的时候其作用
    private boolean hideKeyBoard(KeyboardHelper panel) {
        // Returns true only when the panel was showing and this call hid it.
        boolean yes = false;
        if (panel.isShowing()) {
        	panel.hide();
            yes = true;
        }
        return yes;
    }
    
    //完全隐藏软键盘
    private void dismissKeyBoards() {
        if (keyBoardList == null || keyBoardList.size() <= 0) {return;}
        for (int i = 0; i < keyBoardList.size(); i++) {
            PanelItemHolder item = (PanelItemHolder) keyBoardList.get(i);
            if (item == null) continue;
            KeyboardHelper panel = item.config;
            if (panel == null) continue;
            // Each panel is hidden and then dismissed before the page goes to the background;
            // onForeground builds new ones.
            panel.hide();
            panel.dismiss();
        }
    }
    
    /**
     * 获取请求使用的ID
     * @return 失败返回-1
     */
    private int queryAccountId() {
        // If register throws, the trace is printed and -1 is returned. That -1 is then passed
        // straight to RequestSender as the request id.
        int id = -1;
        try {
        	id = ClientRegistry.register(this);
        } catch (RegistryException exception) {
            exception.printStackTrace();
        }
        return id;
    }
    
    /**
     * 若有自定义软键盘弹出则将其隐藏
     * @return 隐藏了软键盘时返回true
     */ 
  
    public boolean checkForSoftKeyBoards() {
        // Expects keyBoardList to have been built by initKeyBoardList. Stops at the first showing
        // panel, so at most one panel is hidden per call.
        boolean yes = false;
        for (int i = 0; i < keyBoardList.size(); i++) {
        	PanelItemHolder item = (PanelItemHolder) keyBoardList.get(i);
            if (item == null) continue;
            KeyboardHelper panel = item.config;
            if(panel != null && panel.isShowing()){
            	panel.hide();
            	yes = true;
            	break;
            }
        }
        return yes;
    }

  
    
    public int OnNotifyProcess(String caption) {
        return 0;
    }
 
    @Override
    public boolean dispatchKeyEvent(KeyEvent event ) {
    	// A back key first closes an open custom keyboard and consumes the event. The page only
    	// handles back normally when no panel was showing.
    	if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
    		boolean res = checkForSoftKeyBoards();
    		if(res){
    			return true;
    		}
    	}
    	return super.dispatchKeyEvent(event);
    }

	public void lock() {}
	
	public void unlock() {}

 
	public void onBackground() {
		 // Paired with onForeground, which rebuilds the keyboard list after these panels are
		 // dismissed.
		 dismissKeyBoards();
	}
	
	public void onForeground() {
		//初始化键盘信息
		initKeyBoardList();
	}
    
	public void onClick(View v){
		int viewID = v.getId();
		if(viewID == IdRes.confirm_btn || 
				viewID == IdRes.holding_amount_edit ||
				viewID == IdRes.stock_code_edit || 
				viewID == IdRes.cancel_btn){
			
		}
		if(viewID  == IdRes.confirm_btn){
			// Validation order: empty code, then empty amount or exactly "0", then decimal-point
			// format. Each failure shows a toast and returns without sending anything.
			String codeStr = codeEdit.getText().toString();
			String amountStr = amountEdit.getText().toString();
			if(codeStr == null || codeStr.equals("")){
				Toast.makeText(getContext(),
						getResources().getString(StringRes.empty_code),
						4000).show();
				return;
			}
			// Only the literal "0" is rejected, so "0.0" or "00" still pass this check.
			if(amountStr == null || amountStr.equals("") || amountStr.equals("0")){
				Toast.makeText(getContext(),
						getResources().getString(StringRes.empty_amount),
						4000).show();
				return;
			}
			//合法性校验
            boolean bFlag = false;
            StringBuffer sb = new StringBuffer();
            int tmp = 0;
            // Only '.' characters are checked; other characters pass. For ".5", i=0 fails with
            // decimal_input_illegal_1. For "1.2.3", the second '.' at i=3 makes tmp 2 and fails
            // with decimal_input_illegal_2.
            for(int i = 0;i<amountStr.length();i++){
            	char c = amountStr.charAt(i);
            	if(c == '.'){
            		if(i == 0){
            			sb.append(getResources().getString(StringRes.decimal_input_illegal_1));
            			bFlag = true;
            			break;
            		}
            		tmp++;
            	}
            	if(tmp>1){
            		sb.append(getResources().getString(StringRes.decimal_input_illegal_2));
        			bFlag = true;
        			break;
            	}
            }
            if(bFlag){
            	Toast.makeText(
						getContext(), 
						sb.toString(), 
						4000).show();
            	return;
            }
            // A request is sent only when the code has at least 6 characters, and only the first 6
            // are used: "1234567" is sent as "123456". Shorter codes send nothing and show no
            // message.
            if(codeStr.length()>=6){
            	StringBuffer dataStr = new StringBuffer();
            	// Payload is newline-separated key=value lines for two controls: id 2102 (the same
            	// field fillFields reads as the code) and id 36621 carrying the amount. The last
            	// line has no trailing newline.
            	dataStr.append("ctrlcount=2\n");
            	dataStr.append("ctrlid_0=").append(2102).append("\n");
            	dataStr.append("ctrlvalue_0=").append(codeStr.substring(0, 6)).append("\n");
            	dataStr.append("ctrlid_1=").append(36621).append("\n");
            	dataStr.append("ctrlvalue_1=").append(amountStr);
            	RequestSender.sendRequest(
    					2679, 
    					20406, 
    					queryAccountId(),
    					dataStr.toString()
    	        );
            }
            
		}else if(viewID == IdRes.holding_amount_edit || viewID == IdRes.stock_code_edit){
			// Both fields are reset to TYPE_NULL before a custom keyboard is shown, so neither
			// field brings up the system keyboard.
			amountEdit.setInputType(InputType.TYPE_NULL);
            codeEdit.setInputType(InputType.TYPE_NULL);
            showKeyBoardFor(v);
		}else if(viewID == IdRes.cancel_btn){
			// Sends the same ClearStateMessage(1) that hbjjFirstPage sends from its back button.
			ClearStateMessage clear = new ClearStateMessage(1);
            RequestSender.send(clear);
		}
	} 

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus opens a keyboard; losing focus leaves panels as they are.
		if (hasFocus) {
			amountEdit.setInputType(InputType.TYPE_NULL);
            codeEdit.setInputType(InputType.TYPE_NULL);
            showKeyBoardFor(v);
		}
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Copies column 1 (the fund code) of the tapped row from the model set in receive(), which
		// in turn fires codeEdit's text watcher.
		String[][] values = model.getValues();
		String stockCode = values[position][1];
		codeEdit.setText(stockCode);
	}

	@Override
	public void parseRuntimeParam(Payload data) {
		// Only a payload with id 0 carries a code. A null value leaves any earlier pendingCode in
		// place.
		if (data != null && data.getId() == 0) {
            String tmpCode = (String) data.getData();
            if (tmpCode != null) {
                pendingCode = tmpCode;
            }
        }
	}

	@Override
	public void request() {
		boolean loginFlag = AppFrameHolder.getAppFrame().getUserInfo().isLoggedIn();
		if(!loginFlag){
			requestLogin();
		}else{
			 // Logged-in users get the holdings query with no payload; its table comes back
			 // through receive() as a TableResponse.
			 RequestSender.sendRequest(
                     2679,
                     20404,
                     queryAccountId(),
                     null
             );
		}
	}

	@Override
	public void receive(final PacketInfo message) {
		if (message instanceof ErrorResponse) {
			//收到引擎的错误信息
			ErrorResponse errorResponse = (ErrorResponse)message;
            title = errorResponse.getTitle();
            this.message = errorResponse.getContent();
            if(title != null && this.message != null){
            	// The content, not the title, is compared with the login-failure string. A match
            	// shows a toast; anything else shows a dialog. Nothing is shown when either part
            	// is null.
            	if((getResources().getString(StringRes.login_fail_title)
                        .equals(this.message))){
                    //登录失败时不弹出错误框
                    post(new ShowToastTask(this));
                }else{
                	
                	// The arguments are passed as title first, then content, matching the parameters
                	// of showDialog.
                	showDialog(title, this.message, getContext());
                }
            }
            // Error code 3004 also sends CLEAR_DATA to handler, whether or not a toast or dialog
            // was shown above.
            if(3004 == errorResponse.getErrorCode()){
            	 Message msg = new Message();
                 msg.what = CLEAR_DATA;
                 handler.sendMessage(msg);
            }
		} else if (message instanceof PacketDetail) {
			//收到引擎发送的控件信息
			PacketDetail updateMessage = (PacketDetail)message;
			// Control data is handed to handler rather than applied here.
			Message msg = new Message();
	        msg.what = UPDATE_CTRL_DATA;
	        msg.obj = updateMessage;
	        handler.sendMessage(msg);
			
		}else if(message instanceof TableResponse){//表格信息
			//收到引擎发送的表格信息
			if(columnIds == null){
				return;
			}
			TableResponse tableResponse = (TableResponse)message;
			// n is the number of rows in this packet and m the total the server reports; cell
			// arrays are n rows by 9 columns.
			final int n = tableResponse.getRowCount();//行数
            final int m = tableResponse.getTotalCount();
            final int tmpn = columnIds.length;//列数
			int[][] rawValues = new int[n][tmpn]; 
			String[][] items = new String[n][ tmpn];
			for (int i = 0; i < columnIds.length && i < tmpn; i++) {
                int colid = columnIds[i];
                if (colid == 5) {
                    colid = 4;
                }
                String[] values =  tableResponse.getValues(colid);
                int[] rawvalues = tableResponse.getColumnColors(colid);
                
                // A column missing either values or colors is skipped, leaving null cells and 0
                // colors in that column.
                if (values == null || rawvalues == null) {
                    continue;
                }
                for (int j = 0; j < n; j++) {
                	// Empty cells are shown as "--". Colors are copied row for row, so the color
                	// array must have at least n entries.
                	if ("".equals(values[j])) {
                        items[j][i] = "--";
                    } else {
                        items[j][i] = values[j];
                    }
                	rawValues[j][i] = rawvalues[j];
                }
			}
			PanelDefaults panelDefaults = new PanelDefaults(this);
            panelDefaults.columnIds = columnIds;
            panelDefaults.rows = n;
            panelDefaults.totalRows = m;
            panelDefaults.values = items;
            panelDefaults.colors = rawValues;
            panelDefaults.titles = columnTitles;
            tableResponse.getFlags(34056);
            // startRow is set only when the flags for field 34055, masked with 0x7000, equal
            // 0x2000. For example, 0x2345 matches while 0x3000 does not. A null data value gives
            // startRow 0.
            if ((tableResponse.getFlags(34055) & 0x7000) == 0x2000) {
            	Object obj = tableResponse.getData(34055);
            	int tmp = 0;
            	if(obj != null){
            		tmp = ((Integer)obj).intValue();
            	}
            	panelDefaults.startRow = tmp;
            }
            // The adapter and this.model share one PanelDefaults. The refresh is posted through
            // uiHandler rather than run inline.
            simpleListAdapter.setModel(panelDefaults);
            this.model = panelDefaults;
            uiHandler.post(new RefreshListTask(this));
		}

	}
	
	/**
     * 弹出dialog
     * 
     * @param message 消息体内容
     */
    public void showDialog(String title, String message, Context context) {
    	// Only title and message are used; the context argument is not read.
    	post(new MessageDialogTask2(this, title, message));
    }
    
    /**
     * 登录请求
     */
    private void requestLogin() {
        // Notifies handler first, then sends ValueMessage(0, 2602) with setEnabled(false). This is
        // the same ValueMessage(0, id) form hbjjFirstPage uses when opening a menu entry.
        Message msg = new Message();
        msg.what = HANDLER_LOGIN_FIRST;
        handler.sendMessage(msg);
        ValueMessage message1 = new ValueMessage(0, 2602);
        message1.setEnabled(false);
        RequestSender.send(message1);
    }
	

	public static void applyResponse(hbJJjjsh paramWDStgPositionsTable,
			PacketDetail paramOperatorInfo){
		// Static entry point through which code outside the class reaches the private fillFields.
		paramWDStgPositionsTable.fillFields(paramOperatorInfo);
	}
	
	private void fillFields(PacketDetail paramOperatorInfo){
		// Each field is applied only when present and non-empty, so missing fields leave the
		// current view text unchanged. An amount equal to the text "null" clears amountEdit.
		if(paramOperatorInfo == null)
			return;
		String code = paramOperatorInfo.getValue(2102);
        if (code == null || code.equals("")) {
            
        } else {
            code = code.trim();
           
        }
        String amount = paramOperatorInfo.getValue(36677);
        if (amount == null || amount.equals("")) {
            
        } else {
            amount = amount.trim();
            if ("null".equals(amount)) {
                amountEdit.setText("");
            } else {
                amountEdit.setText(amount);
            }
        }
        String fieldValue = paramOperatorInfo.getValue(2116);
        if (fieldValue == null || fieldValue.equals("")) {
            
        } else {
            fieldValue = fieldValue.trim();
            nameView.setText(fieldValue);
        }
        String fundValue = paramOperatorInfo.getValue(2103);
        if (fundValue == null || "".equals(fundValue)) {
            
        } else {
            fundValue = fundValue.trim();
            valueView.setText(fundValue);
        }
        
        //若外部填入了代码，则显示
        if (pendingCode == null || "".equals(pendingCode) ) {
        	
        } else {
            // The pending code is applied after the other fields and then reset, so it fills
            // codeEdit only once.
            codeEdit.setText(pendingCode);
            pendingCode = "";
        }
        
	}

	/**
	 * These static accessors give helper classes reach into private fields and methods.
	 */
	public static EditText getCodeEdit(hbJJjjsh c) {
		return c.codeEdit;
	}

	public static EditText getAmountEdit(hbJJjjsh c) {
		return c.amountEdit;
	}

	public static TextView getNameView(hbJJjjsh c) {
		return c.nameView;
	}

	public static TextView getValueView(hbJJjjsh c) {
		return c.valueView;
	}

	/**
	 * Each call registers again with ClientRegistry and can return -1 on failure.
	 */
	public static int getAccountId(hbJJjjsh c) {
		return c.queryAccountId();
	}

	public static void closeAllKeyBoards(hbJJjjsh c) {
		c.closeKeyBoards();
	}

	public static int[] getColumnIds(hbJJjjsh c) {
		return c.columnIds;
	}

	public static String[] getColumnTitles(hbJJjjsh c) {
		return c.columnTitles;
	}

	public static String getTitle(hbJJjjsh c) {
		return c.title;
	}
}
