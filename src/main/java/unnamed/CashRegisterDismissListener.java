/*
 * Dismiss listener bound to a cash product register. Its onDismiss body is empty, so closing the
 * dialog runs no code from this class.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductRegister;

public class CashRegisterDismissListener implements android.content.DialogInterface.OnDismissListener {
    final JhlcCashProductRegister register;

    public CashRegisterDismissListener(JhlcCashProductRegister jhlccashproductregister) {
        register = jhlccashproductregister;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
