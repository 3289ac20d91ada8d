/*
 * Runnable that copies the UpdateForceFirst component's message into its title view, both read
 * through static accessors at the moment it runs.
 */
package unnamed;

import com.evtanix.duliweituo.android.update.component.UpdateForceFirst;

public class UpdateForceFirstTextRunnable implements Runnable {
	final UpdateForceFirst updateForceFirst;

	public UpdateForceFirstTextRunnable(UpdateForceFirst updateforcefirst) {
		updateForceFirst = updateforcefirst;
	}

	public void run() {
		UpdateForceFirst.getTitleView(updateForceFirst).setText(
				UpdateForceFirst.getMessage(updateForceFirst));
	}
}
