/*
 * Dialog click listener tied to a transaction whose onClick is empty, so a click has no effect
 * beyond what the dialog itself does.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;

public class CancelClickListener2 implements
        DialogInterface.OnClickListener {
    final XinSBTransaction transaction;

    public CancelClickListener2(XinSBTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
