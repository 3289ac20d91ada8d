package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHBankToStock;

/**
 * 确认，发送请求并关闭对话框
 */
public class BankToStockConfirmListener2 implements DialogInterface.OnClickListener {


    /**
     * The component whose instance id goes into the request.
     */
    final DYHBankToStock stock;

    public BankToStockConfirmListener2(DYHBankToStock stock) {
        this.stock = stock;
    }

    /**
     * The request is sent before the dismiss, so it goes out even if dismissing fails.
     */
    public void onClick(DialogInterface dialog, int which) {
        // The instance id is read at click time; the body is the empty string, not null as in
        // ConfirmPositiveListener.
        RequestSender.sendRequest(2902, 20002, DYHBankToStock.getInstanceIdOf(stock), "");
        dialog.dismiss();
    }
}
