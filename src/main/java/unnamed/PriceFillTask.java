/*
 * Hands a table of strings and a matching table of style values to GuzhiDetailPrice.updatePrice
 * when run, so a price update can be queued as a Runnable.
 */
package unnamed;

import com.evtanix.ui.component.GuzhiDetailPrice;

public class PriceFillTask implements Runnable {
    final GuzhiDetailPrice host;
    private final String[][] rows;
    private final int[][] styles;

    public PriceFillTask(GuzhiDetailPrice price, String[][] rows, int[][] styles) {
        this.host = price;
        this.rows = rows;
        this.styles = styles;
    }

    @Override
    public void run() {
        GuzhiDetailPrice.updatePrice(host, this.rows, this.styles);
    }
}
