/*
 * Runnable that branches on a count string. A value above zero dispatches a ValueMessage built
 * from 0 and 2980, while zero or less opens the first page's exit dialog.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcFirstPage;

public class FirstPageCountTask implements Runnable {
    final JhlcFirstPage page;
    private final String countText;

    public FirstPageCountTask(JhlcFirstPage jhlcfirstpage, String s) {
        page = jhlcfirstpage;
        countText = s;
    }

    @Override
    public void run() {
        // Integer.valueOf throws NumberFormatException for null or non-numeric text. For example,
        // "3" dispatches, while "0" or "-1" opens the exit dialog.
        if (Integer.valueOf(countText).intValue() > 0) {
            RequestSender.dispatch(new ValueMessage(0, 2980));
        } else {
            com.evtanix.duliweituo.android.weituo.component.JhlcFirstPage.openExitDialog(page);
        }
    }
}
