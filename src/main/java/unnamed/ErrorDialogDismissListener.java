/*
 * Positive-button listener for ZjhkErrorDialogTask's alert that dismisses the alert.
 */
package unnamed;

import android.content.DialogInterface;

class ErrorDialogDismissListener implements android.content.DialogInterface.OnClickListener {

    final ZjhkErrorDialogTask task;


    ErrorDialogDismissListener(ZjhkErrorDialogTask zjhkerrordialogtask) {
        task = zjhkerrordialogtask;
    }

    public void onClick(DialogInterface dialoginterface, int j) {
        // A null dialog reference is skipped and does not throw.
        if (dialoginterface != null)
            dialoginterface.dismiss();
    }
}
