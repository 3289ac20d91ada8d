/*
 * Dismiss handler for the password screen whose onDismiss is empty, so dismissing the dialog has
 * no further effect on the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoRevisePassword;

public class RevisePasswordDismissListener2 implements DialogInterface.OnDismissListener {
    final WeiTuoRevisePassword revisePassword;

    public RevisePasswordDismissListener2(WeiTuoRevisePassword weiTuoRevisePassword) {
        this.revisePassword = weiTuoRevisePassword;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
