/*
 * Backs a ListView of ColumnItems for AddSales: add appends to the shown list and, until
 * setComplete(true), to the full list too, while filter runs an Android Filter over the full list
 * and replaces the shown list with its matches. getView reuses or inflates a SalesItem row and
 * binds it to the shown item at that position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;

import com.evtanix.duliweituo.android.weituo.component.AddSales;
import com.evtanix.duliweituo.android.weituo.component.SalesItem;

import java.util.ArrayList;

/**
 * Broker list of AddSales (trading app) with prefix filtering on the broker's title: allSales
 * holds every broker received, visibleSales those the list shows.
 */
public class TradingSalesListAdapter extends BaseAdapter {
	final AddSales sales;
	private final ArrayList<ColumnItem> visibleSales = new ArrayList<ColumnItem>();
	private final ArrayList<ColumnItem> allSales = new ArrayList<ColumnItem>();
	private Filter.FilterListener changeListener;
	private Filter filter;

	/**
	 * Once the list is complete, items added are only shown, not kept as brokers to filter.
	 */
	private boolean complete = false;

	public TradingSalesListAdapter(AddSales sales) {
		this.sales = sales;
	}

	public void setChangeListener(Filter.FilterListener listener) {
		this.changeListener = listener;
	}

	/**
	 * Also resets complete, so items added after a clear are kept for filtering again.
	 */
	public void clear() {
		visibleSales.clear();
		allSales.clear();
		complete = false;
		notifyDataSetChanged();
	}

	public void add(ColumnItem item) {
		visibleSales.add(item);
		if (!complete) {
			allSales.add(item);
		}
		notifyDataSetChanged();
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	/**
	 * A null text is ignored; an empty one shows every broker again.
	 */
	public void filter(String text) {
		if (text == null) {
			return;
		}
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence key) {
					// Case-insensitive prefix match: with key "ab", a title "ABC" matches and
					// "CAB" does not; an empty key keeps every item, null titles included.
					String prefix = key == null ? "" : key.toString().toLowerCase();
					ArrayList<ColumnItem> found = new ArrayList<ColumnItem>();
					for (ColumnItem item : allSales) {
						String title = item.getTitle();
						if (prefix.length() == 0 || (title != null && title.toLowerCase().startsWith(prefix))) {
							found.add(item);
						}
					}
					FilterResults results = new FilterResults();
					results.values = found;
					results.count = found.size();
					return results;
				}

				@Override
				@SuppressWarnings("unchecked")
				protected void publishResults(CharSequence key, FilterResults results) {
					// Replaces the shown list wholesale, so items added after setComplete(true),
					// which are not in allSales, drop out of view on the next filter.
					visibleSales.clear();
					visibleSales.addAll((ArrayList<ColumnItem>) results.values);
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						// With no match the list is invalidated rather than only marked changed.
						notifyDataSetInvalidated();
					}
				}
			};
		}
		// The Filter is built once, on first use, and reused; changeListener is passed on each
		// call, so it may be set before or after that.
		filter.filter(text, changeListener);
	}

	@Override
	public int getCount() {
		return visibleSales.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleSales.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position in the shown list, so an item's id changes when a filter reorders
		// or drops items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is cast straight to SalesItem, so every row this ListView hands back must
		// be one this adapter inflated.
		SalesItem item = (SalesItem) (convertView != null ? convertView : LayoutInflater.from(
				sales.getContext()).inflate(LayoutRes.wt_view_sales_item, parent, false));
		item.setSaleItemModel(visibleSales.get(position));
		return item;
	}
}
