/*
 * Runnable that shows the shared notice string in a floating toast with duration argument 4000,
 * the same toast that DebtQueryHandler2 shows for code 1.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingMark;

public class MarkToastRunnable implements Runnable {
    final RzrqFinancingMark mark;

    public MarkToastRunnable(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    @Override
    public void run() {
        FloatingToast.makeText(this.mark.getContext(), this.mark.getContext().getResources().getString(StringRes.notice_toast), 4000, 1).show();
    }
}
