/*
 * Handler that, on message code 1, empties the login screen's account, communication password,
 * dynamic token and password fields.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.WeituoLogin;

public class ClearInputHandler extends Handler {
    final WeituoLogin login;

    public ClearInputHandler(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Only code 1 clears anything, and it always clears all four fields together. Every other
        // code falls through to a no-op.
        case 1:
            WeituoLogin.getAccountEdit(login).setText("");
            WeituoLogin.getCommPasswordEdit(login).setText("");
            WeituoLogin.getDynamicTokenEdit(login).setText("");
            WeituoLogin.getPasswordEdit(login).setText("");
            break;
        default:
            break;
        }
    }
}
