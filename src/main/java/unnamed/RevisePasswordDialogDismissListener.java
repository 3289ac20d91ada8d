/*
 * Dismiss handler for the password screen; onDismiss runs no code, so closing the dialog sends no
 * request and changes no view.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoRevisePassword;

public class RevisePasswordDialogDismissListener implements DialogInterface.OnDismissListener {
    final WeiTuoRevisePassword revisePassword;

    public RevisePasswordDialogDismissListener(WeiTuoRevisePassword weiTuoRevisePassword) {
        this.revisePassword = weiTuoRevisePassword;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
