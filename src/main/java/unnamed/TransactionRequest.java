/*
 * Holder pairing a request packet with a Transaction, exposed only through getters. The outer
 * reference and the transaction field are set from separate arguments and may differ.
 */
package unnamed;

import com.evtanix.ui.component.Transaction;

public class TransactionRequest {
    final Transaction outer;
    private PacketInfo request;
    private Transaction transaction;

    public TransactionRequest(Transaction outer, PacketInfo request, Transaction transaction) {
        this.outer = outer;
        this.request = request;
        this.transaction = transaction;
    }

    public PacketInfo getRequest() {
        return request;
    }

    public Transaction getTransaction() {
        return transaction;
    }
}
