/*
 * Positive button listener for FinancingDebtDialogTask's alert; it dismisses the dialog and does
 * nothing else.
 */
package unnamed;

import android.content.DialogInterface;

class MessageDialogOkListener implements DialogInterface.OnClickListener {
    final FinancingDebtDialogTask outer;

    MessageDialogOkListener(FinancingDebtDialogTask financingDebtDialogTask) {
        this.outer = financingDebtDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
