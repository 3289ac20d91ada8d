/*
 * Dialog button handler that finishes the logo activity. It does not look at the dialog or button
 * arguments.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.gpad.LogoActivity;

public class LogoBackClickListener implements DialogInterface.OnClickListener {
    final LogoActivity activity;

    public LogoBackClickListener(LogoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
