/*
 * Holder for one list row of the transaction component, with public fields for the row view, its
 * position and a KeyboardHelper model.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpTransaction;

public class DbpTransactionViewHolder {
    public KeyboardHelper model;
    final RzrqDbpTransaction transaction;
    public int position;
    public View view;

    private DbpTransactionViewHolder(RzrqDbpTransaction rzrqDbpTransaction) {
        this.transaction = rzrqDbpTransaction;
    }

    /**
     * The second argument is ignored; this constructor only forwards to the private one.
     */
    public DbpTransactionViewHolder(RzrqDbpTransaction rzrqDbpTransaction, DbpTransactionViewHolder ignored) {
        this(rzrqDbpTransaction);
    }
}
