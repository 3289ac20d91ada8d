/*
 * Handles the OK button of RePurChaseCeDanDialog. It reports true with the row index to the CeDan
 * page, then dismisses the dialog, so the page is notified first.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class RePurChaseCeDanPositiveListener implements View.OnClickListener {
	RePurChaseCeDanPositiveListener(RePurChaseCeDanDialog rePurChaseCeDanDialog, int index, Dialog dialog) {
		owner = rePurChaseCeDanDialog;
		position = index;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		owner.page.notifyDialogClick(true, position);
		dialog.dismiss();
	}

	final RePurChaseCeDanDialog	owner;
	private final Dialog	dialog;
	private final int	position;
}
