/*
 * Cancel-button handler for MessageDialogTask2's dialog: unlike DialogConfirmListener, it only
 * dismisses the dialog it was given and sends nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {
   final MessageDialogTask2 host;
   private final Dialog dialog;

   DialogDismissListener2(MessageDialogTask2 task, Dialog dialog) {
      this.host = task;
      this.dialog = dialog;
   }

   public void onClick(View v) {
      this.dialog.dismiss();
   }
}
