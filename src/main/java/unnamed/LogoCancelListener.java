/*
 * Cancel handler that finishes the logo activity whenever the dialog it is attached to is
 * cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.gpad.LogoActivity;

public class LogoCancelListener implements DialogInterface.OnCancelListener {
    final LogoActivity activity;

    public LogoCancelListener(LogoActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog){
        activity.finish();
    }
}
