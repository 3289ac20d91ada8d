/*
 * Runnable that tells the withdrawals page's adapter that its data changed. It does nothing when
 * the page has no adapter yet.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

public class NotifyAdapterRunnable2 implements Runnable {
    final WithDrawals page;

    public NotifyAdapterRunnable2(WithDrawals page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (WithDrawals.getAdapter(page) != null) {
            WithDrawals.getAdapter(page).notifyDataSetChanged();
        }
    }
}
