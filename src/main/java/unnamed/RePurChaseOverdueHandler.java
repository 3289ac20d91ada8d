/*
 * Passes a code-5 message's TableResponse to the RePurChaseOverduePage's updateTable; any other
 * code or payload is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseOverduePage;

/**
 * Handler for displaying query result.
 */
public class RePurChaseOverdueHandler extends Handler {

    final RePurChaseOverduePage page;

    public RePurChaseOverdueHandler(RePurChaseOverduePage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 5:
                // instanceof is false for null, so an empty code-5 message is ignored rather than
                // failing.
                if (message.obj instanceof TableResponse) {
                    RePurChaseOverduePage.updateTable(page, (TableResponse) message.obj);
                }
                break;
        }
    }
}
