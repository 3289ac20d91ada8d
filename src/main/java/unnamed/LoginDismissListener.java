/*
 * Dismiss listener bound to a Login host; onDismiss has an empty body, so dismissing the dialog
 * runs no further code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.Login;

public class LoginDismissListener implements DialogInterface.OnDismissListener {

    final Login host;

    public LoginDismissListener(Login login) {
        this.host = login;
    }

    public void onDismiss(DialogInterface dialoginterface) {
    }
}
