package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjrg;

/**
 * Confirm button of the subscription page's confirm dialogs: sends the confirmation (an empty
 * request on the page's session), then closes the dialog.
 */
public class ConfirmPositiveListener implements DialogInterface.OnClickListener {

	final KFSJJjjrg owner;

	public ConfirmPositiveListener(KFSJJjjrg owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The session id is read from the owner at click time, so the page's current session is
		// used; the body is null.
		RequestSender.sendRequest(2632, 2021, KFSJJjjrg.getSessionId(owner), null);
		dialog.dismiss();
	}
}
