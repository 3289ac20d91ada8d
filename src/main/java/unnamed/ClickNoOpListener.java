/*
 * Dialog click listener for the older Transaction screen whose onClick is empty, so a click takes
 * no further action.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.Transaction;

public class ClickNoOpListener implements DialogInterface.OnClickListener
{
	final Transaction transaction;
	
	public ClickNoOpListener(Transaction transaction)
	{
		this.transaction = transaction;
	}
	
	public void onClick(DialogInterface dialog, int i)
    {
    }
}
