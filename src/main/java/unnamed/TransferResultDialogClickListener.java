/*
 * Dialog button handler for the transfer result screen; onClick does nothing, so a press has only
 * the dialog's built-in effect.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeiTuoTransferResult;

public class TransferResultDialogClickListener implements DialogInterface.OnClickListener {
    final WeiTuoTransferResult result;

    public TransferResultDialogClickListener(WeiTuoTransferResult weiTuoTransferResult) {
        this.result = weiTuoTransferResult;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
