package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption;

/**
 * Cancel button of the redemption page's 3016 confirmation: only closes it.
 */
public class ProductRedemptionCancelListener implements DialogInterface.OnClickListener {
	final JhlcProductRedemption redemption;

	public ProductRedemptionCancelListener(JhlcProductRedemption redemption) {
		this.redemption = redemption;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog; no cancel request goes to the server, unlike the subscription
		// page's prompt.
		dialog.dismiss();
	}
}
