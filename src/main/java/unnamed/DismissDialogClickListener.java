/*
 * Dialog click listener that closes the dialog on every click, whatever button index i it
 * receives.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.TransactionNew;

public class DismissDialogClickListener implements DialogInterface.OnClickListener
{
	final TransactionNew transaction;
	
	public DismissDialogClickListener(TransactionNew transaction)
	{
		this.transaction = transaction;
	}
	
	public void onClick(DialogInterface dialog, int i)
    {
        dialog.dismiss();
    }

}
