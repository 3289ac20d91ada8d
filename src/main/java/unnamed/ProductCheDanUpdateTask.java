/*
 * Runnable that carries one PacketInfo. When run, it passes the packet together with the stored
 * screen to JhlcProductCheDan.dispatchResult.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductCheDan;

public class ProductCheDanUpdateTask implements Runnable {

    final JhlcProductCheDan view;
    private final PacketInfo request;

    public ProductCheDanUpdateTask(JhlcProductCheDan jhlcproductchedan, PacketInfo serverresponse) {
        view = jhlcproductchedan;
        request = serverresponse;
    }

    @Override
    public void run() {
        com.evtanix.duliweituo.android.weituo.component.JhlcProductCheDan.dispatchResult(view, request);
    }
}
