/*
 * Dialog click listener whose onClick does nothing; it only keeps the DyhStockToBank host it was
 * built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DyhStockToBank;

public class StockToBankClickNoop implements DialogInterface.OnClickListener {
	final DyhStockToBank bank;

	public StockToBankClickNoop(DyhStockToBank bank) {
		this.bank = bank;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
