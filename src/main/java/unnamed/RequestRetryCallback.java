/*
 * Step callback used when a request was not sent. Failure reports status type 0 with state 1,
 * while success clears the manager's request state and reconnects with mode 2.
 */
package unnamed;

import com.evtanix.duliweituo.middleware.session.CommunicationManager;

public class RequestRetryCallback
  implements StepCallback
{
  final CommunicationManager manager;

  public RequestRetryCallback(CommunicationManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onStepFailed()
  {
    CommunicationManager.notifyStatus(this.manager, 0, 1);
  }

  @Override
  public void onStepSucceeded(int successType)
  {
    CommunicationManager.resetRequestState(this.manager);
    Logger2.write("CommunicationManager", "equest is not send!!! _request()==goNextSuccess()");
    this.manager.connect(2);
  }
}
