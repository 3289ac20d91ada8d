/*
 * Caches a group row's title and selected-item text views for reuse.
 */
package unnamed;

import android.widget.TextView;

class GroupViewHolder {
	GroupViewHolder(BankuaiExpandableAdapter owner) {
		adapter = owner;
	}
	
	final BankuaiExpandableAdapter adapter;
	

	TextView titleView;
	TextView selectTitleView;
}
