/*
 * Cancels the dialog on any button it is attached to, without looking at the which value.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.KFSJJRiskTest;

public class DialogCancelListener2 implements DialogInterface.OnClickListener {
    final KFSJJRiskTest owner;

    public DialogCancelListener2(KFSJJRiskTest owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
