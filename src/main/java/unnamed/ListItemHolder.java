/*
 * Plain holder that pairs a row view with its position and item for an XinSBTransaction list.
 * Callers fill in the public fields.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;

public class ListItemHolder {
	private ListItemHolder(XinSBTransaction transaction) {
		this.transaction = transaction;
	}

	/**
	 * The second argument is ignored, and the call only hands the transaction to the private
	 * constructor.
	 */
	public ListItemHolder(XinSBTransaction transaction, ListItemHolder unused) {
		this(transaction);
	}

	public KeyboardHelper item;

	public int position;

	public View view;

	final XinSBTransaction transaction;
}
