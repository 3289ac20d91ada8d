/*
 * On a row click, toggles which help item is expanded, keeps the list's selected index in step,
 * then asks the adapter to redraw.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoHelpList;

public class HelpListItemClickListener implements AdapterView.OnItemClickListener {
	
	final WeiTuoHelpList list;
	
	private final HelpListAdapter adapter;

	public HelpListItemClickListener(WeiTuoHelpList list, HelpListAdapter adapter) {
		super();
		this.list = list;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 切换条目的展开状态
		if (WeiTuoHelpList.getItems(this.list) == null 
				|| WeiTuoHelpList.getItems(this.list).size() <= position || position == -1)
			return;
		HelpListItem item = (HelpListItem) WeiTuoHelpList.getItems(this.list).get(position);
		// Clicking the current index flips its flag; clicking another row expands it, collapses
		// the previous one if its index is still in range, and records the new index. Example:
		// index 2, click 5 gives 5 expanded, 2 collapsed, index 5; clicking 5 again collapses it.
		if (position == WeiTuoHelpList.getSelectedIndex(this.list)) {
			item.selected = item.selected ? false : true;
		} else {
			item.selected = false;
			if (WeiTuoHelpList.getSelectedIndex(this.list) != -1 && WeiTuoHelpList.getSelectedIndex(this.list) < WeiTuoHelpList.getItems(this.list).size()) {
				((HelpListItem) WeiTuoHelpList.getItems(this.list).get(WeiTuoHelpList.getSelectedIndex(this.list))).selected = true;
			}
			WeiTuoHelpList.setSelectedIndex(this.list, position);
		}
		this.adapter.notifyDataSetChanged();
	}
}
