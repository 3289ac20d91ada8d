/*
 * Plain holder for one request: its code, sequence, timeout and payload, plus the manager it
 * belongs to. The data fields stay public and can change after construction.
 */
package unnamed;

import com.evtanix.duliweituo.middleware.session.CommunicationManager;

public class RequestInfo
{
  final CommunicationManager manager;
  public int requestCode;
  public int sequence;
  public int timeout;
  public String payload;

  public RequestInfo(CommunicationManager manager, int requestCode, int sequence, int timeout, String payload)
  {
    this.manager = manager;
    this.requestCode = requestCode;
    this.sequence = sequence;
    this.timeout = timeout;
    this.payload = payload;
  }
}
