/*
 * Handles the second dialog button of a RzrqChangePassword page with an empty onClick, so pressing
 * it starts no page action.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqChangePassword;

/**
 * Do nothing.
 */
public class ChangePasswordSecondClickListener implements DialogInterface.OnClickListener {

    final RzrqChangePassword page;

    public ChangePasswordSecondClickListener(RzrqChangePassword page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
