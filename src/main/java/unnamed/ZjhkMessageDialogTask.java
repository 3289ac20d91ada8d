/*
 * Runnable that builds and shows a themed custom message dialog for the RzrqZjhk screen. It fills
 * the title and content, then wires the cancel button to MessageDialogDismissListener and the
 * confirm button to ConfirmClickListener2, which gets the stored action code. A new dialog is
 * created each time the task runs.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.RzrqZjhk;

public class ZjhkMessageDialogTask implements Runnable {

    final RzrqZjhk owner;
    private final String title;
    private final String message;
    private final int actionCode;

    public ZjhkMessageDialogTask(RzrqZjhk rzrqzjhk1, String s, String s1, int i) {
        owner = rzrqzjhk1;
        title = s;
        message = s1;
        actionCode = i;
    }

    public void run() {
        Dialog dialog = new Dialog(owner.getContext(), StyleRes.dialogTheme);
        dialog.setContentView(LayoutRes.messageDialog);
        ((TextView) dialog.findViewById(ResourceId.dialogTitle)).setText(title);
        TextView textview = (TextView) dialog.findViewById(ResourceId.dialogContent);
        // Adds 3.4 pixels of extra spacing and a 2.0 multiplier to the content text's line
        // spacing.
        textview.setLineSpacing(3.4F, 2.0F);
        textview.setText(message);
        ((Button) dialog.findViewById(ResourceId.cancelButton)).setOnClickListener(new MessageDialogDismissListener(this, dialog));
        ((Button) dialog.findViewById(ResourceId.confirmButton)).setOnClickListener(new ConfirmClickListener2(this, actionCode, dialog));
        // Both button listeners are given this dialog instance, so either one can close it.
        dialog.show();
    }
}
