/*
 * Dialog button listener for the RzrqZjhk screen that just dismisses the dialog whose button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqZjhk;

public class ZjhkDismissClickListener implements android.content.DialogInterface.OnClickListener {

    final RzrqZjhk owner;

    public ZjhkDismissClickListener(RzrqZjhk rzrqzjhk1) {
        owner = rzrqzjhk1;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
