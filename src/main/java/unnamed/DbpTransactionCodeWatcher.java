/*
 * Text watcher on the transaction component's stock code field that sends a lookup request once
 * the code reaches six characters. The component's active flag acts as a latch. It is set again
 * whenever the text is shorter than six and cleared as the request goes out, so a code of length
 * six fires only once until it is edited back below six.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpTransaction;

public class DbpTransactionCodeWatcher implements TextWatcher {
    final RzrqDbpTransaction transaction;

    public DbpTransactionCodeWatcher(RzrqDbpTransaction rzrqDbpTransaction) {
        this.transaction = rzrqDbpTransaction;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (RzrqDbpTransaction.getStockCodeEdit(this.transaction).getText() != null) {
            String code = RzrqDbpTransaction.getStockCodeEdit(this.transaction).getText().toString();
            // Example: deleting from 123456 to 12345 gives length 5, which sets active again, so
            // retyping the sixth digit sends a new request.
            if (code.length() < 6) {
                RzrqDbpTransaction.setActive(this.transaction, true);
            }
            // a complete six-digit code triggers one lookup request
            if (code.length() == 6 && RzrqDbpTransaction.isActive(this.transaction)) {
                RzrqDbpTransaction.setActive(this.transaction, false);
                // The request body names one control, id 2102, whose value is the typed code.
                String userdefs = "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + code;
                RzrqDbpTransaction.dispatchFocusChange(this.transaction, (View) null);
                // Mode 1 and mode 2 send with different request ids, and any other mode sends
                // nothing, although active has already been cleared.
                if (RzrqDbpTransaction.getMode(this.transaction) == 1) {
                    RequestSender.sendRequest(2604, 1959, RzrqDbpTransaction.dispatchFetchSessionId(this.transaction), userdefs);
                } else if (RzrqDbpTransaction.getMode(this.transaction) == 2) {
                    RequestSender.sendRequest(2604, 1961, RzrqDbpTransaction.dispatchFetchSessionId(this.transaction), userdefs);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
