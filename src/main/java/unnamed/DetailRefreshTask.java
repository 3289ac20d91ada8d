/*
 * When run, calls GeGudetail.clearTable on the host.
 */
package unnamed;

import com.evtanix.ui.component.GeGudetail;

public class DetailRefreshTask implements Runnable {

    final GeGudetail host;

    public DetailRefreshTask(GeGudetail gudetail) {
        host = gudetail;
    }

    public void run() {
        GeGudetail.clearTable(host);
    }
}
