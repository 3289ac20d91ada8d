/*
 * Runnable that carries one PacketInfo. When run, it passes the packet together with the stored
 * screen to JhlcContractSign.handleResponse, so handling happens on whichever thread runs the
 * task.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcContractSign;

public class ContractSignUpdateTask implements Runnable {

    final JhlcContractSign sign;
    private final PacketInfo request;

    public ContractSignUpdateTask(JhlcContractSign jhlccontractsign, PacketInfo serverresponse) {
        sign = jhlccontractsign;
        request = serverresponse;
    }

    @Override
    public void run() {
        com.evtanix.duliweituo.android.weituo.component.JhlcContractSign.handleResponse(sign, request);
    }
}
