package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption;

/**
 * OK button of the redemption page's result dialog: only closes it.
 */
public class ProductRedemptionOkListener implements DialogInterface.OnClickListener {
	final JhlcProductRedemption redemption;

	public ProductRedemptionOkListener(JhlcProductRedemption redemption) {
		this.redemption = redemption;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog; the page's table is not refreshed from here.
		dialog.dismiss();
	}
}
