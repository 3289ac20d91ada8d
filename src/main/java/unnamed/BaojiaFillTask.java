/*
 * Hands a table of strings and a matching table of style values to
 * GeGuCaiBaojiajianhang.updateView when run, so the update can be posted to a Handler or view as a
 * Runnable.
 */
package unnamed;

import com.evtanix.ui.component.GeGuCaiBaojiajianhang;

public class BaojiaFillTask implements Runnable {

    private final String[][] rows;
    final GeGuCaiBaojiajianhang host;
    private final int[][] styles;

    public BaojiaFillTask(GeGuCaiBaojiajianhang baojiajianhang, String[][] rows, int[][] styles) {
        this.host = baojiajianhang;
        this.rows = rows;
        this.styles = styles;
    }

    public void run() {
        GeGuCaiBaojiajianhang.updateView(host, this.rows, this.styles);
    }
}
