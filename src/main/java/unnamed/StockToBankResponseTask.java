/*
 * Runnable that passes a server PacketInfo to the host's showConfirmDialogOf when run, so the
 * dialog is built on the thread that runs the task.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DyhStockToBank;

public class StockToBankResponseTask implements Runnable {
    final DyhStockToBank bank;

    private final PacketInfo response;

    public StockToBankResponseTask(DyhStockToBank stockToBank, PacketInfo serverResponse) {
        bank = stockToBank;
        response = serverResponse;
    }

    @Override
    public void run() {
        DyhStockToBank.showConfirmDialogOf(bank, response);
    }
}
