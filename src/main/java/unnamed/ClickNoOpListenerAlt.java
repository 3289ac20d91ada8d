/*
 * Dialog click listener for the TransactionNew screen whose onClick is empty, so whatever button
 * or item it is attached to triggers nothing more.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.TransactionNew;

public class ClickNoOpListenerAlt implements DialogInterface.OnClickListener
{
	final TransactionNew transaction;
	
	public ClickNoOpListenerAlt(TransactionNew transaction)
	{
		this.transaction = transaction;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
