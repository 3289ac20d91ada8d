/*
 * Handler that routes RzrqWeituoRecord messages by their what code. Code 1 shows a floating toast,
 * 2 passes a TableResponse to the owner's table handler, and 3 passes an ErrorResponse to its
 * error handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RzrqWeituoRecord;

public class RecordMessageHandler extends Handler {

    final RzrqWeituoRecord owner;

    /**
     * This constructor is private, so callers use the two-argument form, which ignores its second
     * argument. It uses Handler's no-argument constructor, so the handler is bound to the Looper
     * of the thread that creates it.
     */
    private RecordMessageHandler(RzrqWeituoRecord rzqwtqrecord) {
        owner = rzqwtqrecord;
    }

    public RecordMessageHandler(RzrqWeituoRecord rzqwtqrecord, RecordMessageHandler rzrqrecordmessagehandler) {
        this(rzqwtqrecord);
    }

    public void handleMessage(Message message) {
        // Any other what value is ignored. Cases 2 and 3 cast obj, so an object of the wrong type
        // throws ClassCastException.
        switch (message.what) {
            case 1:
                FloatingToast.makeText(owner.getContext(), owner.getContext().getResources().getString(StringRes.recordToastMessage), 4000, 1).show();
                break;
            // obj must be a TableResponse.
            case 2:
                RzrqWeituoRecord.handleTableReply(owner, (TableResponse) message.obj);
                break;
            case 3:
                // obj must be an ErrorResponse.
                RzrqWeituoRecord.handleErrorReply(owner, (ErrorResponse) message.obj);
                break;
        }
    }
}
