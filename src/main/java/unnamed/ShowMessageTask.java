/*
 * Runnable that asks the owning RzrqWeituoRecord to show its message dialog, passing code 0 and
 * the record-message string resource.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqWeituoRecord;

public class ShowMessageTask implements Runnable {

    final RzrqWeituoRecord owner;

    public ShowMessageTask(RzrqWeituoRecord rzqwtqrecord) {
        owner = rzqwtqrecord;
    }

    public void run() {
        owner.showMsgDialog(0, owner.getResources().getString(StringRes.recordMessage));
    }
}
