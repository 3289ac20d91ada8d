package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.ui.component.Login;

/**
 * Case 0 shows any non-empty string in a tip dialog, then falls through to case 1. Both cases then
 * post ValueMessage 1, and other message codes post nothing.
 */
public class LoginHandler extends Handler {

    final Login host;

    public LoginHandler(Login login) {
        host = login;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (message.obj instanceof String) {
                    String s = (String) message.obj;
                    if (s != null && s.length() != 0) {
                        host.showTipDialog((String) message.obj);
                    }
                }

            case 1:
                break;

            default:
                return;
        }
        AppGateway.postMessage(new ClearStateMessage(1, null));
    }
}
