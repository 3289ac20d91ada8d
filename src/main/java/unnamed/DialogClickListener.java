/*
 * Click handler for the dialog built by PositiveButtonDialogTask: when clicked, it sends a
 * ValueMessage(0, 2012) with its flag cleared through AppGateway.sendFrame.
 */
package unnamed;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final PositiveButtonDialogTask outer;

    DialogClickListener(PositiveButtonDialogTask task) {
        outer = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ValueMessage request = new ValueMessage(0, 2012);
        request.setFlag(false);
        AppGateway.sendFrame(request);
    }
}
