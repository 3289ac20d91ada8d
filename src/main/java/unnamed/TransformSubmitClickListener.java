/*
 * Dialog button listener that sends 2606 with code 1998 and an empty body, using the transform's
 * request id. It does not dismiss the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqYzzzTransform;

public class TransformSubmitClickListener implements android.content.DialogInterface.OnClickListener {

    final RzrqYzzzTransform transform;

    public TransformSubmitClickListener(RzrqYzzzTransform rzqyzzztransform) {
        transform = rzqyzzztransform;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        RequestSender.send(2606, 1998, RzrqYzzzTransform.getRequestId(transform), "");
    }
}
