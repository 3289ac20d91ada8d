/*
 * Dismiss listener bound to a LoginQSNew host; its onDismiss body is empty, so dismissing the
 * dialog runs no further code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.LoginQSNew;

public class LoginQSDismissListener implements DialogInterface.OnDismissListener {

    final LoginQSNew host;

    public LoginQSDismissListener(LoginQSNew lqsn) {
        host = lqsn;
    }

    public void onDismiss(DialogInterface dialoginterface) {
    }
}
