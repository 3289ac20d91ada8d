package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductSubscription;

/**
 * OK button of the subscription page's input alert; the dialog closes by itself.
 */
public class AlertPositiveListener implements DialogInterface.OnClickListener {
	final JhlcProductSubscription subscription;

	public AlertPositiveListener(JhlcProductSubscription subscription) {
		this.subscription = subscription;
	}

	/**
	 * Empty body: pressing OK sends nothing and changes nothing on the subscription page.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
