/*
 * Menu listener that forwards each click to the SimpleTable's handleMenuItemClick and returns
 * true, so the click counts as consumed.
 */
package unnamed;

import android.view.MenuItem;

import com.evtanix.duliweituo.android.view.SimpleTable;

public class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
	final SimpleTable table;

	public MenuItemClickHandler(SimpleTable s) {
		table = s;
	}

	public boolean onMenuItemClick(MenuItem menuitem) {
		table.handleMenuItemClick(menuitem);
		return true;
	}
}
