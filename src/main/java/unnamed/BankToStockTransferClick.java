/*
 * Dialog click listener that, on any button, sends two requests in order through RequestSender,
 * both tagged with the host's instance id.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DyhBankToStock;

/**
 * 资金转入按钮点击事件实现
 * 
 */
public class BankToStockTransferClick implements DialogInterface.OnClickListener {
    final DyhBankToStock stock;

    public BankToStockTransferClick(DyhBankToStock stock) {
        this.stock = stock;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the first request carries the reqctrl parameter; the second is sent with an empty
        // string.
        String str = "reqctrl=" + "6013";
        RequestSender.send(2622, 1830, this.stock.getInstanceid(), str);
        RequestSender.send(2621, 1826, this.stock.getInstanceid(), "");
    }
}
