/*
 * Cancel-button listener for ZjhkMessageDialogTask's custom dialog. It closes the dialog and sends
 * nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class MessageDialogDismissListener implements android.view.View.OnClickListener {

    final ZjhkMessageDialogTask task;
    private final Dialog dialog;

    MessageDialogDismissListener(ZjhkMessageDialogTask zjhkmessagedialogtask, Dialog dialog1) {
        task = zjhkmessagedialogtask;
        dialog = dialog1;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
