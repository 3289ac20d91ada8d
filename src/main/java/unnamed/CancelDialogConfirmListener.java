/*
 * Click handler for the cancel-order dialog's confirm button: it calls WithDrawals.requestInitData
 * for the owner first, then dismisses the shared dialog.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

class CancelDialogConfirmListener implements View.OnClickListener {
   final CancelDialogTask task;

   CancelDialogConfirmListener(CancelDialogTask task) {
      this.task = task;
   }

   public void onClick(View v) {
      WithDrawals.requestInitData(this.task.owner);
      WithDrawals.getDialog(this.task.owner).dismiss();
   }
}
