package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

/**
 * Makes the submit button clickable again whenever the order confirmation dialog closes.
 */
public class SubmitEnableDismissListener implements DialogInterface.OnDismissListener {
	final RzrqTransaction transaction;

	public SubmitEnableDismissListener(RzrqTransaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Every close makes the button clickable again, whether by OK, cancel or back; with no
		// button, nothing happens.
		if (RzrqTransaction.getSubmitButton(transaction) != null)
			RzrqTransaction.getSubmitButton(transaction).setClickable(true);
	}
}
