/*
 * Runs the communication manager's loop on a separate thread, so the thread lives exactly as long
 * as runLoop keeps running.
 */
package unnamed;

import com.evtanix.duliweituo.middleware.session.CommunicationManager;

public class CommunicationThread extends Thread
{
  final CommunicationManager manager;

  public CommunicationThread(CommunicationManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    this.manager.runLoop();
  }
}
