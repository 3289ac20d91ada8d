package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption;

/**
 * Dismiss of the redemption page's input alert; nothing follows, as with the other Jhlc pages.
 */
public class ProductRedemptionDismissListener implements DialogInterface.OnDismissListener {
	final JhlcProductRedemption redemption;

	public ProductRedemptionDismissListener(JhlcProductRedemption redemption) {
		this.redemption = redemption;
	}

	/**
	 * Nothing follows a dismiss: no request is sent and the page is not touched.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
