/*
 * Runnable that reloads the history table. It sets the model and then the new values on the
 * header, attaches the header to the list view and refreshes the adapter.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DYHInternalTransferHistory;

/**
 * 刷新委托条目
 */
public class InternalTransferHistoryUpdateTask implements Runnable {
    final DYHInternalTransferHistory history;

    final private InternalTransferHistoryListModel model;
    final private String[] values;


    public InternalTransferHistoryUpdateTask(DYHInternalTransferHistory history, InternalTransferHistoryListModel model, String[] values) {
        this.history = history;
        this.model = model;
        this.values = values;
    }

    public void run() {
        history.header.setModel(model);
        // Each value is paired with the screen's column indexes from getColumnIndexes.
        history.header.setValues(values, DYHInternalTransferHistory.getColumnIndexes(history));
        history.listview.setListHeader(history.header);
        // The adapter may not exist yet; in that case only the header and list view are updated.
        if (null != history.simpleListAdapter) {
            history.simpleListAdapter.notifyDataSetChanged();
        }
    }

}
