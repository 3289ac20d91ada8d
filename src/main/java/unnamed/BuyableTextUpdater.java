/*
 * Writes the transaction's buyable count into its available label and makes sure the label can be
 * seen. StockPriceUpdater posts this Runnable.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;

class BuyableTextUpdater implements Runnable {
	BuyableTextUpdater(StockPriceUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The label text is the current count with a fixed prefix before it and a fixed suffix
		// after it.
		XinSBTransaction.getAvailableLabel(this.owner.transaction).setText("\u53ef\u4e70" + XinSBTransaction.getBuyableCount(this.owner.transaction) + "\u80a1");
		// 4 is View.INVISIBLE, so only an invisible label is switched to VISIBLE (0). A GONE label
		// stays hidden.
		if (XinSBTransaction.getAvailableLabel(this.owner.transaction).getVisibility() == 4) {
			XinSBTransaction.getAvailableLabel(this.owner.transaction).setVisibility(0);
		}
	}

	final StockPriceUpdater owner;
}
