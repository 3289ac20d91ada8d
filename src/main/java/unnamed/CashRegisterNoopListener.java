/*
 * Dialog button listener bound to a cash product register. Its onClick body is empty, so a click
 * runs no code of its own in this class.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductRegister;

public class CashRegisterNoopListener implements android.content.DialogInterface.OnClickListener {
    final JhlcCashProductRegister register;

    public CashRegisterNoopListener(JhlcCashProductRegister jhlccashproductregister) {
        register = jhlccashproductregister;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
    }
}
