/*
 * Dismiss listener attached by CancelDialogTask; onDismiss is empty, so closing the dialog
 * triggers no further work.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDialogDismissListener implements DialogInterface.OnDismissListener {
   final CancelDialogTask task;

   CancelDialogDismissListener(CancelDialogTask task) {
      this.task = task;
   }

   public void onDismiss(DialogInterface dialog) {
   }
}
