/*
 * Positive-button handler for the timeout retry dialog; onClick is empty, so the click only
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class TimeoutRetryClickListener implements DialogInterface.OnClickListener {

    final SystemDialogFactory owner;

    TimeoutRetryClickListener(SystemDialogFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { 
    }
}
