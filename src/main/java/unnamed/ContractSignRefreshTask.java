/*
 * Runnable that asks the contract sign list adapter to redraw its rows. When the screen has no
 * adapter yet, the call is skipped instead of failing on a null reference.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcContractSign;

public class ContractSignRefreshTask implements Runnable {
    final JhlcContractSign sign;

    public ContractSignRefreshTask(JhlcContractSign jhlccontractsign) {
        sign = jhlccontractsign;
    }

    @Override
    public void run() {
        if (com.evtanix.duliweituo.android.weituo.component.JhlcContractSign.getListAdapter(sign) != null)
            com.evtanix.duliweituo.android.weituo.component.JhlcContractSign.getListAdapter(sign).notifyDataSetChanged();
    }
}
