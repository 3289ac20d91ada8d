package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.ArrayRes;
import unnamed.ClearStateMessage;
import unnamed.IdRes;
import unnamed.PageItem;
import unnamed.PageItemAdapter;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.RequestSender;
import unnamed.ValueMessage;

/**
 * 报价回购首页: the menu of the repurchase and pledge pages (frame 2978, where their back buttons
 * lead). Rows with id 0 are section titles; any other row opens the frame of its id.
 */
public class bjhgFirstPage extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, PageLifecycle {

	private Button closeButton;
	private ListView pageList;
	private PageItemAdapter menuAdapter;
	private String[] menuTitles;
	private int[] menuIds;

	public bjhgFirstPage(Context context) {
		super(context);
	}

	public bjhgFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Menu titles and ids come from parallel resource arrays of the same length.
	 */
	private void initViews() {
		closeButton = (Button) findViewById(IdRes.firstPageCloseButton);
		closeButton.setOnClickListener(this);
		pageList = (ListView) findViewById(IdRes.pageList);
		pageList.setOnItemClickListener(this);
		Resources res = getContext().getResources();
		menuTitles = res.getStringArray(ArrayRes.bjhg_menu_names);
		menuIds = res.getIntArray(ArrayRes.bjhg_menu_ids);
		// Ids are read at the index of each title, so an id array shorter than the title array
		// throws, and extra ids go unused.
		PageItem[] items = new PageItem[menuTitles.length];
		for (int i = 0; i < menuTitles.length; i++) {
			items[i] = new PageItem(this, menuTitles[i], menuIds[i]);
		}
		menuAdapter = new PageItemAdapter(this, null);
		menuAdapter.setItems(items);
		pageList.setAdapter(menuAdapter);
	}

	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.firstPageCloseButton) {
			// Only the close button is wired to this listener, but the id check keeps any other
			// view from clearing the state.
			RequestSender.postClearState(new ClearStateMessage(1));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PageItem item = (PageItem) menuAdapter.getItem(position);
		// Type 0 marks a section title, so a click on it does nothing; any other type is sent as
		// the frame to open.
		if (item.type != 0) {
			RequestSender.dispatchAction(new ValueMessage(1, item.type));
		}
	}

	@Override
	public void onPageFinishInflate() {
		// The views are looked up only here; before this callback the fields are null and no
		// listener is set.
		initViews();
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void parseRuntimeParam(Payload data) {
	}
}
