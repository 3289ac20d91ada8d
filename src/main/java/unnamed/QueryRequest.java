/*
 * Receiver whose request() sends the fixed body reqctrl=2026 under the instanceId it inherits from
 * BaseReceiver.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjxxcx;

public class QueryRequest extends BaseReceiver{
	
	final KFSJJjjxxcx owner;
	
	public QueryRequest(KFSJJjjxxcx fund) {
		this.owner = fund;
	}
	
    @Override
    public void request() {
        RequestSender.send(2604, 2036, this.instanceId, "reqctrl=2026");
    }
}
