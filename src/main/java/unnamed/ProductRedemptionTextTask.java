/*
 * Runnable that writes its stored text into the redemption screen's view found at the third entry,
 * index 2, of the screen's detail text id array.
 */
package unnamed;

import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption;

public class ProductRedemptionTextTask implements Runnable {
    final JhlcProductRedemption redemption;
    private final String text;

    public ProductRedemptionTextTask(JhlcProductRedemption jhlcproductredemption, String s) {
        redemption = jhlcproductredemption;
        text = s;
    }

    @Override
    public void run() {
        ((TextView) redemption.findViewById(com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption.getDetailTextIds(redemption)[2])).setText(text);
    }
}
