/*
 * Confirm-button handler for the JjjcdConfirmDialogTask dialog: it builds a request body from the
 * KFSJJjjcd screen's fund code, name, type and amount, sends it under that screen's session, then
 * closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjcd;

class ConfirmOrderClickListener implements View.OnClickListener {

	private final Dialog dialog;
	final JjjcdConfirmDialogTask host;

	ConfirmOrderClickListener(JjjcdConfirmDialogTask host ,Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// ctrlcount=4 must match the four ctrlid/ctrlvalue pairs appended below, indexed 0 to 3.
		final StringBuffer buffer = new StringBuffer(
				"reqctrl=2026\nctrlcount=4\nctrlid_0=36676\nctrlvalue_0=");
		buffer.append(KFSJJjjcd.getFundCode(host.host))
				.append("\nctrlid_1=2942\nctrlvalue_1=").append(KFSJJjjcd.getFundName(host.host))
				.append("\nctrlid_2=2141\nctrlvalue_2=").append(KFSJJjjcd.getFundType(host.host))
				.append("\nctrlid_3=3880\nctrlvalue_3=").append(KFSJJjjcd.getFundAmount(host.host));
		RequestSender.sendRequest(2604, 2031,
				KFSJJjjcd.getSessionId(host.host), buffer.toString());
		dialog.dismiss();
	}

}
