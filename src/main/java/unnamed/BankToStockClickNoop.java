/*
 * Dialog click listener whose onClick does nothing; it only keeps the DyhBankToStock host passed
 * to its constructor and never reads it.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DyhBankToStock;

/**
 * 不做任何处理的点击事件
 * 
 */
public class BankToStockClickNoop implements DialogInterface.OnClickListener {
    final DyhBankToStock stock;

    public BankToStockClickNoop(DyhBankToStock stock) {
        this.stock = stock;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
