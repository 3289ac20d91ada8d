/*
 * Runs on the Timer thread 20 seconds after startTimeout, posting message 5 to cancel the progress
 * dialog and then message 7 to show the timeout alert.
 */
package unnamed;

import java.util.TimerTask;

class TimeoutTask2 extends TimerTask {
	final ConnectionManager connectionManager;

    TimeoutTask2(ConnectionManager connectionmanager)
    {
        super();
    	connectionManager = connectionmanager;
    }

    @Override
    public void run()
    {
        connectionManager.handler.obtainMessage(5).sendToTarget();
        connectionManager.handler.obtainMessage(7).sendToTarget();
    }
}
