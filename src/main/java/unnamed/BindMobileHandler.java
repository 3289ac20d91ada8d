/*
 * Routes what-0 messages carrying a BindMessage to BindMobile. Type "3" shows the value in the
 * bind context; any other type is handled by key and value.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.util.BindMobile;

public class BindMobileHandler extends Handler {

	final BindMobile mobile;
	
	private BindMobileHandler(BindMobile _mobile) {
		mobile = _mobile;
	}

	public BindMobileHandler(BindMobile _mobile, BindMobileHandler ignored) {
		this(_mobile);
	}
	
	@Override
	public void handleMessage(Message msg) {
		BindMessage message = null;
		switch (msg.what) {
		case 0:
			message = (BindMessage) msg.obj;
			// message.type must be non-null or equals throws. Other what codes fall through the
			// switch unhandled.
			if (message.type.equals("3")) {
				BindMobile.showBindResult(mobile, BindMobile.getBindContext(mobile), message.value);
			} else {
				BindMobile.handleBindResult(mobile, message.key, message.value);
			}
			break;
		}
	}
}
