/*
 * Caches a group row's title and selected-item text views; ChoiceExpandableAdapter stores it as
 * the row's tag.
 */
package unnamed;

import android.widget.TextView;

class GroupViewHolder2 {
	TextView title;
	TextView selectItemTitle;

	GroupViewHolder2(ChoiceExpandableAdapter adapter) {
		this.adapter = adapter;
	}
	
	final ChoiceExpandableAdapter adapter;
	
}
