package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.ui.component.WeituoChedanConfirm;

/**
 * Handler for the confirmation screen; only messages with what 0 carrying an ErrorResponse are
 * acted on.
 */
public class ConfirmMessageHandler2 extends Handler {
    final WeituoChedanConfirm confirm;

    public ConfirmMessageHandler2(WeituoChedanConfirm weituoChedanConfirm) {
        this.confirm = weituoChedanConfirm;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Other payloads under what 0, and every other what value, are dropped without
                // effect.
                if (message.obj instanceof ErrorResponse) {
                    WeituoChedanConfirm.showDialogFrom(this.confirm, (ErrorResponse) message.obj);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
