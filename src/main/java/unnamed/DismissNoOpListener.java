/*
 * Dialog dismiss listener with an empty onDismiss, so closing the dialog it is attached to has no
 * effect on the Transaction.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.Transaction;

public class DismissNoOpListener implements android.content.DialogInterface.OnDismissListener
{
	final Transaction transaction;
	
	public DismissNoOpListener(Transaction transaction)
	{
		this.transaction = transaction;
	}
	
	public void onDismiss(DialogInterface dialog)
    {
    }
}
