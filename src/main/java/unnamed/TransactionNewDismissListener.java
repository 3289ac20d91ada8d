/*
 * Dismiss listener for TransactionNew dialogs whose onDismiss is empty, so closing the dialog
 * triggers nothing further.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.TransactionNew;

public class TransactionNewDismissListener implements DialogInterface.OnDismissListener
{
	final TransactionNew transaction;
	
	public TransactionNewDismissListener(TransactionNew transaction)
	{
		this.transaction = transaction;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
