/*
 * Hands a table of strings and a matching table of style values to GeGuCaiWu.updateView when run,
 * so the update can be queued as a Runnable.
 */
package unnamed;

import com.evtanix.ui.component.GeGuCaiWu;

public class WuFillTask implements Runnable {

    private final String[][] rows;
    final GeGuCaiWu host;
    private final int[][] styles;

    public WuFillTask(GeGuCaiWu wu, String[][] rows, int[][] styles) {
        this.host = wu;
        this.rows = rows;
        this.styles = styles;
    }

    public void run() {
        GeGuCaiWu.updateView(host, this.rows, this.styles);
    }
}
