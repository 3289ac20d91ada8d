package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductSubscription;

/**
 * Dismiss of the subscription page's input alert; nothing follows, as with the other Jhlc pages.
 */
public class AlertDismissListener implements DialogInterface.OnDismissListener {
	final JhlcProductSubscription subscription;

	public AlertDismissListener(JhlcProductSubscription subscription) {
		this.subscription = subscription;
	}

	/**
	 * Empty body: dismissing the alert leaves the subscription page exactly as it was.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
