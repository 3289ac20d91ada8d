/*
 * Dismiss listener bound to a Register. Its onDismiss body is empty, so dismissing a dialog does
 * nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.Register;

public class RegisterDismissListener implements DialogInterface.OnDismissListener {
    final Register register;


    public RegisterDismissListener(Register register) {
        this.register = register;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
