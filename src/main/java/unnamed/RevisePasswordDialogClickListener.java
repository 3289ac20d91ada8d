/*
 * Dialog button handler for the password screen; onClick runs no code, so a press sends no request
 * and changes no view beyond what the dialog itself does.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoRevisePassword;

public class RevisePasswordDialogClickListener implements DialogInterface.OnClickListener {
    final WeiTuoRevisePassword revisePassword;

    public RevisePasswordDialogClickListener(WeiTuoRevisePassword weiTuoRevisePassword) {
        this.revisePassword = weiTuoRevisePassword;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
