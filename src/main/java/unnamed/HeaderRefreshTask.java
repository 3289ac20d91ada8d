/*
 * Runnable that gives the RzrqWeituoRecord header a new model and new column values, attaches the
 * header to the list view, and refreshes the adapter.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqWeituoRecord;

public class HeaderRefreshTask implements Runnable {

    final RzrqWeituoRecord owner;
    private final RecordTableModel model;
    private final String values[];

    public HeaderRefreshTask(RzrqWeituoRecord rzqwtqrecord, RecordTableModel recordtablemodel, String as[]) {
        owner = rzqwtqrecord;
        model = recordtablemodel;
        values = as;
    }

    public void run() {
        // The order is the model first, then the values with the owner's column indexes, then
        // attaching the header to the list.
        owner.header.setModel(model);
        owner.header.setValues(values, RzrqWeituoRecord.getColumnIndexes(owner));
        owner.listview.setListHeader(owner.header);
        // If there is no adapter yet, only the header is updated.
        if (owner.simpleListAdapter != null)
            owner.simpleListAdapter.notifyDataSetChanged();
    }
}
