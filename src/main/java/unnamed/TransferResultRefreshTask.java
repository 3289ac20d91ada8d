package unnamed;

import com.evtanix.ui.component.WeiTuoTransferResult;

/**
 * Runnable that hands a table packet's records to the result through setResults, on the thread it
 * is posted to.
 */
public class TransferResultRefreshTask implements Runnable {
    final WeiTuoTransferResult result;
    private final TransferRecord[] records;

    public TransferResultRefreshTask(WeiTuoTransferResult weiTuoTransferResult, TransferRecord[] records) {
        this.result = weiTuoTransferResult;
        this.records = records;
    }

    @Override // java.lang.Runnable
    public void run() {
        WeiTuoTransferResult.setResults(this.result, this.records);
    }
}
