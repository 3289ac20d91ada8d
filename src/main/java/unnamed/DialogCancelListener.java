/*
 * Dialog button listener for an RzrqWeituoRecord screen with an empty click handler, so a press
 * starts no work of its own.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqWeituoRecord;

public class DialogCancelListener implements android.content.DialogInterface.OnClickListener {

    final RzrqWeituoRecord owner;

    public DialogCancelListener(RzrqWeituoRecord rzqwtqrecord) {
        owner = rzqwtqrecord;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
