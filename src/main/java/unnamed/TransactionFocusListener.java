/*
 * Dialog button listener that returns the user to a Transaction input field chosen by the action
 * code given at construction.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.Selection;

import com.evtanix.ui.component.Transaction;

public class TransactionFocusListener implements DialogInterface.OnClickListener {
    final Transaction transaction;
    private final int action;

    public TransactionFocusListener(Transaction transaction, int action) {
        this.transaction = transaction;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Action 0 moves the cursor to the start of the stock code text without requesting focus.
        // Action 1 focuses the price field and action 2 the volume field. Any other value does
        // nothing, and the clicked button is never consulted.
        switch (action) {
            case 0:
                Selection.setSelection(Transaction.getStockCodeEdit(transaction).getText(), 0);
                break;
            case 1:
                Transaction.getStockPriceEdit(transaction).requestFocus();
                break;
            case 2:
                Transaction.getStockVolumeEdit(transaction).requestFocus();
                break;
            default:
                break;
        }
    }
}
