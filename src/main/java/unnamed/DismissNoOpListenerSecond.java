/*
 * Another dismiss listener whose onDismiss does nothing, so a Transaction dialog closed with it
 * attached leaves the screen's state as it was.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.Transaction;

public class DismissNoOpListenerSecond implements android.content.DialogInterface.OnDismissListener
{
	final Transaction transaction;
	
	public DismissNoOpListenerSecond(Transaction transaction)
	{
		this.transaction = transaction;
	}
	
	public void onDismiss(DialogInterface dialog)
    {
    }
}
