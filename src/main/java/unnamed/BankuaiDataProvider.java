/*
 * Builds two groups of ChoiceItem choices from Android resource arrays and decides which item in
 * each group starts out selected. The constructor first restores the saved selections from shared
 * preferences, which happens only for selectIndex 4952. It then has buildData pair each names
 * array with its ids array into items and wrap them in ChoiceGroup objects. applySelectedIndex
 * must run before buildData, because buildData copies the two selected indices into the groups it
 * creates.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BankuaiDataProvider {
	private Context context;

	private int defaultDataId = 0x8802;
	private int fallbackDataId = 0x8609;
	private String[] groupNames;
	private String[] item1Names;
	private String[] item2Names;
	private int[] item1Ids;
	private int[] item2Ids;

	private ArrayList group1Items;
	private ArrayList group2Items;
	private ArrayList itemLists;
	private ArrayList groups;
	private int groupNamesRes;
	private int item1NamesRes;
	private int item1IdsRes;
	private int item2NamesRes;
	private int item2IdsRes;
	private int group1SelectedIndex = 0;
	private int group2SelectedIndex = 0;
	private int selectedDataId;
	private int selectedIndex;

	/**
	 * Reads an int from the "_sp_hexin_table" preferences and returns 0 when the key is absent.
	 */
	private int readIntPref(String key)
	{
		return PrefsHelper.getInt(this.context, "_sp_hexin_table", key, 0);
	}

	public BankuaiDataProvider(Context ctx, int groupNameRes, int item1NameRes,
			int item1IdRes, int item2NameRes, int item2IdRes, int selectIndex) {
		context = ctx;

		groupNamesRes = groupNameRes;
		item1NamesRes = item1NameRes;
		item1IdsRes = item1IdRes;
		item2NamesRes = item2NameRes;
		item2IdsRes = item2IdRes;

		selectedIndex = selectIndex;
		applySelectedIndex(selectedIndex);
		buildData();
	}

	private void buildData() {
		itemLists = new ArrayList();
		group1Items = new ArrayList();
		item1Names = context.getResources().getStringArray(item1NamesRes);
		item1Ids = context.getResources().getIntArray(item1IdsRes);

		ChoiceItem i;
		// Names and ids are paired by position, so each ids array must be at least as long as its
		// names array or indexing throws.
		for (int i2 = 0; i2 < item1Names.length; i2++) {
			i = new ChoiceItem(item1Ids[i2], item1Names[i2]);
			group1Items.add(i);
		}

		group2Items = new ArrayList();
		item2Names = context.getResources().getStringArray(item2NamesRes);
		item2Ids = context.getResources().getIntArray(item2IdsRes);

		for (int i2 = 0; i2 < item2Names.length; i2++) {
			i = new ChoiceItem(item2Ids[i2], item2Names[i2]);
			group2Items.add(i);
		}

		itemLists.add(group1Items);
		itemLists.add(group2Items);

		groupNames = context.getResources().getStringArray(groupNamesRes);
		groups = new ArrayList();
		// itemLists holds exactly two lists, so the group-names array may have at most two
		// entries; the first gets group 1's items and the second gets group 2's.
		for (int j = 0; j < groupNames.length; j++) {
			ChoiceGroup g = new ChoiceGroup(groupNames[j], (List) itemLists
					.get(j));
			if (j == 0) {
				g.setSelectedIndex(group1SelectedIndex);
			} else if (j == 1) {
				g.setSelectedIndex(group2SelectedIndex);
			}
			groups.add(g);
		}

	}

	public ArrayList getGroups() {
		return groups;
	}

	private void applySelectedIndex(int index)
	{
		Logger2.log("=====setSelectedIndex", "Enter into setSelectedIndex");
		this.item2Ids = this.context.getResources().getIntArray(this.item2IdsRes);
		// Any other index leaves both selected indices at 0.
		switch (index){
			default:
				break;
			case 4952:
				this.group1SelectedIndex = readIntPref("bankuai_group1_select_index");
				this.selectedDataId = PrefsHelper.getInt(this.context, "_sp_hexin_table",
						"bankuai_order_by_id", this.defaultDataId);
				Logger2.log("=====setSelectedIndex", "==secondGroupSelectedDataId" + selectedDataId);
				// A stored id equal to fallbackDataId is replaced by defaultDataId before the
				// lookup below.
				if (this.selectedDataId == this.fallbackDataId){
					this.selectedDataId = this.defaultDataId;
				}
				// Finds the position of the stored id, so with item2Ids {a, b, c} and a stored id
				// of b the result is 1. If no id matches, group2SelectedIndex stays 0.
				for (int i = 0; i < this.item2Ids.length; i++) {
					if (this.selectedDataId == this.item2Ids[i]){
						this.group2SelectedIndex = i;
						break;
					}
				}
				break;

		}
	}
}
