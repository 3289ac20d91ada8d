/*
 * Click handler for the confirm button of MessageDialogTask's dialog. It sends a request chosen by
 * the action code through RequestSender and then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.RzrqWeituoRecord;

class ConfirmClickListener implements android.view.View.OnClickListener {

    final MessageDialogTask owner;
    private final int actionCode;
    private final Dialog dialog;

    ConfirmClickListener(MessageDialogTask messagedialogtask, int i, Dialog dialog1) {
        owner = messagedialogtask;
        actionCode = i;
        dialog = dialog1;
    }

    public void onClick(View view) {
        // Action code 1965 sends the owner's request buffer with code 2604. Any other code sends
        // an empty body with code 2606 and passes the action code itself.
        if (actionCode == 1965) {
            String s = RzrqWeituoRecord.getRequestBuffer(owner.owner).toString();
            RequestSender.send(2604, 1965, RzrqWeituoRecord.getQueryRequestId(owner.owner), s);
        } else {
            RequestSender.send(2606, actionCode, RzrqWeituoRecord.getQueryRequestId(owner.owner), "");
        }
        // The dialog is dismissed after the send, whichever branch ran.
        dialog.dismiss();
    }
}
