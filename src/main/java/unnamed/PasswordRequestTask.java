package unnamed;

import com.evtanix.ui.component.WeiTuoRevisePassword;

/**
 * Runnable that sends a request packet carrying the given error message as parameter 13.
 */
public class PasswordRequestTask implements Runnable {
    final WeiTuoRevisePassword revisePassword;
    private final ErrorMessage message;

    public PasswordRequestTask(WeiTuoRevisePassword weiTuoRevisePassword, ErrorMessage errorMessage) {
        this.revisePassword = weiTuoRevisePassword;
        this.message = errorMessage;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Builds a packet with the numeric ids 0 and 2602 and sends it through AppGateway when
        // run.
        RequestPacket requestPacket = new RequestPacket(0, 2602);
        requestPacket.addParam(new RequestParam(13, this.message));
        AppGateway.sendPacket(requestPacket);
    }
}
