/*
 * Runnable that passes a server PacketInfo to the host's showConfirmDialogOf when run, so the
 * dialog is built on the thread that runs the task.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DyhBankToStock;

/**
 * 响应消息
 * 
 */
public class BankToStockResponseTask implements Runnable {
    final DyhBankToStock stock;

    private final PacketInfo response;

    public BankToStockResponseTask(DyhBankToStock dyh, PacketInfo serverResponse) {
        stock = dyh;
        response = serverResponse;
    }

    @Override
    public void run() {
        DyhBankToStock.showConfirmDialogOf(stock, response);
    }
}
