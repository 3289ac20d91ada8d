/*
 * Dialog button listener for a cash product register screen. A click only dismisses the dialog; it
 * sends no request and leaves the register untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductRegister;

public class CashRegisterCancelListener implements android.content.DialogInterface.OnClickListener {
    final JhlcCashProductRegister register;

    public CashRegisterCancelListener(JhlcCashProductRegister jhlccashproductregister) {
        register = jhlccashproductregister;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
