/*
 * Applies the owner's model to its list header, reinstalls the header and refreshes the adapter.
 * Nothing happens while the owner's simpleListAdapter is null.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.XinSBYXDCX;

public class RefreshListRunnable implements Runnable {
	public RefreshListRunnable(XinSBYXDCX owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (this.owner.simpleListAdapter != null) {
			this.owner.header.setModel(this.owner.model);
			this.owner.listview.setListHeader(this.owner.header);
			this.owner.simpleListAdapter.notifyDataSetChanged();
		}
	}

	final XinSBYXDCX owner;
}
