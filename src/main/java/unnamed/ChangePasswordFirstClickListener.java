/*
 * Handles a dialog button click for a RzrqChangePassword page with an empty onClick, so the click
 * itself triggers no page action.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqChangePassword;

/**
 * Do nothing.
 */
public class ChangePasswordFirstClickListener implements DialogInterface.OnClickListener {

    final RzrqChangePassword page;

    public ChangePasswordFirstClickListener(RzrqChangePassword page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
