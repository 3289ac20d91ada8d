/*
 * Feeds an expandable list from the ChoiceGroup list that MarketMenuGroups returns. Each group row
 * shows the group name and the selected item's text, and each child row shows one item's text with
 * a radio button that is checked only at the group's selected index. Groups are pulled from the
 * data source in the constructor and again on reloadData, setGroup swaps one entry, and refresh
 * tells the list to redraw. Rows are recycled through holder objects kept in each view's tag.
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

public class ChoiceExpandableAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private ArrayList groups;
	 private MarketMenuGroups dataSource;
	private Context context;

	public ChoiceExpandableAdapter(Context context) {
		this.context = context;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The data source must exist before reloadData reads its groups, and every count and
		// lookup below reads groups.
		this.dataSource = new MarketMenuGroups(context);

		reloadData();
	}
	/**
	 * Replaces the list with whatever getGroups returns now; the list view only redraws after
	 * refresh is called.
	 */
	public void reloadData() {
		groups = dataSource.getGroups();
	}

	/**
	 * ArrayList.set needs an existing index, so index must lie in 0..getGroupCount()-1 or it
	 * throws IndexOutOfBoundsException; call refresh afterwards to redraw.
	 */
	public void setGroup(int index, ChoiceGroup group) {
		this.groups.set(index,group);
	}
	
	public void refresh() {
		notifyDataSetChanged();
	}

	public MarketMenuGroups getDataSource() {
		return this.dataSource;			
	}
	
	public Object getChild(int groupPosition, int childPosition) {
		ChoiceGroup group = (ChoiceGroup) groups.get(groupPosition);
		return group.getItem(childPosition);
	}

	public int getChildrenCount(int groupPosition) {
		return ((ChoiceGroup) groups.get(groupPosition)).getItemCount();
	}
	/**
	 * The child position alone is the id, so children in different groups share ids.
	 */
	public long getChildId(int arg0, int arg1) {
		return arg1;
	}

	/**
	 * 获取每组的child的view.
	 */
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder2 holder = null;
		// A null convertView means no recycled row is available, so one is inflated and given a
		// fresh holder as its tag; otherwise the tag holds the holder built when that row was
		// first inflated.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.view_expandable_list_item, null);
			holder = new ChildViewHolder2(this);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_title);
			holder.radioButton = (RadioButton) convertView
					.findViewById(R.id.item_radiobutton);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder2) convertView.getTag();
		}

		ChoiceItem item = ((ChoiceGroup)groups.get(groupPosition)).getItem(childPosition);
		ChoiceGroup group = (ChoiceGroup)groups.get(groupPosition);
		// If getItem yields null, the recycled row keeps whatever text and check state it last
		// showed.
		if (item != null) {
			holder.title.setText(item.getText());
			// Checked only when childPosition equals the group's selectedIndex, so at most one
			// child per group shows as checked.
			holder.radioButton.setChecked(group.isSelected(childPosition));
		}
		
		return convertView;
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int arg0) {
		return arg0;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupViewHolder2 holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_expandable_list_group,
					null);
			holder = new GroupViewHolder2(this);
			holder.title = (TextView) convertView.findViewById(R.id.group_title);
			holder.selectItemTitle = (TextView) convertView.findViewById(R.id.group_selectitem_title);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder2) convertView.getTag();
		}		 

		ChoiceGroup group = (ChoiceGroup) groups.get(groupPosition);
		if (group != null) {
			holder.title.setText(group.getName());
			
			// Read fresh from the group's selectedIndex each time the row is bound.
			holder.selectItemTitle.setText(group.getSelectedText());
		}

		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Every child row accepts taps.
	 */
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
}
