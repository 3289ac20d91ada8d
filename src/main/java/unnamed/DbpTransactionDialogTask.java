/*
 * Runnable that shows a plain alert with the given title and message and one confirm button. The
 * code passed in is not used by the dialog itself. It goes to DbpTransactionDialogClickListener,
 * which uses it to decide whether pressing the button sends a follow-up request.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpTransaction;

public class DbpTransactionDialogTask implements Runnable {
    final RzrqDbpTransaction transaction;

    private final CharSequence message;
    private final int buttonCode;
    private final CharSequence title;

    public DbpTransactionDialogTask(RzrqDbpTransaction rzrqDbpTransaction, CharSequence title, CharSequence message, int code) {
        this.transaction = rzrqDbpTransaction;
        this.title = title;
        this.message = message;
        this.buttonCode = code;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.transaction.getContext());
        builder.setTitle(this.title);
        builder.setMessage(this.message);
        builder.setPositiveButton(this.transaction.getContext().getResources().getString(StringRes.dialogConfirm), new DbpTransactionDialogClickListener(this, this.buttonCode));
        builder.create().show();
    }
}
