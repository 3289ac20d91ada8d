/*
 * Timer task that sends a fixed request through RequestSender. It then stops and discards the
 * application's quit timer and marks a quit as pending.
 */
package unnamed;

import com.evtanix.duliweituo.plat.android.HexinApplication;

import java.util.TimerTask;

public class StartupTask extends TimerTask {
    public StartupTask(HexinApplication app) {
        super();

        this.application = app;
    }

    public void run() {
        RequestSender.send(2680, 1817, -1, "reqctrl=2021", true, true);
        // Cancel must come before the setter clears the field, since the getter would then return
        // null.
        HexinApplication.getQuitTimer(this.application).cancel();
        HexinApplication.setQuitTimer(this.application, null);
        HexinApplication.setQuitPending(this.application, true);
    }

    final HexinApplication application;
}
