/*
 * Click listener for a DyhStockToBank dialog button whose onClick does nothing; the host is stored
 * but never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DyhStockToBank;

/**
 * 转出对话框，撤销按钮的响应事件
 * 
 */
public class StockToBankCancelListener2 implements DialogInterface.OnClickListener {
	final DyhStockToBank bank;

	public StockToBankCancelListener2(DyhStockToBank bank) {
		this.bank = bank;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
