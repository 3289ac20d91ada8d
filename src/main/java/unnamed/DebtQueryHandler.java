/*
 * Handler for the debt query page whose switch has only a default case, so every message is
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RzrqDebtQueryPage;

public class DebtQueryHandler extends Handler {
    final RzrqDebtQueryPage page;

    private DebtQueryHandler(RzrqDebtQueryPage rzrqDebtQueryPage) {
        this.page = rzrqDebtQueryPage;
    }

    /**
     * The second argument is unused; this constructor only forwards to the private one.
     */
    public DebtQueryHandler(RzrqDebtQueryPage rzrqDebtQueryPage, DebtQueryHandler ignored) {
        this(rzrqDebtQueryPage);
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
        }
    }
}
