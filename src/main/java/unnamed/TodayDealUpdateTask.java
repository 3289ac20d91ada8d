package unnamed;

import com.evtanix.duliweituo.android.weituo.component.TodayDeal;

/**
 * Shows a status message in place of the list, with its last character cut off.
 */
public class TodayDealUpdateTask implements Runnable
{
    public TodayDealUpdateTask(final TodayDeal deal, final String text) {
        super();
        this.deal = deal;
        this.text = text;
    }

    @Override
    public void run() {
        TodayDeal.getAdapter(this.deal).notifyDataSetChanged();
        TodayDeal.getStatusText(this.deal).setVisibility(0);
        TodayDeal.getListView(this.deal).setVisibility(8);
        // An empty text is shown as it is, since there is no last character to cut.
        TodayDeal.getStatusText(this.deal).setText(this.text.substring(0, Math.max(0, -1 + this.text.length())));
    }
    
    final TodayDeal deal;
    private final String text;
}
