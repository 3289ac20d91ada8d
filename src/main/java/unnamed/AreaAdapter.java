package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evtanix.duliweituo.android.weituo.component.ChooseSaleArea;
import com.evtanix.duliweituo.android.weituo.component.SalesItem;

/**
 * Area list of ChooseSaleArea (trading app); one SalesItem row per area.
 */
public class AreaAdapter extends ArrayAdapter<ColumnItem> {
	final ChooseSaleArea chooseArea;

	public AreaAdapter(ChooseSaleArea chooseArea) {
		// Resource 0, because getView inflates every row itself and never uses the adapter's
		// default views.
		super(chooseArea.getContext(), 0);
		this.chooseArea = chooseArea;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; the layout's root must be a SalesItem, or the cast
		// fails.
		SalesItem item = (SalesItem) (convertView != null ? convertView : LayoutInflater.from(
				chooseArea.getContext()).inflate(LayoutRes.wt_view_sales_item, parent, false));
		item.setSaleItemModel(getItem(position));
		return item;
	}
}
