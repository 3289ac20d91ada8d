/*
 * Runnable that tells the TodayDeal adapter its data changed, so the list redraws.
 */
package unnamed;

import com.evtanix.ui.component.TodayDeal;

public class TodayDealRefreshTask2 implements Runnable {
    final TodayDeal deal;

    public TodayDealRefreshTask2(TodayDeal deal) {
        this.deal = deal;
    }

    @Override
    public void run() {
        TodayDeal.getAdapter(deal).notifyDataSetChanged();
    }
}
