/*
 * List model for the transaction component that takes its field ids as column ids and its row keys
 * as column names; no control id is set here.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpTransaction;

public class DbpTransactionRequest extends BaseListModel {
    final RzrqDbpTransaction transaction;

    public DbpTransactionRequest(RzrqDbpTransaction rzrqDbpTransaction) {
        this.transaction = rzrqDbpTransaction;
        this.columnIds = RzrqDbpTransaction.getFieldIds(rzrqDbpTransaction);
        this.columnNames = RzrqDbpTransaction.getRowKeys(rzrqDbpTransaction);
    }
}
