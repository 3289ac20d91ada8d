/*
 * When the dialog this is attached to is dismissed, makes the transaction's confirm button
 * clickable again.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;

public class EnableClickOnDismissListener implements
        DialogInterface.OnDismissListener {
    final XinSBTransaction transaction;

    public EnableClickOnDismissListener(XinSBTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // If the confirm button does not exist, the dismissal has no effect.
        if (XinSBTransaction.getConfirmButton(transaction) != null) {
            XinSBTransaction.getConfirmButton(transaction).setClickable(true);
        }
    }
}
