/*
 * Click handler for the cancel-order dialog's close button: it only dismisses the dialog stored on
 * the owning WithDrawals and sends no request.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

class CancelDialogCloseListener implements View.OnClickListener {
   final CancelDialogTask task;

   CancelDialogCloseListener(CancelDialogTask task) {
      this.task = task;
   }

   public void onClick(View v) {
      WithDrawals.getDialog(this.task.owner).dismiss();
   }
}
