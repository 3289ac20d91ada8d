/*
 * Caches the title and radio button of one inflated child row; the adapter stores it as the row's
 * tag for reuse.
 */
package unnamed;

import android.widget.RadioButton;
import android.widget.TextView;

class ChildViewHolder2 {
	TextView title;
	RadioButton radioButton;

	ChildViewHolder2(ChoiceExpandableAdapter adapter) {
		this.adapter = adapter;
	}
	final ChoiceExpandableAdapter adapter;
}
