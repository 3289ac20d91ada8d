/*
 * Runnable that logs the ErrorResponse's caption and content under the WeiTuoStockToBankLayout
 * tag, then shows them in a dialog through showDialogFor. The log entry is written first, so it
 * exists even if showing the dialog fails.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoStockToBankLayout;

public class StockToBankReceiveTask implements Runnable {
    final WeiTuoStockToBankLayout layout;
    private final ErrorResponse message;

    public StockToBankReceiveTask(WeiTuoStockToBankLayout weiTuoStockToBankLayout, ErrorResponse errorMessage) {
        this.layout = weiTuoStockToBankLayout;
        this.message = errorMessage;
    }

    @Override // java.lang.Runnable
    public void run() {
        Logger2.log("WeiTuoStockToBankLayout", new StringBuilder("receive:caption=").append(this.message.getCaption()).append(",content=").append(this.message.getContent()).toString());
        WeiTuoStockToBankLayout.showDialogFor(this.layout, this.message.getCaption(), this.message.getContent());
    }
}
