/*
 * Requests index data for 上证指数 under code 1A0001 with four field ids. It cancels any outstanding
 * request 1264 before sending the new TableRequestMessage through AppGateway.
 */
package unnamed;

import com.evtanix.ui.component.ColumnDragableTable;

public class IndexRequestTask implements Runnable {
    final ColumnDragableTable table;

    public IndexRequestTask(ColumnDragableTable table) {
        this.table = table;
    }

    @Override // java.lang.Runnable
    public void run() {
        KeyValuePair keyValuePair = new KeyValuePair("上证指数", "1A0001");
        DataRequest request = new DataRequest(DataRequest.TYPE_INDEX, 26, keyValuePair, new int[]{1401, 1397, 1403, 1395});
        ValueMessage message = new TableRequestMessage(1, request);
        AppGateway.cancelRequest(1264);
        AppGateway.sendMessage(message);
    }
}
