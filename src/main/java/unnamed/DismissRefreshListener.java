/*
 * Dismiss listener that asks the transaction's position list to reload, by calling its
 * requestByRefresh, each time the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.TransactionNew;

public class DismissRefreshListener implements android.content.DialogInterface.OnDismissListener
{
	final TransactionNew transaction;
	
	public DismissRefreshListener(TransactionNew transaction)
	{
		this.transaction = transaction;
	}
	
	public void onDismiss(DialogInterface dialog)
    {
        TransactionNew.getPositionList(transaction).requestByRefresh();
    }
}
