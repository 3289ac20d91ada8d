/*
 * Plain holder that pairs a row view with its position and item for an XinSBYXDCX list. Callers
 * fill in the public fields.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.XinSBYXDCX;

public class ItemViewHolder {
	private ItemViewHolder(XinSBYXDCX owner) {
		this.owner = owner;
	}

	/**
	 * The second argument is ignored.
	 */
	public ItemViewHolder(XinSBYXDCX owner, ItemViewHolder unused) {
		this(owner);
	}

	public KeyboardHelper item;

	public int position;

	public View view;

	final XinSBYXDCX owner;
}
