/*
 * List adapter for the PageItem2 entries of a DyhFirstPage. setItems copies the array into a new
 * list and notifies observers. getView inflates a title layout for type 0 and a node layout for
 * any other type, and isEnabled makes title rows unselectable.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.DyhFirstPage;

import java.util.ArrayList;

public class PageItemAdapter2 extends BaseAdapter {
	private ArrayList items = new ArrayList();

	final DyhFirstPage page;

	private PageItemAdapter2(DyhFirstPage page) {
		this.page = page;
	}

	/**
	 * The second argument is ignored; this only delegates to the private constructor.
	 */
	public PageItemAdapter2(DyhFirstPage page, PageItemAdapter2 accessor) {
		this(page);
	}

	public void setItems(PageItem2[] pageItems) {
		// A null array keeps the current items and sends no change notice.
		if (pageItems == null)
			return;
		ArrayList list = new ArrayList();
		for (int i = 0; i < pageItems.length; ++i)
			list.add(pageItems[i]);
		// The list is swapped in whole after it is filled, so getCount never sees a half-built
		// list.
		items = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new layout is inflated on each call and convertView is not used.
		PageItem2 pageItem2 = (PageItem2) items.get(position);
		if (pageItem2.type == 0) {
			LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(
					page.getContext()).inflate(
					LayoutRes.page_title_item, null);
			TextView text = (TextView) linearLayout
					.findViewById(IdRes.title_text);
			text.setText(pageItem2.label);
			// Title rows are tagged with their position as a string, so position 3 gets the tag
			// "3"; node rows get no tag.
			linearLayout.setTag(new StringBuilder(String
					.valueOf(String.valueOf(position))).toString());
			return linearLayout;
		}
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(page.getContext())
				.inflate(LayoutRes.page_node_item, null);

		TextView text = (TextView) linearLayout
				.findViewById(IdRes.node_text);
		text.setText(pageItem2.label);
		return linearLayout;
	}

	@Override
	public boolean isEnabled(int position) {
		// Title rows (type 0) report disabled, so the list does not treat them as clickable.
		if (((PageItem2) items.get(position)).type == 0)
			return false;
		return true;
	}
}
