/*
 * Step callback for a session restart. Both outcomes report status type 2 with state 1, and
 * success also resets the manager's session, then processes its queue.
 */
package unnamed;

import com.evtanix.duliweituo.middleware.session.CommunicationManager;

public class SessionRestartCallback
  implements StepCallback
{
  final CommunicationManager manager;

  public SessionRestartCallback(CommunicationManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onStepFailed()
  {
    CommunicationManager.notifyStatus(this.manager, 2, 1);
  }

  @Override
  public void onStepSucceeded(int successType)
  {
    CommunicationManager.notifyStatus(this.manager, 2, 1);
    CommunicationManager.resetSession(this.manager);
    this.manager.processQueue();
  }
}
