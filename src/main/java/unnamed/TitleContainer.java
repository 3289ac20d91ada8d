package unnamed;

import android.app.ActionBar;
import android.view.MenuItem;

/**
 * A page container that owns the action bar's title area: ActionBarPage finds it among its views
 * and tells it when to build its title view and when the page comes to the front or goes back.
 */
public interface TitleContainer {
	/**
	 * Implementers must match this exact spelling; the action bar given is the one to build into.
	 */
	void creatCustomTitleView(ActionBar actionBar);

	void onComponentContainerForeground();

	void onComponentContainerBackground();

	boolean onMenuItemSelected(MenuItem menuItem);
}
