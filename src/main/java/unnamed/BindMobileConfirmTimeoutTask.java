/*
 * Timer task that turns off the given LoadingView's loading indicator when it fires. With a null
 * view it does nothing.
 */
package unnamed;

import com.evtanix.util.BindMobileConfirm;

import java.util.TimerTask;

public class BindMobileConfirmTimeoutTask extends TimerTask {

	final BindMobileConfirm confirm;
	private final LoadingView callback;

	public BindMobileConfirmTimeoutTask(BindMobileConfirm _confirm, LoadingView _callback) {
		confirm = _confirm;
		callback = _callback;
	}

	@Override
	public void run() {
		if (null != callback) {
			callback.showLoading(false);
		}

	}

}
