/*
 * One click listener serves two lists, the search history and the suggestions. Either tap records
 * the chosen entry in the search log and sends it with message type 2.
 */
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
		// A reference comparison picks the list, and any parent other than the history list is
		// treated as the suggestion list.
		if (parent == XinSBYXDCX.getSearchLogList(this.owner)) {
			String title;
			// If that list's adapter is null, the tap is ignored.
			if (XinSBYXDCX.getSearchLogAdapter(this.owner) == null) {
				return;
			}
			// History rows give back their title, while suggestion rows give back their stock
			// code.
			title = (XinSBYXDCX.getSearchLogAdapter(this.owner)).getItemTitle(position);
			XinSBYXDCX.doAddSearchLog(this.owner, title);
			XinSBYXDCX.doSendMessage(this.owner, title, 2);
			return;
		} else {
			String stockCode;
			if (XinSBYXDCX.getSuggestAdapter(this.owner) == null) {
				return;
			}
			stockCode = (XinSBYXDCX.getSuggestAdapter(this.owner)).getCodeAt(position);

			XinSBYXDCX.doAddSearchLog(this.owner, stockCode);
			XinSBYXDCX.doSendMessage(this.owner, stockCode, 2);
			return;
		}
	}

	final XinSBYXDCX owner;
}
