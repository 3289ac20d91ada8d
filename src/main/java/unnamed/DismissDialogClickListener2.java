/*
 * Cancel-button handler for the ShowConfirmDialogTask2 dialog: it only dismisses that dialog and
 * sends nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {

	private final Dialog dialog;
	final ShowConfirmDialogTask2 host;

	DismissDialogClickListener2(ShowConfirmDialogTask2 host, Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
