/*
 * Handler that shows a Register tip dialog for messages whose what is 0 and which carry a
 * non-empty String.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.ui.component.Register;

public class TipHandler extends Handler {
    final Register register;

    public TipHandler(Register register) {
        this.register = register;
    }

    @Override
    public void handleMessage(Message msg) {
        String msgStr = null;
        switch (msg.what) {
            case 0:
                // Other what values, non-String objects and empty strings are ignored without any
                // feedback.
                if (msg.obj instanceof String) {
                    msgStr = (String) msg.obj;
                    if (msgStr != null && msgStr.length() != 0) {
                        register.showTipDialog(msgStr);
                    }
                }
                break;
        }
    }
}
