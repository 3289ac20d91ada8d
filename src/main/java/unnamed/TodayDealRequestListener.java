/*
 * Click listener that posts a ClearStateMessage built with arguments 1 and null through AppGateway
 * on every click.
 */
package unnamed;

import android.view.View;

import com.evtanix.ui.component.TodayDeal;

public class TodayDealRequestListener implements View.OnClickListener {
    final TodayDeal deal;

    public TodayDealRequestListener(TodayDeal deal) {
        this.deal = deal;
    }

    @Override
    public void onClick(View v) {
        AppGateway.postMessage(new ClearStateMessage(1, null));
    }
}
