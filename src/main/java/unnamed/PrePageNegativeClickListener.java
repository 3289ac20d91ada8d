/*
 * Handles the cancel button of a PrePageDialogTask dialog, reaching the page through the owning
 * task to call notifyDialogClick(false, index).
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Convenient class for the cancel button of the dialog box.
 */
class PrePageNegativeClickListener implements View.OnClickListener {

    final PrePageDialogTask owner;
    private final int index;
    private final Dialog dialog;

    PrePageNegativeClickListener(PrePageDialogTask owner, int index, Dialog dialog) {
        this.owner = owner;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The page is told before dismissal, while the dialog is still showing.
        owner.page.notifyDialogClick(false, index);
        dialog.dismiss();
    }
}
