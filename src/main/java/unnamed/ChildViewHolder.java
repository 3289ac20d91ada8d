/*
 * Caches the title and radio button of one child row so a recycled view needs no further lookups.
 */
package unnamed;

import android.widget.RadioButton;
import android.widget.TextView;

class ChildViewHolder {	
	ChildViewHolder(BankuaiExpandableAdapter owner) { 
		adapter = owner;		
	}
	
	final BankuaiExpandableAdapter adapter;
	
	TextView titleView;
	RadioButton radioButton;
}
