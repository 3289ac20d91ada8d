/*
 * Step callback that runs after a connect step. On success it sends the pending request it was
 * built with, and on failure it reports status type 0 with state 1.
 */
package unnamed;

import com.evtanix.duliweituo.middleware.session.CommunicationManager;

public class ConnectNextCallback
  implements StepCallback
{
  final CommunicationManager manager;
  private final PendingRequest request;

  public ConnectNextCallback(CommunicationManager manager, PendingRequest request)
  {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public void onStepFailed()
  {
    Logger2.trace("sendlog", "Comm connectNext goNextFail");
    CommunicationManager.notifyStatus(this.manager, 0, 1);
  }

  @Override
  public void onStepSucceeded(int successType)
  {
    Logger2.trace("sendlog", "Comm connectNext goNextSuccess sucType=" + successType);
    // The request is sent only after the connect step succeeds, so it never goes out over a
    // connection that did not come up.
    this.manager.sendRequest(this.request);
  }
}
