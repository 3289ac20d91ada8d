/*
 * Dialog click listener that moves focus according to the mode set at construction. Mode 1 focuses
 * the price input, mode 2 the quantity input, and any other value does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.TransactionNew;

public class FocusClickListener implements DialogInterface.OnClickListener
{
	final TransactionNew transaction;
	private final int mode;
	
	public FocusClickListener(TransactionNew transaction, int mode)
	{
		this.transaction = transaction;
		this.mode = mode;
	}
	
	public void onClick(DialogInterface dialog, int i)
    {
		switch(mode)
		{
		case 1:
			// Clearing the transaction's focus first releases the child that currently has it
			// before the target field asks for focus.
			transaction.clearFocus();
			TransactionNew.getPriceInput(transaction).requestFocus();
		break;
		case 2:
			transaction.clearFocus();
			TransactionNew.getQuantityInput(transaction).requestFocus();
		break;
		default:
		break;
		}
    }

}
