/*
 * Timer task that resends the manager's last request through sendPacket with false and 0. It reads
 * lastRequest when it runs, not when scheduled.
 */
package unnamed;

import com.evtanix.duliweituo.middleware.session.CommunicationManager;

import java.util.TimerTask;

public class ResendTask extends TimerTask
{
  final CommunicationManager manager;

  public ResendTask(CommunicationManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    CommunicationManager.sendPacket(this.manager, this.manager.lastRequest, false, 0);
  }
}
