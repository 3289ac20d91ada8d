/*
 * Runnable that shows a toast saying there is no order information, using the history screen's
 * context, for when the history has no rows.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.DYHInternalTransferHistory;

/**
 * 空业务数据，提示没有委托信息
 */
public class InternalTransferHistoryEmptyToast implements Runnable {
    final DYHInternalTransferHistory history;

    public InternalTransferHistoryEmptyToast(DYHInternalTransferHistory history) {
        this.history = history;
    }

    public void run() {
        Toast.makeText(history.getContext(), "没有委托信息", 4000).show();
    }

}
