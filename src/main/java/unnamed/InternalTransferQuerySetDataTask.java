/*
 * Runnable that passes a stored server response to the setData of the screen's data-back listener,
 * on whichever thread runs it.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DYHInternalTransferQuery;

/**
 * 设置数据
 */
public class InternalTransferQuerySetDataTask implements Runnable {
    final DYHInternalTransferQuery query;

    private final PacketInfo response;

    public InternalTransferQuerySetDataTask(DYHInternalTransferQuery query, PacketInfo response) {
        this.query = query;
        this.response = response;
    }

    public void run() {
        DYHInternalTransferQuery.getDataBackListener(query).setData(response);
    }
}
