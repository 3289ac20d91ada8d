/*
 * Confirm-button listener for the cash product register dialog. On click it sends one request
 * through RequestSender, then dismisses the dialog. The request is built from the register's
 * function id, a request id resolved by getRequestIdOf for the shared value from getMode, the
 * register's session id, and an empty string.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductRegister;

public class CashRegisterConfirmListener implements android.content.DialogInterface.OnClickListener {
    final JhlcCashProductRegister register;

    public CashRegisterConfirmListener(JhlcCashProductRegister jhlccashproductregister) {
        register = jhlccashproductregister;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        RequestSender.sendRequest(com.evtanix.duliweituo.android.weituo.component.JhlcCashProductRegister.getFunctionId(register), com.evtanix.duliweituo.android.weituo.component.JhlcCashProductRegister.getRequestIdOf(register, com.evtanix.duliweituo.android.weituo.component.JhlcCashProductRegister.getMode()), com.evtanix.duliweituo.android.weituo.component.JhlcCashProductRegister.getSessionId(register), "");
        dialog.dismiss();
    }
}
