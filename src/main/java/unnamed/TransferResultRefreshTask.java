package unnamed;

import com.evtanix.ui.component.WeiTuoTransferResult;

/**
 * Runnable that writes the result's current results back through setResults, so it refreshes from
 * existing data.
 */
public class TransferResultRefreshTask implements Runnable {
    final WeiTuoTransferResult result;

    public TransferResultRefreshTask(WeiTuoTransferResult weiTuoTransferResult) {
        this.result = weiTuoTransferResult;
    }

    @Override // java.lang.Runnable
    public void run() {
        WeiTuoTransferResult.setResults(this.result, WeiTuoTransferResult.getResults(this.result));
    }
}
