/*
 * Hands a table of strings and a matching table of style values to GeGudetail.updateTable when
 * run, so a table update can be queued as a Runnable.
 */
package unnamed;

import com.evtanix.ui.component.GeGudetail;

public class DetailFillTask implements Runnable {
    final GeGudetail host;
    private final String[][] rows;
    private final int[][] styles;

    public DetailFillTask(GeGudetail gudetail, String[][] rows, int[][] styles) {
        this.host = gudetail;
        this.rows = rows;
        this.styles = styles;
    }

    public void run() {
        GeGudetail.updateTable(host, this.rows, this.styles);
    }
}
