/*
 * Runnable that builds and shows an AlertDialog with the given title, message and a single
 * positive button, whose click is handled by DialogClickListener. Showing a dialog is UI work, so
 * run() belongs on the UI thread.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.ui.component.WeituoLoginLayout;

public class PositiveButtonDialogTask implements Runnable {
	final WeituoLoginLayout outer;
    private final String title;
    private final String message;
    private final String buttonText;

    public PositiveButtonDialogTask(WeituoLoginLayout layout, String title, String message, String buttonText) {
        outer = layout;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
    }

    @Override
    public void run() {
        (new AlertDialog.Builder(this.outer.getContext())).setTitle(this.title).setMessage(this.message).setPositiveButton(this.buttonText, new DialogClickListener(this)).create().show();
    }
}
