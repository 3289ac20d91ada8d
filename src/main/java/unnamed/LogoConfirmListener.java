/*
 * Dialog button handler that calls the network manager's openWirelessSettings with the logo
 * activity, then finishes that activity, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.gpad.LogoActivity;

public class LogoConfirmListener implements DialogInterface.OnClickListener {
    final LogoActivity activity;

    public LogoConfirmListener(LogoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.networkManager.openWirelessSettings(activity);
        activity.finish();
    }
}
