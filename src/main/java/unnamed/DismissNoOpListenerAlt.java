/*
 * Dismiss listener for Transaction dialogs whose onDismiss body is empty, so closing such a dialog
 * triggers no further action.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.Transaction;

public class DismissNoOpListenerAlt implements android.content.DialogInterface.OnDismissListener
{
	final Transaction transaction;
	
	public DismissNoOpListenerAlt(Transaction transaction)
	{
		this.transaction = transaction;
	}
	
	public void onDismiss(DialogInterface dialog)
    {
    }
}
