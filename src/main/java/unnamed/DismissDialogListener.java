/*
 * Button listener for ShowMessageDialog's alert that only dismisses the alert. The owner reference
 * is kept but not read here.
 */
package unnamed;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ShowMessageDialog owner;

    DismissDialogListener(ShowMessageDialog owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
