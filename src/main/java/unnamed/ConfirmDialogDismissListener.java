/*
 * When ShowConfirmDialogTask's alert closes, codes 3008 and 3009 refresh or reset the withdrawals
 * list. Any other code does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

class ConfirmDialogDismissListener implements DialogInterface.OnDismissListener {
   final ShowConfirmDialogTask task;
   private final int code;

   ConfirmDialogDismissListener(ShowConfirmDialogTask task, int code) {
      this.task = task;
      this.code = code;
   }

   public void onDismiss(DialogInterface dialog) {
      if (3008 == this.code || 3009 == this.code) {
         if (WithDrawals.getAdapter(this.task.owner) != null) {
            // With two or more rows the list is requested again; with one or none the adapter is
            // reset. For example, count 2 leads to requestRefresh and count 1 to resetAdapter.
            if (WithDrawals.getAdapter(this.task.owner).getCount() > 1) {
               WithDrawals.requestRefresh(this.task.owner);
            } else {
               WithDrawals.resetAdapter(this.task.owner);
            }
         }
      }

   }
}
