/*
 * Dismiss listener for the transaction screen whose callback does nothing, so dismissing the
 * dialog starts no further work on the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

public class TransactionCloseListener implements DialogInterface.OnDismissListener {
    final RzrqTransaction transaction;

    public TransactionCloseListener(RzrqTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
