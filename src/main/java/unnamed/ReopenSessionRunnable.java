/*
 * One-shot job that marks auth as notified. If the manager is not stopped and channel 0 is in
 * state 3, it counts a reopen and reopens session 0.
 */
package unnamed;

import com.evtanix.duliweituo.middleware.session.CommunicationManager;

public class ReopenSessionRunnable
  implements Runnable
{
  final CommunicationManager manager;

  public ReopenSessionRunnable(CommunicationManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    CommunicationManager.setAuthNotified(this.manager, true);
    try
    {
      if ((!this.manager.stopped) && (this.manager.getConnectionState(0) == 3))
      {
        Logger2.log("===================notifySendAuthRequest reOpenSession==================", 'd');
        CommunicationManager currentManager = this.manager;
        CommunicationManager.setReopenCount(currentManager, 1 + CommunicationManager.getReopenCount(currentManager));
        this.manager.reopenSession(0);
      }
      // The executor is shut down and cleared whether or not a reopen happened. An exception
      // before this point skips the shutdown and is only printed.
      this.manager.authExecutor.shutdown();
      this.manager.authExecutor = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
