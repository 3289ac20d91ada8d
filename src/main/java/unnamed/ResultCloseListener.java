package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductSubscription;

/**
 * Close button of the subscription page's result dialog: only closes it.
 */
public class ResultCloseListener implements DialogInterface.OnClickListener {
	/**
	 * The page is held, but the click changes nothing on it.
	 */
	final JhlcProductSubscription subscription;

	public ResultCloseListener(JhlcProductSubscription subscription) {
		this.subscription = subscription;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Every button only dismisses the dialog.
		dialog.dismiss();
	}
}
