/*
 * Click handler for a dialog's cancel button: it only dismisses the dialog it was built with and
 * sends no request.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {

	private final Dialog dialog;
	final JjjcdConfirmDialogTask host;

	CancelDialogClickListener(JjjcdConfirmDialogTask host, Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
