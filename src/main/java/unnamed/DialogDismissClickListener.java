/*
 * Dialog button listener for an RzrqWeituoRecord screen that dismisses the dialog whose button was
 * pressed, using the interface that onClick receives.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqWeituoRecord;

public class DialogDismissClickListener implements android.content.DialogInterface.OnClickListener {

    final RzrqWeituoRecord owner;

    public DialogDismissClickListener(RzrqWeituoRecord rzqwtqrecord) {
        owner = rzqwtqrecord;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
