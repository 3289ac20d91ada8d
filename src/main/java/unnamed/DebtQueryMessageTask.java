/*
 * Runnable that asks the debt query page to show its message dialog, passing 0 and the debt query
 * message string.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqDebtQueryPage;

public class DebtQueryMessageTask implements Runnable {
    final RzrqDebtQueryPage page;

    public DebtQueryMessageTask(RzrqDebtQueryPage rzrqDebtQueryPage) {
        this.page = rzrqDebtQueryPage;
    }

    @Override
    public void run() {
        this.page.showMsgDialog(0, this.page.getResources().getString(StringRes.debtQueryDialogMessage));
    }
}
