/*
 * Positive-button listener for ShowConfirmDialog's alert. It dismisses the alert, then starts an
 * upgrade check through the callback held by the DialogController singleton.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final ShowConfirmDialog owner;

    ConfirmDialogListener(ShowConfirmDialog owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        UpdateManager updateManager = DialogController.getInstance()
                .getCallback();
        // With no callback, or a callback that reports it cannot upgrade, the click only closes
        // the alert.
        if ((updateManager != null) && updateManager.canUpgrade()) {
            updateManager.checkUpgrade();
        }
    }
}
