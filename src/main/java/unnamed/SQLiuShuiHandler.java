/*
 * Forwards only code-7 messages whose payload is a TableResponse to the RePurChaseSQLiuShuiPage's
 * dispatchTableData.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseSQLiuShuiPage;

/**
 * Handles the query response packet.
 */
public class SQLiuShuiHandler extends Handler {

    final RePurChaseSQLiuShuiPage page;

    public SQLiuShuiHandler(RePurChaseSQLiuShuiPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != 7) return;
        // The type check means a null or other payload is skipped, unlike the unchecked code-5
        // casts of the stop and pre pages.
        if (message.obj instanceof TableResponse) {
            RePurChaseSQLiuShuiPage.dispatchTableData(page, (TableResponse) message.obj);
            return;
        }
    }
}
