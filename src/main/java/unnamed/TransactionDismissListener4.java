/*
 * Dismiss listener tied to the transaction screen; its callback is empty, so dismissing the dialog
 * has no effect on the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

public class TransactionDismissListener4 implements DialogInterface.OnDismissListener {
    final RzrqTransaction transaction;

    public TransactionDismissListener4(RzrqTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
