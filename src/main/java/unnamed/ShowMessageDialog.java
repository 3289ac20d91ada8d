/*
 * Runnable that shows a plain alert with a title, a message and an OK button that only dismisses
 * it.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.WeituoLogin;

public class ShowMessageDialog implements Runnable {
    final WeituoLogin login;

    private final String message;
    private final String title;

    public ShowMessageDialog(WeituoLogin login, String title, String message) {
        this.login = login;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // Both the dialog and the OK label's resources come from WeituoLogin's static application
        // context, not from the login instance.
        AlertDialog.Builder loginDialog = new AlertDialog.Builder(WeituoLogin.getAppContext());
        loginDialog.setTitle(title);
        loginDialog.setMessage(message);
        loginDialog.setPositiveButton(
                WeituoLogin.getAppContext().getResources()
                        .getString(StringRes.ok),
                new DismissDialogListener(this));
        loginDialog.create().show();
    }
}
