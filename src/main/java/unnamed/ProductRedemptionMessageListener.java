package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption;

/**
 * OK button of the redemption page's input alert; the dialog closes by itself.
 */
public class ProductRedemptionMessageListener implements DialogInterface.OnClickListener {
	final JhlcProductRedemption redemption;

	public ProductRedemptionMessageListener(JhlcProductRedemption redemption) {
		this.redemption = redemption;
	}

	/**
	 * Empty on purpose: the page is not touched and no request follows the click.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
