package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.duliweituo.android.weituo.component.XinSBYXDCX;

public class DropdownItemClickListener implements AdapterView.OnItemClickListener {
	public DropdownItemClickListener(XinSBYXDCX owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The list view maps to the search adapter, and any other parent maps to the suggest
		// adapter.
		if (parent == XinSBYXDCX.getListView(this.owner)) {
			String title;
			// If the adapter is null the click is ignored, with no log entry and no query.
			if (XinSBYXDCX.getSearchAdapter(this.owner) == null) {
				return;
			}
			title = (XinSBYXDCX.getSearchAdapter(this.owner)).getItemAt(position);
			XinSBYXDCX.addSearchLog(this.owner, title);
			// Both paths log the item and query with mode 2, which SearchHandler handles by
			// filling the input.
			XinSBYXDCX.sendQuery(this.owner, title, 2);
			return;
		} else {
			String stockCode;
			if (XinSBYXDCX.getSuggestAdapter(this.owner) == null) {
				return;
			}
			stockCode = (XinSBYXDCX.getSuggestAdapter(this.owner)).getItemAt(position);

			XinSBYXDCX.addSearchLog(this.owner, stockCode);
			XinSBYXDCX.sendQuery(this.owner, stockCode, 2);
			return;
		}
	}

	final XinSBYXDCX owner;
}
