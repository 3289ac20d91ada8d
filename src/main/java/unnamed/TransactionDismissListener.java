/*
 * Dismiss listener bound to a transaction whose onDismiss is empty, so dismissing the dialog it is
 * attached to has no further effect.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;

public class TransactionDismissListener implements
        DialogInterface.OnDismissListener {
    final XinSBTransaction transaction;

    public TransactionDismissListener(XinSBTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
