package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

/**
 * Shows the market-order (市价) price types for the current direction as a single-choice list;
 * the page's SelectionListener takes the choice.
 */
public class ShiJiaRunnable implements Runnable {
	final RzrqTransaction transaction;

	public ShiJiaRunnable(RzrqTransaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void run() {
		// A flag of "0" picks the sell names; any other flag, null included, picks the buy names.
		String[] names = "0".equals(RzrqTransaction.getPriceTypeFlag(transaction))
				? RzrqTransaction.getSellPriceTypeNames(transaction)
				: RzrqTransaction.getBuyPriceTypeNames(transaction);
		// Without names no dialog is shown.
		if (names == null)
			return;
		// The current index is preselected; a choice goes to the page's listener, not to this
		// runnable.
		new AlertDialog.Builder(transaction.getContext())
				.setTitle(RzrqTransaction.getPriceTypeButton(transaction).getText())
				.setSingleChoiceItems(names, RzrqTransaction.getPriceTypeIndex(transaction),
						RzrqTransaction.getSelectionListener(transaction))
				.create().show();
	}
}
