/*
 * Handles the OK button of RePurChaseOrderDialog. It reports true with the row index to the order
 * page, then dismisses the dialog, so the page is notified first.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class RePurChaseOrderPositiveListener implements View.OnClickListener {
	RePurChaseOrderPositiveListener(RePurChaseOrderDialog rePurChaseOrderDialog, int index, Dialog dialog) {
		owner = rePurChaseOrderDialog;
		position = index;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		owner.page.notifyDialogClick(true, position);
		dialog.dismiss();
	}

	final RePurChaseOrderDialog	owner;
	private final Dialog	dialog;
	private final int	position;
}
