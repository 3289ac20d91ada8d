/*
 * Watches the stock code input and decides when a typed code is complete and accepted.
 * beforeTextChanged stores the previous text on the transaction through setLastCode. While fewer
 * than 6 digits are typed, afterTextChanged marks the transaction busy and resets the form once
 * the prefix can no longer begin with 43. At 6 or more digits, and only while still busy, a
 * recognised code clears busy, is logged and is selected; any other code resets the form.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;

public class StockCodeWatcher implements TextWatcher {
    final XinSBTransaction transaction;

    public StockCodeWatcher(XinSBTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the code field itself rather than the Editable argument. Null text counts as
        // empty, and empty text is ignored.
        String code = XinSBTransaction.getCodeInput(transaction)
                .getText() == null ? "" : XinSBTransaction.getCodeInput(transaction)
                .getText().toString();
        if ((code == null) || (code.length() <= 0)) {
            return;
        }

        if (transaction.isDigital(code)) {
            if (code.length() < 6) {
                // Busy stays true for any partial code, which lets the full-length branch act once
                // 6 digits arrive.
                XinSBTransaction.setBusy(transaction, true);
                // Only prefixes of a code beginning with 43 survive. For example, "4", "43" and
                // "431" are kept, while "5", "42" and "543" reset the form.
                if ((code.length() == 1) && !code.contains("4")) {
                    XinSBTransaction.resetForm(transaction);
                } else if ((code.length() == 2) && !code.contains("43")) {
                    XinSBTransaction.resetForm(transaction);
                } else if ((code.length() > 2)
                        && (code.indexOf("43") != 0)) {
                    XinSBTransaction.resetForm(transaction);
                }
            } else if (XinSBTransaction.isBusy(transaction)) {
                if (transaction.isXinSBStockCode(code)) {
                    XinSBTransaction.setBusy(transaction, false);
                    XinSBTransaction.recordSearchLog(transaction,
                            code);
                    XinSBTransaction.selectStockCode(transaction, code,
                            8);
                } else {
                    XinSBTransaction.resetForm(transaction);
                }
            }
        } else if (code.length() >= 6) {
            XinSBTransaction.resetForm(transaction);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        XinSBTransaction.setLastCode(transaction, s.toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }
}
