/*
 * Sends the Back key on a view to the owner's search back handling and leaves every other key
 * unhandled.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.XinSBYXDCX;

public class BackKeyListener implements View.OnKeyListener {
	public BackKeyListener(XinSBYXDCX owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// Returning false lets the view system process any non-Back key as usual.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;

		}
		return XinSBYXDCX.doBackPressedSearch(this.owner);

	}

	final XinSBYXDCX owner;
}
