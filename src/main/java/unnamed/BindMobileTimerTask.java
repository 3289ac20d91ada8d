/*
 * TimerTask that calls setChecked(false) on the given SelectionState when it fires, on the Timer's
 * thread; a null SelectionState does nothing.
 */
package unnamed;

import com.evtanix.duliweituo.android.view.BindMobile;

import java.util.TimerTask;

public class BindMobileTimerTask extends TimerTask {
	private final SelectionState bindMobileTimer;
	final BindMobile bindMobile;

	public BindMobileTimerTask(BindMobile biddmobile, SelectionState bind) {
		bindMobile = biddmobile;
		bindMobileTimer = bind;
	}

	public void run() {
		if (bindMobileTimer != null)
			bindMobileTimer.setChecked(false);
	}
}
