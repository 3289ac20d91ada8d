/*
 * When run, empties the two TextViews tagged col_0 and col_1 in the host's view tree;
 * findViewWithTag must find both there for the casts and setText calls to succeed.
 */
package unnamed;

import android.widget.TextView;

import com.evtanix.ui.component.GeGuCaiBaojiajianhang;

public class ClearColumnsTask implements Runnable {

    final GeGuCaiBaojiajianhang host;

    public ClearColumnsTask(GeGuCaiBaojiajianhang baojiajianhang) {
        host = baojiajianhang;
    }

    public void run() {
        ((TextView) this.host.findViewWithTag("col_" + 0)).setText("");
        ((TextView) this.host.findViewWithTag("col_" + 1)).setText("");
    }
}
