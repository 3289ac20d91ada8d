/*
 * Dialog click listener for the older Transaction screen that focuses a field chosen by mode. Mode
 * 1 focuses the price input, mode 2 the amount input, and other values do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.Transaction;

public class FocusFieldOnClickListener implements android.content.DialogInterface.OnClickListener
{
	final Transaction transaction;
	private final int mode;
	
	public FocusFieldOnClickListener(Transaction transaction, int mode)
	{
		this.transaction = transaction;
		this.mode = mode;
	}
	
	public void onClick(DialogInterface dialog, int i)
    {
		switch(mode)
		{
		case 1:
			// Unlike FocusClickListener, no clearFocus call comes before the request.
			Transaction.getPriceInput(transaction).requestFocus();
		break;
		case 2:
			Transaction.getAmountInput(transaction).requestFocus();
		break;
		default:
		break;
		}
    }
}
