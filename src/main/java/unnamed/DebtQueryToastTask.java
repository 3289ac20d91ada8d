package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqDebtQueryPage;

/**
 * Runnable that shows the common toast tip on the debt query page.
 */
public class DebtQueryToastTask implements Runnable {
    final RzrqDebtQueryPage page;

    public DebtQueryToastTask(RzrqDebtQueryPage rzrqDebtQueryPage) {
        this.page = rzrqDebtQueryPage;
    }

    @Override
    public void run() {
        // The toast is shown for 4000 with mode 1, as FloatingToast takes them.
        FloatingToast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(StringRes.commonToastTip), 4000, 1).show();
    }
}
