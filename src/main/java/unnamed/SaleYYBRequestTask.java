/*
 * First sends a ClearStateMessage with code 1, then sends packet ValueMessage(0, 2602) carrying
 * the given PacketInfo as Payload 13.
 */
package unnamed;

import com.evtanix.ui.component.ChooseSaleYYB;

public class SaleYYBRequestTask implements Runnable {
    final ChooseSaleYYB chooseYyb;
    private final PacketInfo salesCode;

    public SaleYYBRequestTask(ChooseSaleYYB chooseYyb, PacketInfo salesCode) {
        this.chooseYyb = chooseYyb;
        this.salesCode = salesCode;
    }

    @Override // java.lang.Runnable
    public void run() {
        AppGateway.sendControlMessage(new ClearStateMessage(1, null));
        ValueMessage request = new ValueMessage(0, 2602);
        request.addParam(new Payload(13, this.salesCode));
        AppGateway.sendPacket(request);
    }
}
