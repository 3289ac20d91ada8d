/*
 * Positive-button handler for the reconnect dialog; its onClick does nothing, so pressing the
 * button only dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class RetryClickListener2 implements DialogInterface.OnClickListener {

    final SystemDialogFactory owner;

    RetryClickListener2(SystemDialogFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
