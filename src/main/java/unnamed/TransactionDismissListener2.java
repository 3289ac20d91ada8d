/*
 * When the dialog closes, the transaction's holding list is asked to request fresh data.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;

public class TransactionDismissListener2 implements DialogInterface.OnDismissListener {
	public TransactionDismissListener2(XinSBTransaction transaction) {
		this.transaction = transaction;
	}

	final XinSBTransaction transaction;

	@Override
	public void onDismiss(DialogInterface dialog) {
		// This runs on every dismissal, whatever closed the dialog.
		XinSBTransaction.getHoldingList(this.transaction).request();
	}

}
