/*
 * Click listener that asks TodayDeal to refresh its data each time the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.evtanix.ui.component.TodayDeal;

public class TodayDealClickListener2 implements View.OnClickListener {
    final TodayDeal deal;

    public TodayDealClickListener2(TodayDeal deal) {
        this.deal = deal;
    }

    @Override
    public void onClick(View v) {
        TodayDeal.refreshData(deal);
    }
}
