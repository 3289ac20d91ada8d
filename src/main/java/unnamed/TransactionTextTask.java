/*
 * Runnable that replaces the text of the Transaction's stock code field with the given string.
 */
package unnamed;

import com.evtanix.ui.component.Transaction;

public class TransactionTextTask implements Runnable {
    final Transaction transaction;
    private final String text;

    public TransactionTextTask(Transaction transaction, String text) {
        this.transaction = transaction;
        this.text = text;
    }

    @Override
    public void run() {
        Transaction.getStockCodeEdit(transaction).setText(text);
    }
}
