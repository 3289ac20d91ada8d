/*
 * Confirm-button handler for the dialog that ShowConfirmDialogTask2 builds: it sends a request
 * with no body under the KFSJJfhsz screen's session, then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.KFSJJfhsz;

class ConfirmDialogClickListener2 implements View.OnClickListener {

	private final Dialog dialog;
	final ShowConfirmDialogTask2 host;

	ConfirmDialogClickListener2(ShowConfirmDialogTask2 host, Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RequestSender.sendRequest(
				2604, 2035, KFSJJfhsz.getSessionId(host.host), null);
		dialog.dismiss();
	}

}
