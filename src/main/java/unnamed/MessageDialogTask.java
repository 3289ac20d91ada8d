/*
 * Runnable that builds and shows a themed custom message dialog for an RzrqWeituoRecord screen. It
 * fills the title and content views. It wires the cancel button to DismissClickListener and the
 * confirm button to ConfirmClickListener, which takes the stored action code and sends the
 * matching request before it dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.RzrqWeituoRecord;

public class MessageDialogTask implements Runnable {

    final RzrqWeituoRecord owner;
    private final String title;
    private final String message;
    private final int actionCode;

    public MessageDialogTask(RzrqWeituoRecord rzqwtqrecord, String s, String s1, int i) {
        owner = rzqwtqrecord;
        title = s;
        message = s1;
        actionCode = i;
    }

    public void run() {
        // The dialog is built from the owner's context each time the task runs, so each run
        // creates a new dialog.
        Dialog dialog = new Dialog(owner.getContext(), StyleRes.dialogTheme);
        dialog.setContentView(LayoutRes.messageDialog);
        TextView textview = (TextView) dialog.findViewById(ResourceId.dialogTitle);
        TextView textview1 = (TextView) dialog.findViewById(ResourceId.dialogContent);
        // Adds 3.4 pixels of extra spacing and a 2.0 multiplier to the content text's line
        // spacing.
        textview1.setLineSpacing(3.4F, 2.0F);
        textview.setText(title);
        textview1.setText(message);
        ((Button) dialog.findViewById(ResourceId.cancelButton)).setOnClickListener(new DismissClickListener(this, dialog));
        ((Button) dialog.findViewById(ResourceId.confirmButton)).setOnClickListener(new ConfirmClickListener(this, actionCode, dialog));
        // Both button listeners get this same dialog instance, so either one can close it.
        dialog.show();
    }
}
