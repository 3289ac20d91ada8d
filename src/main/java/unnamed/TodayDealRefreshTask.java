/*
 * Runnable that notifies the TodayDeal adapter that its data changed, so the list redraws; it
 * belongs on the UI thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.TodayDeal;

public class TodayDealRefreshTask implements Runnable
{
    public TodayDealRefreshTask(final TodayDeal deal) {
        super();
        this.deal = deal;
    }

    @Override
    public void run() {
        TodayDeal.getAdapter(this.deal).notifyDataSetChanged();
    }
    
    final TodayDeal deal;
}
