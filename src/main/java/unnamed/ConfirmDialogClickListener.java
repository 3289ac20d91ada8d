/*
 * Positive-button handler for ShowConfirmDialogTask's alert. onClick is empty, so pressing the
 * button only closes the alert.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
   final ShowConfirmDialogTask task;

   ConfirmDialogClickListener(ShowConfirmDialogTask task) {
      this.task = task;
   }

   public void onClick(DialogInterface dialog, int which) {
   }
}
