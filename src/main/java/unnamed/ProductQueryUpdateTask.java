/*
 * Runnable that carries one PacketInfo. When run, it passes the packet together with the stored
 * query to JhlcProductQuery.showResultDialog.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery;

public class ProductQueryUpdateTask implements Runnable {
    final JhlcProductQuery query;
    private final PacketInfo request;

    public ProductQueryUpdateTask(JhlcProductQuery jhlcproductquery, PacketInfo serverresponse) {
        query = jhlcproductquery;
        request = serverresponse;
    }

    @Override
    public void run() {
        com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery.showResultDialog(query, request);
    }
}
