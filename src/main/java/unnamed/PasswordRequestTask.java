/*
 * Runnable that wraps its ErrorResponse in a Payload tagged 13, adds that payload to a
 * ValueMessage built with 0 and 2602, and sends the packet through AppGateway.sendPacket; it does
 * not touch the password view.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoRevisePassword;

public class PasswordRequestTask implements Runnable {
    final WeiTuoRevisePassword revisePassword;
    private final ErrorResponse message;

    public PasswordRequestTask(WeiTuoRevisePassword weiTuoRevisePassword, ErrorResponse errorMessage) {
        this.revisePassword = weiTuoRevisePassword;
        this.message = errorMessage;
    }

    @Override // java.lang.Runnable
    public void run() {
        ValueMessage requestPacket = new ValueMessage(0, 2602);
        requestPacket.addParam(new Payload(13, this.message));
        AppGateway.sendPacket(requestPacket);
    }
}
