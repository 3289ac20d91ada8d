/*
 * Dialog button handler that moves input focus to one of the transaction's fields. focusTarget 1
 * selects the price input, 2 selects the quantity input, and any other value does nothing. Which
 * button was pressed is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;

public class TransactionFocusClickListener implements DialogInterface.OnClickListener {
	public TransactionFocusClickListener(XinSBTransaction transaction, int focusTarget) {
		this.transaction = transaction;
		this.focusTarget = focusTarget;
	}

	private final int focusTarget;

	final XinSBTransaction transaction;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (focusTarget) {
		case 1: {
			// Focus is cleared on the transaction first so the old field gives it up before the
			// new one requests it.
			this.transaction.clearFocus();
			XinSBTransaction.getPriceInput(this.transaction).requestFocus();
			break;
		}
		case 2: {
			this.transaction.clearFocus();
			XinSBTransaction.getQuantityInput(this.transaction).requestFocus();
			break;
		}
		default:
			break;
		}
	}

}
