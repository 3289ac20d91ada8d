/*
 * Timer task that sends a StartActivityMessage through RequestSender each time it runs. Any
 * exception from sending is swallowed, so it never escapes to the timer thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeituoLogin;

import java.util.TimerTask;

public class RequestTimerTask extends TimerTask {
    final WeituoLogin login;

    public RequestTimerTask(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        try {
            RequestSender.send(new StartActivityMessage(1, 0, false));
        } catch (Exception e) {
        }

    }
}
