package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductSubscription;

/**
 * Cancel of the server's prompt (code 3016): answers it with the cancel request (control 36800 = 0).
 */
public class PromptNegativeListener implements DialogInterface.OnClickListener {
	final JhlcProductSubscription subscription;

	public PromptNegativeListener(JhlcProductSubscription subscription) {
		this.subscription = subscription;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int action = JhlcProductSubscription.getActionCancel();
		int businessType = JhlcProductSubscription.getBusinessType(subscription);
		// The business type is the frame and also picks the page code; the sequence id is the
		// instance that waits for the reply.
		RequestSender.request(businessType,
				JhlcProductSubscription.accessResolveCode(subscription, businessType, action),
				JhlcProductSubscription.getSequenceId(subscription),
				JhlcProductSubscription.accessBuildRequest(subscription, action));
		// Closes after the answer is handed on; with no service bound the answer is dropped, but
		// the dialog still closes.
		dialog.dismiss();
	}
}
