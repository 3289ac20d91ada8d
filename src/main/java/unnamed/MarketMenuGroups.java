/*
 * Builds the market screen's three-level choice menu from paired name and id resource arrays,
 * restoring earlier choices from the "_sp_hexin_table" preferences. The constructor first reads
 * the stored third-menu id and second-level index. loadGroups then builds the item lists and picks
 * which of the three third-level lists (3012, 3080 or 3081) becomes level three. It wraps each
 * level in a ChoiceGroup with its restored selected index. getGroups returns those wrapped groups,
 * and each third-level list is also exposed by its own getter.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class MarketMenuGroups{

	private String[] groupNames;
	private String[] firstGroupNames;
	private String[] secondGroupNames;
	private String[] thirdGroupNames3080;
	private String[] thirdGroupNames3081;
	private String[] thirdGroupNames3012;
	private int[] firstGroupIds;
	private int[] secondGroupIds;
	private int[] thirdGroupIds3080;
	private int[] thirdGroupIds3081;
	private int[] thirdGroupIds3012;
	private ArrayList groups;
	private ArrayList firstGroups;
	private ArrayList secondGroups;
	private ArrayList group3080;
	private ArrayList group3081;
	private ArrayList group3012;
	private ArrayList groupLists;
	private int firstSelectedIndex = 0;
	private int secondSelectedIndex = 0;
	private int thirdSelectedIndex = 0;
	private Context context;
	/**
	 * Default used when no stored value exists. It also decides which third-level list joins
	 * groupLists.
	 */
	private int thirdMenuId = 3012;
	
	public MarketMenuGroups(Context context){
		this.context = context;
		// Order matters. loadGroups reads thirdMenuId and secondSelectedIndex, so loadSettings
		// must fill them first, or the defaults would be used.
		loadSettings();
		loadGroups();
	}

	private void loadSettings(){
		this.thirdMenuId = PrefsHelper.getInt(context,
													"_sp_hexin_table",
													"market_select_menuid3",
													3012);
		this.secondSelectedIndex = PrefsHelper.getInt(context,
													  	"_sp_hexin_table",
													  	"market_group2_select_index",
													  	0);	
	}

	private void loadGroups(){
		//一级菜单项
		groupLists = new ArrayList();
		firstGroups = new ArrayList();
		firstGroupNames = context.getResources().getStringArray(R.array.first_group_name);
		firstGroupIds = context.getResources().getIntArray(R.array.first_group_id);

		//设置一级目录下的各项
		for(int i=0; i<firstGroupNames.length; i++){
			// Names and ids are paired by index. The id array must be at least as long as the name
			// array, or ids[i] throws ArrayIndexOutOfBoundsException. The same holds for every
			// level below.
			ChoiceItem item = new ChoiceItem(firstGroupIds[i], firstGroupNames[i]);
			firstGroups.add(item);
		}

		//二级菜单项
		secondGroups = new ArrayList();
		secondGroupNames = context.getResources().getStringArray(R.array.second_group_name);
		secondGroupIds = context.getResources().getIntArray(R.array.second_group_id);

		//设置二组目录下的各项
		for(int i=0; i<secondGroupNames.length; i++){
			ChoiceItem item = new ChoiceItem(secondGroupIds[i], secondGroupNames[i]);
			secondGroups.add(item);
		}

		//三级菜单项：3012
		group3012 = new ArrayList();
		thirdGroupNames3012 = context.getResources().getStringArray(R.array.third_group_name3012);
		thirdGroupIds3012 = context.getResources().getIntArray(R.array.third_group_id3012);

		//设置三组3012各项
		for(int i=0; i<thirdGroupNames3012.length; i++){
			ChoiceItem item = new ChoiceItem(thirdGroupIds3012[i], thirdGroupNames3012[i]);
			group3012.add(item);
		}

		//三级菜单项：3080
		group3080 = new ArrayList();
		thirdGroupNames3080 = context.getResources().getStringArray(R.array.third_group_name3080);
		thirdGroupIds3080 = context.getResources().getIntArray(R.array.third_group_id3080);

		//设置三组3080各项
		for(int i=0; i<thirdGroupNames3080.length; i++){
			ChoiceItem item = new ChoiceItem(thirdGroupIds3080[i], thirdGroupNames3080[i]);
			group3080.add(item);
		}
		
		//三级菜单项：3081
		group3081 = new ArrayList();
		thirdGroupNames3081 = context.getResources().getStringArray(R.array.third_group_name3081);
		thirdGroupIds3081 = context.getResources().getIntArray(R.array.third_group_id3081);

		//设置三组3081各项
		for(int i=0; i<thirdGroupNames3081.length; i++){
			ChoiceItem item = new ChoiceItem(thirdGroupIds3081[i], thirdGroupNames3081[i]);
			group3081.add(item);
		}
		
		groupLists.add(firstGroups);
		groupLists.add(secondGroups);
		// groupLists only gets a third entry for ids 3012, 3080 or 3081. With any other stored id
		// it has two entries, and groupLists.get(2) below would throw if group_name has three
		// names.
		if(thirdMenuId == 3012){
			groupLists.add(group3012);
		}else if(thirdMenuId == 3080){
			groupLists.add(group3080);
		}else if(thirdMenuId == 3081){
			groupLists.add(group3081);
		}

		this.groupNames = context.getResources().getStringArray(R.array.group_name);
		groups = new ArrayList();
		//设置菜单目录	
		for(int i=0; i<groupNames.length; i++){
			ChoiceGroup group = new ChoiceGroup(groupNames[i], (List)groupLists.get(i));
			// The stored sort-order id (default 0) is matched against item ids, and the first
			// match gives the index. Example: ids [5, 7, 9] with stored 7 give index 1. With no
			// match, firstSelectedIndex stays 0, so the first item is selected.
			if(i==0){ //恢复一级菜单选中项
				int itemId = PrefsHelper.getInt(context,
													"_sp_hexin_table",
													"market_sort_order_id", 0);
				ArrayList items = (ArrayList)groupLists.get(i);
				for(int j=0; j<items.size(); j++){
					ChoiceItem ci = (ChoiceItem)items.get(j);
					if (ci.getId() == itemId) {
						firstSelectedIndex = j;
						break;
					}
				}
				group.setSelectedIndex(firstSelectedIndex);
			}else if(i==1){
				// The stored second-level index is used as is, without being checked against the
				// list size.
				group.setSelectedIndex(secondSelectedIndex);
			}else if(i==2){
				// Same lookup as level one, using "market_order_by_id" with 34818 as the default.
				// An id not found leaves thirdSelectedIndex at 0.
				int itemId = PrefsHelper.getInt(context,
						"_sp_hexin_table",
						"market_order_by_id", 34818);
				ArrayList items = (ArrayList)groupLists.get(i);
				for(int j=0; j<items.size(); j++){
					ChoiceItem ci = (ChoiceItem)items.get(j);
					if (ci.getId() == itemId) {
						thirdSelectedIndex = j;
						break;
					}
				}
				group.setSelectedIndex(thirdSelectedIndex);}
			groups.add(group);
		}
		
	}

	public ArrayList getGroups(){
		return groups;
	}
    public ArrayList getGroup3080(){
    	return group3080;
    }
    public ArrayList getGroup3081(){
    	return group3081;
    }
    public ArrayList getGroup3012(){
    	return group3012;
    }
    
}
