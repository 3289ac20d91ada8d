/*
 * List adapter whose rows come from the owning WeiTuoChicangStockList's stock items. Each row view
 * is inflated only when no recycled view is given, then filled by the list's bindRowOf.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.WeiTuoChicangStockList;

public class ChicangStockAdapter extends BaseAdapter {
	final WeiTuoChicangStockList list;

	private ChicangStockAdapter(WeiTuoChicangStockList owner) {
		super();

		list = owner;
	}

	/**
	 * The extra adapter argument is ignored; this constructor just delegates to the private one.
	 */
	public ChicangStockAdapter(WeiTuoChicangStockList owner, ChicangStockAdapter ignored) {
		this(owner);
	}

	@Override
	public int getCount() {
		// A null or empty item list gives a count of 0.
		if ((WeiTuoChicangStockList.getStockItems(list) != null) && (WeiTuoChicangStockList.getStockItems(list).size() > 0)) {
			return WeiTuoChicangStockList.getStockItems(list).size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers must read rows by position through
		// getStockItems.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.list.getContext()).inflate(R.layout.view_chicang_stock_list_item, null);
		}

		ChicangStockRow row = ((ChicangStockRow) WeiTuoChicangStockList.getStockItems(list).get(position));
		WeiTuoChicangStockList.bindRowOf(list, convertView, row);
		return convertView;
	}
}
