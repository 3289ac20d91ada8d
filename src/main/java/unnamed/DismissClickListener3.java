/*
 * Click handler for the confirmation dialog's cancel button: it only dismisses the dialog and
 * sends nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DismissClickListener3 implements View.OnClickListener {
	DismissClickListener3(ConfirmDialogRunnable2 owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();

	}

	private final Dialog dialog;

	final ConfirmDialogRunnable2 owner;
}
