package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.KFSJJFirstPage;

import java.util.ArrayList;

/**
 * Adapter for the open-end fund menu; one row per FundMenuItem.
 */
public class FundMenuAdapter extends BaseAdapter {
	/**
	 * Starts empty, so the list shows no rows until setItems gets an array.
	 */
	private ArrayList<FundMenuItem> items = new ArrayList<FundMenuItem>();
	final KFSJJFirstPage page;

	// The second argument is not used
	public FundMenuAdapter(KFSJJFirstPage page, FundMenuAdapter ignored) {
		this.page = page;
	}

	/**
	 * A null array leaves the current items unchanged; otherwise they are replaced and the list
	 * refreshes.
	 */
	public void setItems(FundMenuItem[] items) {
		if (items != null) {
			ArrayList<FundMenuItem> list = new ArrayList<FundMenuItem>();
			for (int i = 0; i < items.length; i++) {
				list.add(items[i]);
			}
			// A new list replaces the old one rather than changing it; an empty array clears the
			// menu.
			this.items = list;
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable across setItems.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated with no parent; a recycled row is reused as it is and only its text is set.
			view = LayoutInflater.from(page.getContext()).inflate(LayoutRes.menuItem, null);
		}
		((TextView) view.findViewById(IdRes.menuItemText)).setText(items.get(position).name);
		return view;
	}
}
