/*
 * Runnable that passes its PacketInfo to showConfirmFor on the stock-to-bank layout, so the
 * confirmation is shown only when the task runs on the thread it is posted to.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankUpdateTask implements Runnable {
    final WeiTuoStockToBankLayout layout;
    private final PacketInfo packetInfo;

    public StockToBankUpdateTask(WeiTuoStockToBankLayout weiTuoStockToBankLayout, PacketInfo packetInfo) {
        this.layout = weiTuoStockToBankLayout;
        this.packetInfo = packetInfo;
    }

    @Override // java.lang.Runnable
    public void run() {
        WeiTuoStockToBankLayout.showConfirmFor(this.layout, this.packetInfo);
    }
}
