/*
 * Sends a password login for a Login screen as a plain request through AppGateway and relays the
 * outcome to the host's handler. Every result first unsubscribes 2201. A code other than 1001 then
 * clears the UI manager's selection and label and sends message what 1. A failure sends message
 * what 0 carrying the text. This task does no response parsing of its own and leaves receive to
 * RequestTask.
 */
package unnamed;

import android.os.Message;

import com.evtanix.app.AndroidAppFrame;
import com.evtanix.ui.component.Login;

public class LoginRequestTask extends RequestTask {

    final Login host;
    private String account;
    private String password;

    public LoginRequestTask(Login context1,String account,String passwd) {
        super();
        host = context1;
        this.account = account;
        this.password = passwd;
    }

    private void sendLogin(String text) {
        AppGateway.sendRequestPlain(2001, 1001, instanceId, text);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResult(int code) {
        AppGateway.unsubscribe(2201);
        if (code != 1001) {
            ViewOptions viewOptions = AndroidAppFrame.getInstance().getUiManager();
            viewOptions.setSelected(false);
            viewOptions.setLabel(null);
            Message message = new Message();
            message.what = 1;
            message.setTarget(Login.getHandler(host));
            message.sendToTarget();
        }
    }

    @Override
    public void onFailure(String text) {
        Message message = new Message();
        message.what = 0;
        message.obj = text;
        message.setTarget(Login.getHandler(host));
        message.sendToTarget();
    }

    @Override
    public void request() {
        sendLogin(Login.buildRequest(host, account, password));
    }
}
