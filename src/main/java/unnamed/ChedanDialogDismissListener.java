/*
 * Dialog button handler that closes its dialog whatever button index is passed; ChedanDialogTask
 * attaches it to the OK button.
 */
package unnamed;

import android.content.DialogInterface;

class ChedanDialogDismissListener implements DialogInterface.OnClickListener {
    final ChedanDialogTask task;

    ChedanDialogDismissListener(ChedanDialogTask chedanDialogTask) {
        this.task = chedanDialogTask;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
