/*
 * Step callback bound to one package id. Failure reports that id with state 1, while success sets
 * connect state 2 and lets the manager process its queue.
 */
package unnamed;

import com.evtanix.duliweituo.middleware.session.CommunicationManager;

public class PackageStepCallback
  implements StepCallback
{
  final CommunicationManager manager;
  private final int packageId;

  public PackageStepCallback(CommunicationManager manager, int packageId)
  {
    this.manager = manager;
    this.packageId = packageId;
  }

  @Override
  public void onStepFailed()
  {
    CommunicationManager.notifyStatus(this.manager, this.packageId, 1);
  }

  @Override
  public void onStepSucceeded(int successType)
  {
    CommunicationManager.setConnectState(this.manager, 2);
    this.manager.processQueue();
  }
}
