/*
 * Runnable that shows a fixed Chinese notice in the mark screen's message dialog, with 0 as the
 * first argument.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingMark;

public class MarkNoDataRunnable implements Runnable {
    final RzrqFinancingMark mark;

    public MarkNoDataRunnable(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    @Override
    public void run() {
        this.mark.showMsgDialog(0, "没有查询到符合条件的数据");
    }
}
