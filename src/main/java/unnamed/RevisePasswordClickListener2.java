/*
 * Dialog button handler for the password screen whose onClick does nothing, so pressing its button
 * has only the dialog's own built-in effect.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoRevisePassword;

public class RevisePasswordClickListener2 implements DialogInterface.OnClickListener {
    final WeiTuoRevisePassword revisePassword;

    public RevisePasswordClickListener2(WeiTuoRevisePassword weiTuoRevisePassword) {
        this.revisePassword = weiTuoRevisePassword;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
