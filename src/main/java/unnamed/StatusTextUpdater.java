/*
 * Runnable that copies the owner's title into its count view for most query types.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqWeituoRecord;

public class StatusTextUpdater implements Runnable {

    final RzrqWeituoRecord owner;

    public StatusTextUpdater(RzrqWeituoRecord rzqwtqrecord) {
        owner = rzqwtqrecord;
    }

    public void run() {
        // Query types -1 and 3 leave the count view as it is; any other type gets the title.
        if (RzrqWeituoRecord.getQueryType(owner) != -1 && RzrqWeituoRecord.getQueryType(owner) != 3) {
            RzrqWeituoRecord.getCountView(owner).setText(RzrqWeituoRecord.getTitle(owner));
        }
    }
}
