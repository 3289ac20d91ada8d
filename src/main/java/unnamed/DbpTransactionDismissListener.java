/*
 * Click listener for the custom dialog's cancel button; it only dismisses the dialog it was given
 * and sends nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DbpTransactionDismissListener implements View.OnClickListener {
    final DbpTransactionCustomDialogTask outer;
    private final Dialog dialog;

    DbpTransactionDismissListener(DbpTransactionCustomDialogTask dbpTransactionCustomDialogTask, Dialog dialog) {
        this.outer = dbpTransactionCustomDialogTask;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
