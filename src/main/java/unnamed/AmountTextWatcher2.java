/*
 * Recomputes the order amount shown in the transaction's amount label whenever the watched text
 * (the quantity) changes, by multiplying the current price input by it. Only afterTextChanged does
 * any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;

public class AmountTextWatcher2 implements TextWatcher {
    final XinSBTransaction transaction;

    public AmountTextWatcher2(XinSBTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String q = s.toString();
        String b = XinSBTransaction.getPriceInput(transaction)
                .getText().toString();
        // If either the quantity or the price is empty, the amount label is hidden, and its old
        // text is left in place.
        if ((q == null) || "".equals(q) || (b == null)
                || "".equals(b)) {
            XinSBTransaction.getAmountLabel(transaction)
                    .setVisibility(View.INVISIBLE);
        } else {
            try {
                // The price may be a decimal, but the quantity must parse as an int. For example,
                // price 12.5 and quantity 200 give 2500.0, which priceFormat formats and shows
                // with a ￥ prefix.
                double amount = Double.parseDouble(b)
                        * Integer.parseInt(q);
                XinSBTransaction.getAmountLabel(transaction)
                        .setText(
                    "￥" + transaction.priceFormat.format(amount));
                if (XinSBTransaction.getAmountLabel(transaction)
                        .getVisibility() == View.INVISIBLE) {
                    XinSBTransaction.getAmountLabel(transaction)
                            .setVisibility(View.VISIBLE);
                }
            } catch (NumberFormatException ex) {
                // A non-numeric or out-of-int-range value leaves the label's text and visibility
                // unchanged.
                ex.printStackTrace();
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }
}
