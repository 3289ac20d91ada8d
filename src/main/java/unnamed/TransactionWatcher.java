/*
 * Text watcher that saves the field's content as it was before each change into the Transaction
 * through setLastInput, keeping the previous input available there. The other two hooks do
 * nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.duliweituo.android.weituo.component.Transaction;

public class TransactionWatcher implements TextWatcher
{
    public TransactionWatcher(final Transaction transaction) {
        super();
        this.transaction = transaction;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        Transaction.setLastInput(this.transaction, charSequence.toString());
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    final Transaction transaction;
}
