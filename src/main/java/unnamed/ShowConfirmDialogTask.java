/*
 * Runnable that shows a one-button alert with the given title and message for a WithDrawals page.
 * Its code goes to ConfirmDialogDismissListener, which decides when the alert closes whether the
 * list is refreshed or reset.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

public class ShowConfirmDialogTask implements Runnable {
   final WithDrawals owner;
   private final String title;
   private final String message;
   private final int code;

   public ShowConfirmDialogTask(WithDrawals owner, String title, String message, int code) {
      this.owner = owner;
      this.title = title;
      this.message = message;
      this.code = code;
   }

   public void run() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getContext());
      builder.setTitle(this.title);
      builder.setMessage(this.message);
      builder.setPositiveButton(StringRes.okText, new ConfirmDialogClickListener(this));
      Dialog dialog = builder.create();
      // The dismiss listener is set on the created dialog, so it runs however the alert closes,
      // not only from the OK button.
      dialog.setOnDismissListener(new ConfirmDialogDismissListener(this, code));
      dialog.show();
   }
}
