/*
 * Dialog button handler that closes the logo activity by finishing it, whatever button index it
 * receives.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.gpad.LogoActivity;

public class LogoCloseClickListener implements DialogInterface.OnClickListener {
    final LogoActivity activity;

    public LogoCloseClickListener(LogoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which){
        activity.finish();
    }
}
