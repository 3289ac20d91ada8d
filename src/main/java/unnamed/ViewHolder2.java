/*
 * Plain holder of a KeyboardHelper, a View and an int position, all public and unset by default.
 */
package unnamed;

import android.view.View;

public class ViewHolder2
{
	public KeyboardHelper data;
	public View view;
	public int position;
}
