/*
 * OK-button handler for MessageDialogTask2's dialog: it sends request 2679/20407 with the page's
 * account id and no body, then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.hbJJjjsh;

class DialogConfirmListener implements View.OnClickListener {
   final MessageDialogTask2 host;
   private final Dialog dialog;

   DialogConfirmListener(MessageDialogTask2 task, Dialog dialog) {
      this.host = task;
      this.dialog = dialog;
   }

   public void onClick(View v) {
      RequestSender.sendRequest(2679, 20407, hbJJjjsh.getAccountId(this.host.owner), (String)null);
      this.dialog.dismiss();
   }
}
