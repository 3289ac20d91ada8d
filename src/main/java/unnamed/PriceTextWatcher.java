/*
 * Validates the price input as it is edited and keeps the dependent views in step.
 * beforeTextChanged records the text and cursor position. afterTextChanged rejects a leading dot
 * or a second dot by restoring that recorded text and showing a toast. Otherwise it recomputes
 * price times quantity into the amount label and asks a StockPriceUpdater to issue a request; the
 * updater is created on first use and stored on the transaction. lastText marks text written back
 * by a rollback, so the watcher call that the rollback itself causes is skipped.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;

public class PriceTextWatcher implements TextWatcher {
    final XinSBTransaction transaction;

    /**
     * Cursor position recorded before each edit. It is used to place the cursor again after a
     * rejected edit is undone.
     */
    private int selectionStart;

    /**
     * Text written back by a rollback. setText re-enters this watcher, which sees exactly this
     * text, clears the field and returns, so the rollback neither re-validates nor sends a
     * request.
     */
    private String lastText;

    private String previousText;

    public PriceTextWatcher(XinSBTransaction transaction) {
        this.transaction = transaction;
        lastText = null;
        previousText = null;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int length = text.length();
        if ((text == null) || text.equals(lastText)) {
            lastText = null;
            return;
        }

        boolean error = false;
        StringBuffer buffer = new StringBuffer();
        int dianNumber = 0; // 小数点个数
        // Scans left to right and stops at the first problem, so only one message is collected.
        // For example, ".5" fails at index 0 and "1.2.3" fails at the second dot.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '.') {
                if (i == 0) { // 小数点是第一个位置
                    error = true;
                    buffer.append(transaction.getResources().getString(
                            StringRes.price_dot_at_start));
                    
                    break;
                }

                dianNumber++;
            }

            // Checked after every character, so it fires as soon as the second dot is counted.
            if (dianNumber > 1) {
                error = true;
                buffer.append(transaction.getResources().getString(
                        StringRes.price_too_many_dots));
                
                break;
            }
        }

        if (error) {
            // lastText is set before setText so that the nested watcher call made by setText
            // recognises the restored text and exits early.
            lastText = previousText;
            int lastTextLength = lastText.length();
            XinSBTransaction.getPriceInput(transaction).setText(
                    lastText);
            Editable editable = XinSBTransaction
                    .getPriceInput(transaction).getText();
            if (editable != null) {
                // Puts the cursor back, shifted left by how much the rejected edit lengthened the
                // text and capped at the restored length. For example, typing "." at the end of
                // "1.5" with the cursor at 3 gives min(3 - (4 - 3), 3) = 2.
                Selection.setSelection(
                        editable,
                        Math.min(selectionStart
                                - (length - lastTextLength), editable
                                .toString().length()));
                XinSBTransaction.getPriceInput(transaction)
                        .invalidate();

                // The toast is shown only when the restored text could be read back from the
                // input.
                FloatingToast.makeText(
                        transaction.getContext(),
                        buffer.toString(), 4000,
                        0).show();
            }

            return;
        }

        String q = XinSBTransaction.getQuantityInput(transaction)
                .getText().toString();
        // With no price or no quantity the amount label is hidden. An empty price also hides the
        // available label.
        if ((text == null) || "".equals(text) || (q == null)
                || "".equals(q)) {
            XinSBTransaction.getAmountLabel(transaction)
                    .setVisibility(View.INVISIBLE);

            if ((text == null) || "".equals(text)) {
                XinSBTransaction.getAvailableLabel(transaction)
                        .setVisibility(View.INVISIBLE);
            }
        } else {
            try {
                // Same calculation as the quantity watcher: a decimal price times an int quantity.
                // For example, 3.25 × 100 = 325.0, shown with a ￥ prefix.
                double amount = Double.parseDouble(text)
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
                // An unparsable price or a non-int quantity leaves the amount label's text and
                // visibility unchanged.
                ex.printStackTrace();
            }
        }

        // Any non-empty price that passed the dot checks triggers a request, including one whose
        // amount failed to parse.
        if ((text != null) && !"".equals(text)) {
            if (XinSBTransaction.getListener(transaction) == null) {
                XinSBTransaction.setListener(transaction, new StockPriceUpdater(
                        transaction));
            }

            XinSBTransaction.getListener(transaction).request();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Recorded before every edit, including the one made by a rollback's setText.
        selectionStart = XinSBTransaction.getPriceInput(transaction)
                .getSelectionStart();
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }
}
