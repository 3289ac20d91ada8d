/*
 * Turns search messages into data requests for the owner, with the query string carried in
 * msg.obj. Both what 1 and what 2 hide the search panel and request data with the fixed arguments
 * 0 and 20. Every other what is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.XinSBYXDCX;

public class SearchHandler extends Handler {
	public SearchHandler(XinSBYXDCX owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			XinSBYXDCX.doSetSearchVisibility(this.owner, false, null);
			XinSBYXDCX.doRequestSearchData(this.owner, (String) msg.obj, 0, 20);
			break;
		}
		// What 2 also clears focus and writes the string into the search input before the request.
		case 2: {
			XinSBYXDCX.doSetSearchVisibility(this.owner, false, null);
			this.owner.clearFocus();
			if (XinSBYXDCX.getSearchInput(this.owner) != null) {
				// The busy flag is set before setText, so it is already true when the input's
				// change callbacks run. StockCodeTextWatcher reads this same flag.
				XinSBYXDCX.setBusy(this.owner, true);
				XinSBYXDCX.getSearchInput(this.owner).setText((String) msg.obj);
			}
			XinSBYXDCX.doRequestSearchData(this.owner, (String) msg.obj, 0, 20);
			break;
		}
		default:
			break;
		}
	}

	final XinSBYXDCX owner;
}
