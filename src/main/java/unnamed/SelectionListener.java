package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

/**
 * Takes the market-order price type picked in the choice dialog: its name goes on the price-type
 * button and its code is what the order sends. Flag "0" picks from the sell types, else the buy
 * types.
 */
public class SelectionListener implements DialogInterface.OnClickListener {
	final RzrqTransaction transaction;

	/**
	 * The second argument (the page passes 1) is not used.
	 */
	public SelectionListener(RzrqTransaction transaction, int unused) {
		this.transaction = transaction;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The flag is compared as a string, so null or any value but "0" picks the buy types.
		boolean sell = "0".equals(RzrqTransaction.getPriceTypeFlag(transaction));
		String[] names = sell ? RzrqTransaction.getSellPriceTypeNames(transaction)
				: RzrqTransaction.getBuyPriceTypeNames(transaction);
		java.util.Vector codes = sell ? RzrqTransaction.getSellPriceTypeCodes(transaction)
				: RzrqTransaction.getBuyPriceTypeCodes(transaction);
		// An index past either the names or the codes leaves the price type as it was, and the
		// dialog still closes.
		if (names != null && which >= 0 && which < names.length && which < codes.size()) {
			RzrqTransaction.setPriceTypeIndex(transaction, which);
			RzrqTransaction.getPriceTypeButton(transaction).setText(names[which]);
			RzrqTransaction.setPriceTypeCode(transaction, (String) codes.elementAt(which));
		}
		dialog.dismiss();
	}
}
