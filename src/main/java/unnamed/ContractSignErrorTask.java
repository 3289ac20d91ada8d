/*
 * Runnable that reports a failed request on the contract sign screen. It first shows a toast with
 * the request-error text from resources. It then sets the screen's product names to the screen's
 * empty-contract prompt.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.JhlcContractSign;

public class ContractSignErrorTask implements Runnable {
    final JhlcContractSign sign;

    public ContractSignErrorTask(JhlcContractSign jhlccontractsign) {
        sign = jhlccontractsign;
    }

    @Override
    public void run() {
        Toast.makeText(sign.getContext(), sign.getResources().getString(StringRes.requestErrorTip), 4000).show();
        com.evtanix.duliweituo.android.weituo.component.JhlcContractSign.setProductNames(sign, com.evtanix.duliweituo.android.weituo.component.JhlcContractSign.getEmptyContractPrompt(sign));
    }
}
