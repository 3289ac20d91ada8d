/*
 * Runnable that calls showMzsmDialog on the logo activity when it is posted or run.
 */
package unnamed;

import com.evtanix.plat.android.gpad.LogoActivity;

public class LogoTaskRunnable implements Runnable {
    final LogoActivity activity;

    public LogoTaskRunnable(LogoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.showMzsmDialog();
    }
}
