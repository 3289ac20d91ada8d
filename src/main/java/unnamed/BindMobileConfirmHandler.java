/*
 * Routes handler messages back into BindMobileConfirm. Only what 0 is acted on, and its obj must
 * carry a BindConfirmMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.util.BindMobileConfirm;

public class BindMobileConfirmHandler extends Handler {

	final BindMobileConfirm confirm;
	
	private BindMobileConfirmHandler(BindMobileConfirm _confirm) {
		confirm = _confirm;
	}

	public BindMobileConfirmHandler(BindMobileConfirm _confirm, BindMobileConfirmHandler ignored) {
		this(_confirm);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// A what-0 message whose obj is of another type throws ClassCastException here.
		case 0:
			BindConfirmMessage message = (BindConfirmMessage) msg.obj;
			BindMobileConfirm.handleConfirmResult(confirm, message.key, message.value);
			break;
		}
	}
}
