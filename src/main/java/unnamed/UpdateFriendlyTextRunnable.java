/*
 * Runnable that copies the UpdateFriendly component's message into its title view, both read
 * through static accessors when it runs.
 */
package unnamed;

import com.evtanix.duliweituo.android.update.component.UpdateFriendly;

public class UpdateFriendlyTextRunnable implements Runnable {
	final UpdateFriendly updateFriendly;

	public UpdateFriendlyTextRunnable(UpdateFriendly updatefriendly) {
		updateFriendly = updatefriendly;
	}

	public void run() {
		UpdateFriendly.getTitleView(updateFriendly).setText(
				UpdateFriendly.getMessage(updateFriendly));
	}
}
