/*
 * When its dialog is dismissed, sends one request through AppGateway.sendRequestFlagged with the
 * fixed codes 2616 and 1803, the login layout's frame id, a CRLF-separated text body that starts
 * with reqctrl=1803 followed by a mobile line, and the flag set to true.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeituoLoginLayout;

public class LoginDismissListener2 implements DialogInterface.OnDismissListener {
    final WeituoLoginLayout loginLayout;

    public LoginDismissListener2(WeituoLoginLayout weituoLoginLayout) {
        this.loginLayout = weituoLoginLayout;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        AppGateway.sendRequestFlagged(2616, 1803, WeituoLoginLayout.getFrameIdFor(this.loginLayout), new StringBuilder("reqctrl=1803\r\nmobile=").append((Object) null).toString(), true);
    }
}
