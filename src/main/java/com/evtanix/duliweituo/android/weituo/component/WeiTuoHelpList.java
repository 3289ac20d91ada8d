package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayRes;
import unnamed.HelpListAdapter;
import unnamed.HelpListButtonListener;
import unnamed.HelpListItem;
import unnamed.HelpListItemClickListener;
import unnamed.IdRes;
import unnamed.PageLifecycle;
import unnamed.Payload;

/**
 * The trading help page (layout page_weituo_help_list): a list of help entries, each a title and a
 * text shown cut short until it is clicked open (HelpListAdapter, HelpListItemClickListener), and a
 * back button. The entries are the string arrays help_titles and help_contents, one entry a pair.
 */
public class WeiTuoHelpList extends LinearLayout implements PageLifecycle {
	private ListView listView;
	private Button backButton;
	private List items;
	/** The row opened last, -1 for none. */
	private int selectedIndex = -1;

	public WeiTuoHelpList(Context context) {
		super(context);
	}

	public WeiTuoHelpList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static List getItems(WeiTuoHelpList list) {
		return list.items;
	}

	public static int getSelectedIndex(WeiTuoHelpList list) {
		return list.selectedIndex;
	}

	public static void setSelectedIndex(WeiTuoHelpList list, int index) {
		list.selectedIndex = index;
	}

	/**
	 * Builds the entries before the adapter is created and set on the list.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		String[] titles = getResources().getStringArray(ArrayRes.help_titles);
		String[] contents = getResources().getStringArray(ArrayRes.help_contents);
		items = new ArrayList();
		// Titles and contents pair by index. A longer array's extra items are dropped: 5 titles
		// and 4 contents give 4 entries, and empty arrays give an empty list.
		for (int i = 0; i < titles.length && i < contents.length; i++) {
			// Every entry is built with false.
			items.add(new HelpListItem(this, titles[i], contents[i], false));
		}
		listView = (ListView) findViewById(IdRes.help_list);
		HelpListAdapter adapter = new HelpListAdapter(this);
		listView.setAdapter(adapter);
		// The click listener gets the same adapter that the list shows.
		listView.setOnItemClickListener(new HelpListItemClickListener(this, adapter));
		backButton = (Button) findViewById(IdRes.help_list_back);
		backButton.setOnClickListener(new HelpListButtonListener(this));
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void parseRuntimeParam(Payload data) {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}
}
