/*
 * Runnable that shows the mark screen's stored info message in its message dialog, passing 0 as
 * the dialog's first argument.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingMark;

public class MarkMessageRunnable implements Runnable {
    final RzrqFinancingMark mark;

    public MarkMessageRunnable(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    @Override
    public void run() {
        this.mark.showMsgDialog(0, RzrqFinancingMark.getInfoMessage(this.mark));
    }
}
