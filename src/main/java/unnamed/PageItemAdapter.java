/*
 * Backs a bjhgFirstPage list with PageItem rows shown in two layouts. Type 0 rows use the section
 * layout and are disabled, and all other rows use the item layout and are enabled. setItems copies
 * the given array into a new list, swaps it in and notifies the view so it redraws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.bjhgFirstPage;

import java.util.ArrayList;

public class PageItemAdapter extends BaseAdapter {
	private PageItemAdapter(bjhgFirstPage page) {
		super();
		// The list starts empty, so getCount returns 0 until setItems is called.
		this.items = new ArrayList();
		this.page = page;
	}

	/**
	 * The second argument is ignored.
	 */
	public PageItemAdapter(bjhgFirstPage page, PageItemAdapter unused) {
		this(page);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int i) {
		// An index outside 0..getCount()-1 throws IndexOutOfBoundsException.
		return this.items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is simply the position.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		PageItem item = (PageItem) this.items.get(i);

		LinearLayout itemView;

		// type 0 items are non-clickable section rows
		if (item.type == 0) {
			itemView = (LinearLayout) LayoutInflater.from(this.page.getContext()).inflate(LayoutRes.sectionItem, null);
			((TextView) itemView.findViewById(IdRes.sectionTitle)).setText(item.text);

			// Only section rows get a tag: their position as text, for example "3" for the fourth
			// row.
			itemView.setTag(new StringBuilder(String.valueOf(i)).toString());

			return itemView;
		} else {
			itemView = (LinearLayout) LayoutInflater.from(this.page.getContext()).inflate(LayoutRes.listItem, null);

			((TextView) itemView.findViewById(IdRes.itemText)).setText(item.text);

			return itemView;
		}

	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false for section rows keeps them from being clicked or selected.
		return (((PageItem) this.items.get(position)).type != 0);
	}

	public void setItems(PageItem[] items) {
		// A null array leaves the current rows in place and skips the notify. An empty array does
		// replace them with an empty list.
		if (items == null) {
			return;
		} else {
			ArrayList temp = new ArrayList();
			for (int x = 0; x < items.length; x++) {
				temp.add(items[x]);

			}

			// Because the rows were copied, later changes to the caller's array don't show up in
			// the list.
			this.items = temp;
			// Without this call the list would keep drawing the old rows.
			notifyDataSetChanged();
		}
	}

	private ArrayList items;

	final bjhgFirstPage page;
}
