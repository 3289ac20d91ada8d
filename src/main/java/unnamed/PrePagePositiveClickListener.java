/*
 * Handles the OK button of a PrePageDialogTask dialog, reaching the page through the owning task
 * to call notifyDialogClick(true, index).
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Convenient class for the confirmation button of the dialog box.
 */
class PrePagePositiveClickListener implements View.OnClickListener {

    final PrePageDialogTask owner;
    private final int index;
    private final Dialog dialog;

    PrePagePositiveClickListener(PrePageDialogTask owner, int index, Dialog dialog) {
        this.owner = owner;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The page is told before dismissal, while the dialog is still showing.
        owner.page.notifyDialogClick(true, index);
        dialog.dismiss();
    }
}
