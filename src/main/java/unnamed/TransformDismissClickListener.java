/*
 * Dialog button listener for an RzrqYzzzTransform screen that dismisses the dialog whose button
 * was pressed and does nothing more.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqYzzzTransform;

public class TransformDismissClickListener implements android.content.DialogInterface.OnClickListener {

    final RzrqYzzzTransform transform;

    public TransformDismissClickListener(RzrqYzzzTransform rzqyzzztransform) {
        transform = rzqyzzztransform;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
