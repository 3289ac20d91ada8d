/*
 * Handles the cancel button of a StopPageDialogTask dialog, reaching the page through the owning
 * task to call notifyDialogClick(false, index).
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * cancel button.
 */
class StopPageNegativeClickListener implements View.OnClickListener {

    final StopPageDialogTask owner;
    private final int index;
    private final Dialog dialog;

    StopPageNegativeClickListener(StopPageDialogTask owner, int index, Dialog dialog) {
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
