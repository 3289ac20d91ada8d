/*
 * Click listener for the cancel button of MessageDialogTask's dialog. It dismisses that dialog and
 * sends no request.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {

    final MessageDialogTask owner;
    private final Dialog dialog;

    DismissClickListener(MessageDialogTask messagedialogtask, Dialog dialog1) {
        owner = messagedialogtask;
        dialog = dialog1;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
