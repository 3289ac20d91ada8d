/*
 * Handler that shows the query result. A message with what 1 carries an ErrorResponse, which goes
 * to showResultDialogFor. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.DYHInternalTransferQuery;

/**
 * 显示结果对话框的Handler
 * @see DYHInternalTransferQuery
 */
public class InternalTransferQueryHandler extends Handler {
    final DYHInternalTransferQuery query;

    /**
     * Uses the Looper of the thread that constructs it, so build it on a thread that has one.
     */
    private InternalTransferQueryHandler(DYHInternalTransferQuery query) {
        super();
        this.query = query;
    }

    // 供外部类构造，第二个参数不使用
    public InternalTransferQueryHandler(DYHInternalTransferQuery query, InternalTransferQueryHandler ignored) {
        this(query);
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // A message obj of any other type fails this cast, and null is passed on as null.
                DYHInternalTransferQuery.showResultDialogFor(query, (ErrorResponse) msg.obj);
            }
            break;

            default:
                break;
        }
    }
}
