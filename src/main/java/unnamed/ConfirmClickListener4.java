/*
 * Click handler for the confirm button in ConfirmDialogRunnable2's dialog. It sends a fixed
 * request with no payload to the hbJJjjsg owner's receiver and then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.hbJJjjsg;

class ConfirmClickListener4 implements View.OnClickListener {
	ConfirmClickListener4(ConfirmDialogRunnable2 owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The receiver is reached through the runnable's own owner.
		RequestSender.sendRequest(2678, 20403, hbJJjjsg.getReceiver(this.owner.owner), null);
		this.dialog.dismiss();
	}

	private final Dialog dialog;

	final ConfirmDialogRunnable2 owner;
}
