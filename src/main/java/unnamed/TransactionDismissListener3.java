/*
 * Dismiss listener bound to a Transaction. Its onDismiss body is empty, so closing the dialog does
 * nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.Transaction;

public class TransactionDismissListener3 implements DialogInterface.OnDismissListener {
    final Transaction transaction;

    public TransactionDismissListener3(Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
