/*
 * Timer task that, when it fires, reports a connection timeout to the session's status listener by
 * passing the previous status and code 3.
 */
package unnamed;

import java.util.TimerTask;

class ConnectTimeoutTask extends TimerTask {
    final Session session;

    ConnectTimeoutTask(Session session) {
        this.session = session;
    }

    public void run() {
        if(this.session.statusListener != null) {
            Logger2.log("Session", "SESSION_STATUS_CONNECTIONTIMEOUT");
            this.session.statusListener.update(this.session.getPreviousStatus(), 3);
        }
    }
}
