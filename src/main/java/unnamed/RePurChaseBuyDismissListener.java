/*
 * Handles the cancel button of the buy confirmation dialog by dismissing it; the page and its
 * fields stay unchanged.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class RePurChaseBuyDismissListener implements View.OnClickListener {
	RePurChaseBuyDismissListener(RePurChaseBuyConfirmDialog rePurChaseBuyConfirmDialog, Dialog dialog) {
		owner = rePurChaseBuyConfirmDialog;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}

	final RePurChaseBuyConfirmDialog	owner;
	private final Dialog	dialog;
}
