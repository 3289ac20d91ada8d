/*
 * Confirm button listener that sends the query request with codes 2902 and 20002 for the current
 * instance id, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHInternalTransferQuery;

/**
 * 确认，发送请求并关闭对话框
 */
public class InternalTransferQueryConfirmListener implements DialogInterface.OnClickListener {
    final DYHInternalTransferQuery query;

    public InternalTransferQueryConfirmListener(DYHInternalTransferQuery query) {
        this.query = query;
    }

    public void onClick(DialogInterface dialog, int which) {
        // An empty string goes as the last argument, and the request is sent before the dialog
        // closes.
        RequestSender.sendRequest(2902, 20002, DYHInternalTransferQuery.getCurrentInstanceId(query), "");
        dialog.dismiss();
    }
}
