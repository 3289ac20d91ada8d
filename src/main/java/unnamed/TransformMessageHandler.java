/*
 * Handler that applies messages to an RzrqYzzzTransform screen by their what code. Code 1 forwards
 * a PacketDetail query result and 3 forwards an ErrorResponse to the dialog path. Code 4 clears
 * the first, second and amount inputs, and code 5 clears the bank and fund password inputs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RzrqYzzzTransform;

public class TransformMessageHandler extends Handler {

    final RzrqYzzzTransform transform;

    /**
     * This constructor is private, so callers use the two-argument form, which ignores its second
     * parameter. Handler's no-argument constructor binds the handler to the creating thread's
     * Looper.
     */
    private TransformMessageHandler(RzrqYzzzTransform rzqyzzztransform) {
        transform = rzqyzzztransform;
    }

    public TransformMessageHandler(RzrqYzzzTransform rzqyzzztransform, TransformMessageHandler rzrqyzzztransformmessagehandler) {
        this(rzqyzzztransform);
    }

    public void handleMessage(Message message) {
        // Code 2 and any code not listed here are ignored.
        switch (message.what) {
            case 1:
                // obj must be a PacketDetail.
                RzrqYzzzTransform.forwardQueryResult(transform, (PacketDetail) message.obj);
                break;
            case 3:
                // obj must be an ErrorResponse.
                RzrqYzzzTransform.forwardDialogMessage(transform, (ErrorResponse) message.obj);
                break;
            case 4:
                RzrqYzzzTransform.getFirstInput(transform).setText("");
                RzrqYzzzTransform.getSecondInput(transform).setText("");
                RzrqYzzzTransform.getAmountInput(transform).setText("");
                break;
            // As the last case, it needs no break.
            case 5:
                RzrqYzzzTransform.getBankPasswordInput(transform).setText("");
                RzrqYzzzTransform.getFundPasswordInput(transform).setText("");
        }
    }
}
