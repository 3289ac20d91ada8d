/*
 * Runnable that carries one PacketInfo. When run, it passes the packet together with the stored
 * redemption screen to JhlcProductRedemption.showResultDialog.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption;

public class ProductRedemptionUpdateTask implements Runnable {
    final JhlcProductRedemption redemption;
    private final PacketInfo request;

    public ProductRedemptionUpdateTask(JhlcProductRedemption jhlcproductredemption, PacketInfo serverresponse) {
        redemption = jhlcproductredemption;
        request = serverresponse;
    }

    @Override
    public void run() {
        com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption.showResultDialog(redemption, request);
    }
}
