/*
 * Hosts an ExpandableListView of choice groups, filled through a ChoiceExpandableAdapter, and
 * keeps one selected item per group. A child click records the choice in its group. A choice in
 * group 1 is first mapped to a market code, and group 2 is then replaced by that market's list
 * from the adapter's data source, while the code is stored in a SortInfo. A group click collapses
 * the other groups and toggles the clicked one. saveSelect reads every selection through SortInfo
 * and writes it to preferences. Only the constructors that take attributes call init, so the
 * one-argument constructor leaves mList, adapter and marketSelect null.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.Payload;
import unnamed.SortInfo;
import unnamed.PageLifecycle;
import unnamed.ChoiceGroup;
import unnamed.ChoiceExpandableAdapter;
import unnamed.PrefsHelper;

public class AssociatedExpandableList 
	extends LinearLayout 
	implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PageLifecycle {

	public final static String TAG = "AssociatedExpandableList";
	/**
	 * Index of the group whose selection decides what the next group (index 2) contains.
	 */
	public final static int CHANGE_GROUP_MARKET_INDEX = 0x01;
	public final static int NEED_CHANGE_GROUP_MARKET_INDEX = 0x02;
	public final static int DIALOGID = 2280;

	public AssociatedExpandableList(Context context) {
		super(context);
	}
	public AssociatedExpandableList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public AssociatedExpandableList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	public ExpandableListView mList;
	private ChoiceExpandableAdapter adapter;
	/**
	 * Returned by marketIdForType for section ids it does not map, and compared in updateSortGroup
	 * so group 2 is rebuilt only when the market code differs.
	 */
	private int lastMarketId = -1;
	
	
	/**
	 * Maps a section id to one of three market codes by the switch, e.g. id 9 gives 3080 and id 22
	 * gives 3012, while id 16 falls to default and returns lastMarketId (-1 as initialised).
	 */
	private int marketIdForType(int sectionId) {
		int marketId = lastMarketId;
		
		switch(sectionId) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 13:
		case 15:
		case 23:
		case 22:
			marketId = 3012;
			break;
		case 5:
		case 9:
		case 10:
		case 14:
			marketId = 3080;
			break;
		case 6:
		case 7:
		case 8:
		case 11:
		case 12:
			marketId = 3081;
			break;
		default:
			break;
		}
		
		return marketId;
	}
	
	public static ChoiceExpandableAdapter getAdapter(AssociatedExpandableList associatedExpandableList) {
		return associatedExpandableList.adapter;
	}

	@Override
	public void parseRuntimeParam(Payload mrp) {}

	@Override
	public void onRemove() {}

	@Override
	public void onActivity() {}

	@Override
	public void onBackground() {}

	@Override
	public void onForeground() {
		Log.i(TAG, "onForeground============");
	}
	
	/**
	 * Created in init with this view as its argument; it takes the default market code in
	 * updateSortGroup and serialises the selections in saveSelect.
	 */
	private SortInfo marketSelect;
	
	@Override
	public void onPageFinishInflate() {}

	@Override
	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Only row views that are ViewGroups are handled; each must be a LinearLayout containing
		// an item_title TextView, whose text becomes the group's selected text.
		if (v instanceof ViewGroup) {
			LinearLayout item = (LinearLayout) v;
			TextView nameView = (TextView) item
					.findViewById(R.id.item_title);
			String name = nameView.getText().toString();
			ChoiceGroup chGroup = (ChoiceGroup) adapter.getGroup(groupPosition);
			int selectedIndex = chGroup.getSelectedIndex();
			// Clicking the child that is already selected returns false and changes nothing; a new
			// choice is stored in the group, may cascade to the next group, and then the adapter
			// refreshes.
			if (selectedIndex != childPosition) {
				chGroup.setSelectedText(name);
				chGroup.setSelectedIndex(childPosition);
				adapter.setGroup(groupPosition, chGroup);
				updateSortGroup(groupPosition, childPosition);
				adapter.refresh();

				return true;
			}
		}

		return false;
	}
	
	// 根据原组中的索引来更新组
	private void updateSortGroup(int groupPosition, int childPosition) {
		// Only choices in group 1 cascade, e.g. picking an item whose id is 6 maps to 3081, so
		// group 2 is replaced by getGroup3081 under group 2's existing name.
		if (groupPosition == CHANGE_GROUP_MARKET_INDEX) {
			ChoiceGroup group1 = (ChoiceGroup) adapter.getGroup(groupPosition);
			ChoiceGroup group2 = (ChoiceGroup) adapter.getGroup(groupPosition + 1);
			int type = group1.getItem(childPosition).getId();
			int marketId = marketIdForType(type);
			
			if (marketId != lastMarketId) {
				switch(marketId)
				{
				case 3012:
					group1 = new ChoiceGroup(group2.getName(), adapter.getDataSource().getGroup3012());
					adapter.setGroup(CHANGE_GROUP_MARKET_INDEX + 1, group1);
					
					SortInfo.setDefaultCode(marketSelect, 3012);
					break;
				case 3080:
					group1 = new ChoiceGroup(group2.getName(), adapter.getDataSource().getGroup3080());
					adapter.setGroup(CHANGE_GROUP_MARKET_INDEX + 1, group1);
					
					SortInfo.setDefaultCode(marketSelect, 3080);
					break;
				case 3081:
					group1 = new ChoiceGroup(group2.getName(), adapter.getDataSource().getGroup3081());
					adapter.setGroup(CHANGE_GROUP_MARKET_INDEX + 1, group1);
					
					SortInfo.setDefaultCode(marketSelect, 3081);
					break;
				default:
					break;
				}
			}
		}
	}
	
	public void lock() {}
	public void unlock() {}
	public void screenChange() {}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// 点击组，关闭其它组
		int count = parent.getChildCount();
		for (int i = 0;i < count; i++) {
			if (groupPosition != i && parent.isGroupExpanded(i)) {
				parent.collapseGroup(i);
			}
		}
		
		if (parent.isGroupExpanded(groupPosition)) {
			parent.collapseGroup(groupPosition);
		} else if (!parent.isGroupExpanded(groupPosition)) {
			parent.expandGroup(groupPosition);
		}
		
		// Returning true consumes the click, so the list does not run its own expand or collapse
		// after the toggle above.
		return true;
	}
	// 初始化
	public void init() {
		// 初始化信息
		Log.i(TAG, "begin初始化信息===============");
		// The list is created in code and fills this layout, so no list needs to be declared in
		// XML.
		mList = new ExpandableListView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(mList, params);
		adapter = new ChoiceExpandableAdapter(getContext());
		mList.setOnChildClickListener(this);
		mList.setOnGroupClickListener(this);
		mList.setAdapter(adapter);
		// A cache colour hint of 0 stops the list from drawing an opaque colour behind its rows
		// while scrolling, which keeps the background visible.
		mList.setCacheColorHint(0);
		
		marketSelect = new SortInfo(this);
		
		Log.i(TAG, "END初始化信息===============");
	}
	
	public void saveSelect() {
		// loadFromGroups has to run first so that the getters below reflect the current group
		// selections.
		marketSelect.loadFromGroups();
		String marketOrder = marketSelect.getRequestParams();
		
		// Every value goes into the "_sp_hexin_table" preference file under fixed keys.
		PrefsHelper.putString(getContext(), "_sp_hexin_table", "marketOrder", marketOrder);
		
		PrefsHelper.putString(getContext(), "_sp_hexin_table", "market_name", marketSelect.getMarketName());
		PrefsHelper.putString(getContext(), "_sp_hexin_table", "market_order_by_name", marketSelect.getSortName());
		PrefsHelper.putInt(getContext(), "_sp_hexin_table", "market_sort_order_id", marketSelect.getSortOrderValue());
		PrefsHelper.putInt(getContext(), "_sp_hexin_table", "market_order_by_id", marketSelect.getSortId());
		PrefsHelper.putInt(getContext(), "_sp_hexin_table", "market_select_menuid3", marketSelect.getDefaultCode());
		PrefsHelper.putInt(getContext(), "_sp_hexin_table", "market_group1_select_index", marketSelect.getFirstCode());
		PrefsHelper.putInt(getContext(), "_sp_hexin_table", "market_group2_select_index", marketSelect.getSecondCode());
		PrefsHelper.putInt(getContext(), "_sp_hexin_table", "market_group3_select_index", marketSelect.getThirdCode());
	}
}
