/*
 * Dialog button listener bound to a contract sign screen. Its onClick body is empty, so a click
 * runs no code from this class.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcContractSign;

public class ContractSignNoopListener implements android.content.DialogInterface.OnClickListener {

    final JhlcContractSign sign;

    public ContractSignNoopListener(JhlcContractSign jhlccontractsign) {
        sign = jhlccontractsign;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
    }
}
