/*
 * Runnable that refreshes the transaction list. It sets the request model, and the column names
 * with the component's selected indexes, on the header. It then installs the header on the list
 * view and notifies the adapter when there is one. No cell widths are recomputed here.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpTransaction;

public class DbpTransactionRefreshTask implements Runnable {
    final RzrqDbpTransaction transaction;

    private final DbpTransactionRequest model;

    private final String[] columns;

    public DbpTransactionRefreshTask(RzrqDbpTransaction rzrqDbpTransaction, DbpTransactionRequest dbpTransactionRequest, String[] columns) {
        this.transaction = rzrqDbpTransaction;
        this.model = dbpTransactionRequest;
        this.columns = columns;
    }

    @Override
    public void run() {
        this.transaction.header.setModel(this.model);
        this.transaction.header.setValues(this.columns, RzrqDbpTransaction.getSelectedIndexes(this.transaction));
        this.transaction.listview.setListHeader(this.transaction.header);
        if (this.transaction.simpleListAdapter != null) {
            this.transaction.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
