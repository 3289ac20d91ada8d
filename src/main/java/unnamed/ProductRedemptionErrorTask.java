/*
 * Runnable that reports a failed request on the redemption screen. It shows the request-error
 * toast, disables the product spinner, and refills the spinner with the screen's empty product
 * name list, in that order.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption;

public class ProductRedemptionErrorTask implements Runnable {
    final JhlcProductRedemption redemption;

    public ProductRedemptionErrorTask(JhlcProductRedemption jhlcproductredemption) {
        redemption = jhlcproductredemption;
    }

    @Override
    public void run() {
        Toast.makeText(redemption.getContext(), redemption.getResources().getString(StringRes.requestErrorTip), 4000).show();
        com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption.setSpinnerEnabled(redemption, false);
        com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption.fillSpinner(redemption, com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption.getEmptyProductNames(redemption));
    }
}
