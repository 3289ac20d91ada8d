/*
 * Runnable that builds and shows a custom confirm dialog with the given title and message. Its
 * cancel button only dismisses the dialog. Its confirm button, through
 * DbpTransactionRetryListener, resets the form, sends a request with the stored code and then
 * dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpTransaction;

public class DbpTransactionCustomDialogTask implements Runnable {
    final RzrqDbpTransaction transaction;

    private final String title;
    private final String message;
    private final int code;

    public DbpTransactionCustomDialogTask(RzrqDbpTransaction rzrqDbpTransaction, String title, String message, int code) {
        this.transaction = rzrqDbpTransaction;
        this.title = title;
        this.message = message;
        this.code = code;
    }

    public void run() {
        Dialog dialog = new Dialog(this.transaction.getContext(), StyleRes.dialogStyle);
        dialog.setContentView(LayoutRes.confirmDialog);
        ((TextView) dialog.findViewById(ResourceId.dialogTitle)).setText(this.title);
        TextView textView = (TextView) dialog.findViewById(ResourceId.dialogMessage);
        // setLineSpacing adds 3.4 pixels to each line and multiplies the line height by 2.0.
        textView.setLineSpacing(3.4f, 2.0f);
        textView.setText(this.message);
        ((Button) dialog.findViewById(ResourceId.dialogCancelButton)).setOnClickListener(new DbpTransactionDismissListener(this, dialog));
        ((Button) dialog.findViewById(ResourceId.dialogConfirmButton)).setOnClickListener(new DbpTransactionRetryListener(this, this.code, dialog));
        dialog.show();
    }
}
