/*
 * When run, calls GuzhiDetailPrice.clearPrice on the host to reset its price display.
 */
package unnamed;

import com.evtanix.ui.component.GuzhiDetailPrice;

public class PriceRefreshTask implements Runnable {
    final GuzhiDetailPrice host;

    public PriceRefreshTask(GuzhiDetailPrice price) {
        host = price;
    }

    @Override
    public void run() {
        GuzhiDetailPrice.clearPrice(host);
    }
}
