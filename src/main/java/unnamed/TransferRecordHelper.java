package unnamed;

import android.os.Handler;

import com.evtanix.duliweituo.android.weituo.component.RzrqYzzzTransferRecord;

/**
 * Stand-in: the transfer-record page creates this handler on its looper but posts nothing to it
 * (its replies go straight to the table), so it only holds the page.
 */
public class TransferRecordHelper extends Handler {

    final RzrqYzzzTransferRecord owner;

    /**
     * Handler() binds to the looper of the creating thread, so it must be made on a thread that
     * has one.
     */
    public TransferRecordHelper(RzrqYzzzTransferRecord owner) {
        this.owner = owner;
    }
}
