package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

/**
 * The OK button of the error alert: the dialog closes by itself, nothing else happens.
 */
public class NegativeClickListener implements DialogInterface.OnClickListener {
	final RzrqTransaction transaction;

	public NegativeClickListener(RzrqTransaction transaction) {
		this.transaction = transaction;
	}

	/**
	 * Nothing to do: AlertDialog dismisses itself after a button click.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
