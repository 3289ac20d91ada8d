/*
 * Cancel button listener for the transfer query dialog; its click does nothing, so no query
 * request is sent.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHInternalTransferQuery;

/**
 * 取消，空操作。
 */
public class InternalTransferQueryCancelListener implements DialogInterface.OnClickListener {
    final DYHInternalTransferQuery query;

    public InternalTransferQueryCancelListener(DYHInternalTransferQuery query) {
        this.query = query;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
