/*
 * Runnable that fills the screen's type spinner with the stored items, so a worker thread can post
 * the update to the UI thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DYHInternalTransferQuery;

/**
 * 填充界面
 */
public class InternalTransferQueryRefreshTask implements Runnable {
    final DYHInternalTransferQuery query;

    private final String[] items;

    public InternalTransferQueryRefreshTask(DYHInternalTransferQuery query, String[] items) {
        this.query = query;
        this.items = items;
    }

    public void run() {
        DYHInternalTransferQuery.fillSpinnerFor(query, items, DYHInternalTransferQuery.getTypeSpinner(query));
    }
}
