/*
 * Shows a list of menu entries loaded from two paired resource arrays. A tapped entry becomes a
 * navigation message or, for one entry, a server request. initViews runs from onPageFinishInflate
 * and wires the back button, the list and the search field, so the lifecycle and click handlers
 * need it to have run first. Several entry ids share one target page and are folded onto it before
 * the message is sent. Replies come in through receive, which either posts a task with control
 * 36812's text or opens the exit confirmation dialog.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.ArrayRes;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.PacketDetail;
import unnamed.DefaultParam;
import unnamed.FirstPageCancelListener;
import unnamed.FirstPageConfirmListener;
import unnamed.FirstPageCountTask;
import unnamed.FirstPageMenuAdapter;
import unnamed.FirstPageMenuItem;
import unnamed.IdRes;
import unnamed.ClientRegistry;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.StringRes;
import unnamed.ValueMessage;

public class JhlcFirstPage extends LinearLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener, PageLifecycle, PacketReceiver{

	private ListView menuList; //入口列表

	/**
	 * Parallel to menuIds: index i in both arrays describes the same list row.
	 */
	private String[] menuTitles; //入口名称
	
	private int[] menuIds; //入口id数组
	
	private FirstPageMenuAdapter menuAdapter;
	
	private EditText searchEdit;
	
	private Button closeButton;
	
	
	public JhlcFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public JhlcFirstPage(Context context) {
		super(context);
	}
	
	
	public int OnNotifyProcess(String weituoAccount) {
		return 0;
	}
	
	@Override
	public void onPageFinishInflate() {
		initViews();
	}

	//请求
	@Override
	public void request(){
		
	}
	
	/**
	 * Registers this page as a packet receiver and returns the id to tag a request with; on
	 * RegistryException the stack trace is printed and -1 is returned.
	 */
	private int getFunctionId(){
		int functionId = -1;
		try {
			functionId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return functionId;
	}
	

	@Override
	public void lock() {
		
	}

	@Override
	public void unlock() {

	}

	@Override
	public void onForeground() {
		// Needs initViews to have run first, otherwise searchEdit is still null.
		searchEdit.requestFocus();
	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onRemove() {
		
	}

	@Override
	public void onActivity() {
		
	}

	
	@Override
	public void onClick(View v) {
		if(v.getId() == IdRes.btn_back){
			RequestSender.sendMessage(new ClearStateMessage(1));
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FirstPageMenuItem menuItem = (FirstPageMenuItem)menuAdapter.getItem(position);
		int targetId = menuItem.viewType;
		ValueMessage message = new ValueMessage(0, targetId);
		// The param keeps the original entry id under type 5 even when the message value is
		// remapped below.
		DefaultParam param = new DefaultParam(5, targetId);		
		message.setParam(param);
		// Entries that share a page map to their group's first id, e.g. tapping 2986 sends value
		// 2985 with param value 2986; ids not listed pass through unchanged.
		switch(targetId){
			//多个入口共用同一页面
			case 2972: 
			case 2973:
				message.setValue(2972);
				break;
			case 2975:
			case 2976:
			case 2979: 
			case 2981:
			case 2984:
			case 2988: 
				message.setValue(2975);
				break;
			case 2977:
			case 2978:
			case 2982:
				message.setValue(2977);
				break;
			case 2980: 
				// This entry opens no page here: it sends request 20237 with a freshly registered
				// id and returns before any message goes out; the reply arrives through receive.
				RequestSender.sendRequest(2980, 20237, getFunctionId(), "");
				return;
			case 2985:
			case 2986:
			case 2987:
				message.setValue(2985);
				break;
			default:
				message.setValue(targetId);
				break;
		}
		RequestSender.sendMessage(message);
	}
    
	/**
	 * Static route to the private dialog so another class can open it for a given page.
	 */
	public static void openExitDialog(JhlcFirstPage firstPage){
		firstPage.showExitDialog();
	}
	
	private void initViews(){
		//back
		closeButton = (Button) findViewById(IdRes.btn_back);
		closeButton.setOnClickListener(this);
		
		menuList = (ListView)findViewById(IdRes.menu_list); 
		menuList.setOnItemClickListener(this);

		//Item(Menu) init
		Resources res = getContext().getResources();
		menuTitles = res.getStringArray(ArrayRes.jhlc_menu_names);
		menuIds = res.getIntArray(ArrayRes.jhlc_menu_ids);
		// The row count follows the titles array; menuIds must hold at least as many entries or
		// the loop throws ArrayIndexOutOfBoundsException.
		int rowCount = menuTitles.length;
		FirstPageMenuItem[] items = new FirstPageMenuItem[rowCount];
		for(int i = 0; i < rowCount; i++)
		{
			items[i] = new FirstPageMenuItem(this, menuTitles[i], menuIds[i]);
		}
		menuAdapter = new FirstPageMenuAdapter(this, null);
		menuAdapter.setItems(items);
		menuList.setAdapter(menuAdapter);
		
		searchEdit = (EditText) findViewById(IdRes.search_edit);
		searchEdit.requestFocus();
		
	}
	
	//弹出对话框
	private void showExitDialog(){
		String title = getResources().getString(StringRes.exit_dialog_title);
		String msg = getResources().getString(StringRes.exit_dialog_message);
		String positiveText = getResources().getString(StringRes.button_ok);
		String negativeText = getResources().getString(StringRes.button_cancel);
	    
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
	   
		builder.setTitle(title);
	    builder.setMessage(msg);
	    
	    builder.setPositiveButton(positiveText, new FirstPageConfirmListener(this));
	    builder.setNegativeButton(negativeText, new FirstPageCancelListener(this));
	    
	    AlertDialog dlg = builder.create();
	    dlg.show();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = super.dispatchKeyEvent(event);
		return result;
	}

	@Override
	public void parseRuntimeParam(Payload payload) {
		
	}

	@Override
	public void receive(PacketInfo response) {
		if(response instanceof PacketDetail){
			// A non-null value for control 36812 goes to a task posted on this view's queue; a
			// PacketDetail without it opens the exit dialog instead; other response types are
			// ignored.
			String message = ((PacketDetail)response).getCtrlContent(36812); 
			if(message != null)
				post(new FirstPageCountTask(this, message));
			else{
				showExitDialog();
			}
		}
		
	}
}
