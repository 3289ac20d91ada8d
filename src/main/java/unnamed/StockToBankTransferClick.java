/*
 * Dialog click listener that, on any button, sends two requests in order through RequestSender,
 * both tagged with the host's instance id.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DyhStockToBank;

/**
 * 资金转出按钮点击事件实现
 * 
 */
public class StockToBankTransferClick implements DialogInterface.OnClickListener {
    final DyhStockToBank bank;

    public StockToBankTransferClick(DyhStockToBank bank) {
        this.bank = bank;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the first request carries the reqctrl parameter; the second is sent with an empty
        // string.
        String str = "reqctrl=" + "6014";
        RequestSender.send(2623, 1831, this.bank.getInstanceid(), str);
        RequestSender.send(2621, 1828, this.bank.getInstanceid(), "");
    }
}
