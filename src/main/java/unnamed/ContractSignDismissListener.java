/*
 * Dismiss listener bound to a contract sign screen. Its onDismiss body is empty, so dismissing the
 * dialog runs no code from this class.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcContractSign;

public class ContractSignDismissListener implements android.content.DialogInterface.OnDismissListener {

    final JhlcContractSign sign;

    public ContractSignDismissListener(JhlcContractSign jhlccontractsign) {
        sign = jhlccontractsign;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
