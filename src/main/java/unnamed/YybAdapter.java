package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evtanix.duliweituo.android.weituo.component.ChooseSaleYYB;
import com.evtanix.duliweituo.android.weituo.component.SalesItem;

/**
 * Branch (yyb) list of ChooseSaleYYB (trading app); one SalesItem row per branch account.
 */
public class YybAdapter extends ArrayAdapter<AccountRecord> {
	final ChooseSaleYYB chooseYyb;

	public YybAdapter(ChooseSaleYYB chooseYyb) {
		// Resource 0 because getView inflates its own row; the adapter starts empty.
		super(chooseYyb.getContext(), 0);
		this.chooseYyb = chooseYyb;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, so every convertView must be a SalesItem; it is refilled
		// with the account at position.
		SalesItem item = (SalesItem) (convertView != null ? convertView : LayoutInflater.from(
				chooseYyb.getContext()).inflate(LayoutRes.wt_view_sales_item, parent, false));
		item.setWeituoUserinfoModel(getItem(position));
		return item;
	}
}
