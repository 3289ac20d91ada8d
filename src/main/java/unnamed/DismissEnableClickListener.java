/*
 * Dismiss listener that makes the transaction's submit button clickable again once the dialog
 * closes. The step is skipped when the transaction has no submit button, so that case causes no
 * error.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.TransactionNew;

public class DismissEnableClickListener implements DialogInterface.OnDismissListener
{
	final TransactionNew transaction;
	
	public DismissEnableClickListener(TransactionNew transaction)
	{
		this.transaction = transaction;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if(TransactionNew.getSubmitButton(transaction) != null)
		{
			TransactionNew.getSubmitButton(transaction).setClickable(true);
		}
	}
}
