package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.ui.component.LoginQSNew;

/**
 * Same flow as LoginHandler. Case 0 shows a tip for non-empty text and falls through, and cases 0
 * and 1 both post ValueMessage 1.
 */
public class LoginQSHandler extends Handler {

    final LoginQSNew host;

    public LoginQSHandler(LoginQSNew lqsn) {
        host = lqsn;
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
