/*
 * Timer task that keeps a connected session alive. On each run while connected, it counts a
 * heartbeat, clears the idle time and sends one. Once the manager reports heartbeats expired, it
 * drops the connection. When not connected, it asks the manager to update the connection with only
 * the last flag set.
 */
package unnamed;

import com.evtanix.duliweituo.middleware.session.CommunicationManager;

import java.util.TimerTask;

public class HeartbeatTask extends TimerTask
{
  final CommunicationManager manager;

  public HeartbeatTask(CommunicationManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    if (CommunicationManager.isConnected(this.manager))
    {
      CommunicationManager currentManager = this.manager;
      CommunicationManager.setHeartbeatCount(currentManager, 1 + CommunicationManager.getHeartbeatCount(currentManager));
      CommunicationManager.setIdleTime(this.manager, 0);
      this.manager.sendHeartbeat();
      if (!CommunicationManager.isHeartbeatExpired(this.manager))
        return;
      // Expiry updates the connection with all flags false and clears the connected flag, so the
      // next run takes the not-connected path.
      CommunicationManager.updateConnection(this.manager, false, false, false);
      CommunicationManager.setConnected(this.manager, false);
      return;
    }
    CommunicationManager.updateConnection(this.manager, false, false, true);
  }
}
