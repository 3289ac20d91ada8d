package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHStockToBank;

/**
 * 确认，发送请求并关闭对话框
 */
public class StockToBankConfirmListener3 implements DialogInterface.OnClickListener {
    /**
     * Supplies the instance id for the request.
     */
    final DYHStockToBank bank;

    public StockToBankConfirmListener3(DYHStockToBank bank) {
        this.bank = bank;
    }

    /**
     * The request is sent before the dialog is dismissed, so it goes out even if dismissing fails.
     */
    public void onClick(DialogInterface dialog, int which) {
        // The request carries an empty string as its parameter, not null.
        RequestSender.sendRequest(2902, 20006, DYHStockToBank.getInstanceIdOf(bank), "");
        dialog.dismiss();
    }
}
