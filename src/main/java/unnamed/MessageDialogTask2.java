/*
 * Runnable that builds and shows a titled message dialog for an hbJJjjsh page. Its cancel button
 * gets DialogDismissListener2, which only closes the dialog. Its OK button gets
 * DialogConfirmListener, which sends a request before closing.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.hbJJjjsh;

public class MessageDialogTask2 implements Runnable {
   final hbJJjjsh owner;
   private final String title;
   private final String message;

   public MessageDialogTask2(hbJJjjsh widget, String title, String message) {
      this.owner = widget;
      this.title = title;
      this.message = message;
   }

   public void run() {
      Dialog d = new Dialog(this.owner.getContext(), ResourceIdsB.idTwo);
      d.setContentView(LayoutRes.messageDialog);
      ((TextView)d.findViewById(IdRes.dialogTitle)).setText(this.title);
      TextView contentView = (TextView)d.findViewById(IdRes.dialogContent);
      // Adds 3.4 pixels of extra spacing and a 2.0 line-height multiplier to the content text.
      contentView.setLineSpacing(3.4F, 2.0F);
      contentView.setText(this.message);
      ((Button)d.findViewById(IdRes.cancelButton)).setOnClickListener(new DialogDismissListener2(this, d));
      ((Button)d.findViewById(IdRes.okButton)).setOnClickListener(new DialogConfirmListener(this, d));
      d.show();
   }
}
