/*
 * Forwards a code-5 TableResponse to the RePurChaseStopPage's dispatchTableData, then passes every
 * message to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseStopPage;

/**
 * Handler to process the query response packet.
 */
public class StopPageHandler extends Handler {

    final RePurChaseStopPage page;

    public StopPageHandler(RePurChaseStopPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 5:
                // Unchecked cast: a code-5 message must carry a TableResponse.
                RePurChaseStopPage.dispatchTableData(page, (TableResponse) message.obj);
                break;
        }
        // The base Handler.handleMessage is empty, so this adds no behaviour.
        super.handleMessage(message);
    }
}
