/*
 * Handles the OK button of a StopPageDialogTask dialog, reaching the page through the owning task
 * to call notifyDialogClick(true, index).
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * confirm button.
 */
class StopPagePositiveClickListener implements View.OnClickListener {

    final StopPageDialogTask owner;
    private final int index;
    private final Dialog dialog;

    StopPagePositiveClickListener(StopPageDialogTask owner, int index, Dialog dialog) {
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
