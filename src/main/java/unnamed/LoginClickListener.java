/*
 * Dialog button handler that closes its dialog whichever button is pressed, without touching the
 * WeituoLoginLayout and without sending any request.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.WeituoLoginLayout;

public class LoginClickListener implements DialogInterface.OnClickListener {
    final WeituoLoginLayout loginLayout;

    public LoginClickListener(WeituoLoginLayout weituoLoginLayout) {
        this.loginLayout = weituoLoginLayout;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
