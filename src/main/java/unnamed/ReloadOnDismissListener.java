/*
 * Dismiss listener for an RzrqWeituoRecord dialog. When built with true, it triggers the owner's
 * request again as the dialog closes; when built with false, it does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqWeituoRecord;

public class ReloadOnDismissListener implements DialogInterface.OnDismissListener {

    final RzrqWeituoRecord owner;
    private final boolean shouldReload;

    public ReloadOnDismissListener(RzrqWeituoRecord rzqwtqrecord, boolean flag) {
        owner = rzqwtqrecord;
        shouldReload = flag;
    }

    public void onDismiss(DialogInterface dialoginterface) {
        // The flag is fixed at construction, so each dialog decides once whether closing it
        // reloads.
        if (shouldReload)
            RzrqWeituoRecord.triggerRequest(owner);
    }
}
