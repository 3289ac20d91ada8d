/*
 * Listener that only dismisses the dialog it belongs to; no request is sent and the query screen
 * keeps its state.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHInternalTransferQuery;

/**
 * 关闭对话框
 */
public class InternalTransferQueryDismissListener implements DialogInterface.OnClickListener {
    final DYHInternalTransferQuery query;

    public InternalTransferQueryDismissListener(DYHInternalTransferQuery query) {
        this.query = query;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
