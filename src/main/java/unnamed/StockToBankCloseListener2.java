/*
 * Dismiss listener for a DyhStockToBank dialog; onDismiss is empty, so closing the dialog triggers
 * no work in the host.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DyhStockToBank;

/**
 * 转账窗口关闭
 * 
 */
public class StockToBankCloseListener2 implements DialogInterface.OnDismissListener {
	final DyhStockToBank bank;

	public StockToBankCloseListener2(DyhStockToBank bank) {
		this.bank = bank;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
