/*
 * Runnable that copies the UpdateForce component's message into its title view, both read through
 * static accessors when it runs.
 */
package unnamed;

import com.evtanix.duliweituo.android.update.component.UpdateForce;

public class UpdateForceTextRunnable implements Runnable {
	final UpdateForce updateForce;

	public UpdateForceTextRunnable(UpdateForce updateforce) {
		updateForce = updateforce;
	}

	public void run() {
		UpdateForce.getTitleView(updateForce).setText(
				UpdateForce.getMessage(updateForce));
	}
}
