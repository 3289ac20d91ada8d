/*
 * Expandable-list adapter that shows BankuaiDataProvider's ChoiceGroups as headers, with their
 * ChoiceItems as radio-button rows. Group rows show the group name and the text of its selected
 * item. Child rows show the item text and check the radio button only for the group's selected
 * item. replaceGroup swaps a group in place and refresh makes the list redraw, so call refresh
 * after replacing a group. Row views are reused through holder objects stored as view tags.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.util.ArrayList;

public class BankuaiExpandableAdapter extends BaseExpandableListAdapter{

	private LayoutInflater inflater;
	private BankuaiDataProvider dataProvider;
	
	private ArrayList groups;

	private Context context;

	public BankuaiExpandableAdapter(Context context, int g1, int i1, int i1v, int i2, int i2v, int selectIndex) {
		this.context = context;
		inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		dataProvider = new BankuaiDataProvider(context, g1, i1, i1v, i2, i2v,
				selectIndex);
		loadGroups();
	}

	/**
	 * Takes the provider's own list rather than a copy, so replaceGroup also changes what the
	 * provider's getGroups returns.
	 */
	public void loadGroups() {
		groups = dataProvider.getGroups();
	}
	
	public void replaceGroup(int index, ChoiceGroup g) {
		groups.set(index, g);
	}
	
	public void refresh() {
		notifyDataSetChanged();
	}
	
	// Child related 
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ChoiceGroup g = (ChoiceGroup)groups.get(groupPosition);
		return g.getItem(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		// Child ids are their positions inside the group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View rslt = null;	
		ChildViewHolder holder = null;
		
		// A null convertView means there is no recycled row. In that case the layout is inflated
		// and its views are cached in a holder tag; otherwise the tag's holder is reused.
		if (convertView == null) {
			rslt = inflater.inflate(R.layout.view_expandable_list_item, null);
			holder = new ChildViewHolder(this);
			holder.titleView = (TextView) rslt.findViewById(R.id.item_title);
			holder.radioButton = (RadioButton) rslt.findViewById(R.id.item_radiobutton);
			rslt.setTag(holder);
		} else {
			rslt = convertView;
			holder = (ChildViewHolder)rslt.getTag();
		}
		
		ChoiceItem i = ((ChoiceGroup)groups.get(groupPosition)).getItem(childPosition);
		ChoiceGroup g = (ChoiceGroup)groups.get(groupPosition);
		// A null item leaves the row's text and check state as they were.
		if (i != null) {
			holder.titleView.setText(i.getText());
			holder.radioButton.setChecked(g.isSelected(childPosition));
		}
		
		return rslt;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ChoiceGroup g = (ChoiceGroup)groups.get(groupPosition);
		return  g.getItemCount();
	}

	/**
	 * 获取指定组
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}
	
	
	/**
	 * 获取组数
	 */
	@Override
	public int getGroupCount() {		
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		ChoiceGroup g = null;
		View rslt = null;
		
		// Follows the same inflate-or-reuse pattern as child rows, caching the two text views in a
		// GroupViewHolder.
		if (convertView == null) {
			rslt = inflater.inflate(R.layout.view_expandable_list_group, null);
			holder = new GroupViewHolder(this);
			holder.titleView = (TextView) rslt.findViewById(R.id.group_title);
			holder.selectTitleView = (TextView) rslt.findViewById(R.id.group_selectitem_title);
			rslt.setTag(holder);
		} else {
			rslt = convertView;
			holder = (GroupViewHolder)rslt.getTag();
		}
		
		g = (ChoiceGroup)groups.get(groupPosition);
		if (g != null) {
			holder.titleView.setText(g.getName());
			holder.selectTitleView.setText(g.getSelectedText());
		}
		
		return rslt;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not reported as stable.
		return false;
	}
	
	@Override
	public boolean isChildSelectable (int groupPosition, int childPosition) {
		// All child rows accept taps, so a child click listener receives each one.
		return true;
	}	
	
	
}
