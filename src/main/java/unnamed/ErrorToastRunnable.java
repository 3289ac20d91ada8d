/*
 * Shows the owner's error message as a toast, reading it when run() executes rather than at
 * construction.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.hbJJjjsg;

public class ErrorToastRunnable implements Runnable {
	public ErrorToastRunnable(hbJJjjsg owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(this.owner.getContext(), hbJJjjsg.getErrorMessage(this.owner), 4000).show();
	}

	final hbJJjjsg owner;
}
