package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductSubscription;

/**
 * OK of the server's prompt (code 3016): answers it with the confirm request (control 36800 = 1).
 */
public class PromptPositiveListener implements DialogInterface.OnClickListener {
	final JhlcProductSubscription subscription;

	public PromptPositiveListener(JhlcProductSubscription subscription) {
		this.subscription = subscription;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int action = JhlcProductSubscription.getActionConfirm();
		int businessType = JhlcProductSubscription.getBusinessType(subscription);
		// Same target as the cancel answer; only the action differs, and it sets the confirm value
		// in the request text.
		RequestSender.request(businessType,
				JhlcProductSubscription.accessResolveCode(subscription, businessType, action),
				JhlcProductSubscription.getSequenceId(subscription),
				JhlcProductSubscription.accessBuildRequest(subscription, action));
		// Closes after the answer is handed on, whether or not a service was bound to send it.
		dialog.dismiss();
	}
}
