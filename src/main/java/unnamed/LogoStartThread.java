/*
 * Thread whose body calls startHexinActivity2 on the logo activity, so that call runs off the
 * caller's thread.
 */
package unnamed;

import com.evtanix.plat.android.gpad.LogoActivity;

public class LogoStartThread extends Thread {

    public LogoStartThread(LogoActivity activity) {
        this.activity = activity;
    }


    final LogoActivity activity;

    public void run() {
        activity.startHexinActivity2();
    }
}
