/*
 * Builds a request body of newline-separated key=value lines that sets one control's value to the
 * text in the holding code field, then sends it with this receiver's instance id.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

public class SearchRequest extends BaseReceiver {
  final KFSJJjjzh owner;
  public SearchRequest(KFSJJjjzh owner) { this.owner = owner; }
  @Override
  public void request() {
    String request = "reqctrl=2027\n" +
        "ctrlcount=1\n" +
        "ctrlid_0=36676\n" +
        "ctrlvalue_0=" + KFSJJjjzh.getHoldingCodeEdit(owner).getText().toString();
    // The field is read when request() runs, so the request carries whatever code is typed at that
    // moment.
    RequestSender.sendRequest(2604, 2029, instanceId, request);
  }
}
