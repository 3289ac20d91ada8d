/*
 * Click handler that triggers a refresh of the TodayDeal screen through TodayDeal.triggerRefresh,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.TodayDeal;

public class TodayDealClickListener implements View.OnClickListener
{
    public TodayDealClickListener(final TodayDeal deal) {
        super();
        this.deal = deal;
    }

    @Override
    public void onClick(final View view) {
        TodayDeal.triggerRefresh(this.deal);
    }
    
    final TodayDeal deal;
}
