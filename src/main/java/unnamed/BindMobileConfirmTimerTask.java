/*
 * TimerTask that unchecks the given SelectionState by calling setChecked(false) when it fires; a
 * null SelectionState turns the run into a no-op. It runs on the Timer's own thread, not the UI
 * thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.view.BindMobileConfirm;

import java.util.TimerTask;

public class BindMobileConfirmTimerTask extends TimerTask {
	private final SelectionState bindMobileConfirmTimer;
	final BindMobileConfirm bindMobileConfirm;

	public BindMobileConfirmTimerTask(
			BindMobileConfirm bindmobileconfirm, SelectionState bind) {
		bindMobileConfirm = bindmobileconfirm;
		bindMobileConfirmTimer = bind;
	}

	public void run() {
		if (bindMobileConfirmTimer != null)
			bindMobileConfirmTimer.setChecked(false);
	}
}
