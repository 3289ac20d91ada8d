/*
 * Text watcher on a Transaction field. After each edit it logs the new text and stores it in
 * lastText for the next change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.evtanix.ui.component.Transaction;

public class TransactionTextWatcher implements TextWatcher {
    final Transaction transaction;
    String lastText;

    public TransactionTextWatcher(Transaction transaction) {
        this.transaction = transaction;
        this.lastText = "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String newText = s.toString();
        // Logs at error level under the tag Transaction on every change.
        Log.e("Transaction", "c=" + newText);
        if (newText.length() < Transaction.getStockCodeEdit(transaction).getInputMax()
                && (lastText.length() < Transaction.getStockCodeEdit(transaction).getInputMax())) {

        }
        // lastText is updated only after the comparison above, so during that comparison it still
        // holds the text from before this edit.
        lastText = newText;
    }
}
