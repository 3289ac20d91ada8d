/*
 * Dialog button listener for the query screen whose click performs no action and sends no request.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHInternalTransferQuery;

/**
 * 空操作。
 */
public class InternalTransferQueryNoopListener implements DialogInterface.OnClickListener {
    final DYHInternalTransferQuery query;

    public InternalTransferQueryNoopListener(DYHInternalTransferQuery query) {
        this.query = query;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
