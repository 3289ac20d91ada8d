/*
 * Runnable that builds and shows an alert with the given title, message and a single OK button,
 * all on WeituoLogin's application context. The button's ConfirmDialogListener dismisses the alert
 * and may then start an upgrade check through the DialogController callback. Creating and showing
 * both happen in run.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.WeituoLogin;

public class ShowConfirmDialog implements Runnable {
    final WeituoLogin login;

    private final String message;
    private final String title;

    public ShowConfirmDialog(WeituoLogin login, String title, String message) {
        this.login = login;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WeituoLogin.getAppContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(
                WeituoLogin.getAppContext().getResources()
                        .getString(StringRes.ok),
                new ConfirmDialogListener(this));
        builder.create().show();
    }
}
