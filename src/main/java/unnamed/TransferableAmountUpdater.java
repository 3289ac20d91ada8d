/*
 * Runnable that shows a fixed prefix and the transferable amount in the transform's result view,
 * or hides that view when the amount is not positive.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqYzzzTransform;

public class TransferableAmountUpdater implements Runnable {

    final RzrqYzzzTransform transform;
    private final String amount;

    public TransferableAmountUpdater(RzrqYzzzTransform rzqyzzztransform, String s) {
        transform = rzqyzzztransform;
        amount = s;
    }

    public void run() {
        // For example, 120.50 parses to 120.5 and is shown, while 0 or -3 hides the view with 8,
        // which is View.GONE. Non-numeric text throws NumberFormatException.
        if (Double.valueOf(amount).doubleValue() > 0.0D)
            RzrqYzzzTransform.getResultView(transform).setText((new StringBuilder("\u53ef\u8f6c\u8d44\u91d1\uff1a")).append(amount).toString());
        else
            RzrqYzzzTransform.getResultView(transform).setVisibility(8);
    }
}
