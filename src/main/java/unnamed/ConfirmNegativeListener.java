package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjrg;

/**
 * Cancel button of the subscription page's confirm dialogs: only closes the dialog.
 */
public class ConfirmNegativeListener implements DialogInterface.OnClickListener {

	final KFSJJjjrg owner;

	public ConfirmNegativeListener(KFSJJjjrg owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Unlike ConfirmPositiveListener, no request 2632/2021 is sent before the dismiss.
		dialog.dismiss();
	}
}
