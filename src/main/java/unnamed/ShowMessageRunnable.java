/*
 * Shows the owner's current title as a toast, reading it when run() executes.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.XinSBYXDCX;

public class ShowMessageRunnable implements Runnable {
	public ShowMessageRunnable(XinSBYXDCX owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(this.owner.getContext(), XinSBYXDCX.getCurrentTitle(this.owner), 4000).show();
	}

	final XinSBYXDCX owner;
}
