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
        // Throws on an empty text, since substring(0, -1) is out of range.
        TodayDeal.getStatusText(this.deal).setText(this.text.substring(0, -1 + this.text.length()));
    }
    
    final TodayDeal deal;
    private final String text;
}
