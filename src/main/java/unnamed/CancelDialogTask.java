/*
 * Runnable that builds and shows the cancel-order confirmation dialog for a WithDrawals page, with
 * the given message as its content. It stores the dialog and both buttons on the owner through
 * static setters. The close, confirm and dismiss listeners it attaches reach that same dialog
 * again through WithDrawals.getDialog.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

public class CancelDialogTask implements Runnable {
   final WithDrawals owner;
   private final String message;

   public CancelDialogTask(WithDrawals withdrawals, String text) {
      this.owner = withdrawals;
      this.message = text;
   }

   public void run() {
      // The new dialog must be stored first, because every later step reads it back from the owner
      // through getDialog.
      WithDrawals.setDialog(this.owner, new Dialog(this.owner.getContext(), ResourceIdsB.idTwo));
      WithDrawals.getDialog(this.owner).setContentView(LayoutRes.cancelOrderDialog);
      WithDrawals.setSecondButton(this.owner, (Button)WithDrawals.getDialog(this.owner).findViewById(IdRes.cancelButton));
      // instanceof is false for null, so a layout without this button skips attaching the listener
      // instead of failing.
      if (WithDrawals.getSecondButton(this.owner) instanceof Button) {
         WithDrawals.getSecondButton(this.owner).setOnClickListener(new CancelDialogCloseListener(this));
      }

      WithDrawals.setFirstButton(this.owner, (Button)WithDrawals.getDialog(this.owner).findViewById(IdRes.okButton));
      if (WithDrawals.getFirstButton(this.owner) instanceof Button) {
         WithDrawals.getFirstButton(this.owner).setText("撤单");
         WithDrawals.getFirstButton(this.owner).setOnClickListener(new CancelDialogConfirmListener(this));
      }

      TextView text = (TextView)WithDrawals.getDialog(this.owner).findViewById(IdRes.dialogTitle);
      if (text != null) {
         // The title and content views are null-checked, so a layout missing either one still
         // shows the dialog.
         text.setText("撤单确认");
      }

      text = (TextView)WithDrawals.getDialog(this.owner).findViewById(IdRes.dialogContent);
      if (text != null) {
         text.setText(this.message);
      }

      WithDrawals.getDialog(this.owner).setOnDismissListener(new CancelDialogDismissListener(this));
      WithDrawals.getDialog(this.owner).show();
   }
}
