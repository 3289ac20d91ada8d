/*
 * Dialog click listener that, for any button, sends a request through RequestSender carrying the
 * transaction's current status and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.TransactionNew;

public class ConfirmLogClickListener implements DialogInterface.OnClickListener
{
	final TransactionNew transaction;
	
	public ConfirmLogClickListener(TransactionNew transaction)
	{
		this.transaction = transaction;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		RequestSender.send(2617, 1835,TransactionNew. getCurrentStatus(transaction), "");
		dialog.dismiss();
	}
}
