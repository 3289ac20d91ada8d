/*
 * Builds a menu page: once onPageFinishInflate runs initViews, it wires two buttons, a list and a
 * code input, and fills the list with ListItems that pair each string from one resource array with
 * the int at the same index of another. Clicking an item dispatches a ValueMessage carrying that
 * item's value unless the value is 0. Each button dispatches a fixed message through
 * RequestSender. The view fields stay null until initViews has run, so onClick, onItemClick and
 * onForeground depend on onPageFinishInflate having been called first.
 */
package com.evtanix.duliweituo.android.weituo.component;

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
import unnamed.FirstPageAdapter;
import unnamed.IdRes;
import unnamed.ListItem;
import unnamed.Payload;
import unnamed.RequestSender;
import unnamed.ValueMessage;

/**
 * 新三板首页
 */
public class XinSBFirstPage extends LinearLayout implements View.OnClickListener
		, AdapterView.OnItemClickListener , PageLifecycle{

	/**
	 * Listens on itself for the two buttons, the menu list and the PageLifecycle hooks; all
	 * views are wired only once onPageFinishInflate has run initViews.
	 */
	private Button primaryButton;
	private Button secondaryButton;
	private ListView itemListView;
	// 首页选菜单单项名
	private String[] itemName;
	// 首页选菜单单项值
	private int[] itemValue;
	private FirstPageAdapter firstPageListAdapter;
	private EditText codeEditText = null;

	public XinSBFirstPage(Context context) {
		super(context);
	}

	public XinSBFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	// 初始化Views
	// 初始化一些变量
	private void initViews() {
		// The lookups only find children after the layout is inflated, which is why initViews is
		// reached through onPageFinishInflate and not from the constructors.
		primaryButton = (Button) findViewById(IdRes.primary_button);
		primaryButton.setOnClickListener(this);
		secondaryButton = (Button) findViewById(IdRes.secondary_button);
		secondaryButton.setOnClickListener(this);
		itemListView = (ListView) findViewById(IdRes.first_page_list);
		itemListView.setOnItemClickListener(this);
		Resources r = getContext().getResources();
		itemName = r.getStringArray(ArrayRes.first_page_item_names);
		itemValue = r.getIntArray(ArrayRes.first_page_item_values);
		// 构建菜单项
		int length = itemName.length;
		ListItem[] listItems = new ListItem[length];
		for (int i = 0; i < length; i++) {
			listItems[i] = new ListItem(this, itemName[i], itemValue[i]);
		}
		// The adapter is handed the finished ListItem array, so later lookups by list position
		// return these same objects.
		firstPageListAdapter = new FirstPageAdapter(this, null);
		firstPageListAdapter.setItems(listItems);
		itemListView.setAdapter(firstPageListAdapter);
		codeEditText = (EditText) findViewById(IdRes.code_edit_text);
		// Focus goes to the code input so typing lands there without a tap; onForeground repeats
		// this when the page returns.
		codeEditText.requestFocus();
	}
	
	
	public int OnNotifyProcess(String param) {
		return 0;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = super.dispatchKeyEvent(event);
		return result;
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
		int id = v.getId();
		// The buttons are told apart by view id; any other view id falls through and does nothing.
		if (id == IdRes.primary_button) {
			RequestSender.dispatchAction(new ClearStateMessage(1));
		} else if (id == IdRes.secondary_button) {
			RequestSender.dispatchAction(new ValueMessage(1, 2958));
		}
	}

	@Override
	public void onForeground() {
		codeEditText.requestFocus();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The item's type field is used as the message value; for example, an item whose type is 5
		// dispatches ValueMessage(0, 5).
		ListItem listItem = (ListItem) firstPageListAdapter.getItem(position);
		int itemValue = listItem.type;
		
		// The message is built before the switch but is dispatched only from the default branch.
		ValueMessage m = new ValueMessage(0,itemValue);
		switch (itemValue) {
		case 0:
			// 值为0的菜单项不跳转
			break;
		default:
			RequestSender.dispatchAction(m);
			break;
		}
	}

	/**
	 * Called when the layout finishes inflating.
	 */
	@Override
	public void onPageFinishInflate()  {
		initViews();
	}

	@Override
	public void onRemove() {
		
	}

	@Override
	public void parseRuntimeParam(Payload param) {
		
	}

	@Override
	public void unlock() {
		
	}

}
