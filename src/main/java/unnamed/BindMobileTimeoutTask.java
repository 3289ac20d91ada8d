/*
 * Timer task that hides the given LoadingView's loading indicator when it fires. With a null view
 * it does nothing.
 */
package unnamed;

import com.evtanix.util.BindMobile;

import java.util.TimerTask;

public class BindMobileTimeoutTask extends TimerTask {

	final BindMobile mobile;
	private final LoadingView callback;

	public BindMobileTimeoutTask(BindMobile _mobile, LoadingView _callback) {
		mobile = _mobile;
		callback = _callback;
	}

	@Override
	public void run() {
		if (null != callback) {
			callback.showLoading(false);
		}

	}

}
