/*
 * Caches the five child views of one search result row so getView can rebind a recycled row
 * without looking them up again; getView checks iconView for null.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder3 {
	final StockSearchAdapter adapter;
	
	TextView codeView;
	TextView nameView;
	TextView pinyinView;
	TextView badgeView;
	ImageView iconView;
	
	
	ViewHolder3(StockSearchAdapter reference) {
		adapter = reference;
	}
}
