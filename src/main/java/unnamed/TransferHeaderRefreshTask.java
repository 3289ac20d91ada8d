/*
 * Runnable that gives the RzrqYzzzTransferRecord header a new model and new column values,
 * attaches the header to the list view, and refreshes the adapter if there is one.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqYzzzTransferRecord;

public class TransferHeaderRefreshTask implements Runnable {

    final RzrqYzzzTransferRecord owner;
    private final TransferTableModel model;
    private final String values[];

    public TransferHeaderRefreshTask(RzrqYzzzTransferRecord rzqyzzztransferrecord, TransferTableModel transfertablemodel, String as[]) {
        owner = rzqyzzztransferrecord;
        model = transfertablemodel;
        values = as;
    }

    public void run() {
        // The order is the model first, then the values with the owner's column indexes, then
        // attaching the header.
        owner.header.setModel(model);
        owner.header.setValues(values, RzrqYzzzTransferRecord.getColumnIndexes(owner));
        owner.listview.setListHeader(owner.header);
        // If there is no adapter yet, only the header changes.
        if (owner.simpleListAdapter != null)
            owner.simpleListAdapter.notifyDataSetChanged();
    }
}
