/*
 * Installs the given model and values in the owner's list header, using the owner's colors, and
 * refreshes the list. It is skipped while the owner's simpleListAdapter is null. Unlike
 * RefreshListRunnable, it uses the model and values captured at construction.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.XinSBYXDCX;

public class UpdateHeaderRunnable implements Runnable {
	public UpdateHeaderRunnable(XinSBYXDCX owner, StockQueryModel model, String[] values) {
		this.owner = owner;
		this.model = model;
		this.values = values;
	}

	@Override
	public void run() {
		if (this.owner.simpleListAdapter != null) {
			this.owner.header.setModel(this.model);
			// The colors are read from the owner at run time, not captured with the values.
			this.owner.header.setValues(this.values, XinSBYXDCX.getColors(this.owner));
			// The header is reinstalled after its model and values are set, and only then is the
			// adapter notified.
			this.owner.listview.setListHeader(this.owner.header);

			this.owner.simpleListAdapter.notifyDataSetChanged();
		}
	}

	private final StockQueryModel model;

	final XinSBYXDCX owner;

	private final String[] values;
}
