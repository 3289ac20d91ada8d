/*
 * Runnable that builds an alert in the WeituoChedan's context, sets the given title and message,
 * adds a single OK button and shows it. Because it creates and shows a dialog, it has to run on a
 * thread that Android allows to touch UI. The OK button's listener only dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.WeituoChedan;

public class ChedanDialogTask implements Runnable {
    final WeituoChedan chedan;
    private final String title;
    private final String message;

    public ChedanDialogTask(WeituoChedan weituoChedan, String title, String message) {
        this.chedan = weituoChedan;
        this.title = title;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.chedan.getContext());
        builder.setTitle(this.title);
        builder.setMessage(this.message);
        builder.setPositiveButton(R.string.button_ok, new ChedanDialogDismissListener(this));
        builder.create().show();
    }
}
