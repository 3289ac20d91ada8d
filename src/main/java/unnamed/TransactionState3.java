/*
 * Value and text pair tied to a Transaction, read and written only through static accessors that
 * take the instance as their first argument. value starts at 0 and text at null.
 */
package unnamed;

import com.evtanix.ui.component.Transaction;

public class TransactionState3 {
    private int value;
    private String text;
    final Transaction transaction;

    public TransactionState3(Transaction transaction) {
        this.transaction = transaction;
    }

    public static int getValue(TransactionState3 state) {
        return state.value;
    }

    public static void setValue(TransactionState3 state, int value) {
        state.value = value;
    }

    public static void setText(TransactionState3 state, String text) {
        state.text = text;
    }

    public static String getText(TransactionState3 state) {
        return state.text;
    }
}
