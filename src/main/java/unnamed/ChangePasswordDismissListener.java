package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqChangePassword;

/**
 * Asks the page to clear the password inputs when the dialog is dismissed.
 */
public class ChangePasswordDismissListener implements DialogInterface.OnDismissListener {

    final RzrqChangePassword page;

    public ChangePasswordDismissListener(RzrqChangePassword page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        // Message 2 is the handler case that empties all three password fields, so every dismissal
        // clears them.
        RzrqChangePassword.getMessageHandler(page).sendEmptyMessage(2);
    }
}
