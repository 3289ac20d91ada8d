/*
 * Runnable that calls showNetworkDialog on the logo activity on whatever thread or handler runs
 * it.
 */
package unnamed;

import com.evtanix.plat.android.gpad.LogoActivity;

public class LogoLoadRunnable implements Runnable {
    final LogoActivity activity;

    public LogoLoadRunnable(LogoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.showNetworkDialog();
    }
}
