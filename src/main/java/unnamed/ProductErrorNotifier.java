package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductSubscription;

/**
 * Shows a server reply to the subscription page's requests (UI thread).
 */
public class ProductErrorNotifier implements Runnable {
	final JhlcProductSubscription subscription;
	private final PacketInfo response;

	public ProductErrorNotifier(JhlcProductSubscription subscription, PacketInfo response) {
		this.subscription = subscription;
		this.response = response;
	}

	@Override
	public void run() {
		// The reply was captured when this was posted, so a later reply can't replace the one
		// shown.
		JhlcProductSubscription.showresultDir(subscription, response);
	}
}
