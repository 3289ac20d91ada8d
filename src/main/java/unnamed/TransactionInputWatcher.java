/*
 * Text watcher on the transaction screen's search field. When the entry reaches six characters, it
 * saves the entry to the search history and posts it to the screen with code 8. The active flag is
 * set at any shorter length and cleared after handling, so each six-character entry is handled
 * once.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

public class TransactionInputWatcher implements TextWatcher {
    final RzrqTransaction transaction;

    public TransactionInputWatcher(RzrqTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (RzrqTransaction.getSearchInput(this.transaction).getText() != null) {
            String temp = RzrqTransaction.getSearchInput(this.transaction).getText().toString();
            if (temp.length() < 6) {
                RzrqTransaction.setSearchActive(this.transaction, true);
            }
            // For example, typing 12345 arms the flag and then 6 handles "123456" once; a seventh
            // character does nothing.
            if (temp.length() == 6 && RzrqTransaction.isSearchActive(this.transaction)) {
                RzrqTransaction.setSearchActive(this.transaction, false);
                RzrqTransaction.saveSearchHistory(this.transaction, temp);
                RzrqTransaction.postMessage(this.transaction, temp, 8);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Stores the text as it was before the edit.
        RzrqTransaction.setPreviousText(this.transaction, arg0.toString());
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
}
