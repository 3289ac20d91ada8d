/*
 * Validates the price field after each edit and rolls back any edit it rejects: a dot in first
 * place, a second dot, or more decimals than Transaction.countDecimals reports for the lower-limit
 * view's text. beforeTextChanged captures the pre-edit text and cursor. On a rejection,
 * afterTextChanged writes that text back, moves the cursor and toasts the collected message.
 * formattedText marks the text just written back, so the afterTextChanged call that setText itself
 * triggers skips validation.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.Transaction;

public class PriceInputWatcher implements TextWatcher
{
    public PriceInputWatcher(final Transaction transaction) {
        super();
        this.transaction = transaction;
        this.formattedText = null;
        this.previousText = null;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        final String string = editable.toString();
        final int n = string.length();
        boolean b = false;
        final StringBuffer sb = new StringBuffer();
        // Runs at most once, since every path returns or breaks. When the text equals
        // formattedText, the write-back from the previous rejection is being echoed and is let
        // through.
        while (string != null && !string.equals(this.formattedText)) {
            int n2 = 0;

            for (int i = 0; i < string.length(); ++i) {
                if (string.charAt(i) == '.') {
                    if (i == 0) {
                        sb.append(Transaction.getResourcesOf(this.transaction).getString(StringRes.priceDotAtStart));
                        b = true;
                        break;
                    }
                    ++n2;
                }
                if (n2 > 1) {
                    sb.append(Transaction.getResourcesOf(this.transaction).getString(StringRes.priceMultipleDots));
                    b = true;
                    break;
                }
            }
            String text = null;

            if (!b) {
                if (Transaction.getLowerLimitView(this.transaction) == null) {
                    text = null;
                }
                else {
                    text = Transaction.getLowerLimitView(this.transaction).getText().toString();
                }
                // Decimals are checked only when a dot sits after the first character and the
                // lower-limit view exists with non-empty text; a zero count from countDecimals
                // turns the check off. Example: a count of 2 and input 10.253 give n=6, index=2
                // and 6-2-1=3 decimals, so the edit is rejected.
                int index = string.indexOf(".");
                if (index > 0 && text != null && text.length() > 0) {
                    final int n3 = Transaction.countDecimals(this.transaction, text);
                    if (n3 > 0 && n - index - 1 > n3) {
                        sb.append(NetUtils.fillTemplate(Transaction.getResourcesOf(this.transaction).getString(StringRes.priceDecimalLimit), n3 + ""));
                        b = true;
                    }
                }
            }
            if (!b) {
                return;
            }
            // restore the text from before the invalid edit
            this.formattedText = this.previousText;
            final int length = this.formattedText.length();
            Transaction.getPriceInput(this.transaction).setText((CharSequence)this.formattedText);
            final Editable text2 = Transaction.getPriceInput(this.transaction).getText();

            if (text2 != null) {
                // The cursor moves back by the length difference. Example: saved cursor 5,
                // rejected 10.253 (6 chars) and restored 10.25 (5 chars) give min(5-1, 5)=4.
                Selection.setSelection(text2, Math.min(-(n - length) + this.selection, text2.toString().length()));
                Transaction.getPriceInput(this.transaction).invalidate();
                Toast.makeText(this.transaction.getContext(), sb.toString(), 1).show();
                return;
            }
            break;
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        this.selection = Transaction.getPriceInput(this.transaction).getSelectionStart();
        this.previousText = charSequence.toString();
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    private String formattedText;
    private String previousText;
    private int selection;
    final Transaction transaction;
}
