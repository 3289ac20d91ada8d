/*
 * OK-button listener for ShowNoticeDialog's notice alert. It only dismisses the alert and ignores
 * which button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

class NoticeDialogListener implements DialogInterface.OnClickListener {
    final ShowNoticeDialog owner;

    NoticeDialogListener(ShowNoticeDialog owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
