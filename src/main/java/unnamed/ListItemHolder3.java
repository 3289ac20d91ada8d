/*
 * A plain holder grouping a view, its list position and one KeyboardHelper item.
 */
package unnamed;

import android.view.View;

public class ListItemHolder3 {
	public View			view;
	public int			position;
	public KeyboardHelper item;
}
