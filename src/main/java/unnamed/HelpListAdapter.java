/*
 * Adapter that renders a WeiTuoHelpList's items as rows of title and content, shortening the
 * content when an item's selected flag is set; every method rereads the list's items.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoHelpList;

public class HelpListAdapter extends BaseAdapter {
	
	final WeiTuoHelpList list;
	
	public HelpListAdapter(WeiTuoHelpList list) {
		super();
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null item list counts as zero rows.
		return WeiTuoHelpList.getItems(this.list) == null ? 0 : WeiTuoHelpList.getItems(this.list).size();
	}

	@Override
	public Object getItem(int position) {
		// Missing or out-of-range items yield Integer 0 rather than throwing.
		return WeiTuoHelpList.getItems(this.list) == null || WeiTuoHelpList.getItems(this.list).size() <= position
				? Integer.valueOf(0) : WeiTuoHelpList.getItems(this.list).get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (WeiTuoHelpList.getItems(this.list) != null && WeiTuoHelpList.getItems(this.list).size() > position) {
			if (view == null) {
				view = View.inflate(this.list.getContext(),
						LayoutRes.help_list_item, null);
			}
			TextView textView1=(TextView) view.findViewById(IdRes.help_item_title);//提示标题
			TextView textView2=(TextView)view.findViewById(IdRes.help_item_content);//提示内容
			String cnxx = "";
			HelpListItem listItem = (HelpListItem) WeiTuoHelpList.getItems(this.list).get(position);
			cnxx = listItem.content;
			// Selected means collapsed: a 50-char content shows its first 35 chars plus the expand
			// suffix; unselected or short content is shown trimmed in full plus the collapse
			// suffix.
			if ((listItem.selected) && (listItem.content.length() > 35)) {
				cnxx = String.valueOf(cnxx.substring(0, 35))
						+this.list.getContext().getResources().getString(StringRes.expand_suffix);
			} else {
				cnxx = String.valueOf(cnxx.trim())
						+this.list.getContext().getResources().getString(StringRes.collapse_suffix);
			}
			textView1.setText(listItem.title);
			textView2.setText(String.valueOf(cnxx) + "\n");
		}
		// Tags the row with its position as text, e.g. "3".
		view.setTag(String.valueOf(position));
		return view;
	}
}
