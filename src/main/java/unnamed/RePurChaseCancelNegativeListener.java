/*
 * Handles the cancel button of RePurChaseCancelDialog. It reports false with the row index to the
 * cancel page, then dismisses the dialog, so the page is notified first.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class RePurChaseCancelNegativeListener implements View.OnClickListener {
	RePurChaseCancelNegativeListener(RePurChaseCancelDialog rePurChaseCancelDialog, int index, Dialog dialog) {
		owner = rePurChaseCancelDialog;
		position = index;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		owner.page.notifyDialogClick(false, position);
		dialog.dismiss();
	}

	final RePurChaseCancelDialog	owner;
	private final Dialog	dialog;
	private final int	position;
}
