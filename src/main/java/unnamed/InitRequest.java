package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJKeShenGouJJ;

public class InitRequest extends BaseReceiver {
    final KFSJJKeShenGouJJ owner;

    public InitRequest(KFSJJKeShenGouJJ owner) {
        this.owner = owner;
    }

    @Override
    public void request() {
        // Sends the initial request using the instanceId inherited from BaseReceiver.
        RequestSender.sendRequest(2604, 2026, instanceId, "reqctrl=2026");
    }
}
