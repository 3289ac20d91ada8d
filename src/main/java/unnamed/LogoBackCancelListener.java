/*
 * Cancel handler that finishes the logo activity when its dialog is cancelled, for example with
 * the back key.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.gpad.LogoActivity;

public class LogoBackCancelListener implements DialogInterface.OnCancelListener {
    final LogoActivity activity;

    public LogoBackCancelListener(LogoActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
