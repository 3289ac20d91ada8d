/*
 * Confirm-button listener for an RzrqYzzzTransform dialog that sends a request chosen by its
 * action code and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqYzzzTransform;

public class TransformConfirmClickListener implements android.content.DialogInterface.OnClickListener {

    final RzrqYzzzTransform transform;
    private final int actionCode;

    public TransformConfirmClickListener(RzrqYzzzTransform rzqyzzztransform, int i) {
        transform = rzqyzzztransform;
        actionCode = i;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // Code 3014 sends 2606 with 1997, and code 3015 sends 2606 with 1999, both with an empty
        // body. Any other code sends nothing.
        if (actionCode == 3014)
            RequestSender.send(2606, 1997, RzrqYzzzTransform.getRequestId(transform), "");
        else if (actionCode == 3015)
            RequestSender.send(2606, 1999, RzrqYzzzTransform.getRequestId(transform), "");
        // The dialog is dismissed in every case, even when no request was sent.
        dialoginterface.dismiss();
    }
}
