/*
 * Waits 500 ms, then posts a search DataRequest for the given stock, wrapped in a
 * TableRequestMessage, through AppGateway.
 */
package unnamed;

import com.evtanix.ui.component.HQStockSearch;

public class SearchDelayedRequestTask implements Runnable {
    final HQStockSearch host;
    private final KeyValuePair stock;

    public SearchDelayedRequestTask(HQStockSearch search, KeyValuePair keyvaluepair) {
        this.host = search;
        this.stock = keyvaluepair;
    }

    public void run() {
        try {
            // The sleep blocks whichever thread runs this task for 500 ms; an interrupt only
            // prints its trace, and the request is still posted.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        int ids[] = {1397};
        DataRequest dataRequest = new DataRequest(DataRequest.TYPE_SEARCH, 26, stock, ids);
        ValueMessage packageinfo = new TableRequestMessage(1, dataRequest);
        AppGateway.postMessage(packageinfo);
        AppGateway.postMessage(packageinfo);
    }
}
